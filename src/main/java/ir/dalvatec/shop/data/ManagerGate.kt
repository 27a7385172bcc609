/*
 * Stores a manager-unlocked flag in shared preferences and checks a PIN against a remote endpoint.
 * verifyPin posts the PIN as JSON on the IO dispatcher and returns the server's "ok" answer, but
 * it never sets the flag itself.
 */
package ir.dalvatec.shop.data

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * تأیید رمز مدیر:
 *  - isUnlocked/setUnlocked: ذخیرهٔ وضعیت باز بودن بخش مدیریت.
 *  - verifyPin: ارسال رمز به سرور برای تأیید.
 */
object ManagerGate {
    /**
     * This is the same preferences file that LocalStore uses, so KEY must not clash with
     * LocalStore's keys.
     */
    private const val PREFS = "dalvatec_prefs"
    private const val KEY = "manager_unlocked"
    const val VERIFY_URL = "https://price-bot.example/verify-pin"

    fun isUnlocked(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false)

    fun setUnlocked(context: Context, value: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, value).apply()
    }

    /** true فقط وقتی سرور رمز را تأیید کند؛ هر خطای شبکه/پاسخ = رد. */
    suspend fun verifyPin(pin: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val conn = (URL(VERIFY_URL).openConnection() as HttpURLConnection).apply {
                requestMethod = "POST"
                connectTimeout = 8000
                readTimeout = 8000
                doOutput = true
                setRequestProperty("content-type", "application/json")
            }
            conn.outputStream.use { it.write(JSONObject().put("pin", pin).toString().toByteArray()) }
            // Any status other than 200 returns false without reading the body.
            if (conn.responseCode != 200) return@withContext false
            val body = conn.inputStream.bufferedReader().use { it.readText() }
            // A missing or non-boolean "ok" gives false, and malformed JSON throws, which the
            // catch below turns into false.
            JSONObject(body).optBoolean("ok")
        } catch (e: Exception) { false }
    }
}
