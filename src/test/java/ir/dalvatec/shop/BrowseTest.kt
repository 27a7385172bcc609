/*
 * Browsing tests without serve, so the app runs on the catalog it loads locally: product detail,
 * search, the discount list, favourites and category filters through the UI, plus direct checks of
 * CatalogRepository.search, ProductDto's price fields and how LocalStore encodes favourites.
 */
package ir.dalvatec.shop

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import ir.dalvatec.shop.data.CatalogRepository
import ir.dalvatec.shop.data.LocalStore
import ir.dalvatec.shop.data.ProductDto
import org.junit.Assert.assertEquals
import org.junit.Test

class BrowseTest : AppTest() {
    @Test fun aCardOpensTheDetailWithPriceDiscountAndEnrichment() {
        launch()
        click("بذر گوجه‌فرنگی هیبرید")
        // The sale price, the old price and the discount: 420,000 against 480,000 is 12.5 percent,
        // shown as 12.
        for (text in listOf("۴۲۰٬۰۰۰ تومان", "۴۸۰٬۰۰۰ تومان", "٪۱۲ تخفیف", "کشت بهاره و پاییزه", "۱۰۰۰ عدد")) shows(text)
        click("افزودن به سبد خرید")
        // Returns from the detail first, so the cart tab is reached from the bottom bar.
        clickIcon("بازگشت")
        click("سبد خرید")
        shows("بذر گوجه‌فرنگی هیبرید")
    }

    @Test fun searchListsMatchesAndSaysWhenThereAreNone() {
        launch()
        clickIcon("جستجو")
        val field = compose.onNode(hasSetTextAction())
        // The query is written with the Arabic yeh while the product name uses the Persian one, so
        // a match shows that search treats the two as the same letter.
        field.performTextInput("خيار")
        shows("بذر خیار سبز")
        field.performTextReplacement("نایاب")
        shows("کالایی پیدا نشد")
    }

    @Test fun discountsListEveryDiscountedProduct() {
        launch()
        click("دیدن همه")
        for (name in listOf("بذر گوجه‌فرنگی هیبرید", "سم قارچ‌کش مانکوزب", "بذر خیار سبز")) shows(name)
        // A product without a discount must not appear in the list at all.
        compose.onAllNodesWithText("کود اوره ۴۶٪").assertCountEquals(0)
    }

    @Test fun favouritesToggleFromACardAndHoldAfterRestart() {
        launch()
        click("علاقه‌مندی‌ها")
        shows("علاقه‌مندی ندارید")
        click("خانه")
        // Toggles the first card's favourite; the restart proves the choice was written to
        // preferences and not just kept in memory.
        compose.onAllNodesWithContentDescription("افزودن به علاقه‌مندی‌ها").onFirst().performClick()
        restart()
        click("علاقه‌مندی‌ها")
        shows("بذر گوجه‌فرنگی هیبرید")
    }

    @Test fun aCategoryOfTheCategoriesTabFiltersHomeAndShowsItsProducts() {
        launch()
        click("دسته‌ها")
        click("بذر")
        shows("۲ محصول").assertIsDisplayed()
        click("دسته‌ها")
        click("همه محصولات")
        shows("۶ محصول").assertIsDisplayed()
        // The header is still composed but off screen, so going back to home leaves the list
        // scrolled to the products.
        compose.onNodeWithText("دسته‌بندی‌ها").assertIsNotDisplayed()
    }

    @Test fun searchMatchesArabicLettersSkuAndExactCodes() {
        // Ids 12 and 120 share a prefix, so the query 12 returning only 12 shows that digits match
        // codes exactly; a blank query keeps every product in its order.
        val products = listOf(ProductDto(12, null, "کود کلات"), ProductDto(120, null, "سم"), ProductDto(7, "AB-77", "بذر"))
        fun ids(query: String) = CatalogRepository.search(products, query).map { it.id }
        // The Arabic kaf in the query must match the Persian kaf in the name.
        assertEquals(listOf(12), ids("كود"))
        // The SKU matches regardless of case.
        assertEquals(listOf(7), ids("ab-77"))
        assertEquals(listOf(12), ids("12"))
        assertEquals(listOf(12, 120, 7), ids("  "))
    }

    @Test fun pricesUseTheCashPriceWhenSetAndFloorTheDiscountAtOnePercent() {
        // With no cash price, price is the consumer price and there is neither an old price nor a
        // discount.
        val lean = ProductDto(1, name = "a", consumerPrice = 1000)
        assertEquals(Triple(1000L, null, null), Triple(lean.price, lean.oldPrice, lean.discountPercent))
        val cut = lean.copy(cashPrice = 999)
        // 999 against 1000 is 0.1 percent, raised to 1, so a real cut never shows as 0.
        assertEquals(Triple(999L, 1000L, 1), Triple(cut.price, cut.oldPrice, cut.discountPercent))
        // (1000 - 750) / 1000 gives 25 percent.
        assertEquals(25, lean.copy(cashPrice = 750).discountPercent)
    }

    @Test fun favouritesRoundTripAndSkipABadEntry() {
        // Favourites are stored as comma-separated ids, and an entry that is not a number is
        // dropped instead of failing the whole load.
        context.getSharedPreferences("dalvatec_prefs", 0).edit().putString("favorites", "1,x,7").commit()
        assertEquals(setOf(1, 7), LocalStore.loadFavorites(context))
        LocalStore.saveFavorites(context, emptySet())
        assertEquals(emptySet<Int>(), LocalStore.loadFavorites(context))
    }
}
