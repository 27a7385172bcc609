/*
 * Tests checkout and order history: a cart holding two of the same seed is ordered through the UI,
 * an empty address is refused, and LocalStore keeps the orders as JSON in preferences and reads
 * them back newest first.
 */
package ir.dalvatec.shop

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import ir.dalvatec.shop.data.LocalStore
import org.junit.Assert.assertEquals
import org.junit.Test

class OrdersTest : AppTest() {
    private fun checkoutTwoSeeds() {
        launch()
        scrollHomeTo("افزودن")
        // Two clicks on the first add button put two of one product in the cart: 2 × 420,000 =
        // 840,000.
        repeat(2) { click("افزودن") }
        click("سبد خرید")
        shows("جمع کل: ۸۴۰٬۰۰۰ تومان")
        click("تکمیل خرید")
    }

    @Test fun anOrderPlacedFromTheCartIsListedAfterRestartAndItsTrackingShowsItsLines() {
        checkoutTwoSeeds()
        compose.onNode(hasSetTextAction()).performTextInput("کرج، خیابان باغ")
        click("باربری (پس‌کرایه)")
        click("ثبت سفارش")
        shows("ثبت شد")
        click("سبد خرید")
        shows("سبد خرید خالی است")
        restart()
        click("پروفایل")
        click("سفارش‌های من")
        click("ثبت شد")
        // The line shows the quantity with the unit price, not the 840,000 total.
        shows("بذر گوجه‌فرنگی هیبرید × ۲ — ۴۲۰٬۰۰۰ تومان")
        shows("نشانی: کرج، خیابان باغ")
        shows("ارسال: باربری (پس‌کرایه)")
    }

    @Test fun anEmptyAddressIsRefused() {
        checkoutTwoSeeds()
        click("ثبت سفارش")
        shows("نشانی لازم است")
        // A refused order leaves nothing stored.
        assertEquals(emptyList<LocalStore.OrderRecord>(), LocalStore.loadOrders(context))
    }

    @Test fun loadOrdersKeepsTheOrdersBeforeAMalformedEntryNewestFirst() {
        // The first entry has no items and is still kept; the third has an item without quantity
        // or price, reading stops there, so the fourth is lost as well.
        val orders = """[{"id":"KA20240101-235959"},{"id":"KA20240102-090000","items":[{"id":101,"qty":1,"price":5}]},
            {"id":"KA20240103-000000","items":[{"id":101}]},{"id":"KA20240104-000000"}]"""
        context.getSharedPreferences("dalvatec_prefs", 0).edit().putString("orders", orders).commit()
        assertEquals(listOf("KA20240102-090000", "KA20240101-235959"), LocalStore.loadOrders(context).map { it.id })
    }

    @Test fun addOrderKeepsTheEarlierOrders() {
        for (id in listOf("KA20240101-000000", "KA20240105-000000")) {
            // Added oldest first and read back newest first, so each add keeps the orders already
            // stored.
            LocalStore.addOrder(context, LocalStore.OrderRecord(id, "", listOf(LocalStore.OrderItem(101, 1, 5)), 5, "", "", "", "ثبت شد"))
        }
        assertEquals(listOf("KA20240105-000000", "KA20240101-000000"), LocalStore.loadOrders(context).map { it.id })
    }
}
