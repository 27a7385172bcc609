package ir.dalvatec.shop.data

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * ذخیرهٔ محلی (local persistence) با SharedPreferences:
 *  - علاقه‌مندی‌ها
 *  - پرچم انجام شدن نمایش اسپلش اولیه (onboarding)
 *  - آخرین نشانی و تاریخچهٔ سفارش‌ها
 */
object LocalStore {
    /**
     * The same file name is used by ManagerGate, so keys in both objects must stay distinct.
     */
    private const val PREFS = "dalvatec_prefs"
    private const val KEY_FAVORITES = "favorites"          // "1,7,12"
    private const val KEY_ONBOARDING = "onboarding_done"
    private const val KEY_ADDRESS = "last_address"
    private const val KEY_ORDERS = "orders"        // JSON array سفارش‌ها

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** id مرتبِ سفارش: جدیدترها اول (KA + yyyyMMdd-HHmmss) */
    fun newOrderId(now: Date = Date()): String =
        "KA" + SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(now)

    /** برچسب تاریخ/زمان برای نمایش (yyyy/MM/dd HH:mm) */
    fun dateLabel(now: Date = Date()): String =
        SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(now)

    // ---------- تاریخچه سفارش‌ها ----------
    /** یک آیتم سفارش به‌صورت (شناسهٔ محصول، تعداد، قیمت واحد) */
    data class OrderItem(val productId: Int, val qty: Int, val unitPrice: Long)

    /** سفارش ثبت‌شدهٔ کاربر */
    data class OrderRecord(
        val id: String,            // KA + زمان
        val dateLabel: String,     // تاریخ و زمان نمایشی
        val items: List<OrderItem>,
        val total: Long,           // مبلغ کل
        val address: String,
        val shipping: String,
        val payment: String,
        val status: String         // وضعیت پیش‌فرض: «ثبت شد»
    )

    fun loadOrders(context: Context): List<OrderRecord> {
        // A missing key reads as empty, and empty or blank text gives an empty list.
        val json = prefs(context).getString(KEY_ORDERS, "") ?: ""
        if (json.isBlank()) return emptyList()
        val out = mutableListOf<OrderRecord>()
        // The first malformed entry ends parsing; orders read before it are kept, and later ones
        // are dropped.
        try {
            val arr = JSONArray(json)
            for (i in 0 until arr.length()) {
                val o = arr.getJSONObject(i)
                val itemsArr = o.optJSONArray("items") ?: JSONArray()
                val items = buildList {
                    for (j in 0 until itemsArr.length()) {
                        val it = itemsArr.getJSONObject(j)
                        // A missing id, qty or price throws here and ends parsing at this order.
                        add(OrderItem(it.getInt("id"), it.getInt("qty"), it.getLong("price")))
                    }
                }
                // Only id is required; the other fields fall back to empty text, 0 or «ثبت شد».
                out += OrderRecord(
                    id = o.getString("id"),
                    dateLabel = o.optString("date"),
                    items = items,
                    total = o.optLong("total"),
                    address = o.optString("address"),
                    shipping = o.optString("shipping"),
                    payment = o.optString("payment"),
                    status = o.optString("status", "ثبت شد")
                )
            }
        } catch (_: Exception) { /* داده‌ی معیوب → فقط سفارش‌های خوانده‌شده */ }
        // A fixed-width timestamp makes text order match time order, e.g. KA20240102-090000 sorts
        // after KA20240101-235959.
        return out.sortedByDescending { it.id } // جدیدترین سفارش اول
    }

    /** سفارش جدید را به فهرست اضافه و ذخیره می‌کند */
    fun addOrder(context: Context, order: OrderRecord) {
        // The whole list is rewritten, so orders loadOrders could not read are not written back.
        val all = loadOrders(context) + order
        val arr = JSONArray()
        for (o in all) {
            val itemsArr = JSONArray()
            for (it in o.items) itemsArr.put(JSONObject()
                .put("id", it.productId).put("qty", it.qty).put("price", it.unitPrice))
            arr.put(JSONObject()
                .put("id", o.id).put("date", o.dateLabel).put("total", o.total)
                .put("address", o.address).put("shipping", o.shipping)
                .put("payment", o.payment).put("status", o.status)
                .put("items", itemsArr))
        }
        // apply() writes in the background; a read right after still sees the new value.
        prefs(context).edit().putString(KEY_ORDERS, arr.toString()).apply()
    }

    fun loadFavorites(context: Context): Set<Int> {
        val raw = prefs(context).getString(KEY_FAVORITES, "") ?: ""
        // Entries that are not integers are skipped, and duplicates collapse.
        return if (raw.isBlank()) emptySet()
        else raw.split(",").mapNotNull { it.toIntOrNull() }.toSet()
    }

    fun saveFavorites(context: Context, ids: Set<Int>) {
        // An empty set is stored as "", which loads back as an empty set.
        prefs(context).edit()
            .putString(KEY_FAVORITES, ids.joinToString(","))
            .apply()
    }

    fun isOnboardingDone(context: Context): Boolean =
        prefs(context).getBoolean(KEY_ONBOARDING, false)

    /** پس از این، اسپلش اولیه دیگر نمایش داده نمی‌شود. */
    fun setOnboardingDone(context: Context) {
        prefs(context).edit().putBoolean(KEY_ONBOARDING, true).apply()
    }

    /** آخرین نشانی ثبت‌شده برای پیش‌پر کردن نشانی در تسویه‌حساب بعدی. */
    fun loadAddress(context: Context): String =
        prefs(context).getString(KEY_ADDRESS, "") ?: ""

    fun saveAddress(context: Context, address: String) {
        prefs(context).edit().putString(KEY_ADDRESS, address).apply()
    }
}
