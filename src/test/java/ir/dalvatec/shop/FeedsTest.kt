/*
 * Tests how catalog, settings and article feeds served by StandInServers reach the app: through
 * the UI after launch, and by calling the repositories' refresh functions directly under
 * runBlocking. The catalog helper writes catalog.json with a chosen version and one item by
 * default, and each test resets repository memory through the base class.
 */
package ir.dalvatec.shop

import ir.dalvatec.shop.data.ArticlesRepository
import ir.dalvatec.shop.data.CatalogRepository
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class FeedsTest : AppTest() {
    /**
     * The default item, code 103, costs 650,000 in cash against 700,000, so it is the catalog's
     * one discounted product.
     */
    private fun catalog(version: Int, items: String = """{"code":103,"name":"مانکوزب تازه","consumer_price":700000,"cash_price":650000}""") =
        publish("catalog.json", """{"version":$version,"updated_at":"1403/09/20","items":[$items]}""")

    @Test fun aNewerCatalogShowsMergedAfterRefreshAndStillAfterARestartWithoutTheStandIn() {
        catalog(5)
        serve()
        launch()
        // After version 5 arrives, only the fed item has a real discount, and its detail still
        // shows text the feed never sent, so feed items are merged into the products they match.
        await("قیمت‌ها بروز شد (نسخه ۵)")
        shows("۱ کالا با تخفیف واقعی")
        click("مانکوزب تازه")
        shows("مانکوزب ۸۰٪")
        // The servers are stopped before the restart, so the new price afterwards must come from a
        // saved copy of the catalog.
        stop()
        restart()
        shows("۶۵۰٬۰۰۰ تومان")
    }

    @Test fun settingsFromTheStandInShowOnHomeAndProfile() {
        publish("settings.json", """{"announcement":"ارسال رایگان این هفته","maintenance":true,"shop_name":"کشاورز برتر","phone":"021-5555"}""")
        serve()
        launch()
        await("ارسال رایگان این هفته")
        shows("فروشگاه در حال بروزرسانی است")
        click("پروفایل")
        shows("کشاورز برتر")
        shows("تلفن: 021-5555")
        // The address was not in settings.json, so this line shows a value the app already had.
        shows("نشانی: خیابان نمونه، پلاک ۱")
    }

    @Test fun aNewerArticleFeedShowsWithItsSections() {
        publish("articles.json", """{"version":2,"items":[{"id":9,"title":"هرس درختان میوه","sections":[{"h":"زمان هرس","p":"اواخر زمستان"}]}]}""")
        serve()
        launch()
        click("پروفایل")
        click("مقالات آموزشی")
        await("هرس درختان میوه")
        click("هرس درختان میوه")
        shows("اواخر زمستان")
    }

    /**
     * Version 5 is taken; 5 again and 4 return null, as does version 6 with no items, and
     * catalogVersion stays at 5.
     */
    @Test fun catalogRefreshRefusesAnEqualOrOlderVersionAndAnEmptyItemList() = runBlocking {
        serve()
        catalog(5)
        assertNotNull(CatalogRepository.refresh(context))
        for (version in listOf(5, 4)) {
            catalog(version)
            assertNull(CatalogRepository.refresh(context))
        }
        catalog(6, "")
        assertNull(CatalogRepository.refresh(context))
        assertEquals(5, CatalogRepository.catalogVersion)
    }

    @Test fun refreshSettingsKeepsShopNamePhoneAndAddressThatTheNewSettingsLeaveOut() = runBlocking {
        serve()
        publish("settings.json", """{"shop_name":"الف","phone":"1","address":"ب","maintenance":true}""")
        CatalogRepository.refreshSettings()
        publish("settings.json", """{"announcement":"خبر"}""")
        CatalogRepository.refreshSettings()
        // The second file names only the announcement: maintenance falls back to false, while shop
        // name, phone and address keep the earlier values.
        assertEquals(CatalogRepository.SettingsSnapshot("خبر", false, "الف", "1", "ب"), CatalogRepository.settings())
    }

    @Test fun articlesRefreshRefusesAMissingVersionOrNoItemsAndLoadFallsBackToTheAssetWhenTheSavedFeedIsBad() = runBlocking {
        serve()
        publish("articles.json", """{"items":[{"id":9,"title":"بی‌نسخه"}]}""")
        // A feed without a version is refused even though it has items.
        assertNull(ArticlesRepository.refresh(context))
        publish("articles.json", """{"version":2,"items":[]}""")
        assertNull(ArticlesRepository.refresh(context))
        // A saved feed whose items field is a string, not an array, is ignored, and load returns
        // the three bundled articles.
        File(context.filesDir, "articles_remote.json").writeText("""{"items":"خراب"}""")
        assertEquals(3, ArticlesRepository.load(context).size)
    }
}
