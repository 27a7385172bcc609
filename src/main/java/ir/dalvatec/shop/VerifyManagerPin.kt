/*
 * Checks the trimmed manager PIN through ManagerGate and applies the result to the screen state
 * that the caller owns. A correct PIN unlocks manager mode in two places, the store through
 * context and the in-memory flag, then closes the dialog. A wrong PIN sets a fixed error message
 * and leaves the dialog open.
 */
package ir.dalvatec.shop

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import ir.dalvatec.shop.data.ArticleDto
import ir.dalvatec.shop.data.LocalStore
import ir.dalvatec.shop.data.ManagerGate
import ir.dalvatec.shop.data.ProductDto

internal suspend fun verifyManagerPin(
    context: Context,
    pinInput: MutableState<String>,
    pinBusy: MutableState<Boolean>,
    managerUnlocked: MutableState<Boolean>,
    showPinDialog: MutableState<Boolean>,
    showOnboarding: MutableState<Boolean>,
    tab: MutableIntState,
    selected: MutableState<ProductDto?>,
    searchOpen: MutableState<Boolean>,
    showDiscounts: MutableState<Boolean>,
    articleOpen: MutableState<ArticleDto?>,
    articlesListOpen: MutableState<Boolean>,
    ordersListOpen: MutableState<Boolean>,
    trackingOrder: MutableState<LocalStore.OrderRecord?>,
    checkoutOpen: MutableState<Boolean>,
    pinError: MutableState<String>,
) {
    val ok = ManagerGate.verifyPin(pinInput.value.trim())
    // The busy flag is cleared before branching, so it is reset whether the check passes or fails.
    pinBusy.value = false
    if (ok) {
        ManagerGate.setUnlocked(context, true)
        managerUnlocked.value = true
        showPinDialog.value = false
        // On failure the input is left as typed, so only a successful check clears it.
        pinInput.value = ""
        // The onboarding step runs only if onboarding is showing; it finishes onboarding and then
        // switches to tab index 4 through goTab.
        if (showOnboarding.value) {
            finishOnboarding(context, showOnboarding)
            goTab(tab, selected, searchOpen, showDiscounts, articleOpen, articlesListOpen, ordersListOpen, trackingOrder, checkoutOpen, 4)
        }
    } else {
        pinError.value = "کد نادرست است یا اتصال برقرار نشد."
    }
}
