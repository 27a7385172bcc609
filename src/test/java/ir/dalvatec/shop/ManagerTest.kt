/*
 * Tests the manager area behind ManagerGate: the PIN check against StandInServers, the unlocked
 * flag surviving a restart, the refresh and price bot buttons, and locking again. Tests that do
 * not exercise the PIN set the flag with setUnlocked before launch, and the last one swaps the
 * server's handler to see how verifyPin reads answers.
 */
package ir.dalvatec.shop

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import ir.dalvatec.shop.data.CatalogRepository
import ir.dalvatec.shop.data.ManagerGate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ManagerTest : AppTest() {
    private fun enterPin(pin: String) {
        // The PIN screen has one text field, so the only node accepting text input is that field.
        compose.onNode(hasSetTextAction()).performTextInput(pin)
        click("تأیید")
    }

    @Test fun theRightPinFromOnboardingUnlocksTheManagerTabAndHoldsAfterRestart() {
        serve()
        launch(onboarded = false)
        click("ورود مدیر فروشگاه")
        enterPin(PIN)
        await("ابزار مدیر")
        // The unlocked flag must be persisted, since restart clears only in-memory repository
        // state.
        restart()
        click("پروفایل")
        shows("ابزار مدیر")
    }

    @Test fun aWrongPinShowsTheMessageAndStaysLocked() {
        serve()
        launch()
        click("پروفایل")
        click("ورود مدیر")
        enterPin("1111")
        // One message serves both a wrong PIN and a failed connection; here the server answers
        // with ok false.
        await("کد نادرست است یا اتصال برقرار نشد.")
        assertFalse(ManagerGate.isUnlocked(context))
    }

    @Test fun theRefreshButtonShowsTheNewerCatalogsVersion() {
        ManagerGate.setUnlocked(context, true)
        serve()
        launch()
        click("پروفایل")
        // Published after the launch, so version 7 is fetched by the button and not by the
        // start-up refresh.
        publish("catalog.json", """{"version":7,"items":[{"code":101,"name":"بذر","consumer_price":5}]}""")
        click("بروزرسانی قیمت‌ها")
        await("نسخهٔ کاتالوگ: ۷")
    }

    @Test fun thePriceBotButtonOpensItsAddress() {
        ManagerGate.setUnlocked(context, true)
        launch()
        click("پروفایل")
        click("ربات قیمت")
        // Robolectric records started activities instead of opening them, so the intent can be
        // read back here.
        val intent = shadowOf(context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to CatalogRepository.PRICE_BOT_URL, intent.action to intent.dataString)
    }

    @Test fun lockReturnsToTheLockedProfile() {
        ManagerGate.setUnlocked(context, true)
        launch()
        click("پروفایل")
        click("قفل بخش مدیر")
        shows("برای بروزرسانی قیمت‌ها کد مدیر را وارد کنید.")
        assertFalse(ManagerGate.isUnlocked(context))
    }

    @Test fun verifyPinRefusesANon200AnswerAndABodyWithoutOk() = runBlocking {
        val server = serve().server
        for ((status, body) in listOf(500 to """{"ok":true}""", 200 to "{}")) {
            // Removes the handler on the path first, because createContext throws when the path is
            // already taken.
            server.removeContext("/verify-pin")
            server.createContext("/verify-pin") { ex ->
                ex.sendResponseHeaders(status, body.length.toLong())
                ex.responseBody.use { it.write(body.toByteArray()) }
            }
            // Status 500 with ok true, and status 200 without ok, must both give false.
            assertEquals(false, ManagerGate.verifyPin(PIN))
        }
    }
}
