/*
 * Supplies the product catalog as a process-wide cached list, built from a bundled JSON asset and,
 * when one has been saved, a downloaded JSON file in the app's files directory, plus a separately
 * fetched settings snapshot. load returns the cache or builds it: it parses the asset, then
 * prefers the saved remote items merged with the asset's descriptive fields, and falls back to the
 * asset list when the file is missing, unreadable or has no items. refresh downloads a newer
 * catalog on the IO dispatcher, saves it, updates the version fields and replaces the cache, and
 * refreshSettings fetches settings the same way. The cache, version and settings fields are
 * volatile and shared by these calls, while search and normalize work only on what they are given.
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

/**
 * منبع کاتالوگ:
 * - پایه (offline) از دارایی products.json
 * - به‌روزرسانی زنده از فایل کش catalog_remote.json
 */
object CatalogRepository {

    const val CATALOG_URL = "https://catalog.example/catalog.json"
    const val PRICE_BOT_URL = "https://t.me/ExampleStoreBot"

    /**
     * Maps Arabic letter variants to the Persian or plain forms that normalize uses, so a 'ك' in a
     * query matches a 'ک' in a product name.
     */
    private val arMap = mapOf(
        'ي' to 'ی', 'ك' to 'ک', 'ة' to 'ه', 'ؤ' to 'و', 'إ' to 'ا', 'أ' to 'ا',
    )

    /**
     * Null until load or an applied refresh sets it; once it is set, load returns it without
     * reading the asset or the saved file.
     */
    @Volatile private var cache: List<ProductDto>? = null

    /** آخرین version فایل catalog.json که با موفقیت اعمال شد. */
    @Volatile var catalogVersion: Int = 0
        private set

    /** مقدار updated_at آخرین کاتالوگ اعمال‌شده؛ اگر خالی بود null. */
    @Volatile var catalogUpdatedAt: String? = null
        private set

    /**
     * Each item needs an integer "code" and a string "name", otherwise the JSONException reaches
     * the caller. Missing prices become 0, missing text fields become empty strings, an empty
     * image becomes null, and stock is null when absent or JSON null. The sku is the code behind a
     * fixed prefix, so code 42 gives a sku ending in "-42".
     */
    private fun parseItems(arr: JSONArray): List<ProductDto> {
        val out = ArrayList<ProductDto>(arr.length())
        for (i in 0 until arr.length()) {
            val o = arr.getJSONObject(i)
            val cats = o.optJSONArray("suggested_categories") ?: JSONArray()
            out += ProductDto(
                id = o.getInt("code"),
                sku = "DALVATEC-${o.getInt("code")}",
                name = o.getString("name"),
                consumerPrice = o.optLong("consumer_price"),
                routinePrice = o.optLong("routine_price"),
                cashPrice = o.optLong("cash_price"),
                suggestedCategories = (0 until cats.length()).map { cats.getString(it) },
                imageAsset = o.optString("image").ifEmpty { null },
                desc = o.optString("desc"),
                activeIngredient = o.optString("active_ingredient"),
                usage = o.optString("usage"),
                dosage = o.optString("dosage"),
                phi = o.optString("phi"),
                formulation = o.optString("formulation"),
                packSize = o.optString("pack_size"),
                stockQty = if (o.has("stock") && !o.isNull("stock")) o.getInt("stock") else null,
            )
        }
        return out
    }

    /**
     * Reads the whole asset as UTF-8; load does not catch failures here, so a missing or malformed
     * asset throws out of load.
     */
    private fun loadAsset(context: Context): List<ProductDto> {
        val text = context.assets.open("products.json").bufferedReader(Charsets.UTF_8).use { it.readText() }
        return parseItems(JSONArray(text))
    }

    // فیلدهای زنده‌ی remote اولویت دارند؛ فیلدهای توصیفی و (در صورت خالی بودن) suggested_categories از asset
    private fun mergeEnrichment(remote: List<ProductDto>, asset: List<ProductDto>): List<ProductDto> {
        // Products are matched by id, and when asset codes repeat, associateBy keeps the last one.
        // Remote items with no asset match pass through unchanged, and items found only in the
        // asset are left out of the result.
        val byCode = asset.associateBy { it.id }
        return remote.map { r ->
            byCode[r.id]?.let { a ->
                r.copy(
                    suggestedCategories =
                        if (r.suggestedCategories.isNotEmpty()) r.suggestedCategories
                        else a.suggestedCategories,
                    imageAsset = a.imageAsset,
                    desc = a.desc,
                    activeIngredient = a.activeIngredient,
                    usage = a.usage,
                    dosage = a.dosage,
                    phi = a.phi,
                    formulation = a.formulation,
                    packSize = a.packSize,
                )
            } ?: r
        }
    }

    private fun remoteFile(context: Context): File = File(context.filesDir, "catalog_remote.json")

    fun load(context: Context): List<ProductDto> {
        cache?.let { return it }
        val assetList = loadAsset(context)
        // اولویت داده‌ی زنده با فایل pull-شده، در صورت وجود
        val f = remoteFile(context)
        // The version fields are set only from a saved file with at least one item; a parse
        // failure or an empty item list falls through to the asset list and leaves them unchanged.
        if (f.exists()) {
            try {
                val root = JSONObject(f.readText())
                val remote = parseItems(root.getJSONArray("items"))
                if (remote.isNotEmpty()) {
                    // نسخه‌ی اعمال‌شده
                    catalogVersion = root.optInt("version")
                    catalogUpdatedAt = root.optString("updated_at").ifEmpty { null }
                    val merged = mergeEnrichment(remote, assetList)
                    cache = merged
                    return merged
                }
            } catch (_: Exception) { /* فایل pull خراب — fallback به asset */ }
        }
        cache = assetList
        return assetList
    }

    /** اگر نسخه‌ی تازه‌تری رسید، فایل remote و cache را تازه می‌کند؛ در غیر این صورت null. */
    suspend fun refresh(context: Context): List<ProductDto>? = withContext(Dispatchers.IO) {
        // A status other than 200, a timeout (8 seconds each for connecting and reading) or any
        // I/O error returns null and changes no state.
        val text = try {
            val conn = URL(CATALOG_URL).openConnection() as HttpURLConnection
            conn.connectTimeout = 8_000; conn.readTimeout = 8_000
            if (conn.responseCode != 200) return@withContext null
            conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (_: Exception) { return@withContext null }
        try {
            val root = JSONObject(text)
            val v = root.optInt("version")
            // The download is applied when its version is greater than the applied one, or when
            // nothing has been loaded yet. With version 5 applied, a downloaded version 5 returns
            // null and version 6 is applied; a missing version reads as 0.
            if (v > catalogVersion || cache == null) {
                val items = parseItems(root.getJSONArray("items"))
                if (items.isEmpty()) return@withContext null
                // The raw text is saved only after its items parse and are non-empty, so a later
                // load in a new process finds a usable file.
                remoteFile(context).writeText(text)
                catalogVersion = v
                catalogUpdatedAt = root.optString("updated_at").ifEmpty { null }
                val merged = mergeEnrichment(items, loadAsset(context))
                cache = merged
                merged
            } else null
        } catch (_: Exception) { null }
    }

    // -------- settings.json --------
    data class SettingsSnapshot(
        val announcement: String = "",
        val maintenance: Boolean = false,
        val shopName: String = "فروشگاه نمونه",
        val phone: String = "09120000000 - 02100000000",
        val address: String = "خیابان نمونه، پلاک ۱",
    )

    /**
     * Always replaced as a whole object, so readers of settings() get a single consistent
     * snapshot.
     */
    @Volatile private var settingsSnapshot = SettingsSnapshot()
    fun settings(): SettingsSnapshot = settingsSnapshot

    suspend fun refreshSettings(): Boolean = withContext(Dispatchers.IO) {
        val text = try {
            val conn = URL("https://catalog.example/settings.json").openConnection() as HttpURLConnection
            conn.connectTimeout = 8_000; conn.readTimeout = 8_000
            if (conn.responseCode != 200) return@withContext false
            conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (_: Exception) { return@withContext false }
        try {
            val r = JSONObject(text)
            // An empty shop name, phone or address keeps the previous value, while announcement
            // and maintenance take what was sent, or empty and false when the keys are absent.
            settingsSnapshot = SettingsSnapshot(
                announcement = r.optString("announcement"),
                maintenance = r.optBoolean("maintenance"),
                shopName = r.optString("shop_name").ifEmpty { settingsSnapshot.shopName },
                phone = r.optString("phone").ifEmpty { settingsSnapshot.phone },
                address = r.optString("address").ifEmpty { settingsSnapshot.address },
            )
            true
        } catch (_: Exception) { false }
    }

    /**
     * The letter mapping happens before lowercasing and trimming; spaces inside the string are
     * kept.
     */
    fun normalize(s: String): String =
        s.map { arMap[it] ?: it }.joinToString("").lowercase().trim()

    fun search(products: List<ProductDto>, query: String): List<ProductDto> {
        val q = normalize(query) // ی/ک عربی و فارسی یکسان می‌شوند
        if (q.isBlank()) return products
        // A product matches when its normalized name contains the query, its lowercased sku
        // contains it, or its id equals it exactly. For query "12", id 123 fails the id test but
        // still matches, because its sku ends in "-123".
        return products.filter { p ->
            normalize(p.name).contains(q) ||
            (p.sku ?: "").lowercase().contains(q) ||
            p.id.toString() == q
        }
    }
}
