/*
 * Refreshes the catalog and shop settings through CatalogRepository and writes the results into
 * state the caller owns: first the product list and a status message, then the settings. It
 * suspends, so it must be called from a coroutine.
 */
package ir.dalvatec.shop

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.dalvatec.shop.data.CatalogRepository
import ir.dalvatec.shop.data.ProductDto
import ir.dalvatec.shop.ui.theme.faNum

internal suspend fun refreshDalvatecApp(
    context: Context,
    products: MutableState<List<ProductDto>>,
    priceMsg: MutableState<String>,
    shopSettings: MutableState<CatalogRepository.SettingsSnapshot?>,
) {
    // A null result means the catalog was already current
    val fresh = CatalogRepository.refresh(context)
    // Either branch reads catalogVersion only after refresh returns, so the message shows the
    // version now in use.
    if (fresh != null) {
        products.value = fresh
        val ver = CatalogRepository.catalogVersion
        priceMsg.value = "قیمت\u200cها بروز شد (نسخه ${faNum(ver)})"
    } else {
        val ver = CatalogRepository.catalogVersion
        priceMsg.value = "قیمت\u200cها همین حالا هم بروزند (نسخه ${faNum(ver)})"
    }
    // shopSettings changes only when refreshSettings returns true; otherwise it keeps its previous
    // value.
    if (CatalogRepository.refreshSettings()) {
        shopSettings.value = CatalogRepository.settings()
    }
}
