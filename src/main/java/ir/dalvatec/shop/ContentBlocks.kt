/*
 * Defines the app's fixed pieces of slot content: icons, tab labels, button bodies, card bodies
 * and one list heading. Each is a top-level value, so a single instance is reused wherever its
 * slot appears. Slots with no receiver get a plain @Composable () -> Unit. RowScope, ColumnScope
 * and LazyItemScope slots get a ScopedBlock, which accepts the receiver and ignores it. IconLabel
 * and Notice are the two shared layouts behind most button and card bodies. The app screen calls
 * these blocks through ComposableSingletons, passing currentComposer and a changed mask of 0.
 */
package ir.dalvatec.shop

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ir.dalvatec.shop.ui.theme.Dalvatec

/**
 * The app's fixed content blocks, each held once by the field of ComposableSingletons named after
 * it (HomeTabIconBlock by homeTabIcon).
 */

/**
 * A block for a slot that hands its content a scope receiver. ComposableLambdaImpl casts its block
 * to a plain three-argument function, so the block is one; the scope itself is not needed.
 */
internal class ScopedBlock<S>(private val body: @Composable () -> Unit) : (S, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: S, composer: Composer, changed: Int) =
        (body as (Composer, Int) -> Unit)(composer, changed and 1)
}

/**
 * Emits three children straight into the caller's layout: an 18 dp icon, a 6 dp gap and the label.
 * They line up side by side only when called from a RowScope slot such as a Button's.
 */
@Composable
private fun IconLabel(icon: Int, label: String) {
    // The icon has no content description, because the label beside it already names the button.
    Icon(painterResource(icon), null, Modifier.size(18.dp))
    Spacer(Modifier.width(6.dp))
    Text(label)
}

/** A fixed card body: a title and one line of text. */
@Composable
private fun Notice(title: String, text: String) {
    // The title has no bottom padding, so the text line's 16 dp top padding is the only gap
    // between the two lines.
    Text(title, Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp), style = MaterialTheme.typography.titleMedium, color = Dalvatec.TextMain)
    Text(text, Modifier.padding(16.dp), style = MaterialTheme.typography.bodyMedium, color = Dalvatec.TextMuted)
}

// setContent's content
internal val AppContentBlock: @Composable () -> Unit = { DalvatecShopApp() }

// Bottom bar icons and labels
internal val HomeTabIconBlock: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_home), null) }
/**
 * The tab icons carry no content description, because each NavigationBarItem also shows the
 * matching label block.
 */
internal val CategoriesTabIconBlock: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_grid), null) }
internal val CartTabIconBlock: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_cart), null) }
internal val FavoritesTabIconBlock: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_heart), null) }
internal val ProfileTabIconBlock: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_user), null) }
/**
 * Labels are listed in the same tab order as the icons: home, categories, cart, favorites,
 * profile.
 */
internal val HomeTabLabelBlock: @Composable () -> Unit = { Text("خانه") }
internal val CategoriesTabLabelBlock: @Composable () -> Unit = { Text("دسته‌ها") }
internal val CartTabLabelBlock: @Composable () -> Unit = { Text("سبد خرید") }
internal val FavoritesTabLabelBlock: @Composable () -> Unit = { Text("علاقه‌مندی‌ها") }
internal val ProfileTabLabelBlock: @Composable () -> Unit = { Text("پروفایل") }

// Icons and captions of single slots
internal val BackIconBlock: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_arrow_right), "بازگشت") }
/**
 * Unlike the tab icons, the back and search icons carry a content description, because each stands
 * alone in an IconButton with no visible text.
 */
internal val SearchIconBlock: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_search), "جستجو") }
/**
 * Placeholder for the search screen's query field.
 */
internal val SearchPlaceholderBlock: @Composable () -> Unit = { Text("نام، کد یا SKU کالا") }
internal val AddressLabelBlock: @Composable () -> Unit = { Text("نشانی تحویل") }
/**
 * Label of the masked manager PIN field in the PIN dialog.
 */
internal val PinLabelBlock: @Composable () -> Unit = { Text("کد مدیر") }
internal val PinDialogTitleBlock: @Composable () -> Unit = { Text("ورود مدیر") }
/**
 * A 48 dp image, drawn centered on a tinted box when a product's image is a placeholder.
 */
internal val ImagePlaceholderBlock: @Composable () -> Unit = {
    Image(painterResource(R.drawable.ic_sprout), null, Modifier.size(48.dp))
}

// Button labels (RowScope)
internal val ClearFilterLabelBlock = ScopedBlock<RowScope> { Text("حذف فیلتر") }
/**
 * Blocks built with IconLabel show an icon before their text; the others show text only.
 */
internal val AddLabelBlock = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_plus, "افزودن") }
internal val AddToCartLabelBlock = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_cart, "افزودن به سبد خرید") }
/**
 * The cart line buttons show only an icon, so each gives it a content description.
 */
internal val CartPlusIconBlock = ScopedBlock<RowScope> { Icon(painterResource(R.drawable.ic_plus), "بیشتر") }
internal val CartMinusIconBlock = ScopedBlock<RowScope> { Icon(painterResource(R.drawable.ic_minus), "کمتر") }
internal val CartRemoveIconBlock = ScopedBlock<RowScope> { Icon(painterResource(R.drawable.ic_trash), "حذف از سبد") }
internal val CheckoutLabelBlock = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_check, "تکمیل خرید") }
internal val PlaceOrderLabelBlock = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_check, "ثبت سفارش") }
internal val MyOrdersLabelBlock = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_package, "سفارش‌های من") }
internal val ArticlesLabelBlock = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_book, "مقالات آموزشی") }
internal val ManagerLoginLabelBlock = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_shield, "ورود مدیر") }
internal val RefreshPricesLabelBlock = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_tag, "بروزرسانی قیمت‌ها") }
internal val PriceBotLabelBlock = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_chat, "ربات قیمت") }
internal val LockManagerLabelBlock = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_x, "قفل بخش مدیر") }
internal val ConfirmLabelBlock = ScopedBlock<RowScope> { Text("تأیید") }
internal val DismissLabelBlock = ScopedBlock<RowScope> { Text("انصراف") }
internal val StartShoppingLabelBlock = ScopedBlock<RowScope> { Text("شروع خرید") }
internal val OnboardingManagerLabelBlock = ScopedBlock<RowScope> { Text("ورود مدیر فروشگاه") }
internal val AllArticlesLabelBlock = ScopedBlock<RowScope> { Text("همه مقالات") }
internal val AllProductsLabelBlock = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_grid, "همه محصولات") }

// Fixed card bodies (ColumnScope)
internal val MaintenanceNoticeBlock = ScopedBlock<ColumnScope> {
    // Every card body goes through Notice, so each draws a padded title and one muted line inside
    // whatever Card the caller wraps it in.
    Notice("فروشگاه در حال بروزرسانی است", "ممکن است برخی قیمت‌ها و موجودی‌ها به‌زودی تغییر کنند.")
}
internal val WelcomeNoticeBlock = ScopedBlock<ColumnScope> {
    Notice("به فروشگاه خوش آمدید", "بذر، کود و سموم کشاورزی با قیمت روز، ارسال به سراسر کشور.")
}
/**
 * The empty-state notices are shown instead of a list whenever the list has nothing to show.
 */
internal val EmptyCartNoticeBlock = ScopedBlock<ColumnScope> { Notice("سبد خرید خالی است", "کالاها را از صفحهٔ خانه به سبد اضافه کنید.") }
internal val NoFavoritesNoticeBlock = ScopedBlock<ColumnScope> { Notice("علاقه‌مندی ندارید", "با زدن قلب روی هر کالا آن را اینجا نگه دارید.") }
internal val NoResultsNoticeBlock = ScopedBlock<ColumnScope> { Notice("کالایی پیدا نشد", "نام، کد یا SKU دیگری را امتحان کنید.") }
internal val NoOrdersNoticeBlock = ScopedBlock<ColumnScope> { Notice("هنوز سفارشی ندارید", "سفارش‌های ثبت‌شده اینجا نمایش داده می‌شوند.") }
internal val ManagerLockedNoticeBlock = ScopedBlock<ColumnScope> { Notice("بخش مدیر", "برای بروزرسانی قیمت‌ها کد مدیر را وارد کنید.") }
internal val ManagerToolsNoticeBlock = ScopedBlock<ColumnScope> { Notice("ابزار مدیر", "بخش مدیر باز است.") }
internal val AddressNeededNoticeBlock = ScopedBlock<ColumnScope> { Notice("نشانی لازم است", "برای ثبت سفارش نشانی تحویل را وارد کنید.") }
internal val NoDiscountsNoticeBlock = ScopedBlock<ColumnScope> { Notice("تخفیفی نیست", "فعلاً کالای تخفیف‌داری وجود ندارد.") }

// The articles list's heading item (LazyItemScope)
internal val ArticlesListHeadingBlock = ScopedBlock<LazyItemScope> {
    // The first item of the articles LazyColumn, placed above the article cards.
    Text("مطالب آموزشی برای کشاورزان", style = MaterialTheme.typography.bodyMedium, color = Dalvatec.TextMuted)
}
