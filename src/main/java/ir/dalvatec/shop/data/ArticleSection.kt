/*
 * Holds one heading and body pair within an article's sections.
 */
package ir.dalvatec.shop.data

data class ArticleSection(val heading: String, val body: String)
