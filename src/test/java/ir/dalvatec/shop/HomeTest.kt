/*
 * Tests the first screens: onboarding shown only once, the home sections and a category filter in
 * the UI, and how CatalogRepository.load chooses between the bundled catalog and the saved remote
 * file, with newProcess clearing memory between loads.
 */
package ir.dalvatec.shop

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import ir.dalvatec.shop.data.CatalogRepository
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test

class HomeTest : AppTest() {
    @Test fun onboardingShowsOnlyOnTheFirstRun() {
        launch(onboarded = false)
        click("شروع خرید")
        shows("تخفیف ویژه")
        // The restart does not mark onboarding done, so skipping it here depends on the flag
        // stored by the first click.
        restart()
        compose.onNodeWithText("شروع خرید").assertDoesNotExist()
        shows("تخفیف ویژه")
    }

    @Test fun homeListsTheCatalogWithItsSections() {
        launch()
        shows("۳ کالا با تخفیف واقعی")
        for (section in listOf("پیشنهاد کارشناس", "مقالات", "دسته‌بندی‌ها", "۶ محصول")) {
            // The sections lie below the first screen of the lazy list, so each is scrolled into
            // composition before it is checked.
            scrollHomeTo(section)
            shows(section).assertIsDisplayed()
        }
    }

    @Test fun aCategoryFiltersTheProductsAndClearUndoesIt() {
        launch()
        scrollHomeTo("۲ کالا")
        clickIcon("کود")
        shows("۲ محصول").assertIsDisplayed()
        click("حذف فیلتر")
        shows("۶ محصول").assertIsDisplayed()
    }

    @Test fun loadReadsTheAssetThenTheSavedRemoteFileAndFallsBackWhenItIsBadOrEmpty() {
        assertEquals(6, CatalogRepository.load(context).size)
        val saved = File(context.filesDir, "catalog_remote.json")
        saved.writeText("""{"version":3,"items":[{"code":101,"name":"بذر","consumer_price":5}]}""")
        newProcess()
        // One saved item replaces the list, and its image comes from the bundled product with code
        // 101, so items are matched by code.
        val merged = CatalogRepository.load(context).single()
        assertEquals("products/seed.png" to 3, merged.imageAsset to CatalogRepository.catalogVersion)
        // Unparsable JSON and an empty item list both fall back to the six bundled products.
        for (bad in listOf("{", """{"version":4,"items":[]}""")) {
            saved.writeText(bad)
            newProcess()
            assertEquals(6, CatalogRepository.load(context).size)
        }
    }
}
