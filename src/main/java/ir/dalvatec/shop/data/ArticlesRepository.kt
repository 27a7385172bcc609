/*
 * Supplies articles from an in-memory cache, else a downloaded feed saved in app storage, else a
 * bundled asset. refresh fetches a newer feed over HTTP on the IO dispatcher and saves it; both
 * paths go through parse, the only writer of the shared cache, so after any non-empty parse every
 * later load returns that list.
 */
package ir.dalvatec.shop.data

import android.content.Context
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object ArticlesRepository {

    const val ARTICLES_URL =
        "https://articles-feed.example/articles.json"

    /**
     * Every non-empty parse sets this, so refresh results also serve later loads.
     */
    @Volatile private var cache: List<ArticleDto>? = null

    /**
     * Starts at 0 in each process and only a successful refresh raises it, so a feed with a
     * missing or 0 version is never taken.
     */
    @Volatile var remoteVersion: Int = 0
        private set

    private fun remoteFile(context: Context): File =
        File(context.filesDir, "articles_remote.json")

    fun load(context: Context): List<ArticleDto> {
        cache?.let { return it }

        val file = remoteFile(context)
        // Runs on the calling thread; an unreadable, malformed or empty saved feed falls through
        // to the asset.
        if (file.exists()) {
            try {
                val arr = JSONObject(file.readText()).getJSONArray("items")
                val result = parse(arr)
                if (result.isNotEmpty()) return result
            } catch (_: Exception) {
            }
        }

        // The asset holds a bare array, not an object with items.
        val json = context.assets.open("articles.json")
            .bufferedReader(Charsets.UTF_8)
            .use { it.readText() }
        return parse(JSONArray(json))
    }

    suspend fun refresh(context: Context): List<ArticleDto>? = withContext(Dispatchers.IO) {
        try {
            val conn = URL(ARTICLES_URL).openConnection() as HttpURLConnection
            conn.connectTimeout = 8_000
            conn.readTimeout = 8_000
            if (conn.responseCode != 200) return@withContext null
            val json = conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            val root = JSONObject(json)
            val newVersion = root.optInt("version", 0)
            // With remoteVersion 3, a feed at version 3 or lower is ignored and version 4
            // proceeds.
            if (newVersion <= remoteVersion || !root.has("items")) return@withContext null
            val result = parse(root.getJSONArray("items"))
            if (result.isEmpty()) return@withContext null
            // Saved only after parsing yielded articles, so load can reread it.
            remoteFile(context).writeText(json)
            remoteVersion = newVersion
            result
        } catch (_: Exception) {
            null
        }
    }

    private fun parse(arr: JSONArray): List<ArticleDto> {
        val list = (0 until arr.length()).map { i ->
            val o = arr.getJSONObject(i)
            val sections = o.optJSONArray("sections") ?: JSONArray()
            ArticleDto(
                id = o.getInt("id"),
                title = o.getString("title"),
                excerpt = o.optString("excerpt"),
                category = o.optString("category"),
                coverKey = o.optString("cover", "articles"),
                minutes = o.optInt("minutes", 3),
                sections = (0 until sections.length()).map { j ->
                    val s = sections.getJSONObject(j)
                    // Short keys h and p win; missing or empty ones fall back to heading and body.
                    ArticleSection(
                        heading = s.optString("h").ifEmpty { s.optString("heading") },
                        body = s.optString("p").ifEmpty { s.optString("body") },
                    )
                },
            )
        }
        if (list.isNotEmpty()) cache = list
        return list
    }
}
