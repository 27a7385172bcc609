/*
 * Holds one article and derives its cover as a bundled asset image path from coverKey.
 */
package ir.dalvatec.shop.data

data class ArticleDto(
    val id: Int,
    val title: String,
    val excerpt: String,
    val category: String,
    val coverKey: String,
    val minutes: Int,
    val sections: List<ArticleSection>
) {
    val cover: String get() = "file:///android_asset/backgrounds/$coverKey.webp"
}
