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
 * The app's fixed content blocks, each held once by a field of ComposableSingletons$MainActivityKt
 * (lambda_N names the field, MainActivityLambdaN the block it wraps).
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

@Composable
private fun IconLabel(icon: Int, label: String) {
    Icon(painterResource(icon), null, Modifier.size(18.dp))
    Spacer(Modifier.width(6.dp))
    Text(label)
}

/** A fixed card body: a title and one line of text. */
@Composable
private fun Notice(title: String, text: String) {
    Text(title, Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp), style = MaterialTheme.typography.titleMedium, color = Dalvatec.TextMain)
    Text(text, Modifier.padding(16.dp), style = MaterialTheme.typography.bodyMedium, color = Dalvatec.TextMuted)
}

// lambda_1: setContent's content
internal val MainActivityLambda1: @Composable () -> Unit = { DalvatecShopApp() }

// Bottom bar icons and labels (lambda_2..7, 9, 11, 12, 23)
internal val MainActivityLambda12: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_home), null) }
internal val MainActivityLambda23: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_grid), null) }
internal val MainActivityLambda34: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_cart), null) }
internal val MainActivityLambda45: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_heart), null) }
internal val MainActivityLambda46: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_user), null) }
internal val MainActivityLambda47: @Composable () -> Unit = { Text("خانه") }
internal val MainActivityLambda49: @Composable () -> Unit = { Text("دسته‌ها") }
internal val MainActivityLambda3: @Composable () -> Unit = { Text("سبد خرید") }
internal val MainActivityLambda4: @Composable () -> Unit = { Text("علاقه‌مندی‌ها") }
internal val MainActivityLambda16: @Composable () -> Unit = { Text("پروفایل") }

// Icons and captions of single slots
internal val MainActivityLambda17: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_arrow_right), "بازگشت") }
internal val MainActivityLambda21: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_search), "جستجو") }
internal val MainActivityLambda22: @Composable () -> Unit = { Text("نام، کد یا SKU کالا") }
internal val MainActivityLambda25: @Composable () -> Unit = { Text("نشانی تحویل") }
internal val MainActivityLambda28: @Composable () -> Unit = { Text("کد مدیر") }
internal val MainActivityLambda30: @Composable () -> Unit = { Text("ورود مدیر") }
internal val MainActivityLambda43: @Composable () -> Unit = {
    Image(painterResource(R.drawable.ic_sprout), null, Modifier.size(48.dp))
}

// Button labels (RowScope)
internal val MainActivityLambda48 = ScopedBlock<RowScope> { Text("حذف فیلتر") }
internal val MainActivityLambda2 = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_plus, "افزودن") }
internal val MainActivityLambda7 = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_cart, "افزودن به سبد خرید") }
internal val MainActivityLambda8 = ScopedBlock<RowScope> { Icon(painterResource(R.drawable.ic_plus), "بیشتر") }
internal val MainActivityLambda9 = ScopedBlock<RowScope> { Icon(painterResource(R.drawable.ic_minus), "کمتر") }
internal val MainActivityLambda10 = ScopedBlock<RowScope> { Icon(painterResource(R.drawable.ic_trash), "حذف از سبد") }
internal val MainActivityLambda11 = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_check, "تکمیل خرید") }
internal val MainActivityLambda14 = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_check, "ثبت سفارش") }
internal val MainActivityLambda15 = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_package, "سفارش‌های من") }
internal val MainActivityLambda19 = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_book, "مقالات آموزشی") }
internal val MainActivityLambda24 = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_shield, "ورود مدیر") }
internal val MainActivityLambda29 = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_tag, "بروزرسانی قیمت‌ها") }
internal val MainActivityLambda32 = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_chat, "ربات قیمت") }
internal val MainActivityLambda35 = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_x, "قفل بخش مدیر") }
internal val MainActivityLambda36 = ScopedBlock<RowScope> { Text("تأیید") }
internal val MainActivityLambda37 = ScopedBlock<RowScope> { Text("انصراف") }
internal val MainActivityLambda38 = ScopedBlock<RowScope> { Text("شروع خرید") }
internal val MainActivityLambda39 = ScopedBlock<RowScope> { Text("ورود مدیر فروشگاه") }
internal val MainActivityLambda41 = ScopedBlock<RowScope> { Text("همه مقالات") }
internal val MainActivityLambda44 = ScopedBlock<RowScope> { IconLabel(R.drawable.ic_grid, "همه محصولات") }

// Fixed card bodies (ColumnScope)
internal val MainActivityLambda5 = ScopedBlock<ColumnScope> {
    Notice("فروشگاه در حال بروزرسانی است", "ممکن است برخی قیمت‌ها و موجودی‌ها به‌زودی تغییر کنند.")
}
internal val MainActivityLambda13 = ScopedBlock<ColumnScope> {
    Notice("به فروشگاه خوش آمدید", "بذر، کود و سموم کشاورزی با قیمت روز، ارسال به سراسر کشور.")
}
internal val MainActivityLambda18 = ScopedBlock<ColumnScope> { Notice("سبد خرید خالی است", "کالاها را از صفحهٔ خانه به سبد اضافه کنید.") }
internal val MainActivityLambda20 = ScopedBlock<ColumnScope> { Notice("علاقه‌مندی ندارید", "با زدن قلب روی هر کالا آن را اینجا نگه دارید.") }
internal val MainActivityLambda26 = ScopedBlock<ColumnScope> { Notice("کالایی پیدا نشد", "نام، کد یا SKU دیگری را امتحان کنید.") }
internal val MainActivityLambda27 = ScopedBlock<ColumnScope> { Notice("هنوز سفارشی ندارید", "سفارش‌های ثبت‌شده اینجا نمایش داده می‌شوند.") }
internal val MainActivityLambda31 = ScopedBlock<ColumnScope> { Notice("بخش مدیر", "برای بروزرسانی قیمت‌ها کد مدیر را وارد کنید.") }
internal val MainActivityLambda33 = ScopedBlock<ColumnScope> { Notice("ابزار مدیر", "بخش مدیر باز است.") }
internal val MainActivityLambda40 = ScopedBlock<ColumnScope> { Notice("نشانی لازم است", "برای ثبت سفارش نشانی تحویل را وارد کنید.") }
internal val MainActivityLambda42 = ScopedBlock<ColumnScope> { Notice("تخفیفی نیست", "فعلاً کالای تخفیف‌داری وجود ندارد.") }

// The articles list's heading item (LazyItemScope)
internal val MainActivityLambda6 = ScopedBlock<LazyItemScope> {
    Text("مطالب آموزشی برای کشاورزان", style = MaterialTheme.typography.bodyMedium, color = Dalvatec.TextMuted)
}
