/*
 * Wraps each content block in a Compose runtime lambda once and exposes it as a typed field that
 * composable code can pass as slot content. The fields come in two shapes. Plain Function2 fields
 * take the Composer and an Int of change flags. Function3 fields also take a layout scope
 * (RowScope, ColumnScope or LazyItemScope) as their first argument. Plain fields are cast in
 * place, while scoped fields go through the scoped helper at the bottom. Kotlin runs every
 * initialiser of an object on its first access, so reading any one field wraps all blocks
 * together.
 */
package ir.dalvatec.shop

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds each content block as one shared instance created when this object is first used. Every
 * composition then reuses the same lambda instead of allocating a new one. Each field wraps the
 * block named after it in ContentBlocks.kt (homeTabIcon holds HomeTabIconBlock).
 */
internal object ComposableSingletons {
  /**
   * The first argument is the key the runtime uses to open this lambda's restartable group, so
   * changing it changes the group identity seen during recomposition. The false is the tracked
   * flag: readers of this instance are not recorded for invalidation. That suits blocks that are
   * fixed once when the object is initialised.
   */
  internal val appContent: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1289971551, false, AppContentBlock) as Function2<Composer, Int, Unit>

  /**
   * The type arguments of this cast are erased, so only the Function2 interface is checked at
   * initialisation. The block itself must accept a Composer and an Int, or the mismatch appears
   * only when a caller invokes it.
   */
  internal val homeTabIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-2032691513, false, HomeTabIconBlock) as Function2<Composer, Int, Unit>

  /**
   * The tab icon fields carry no scope receiver, so any slot that shows them must take a plain
   * composable lambda.
   */
  internal val categoriesTabIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1928692303, false, CategoriesTabIconBlock) as Function2<Composer, Int, Unit>

  internal val cartTabIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1790337475, false, CartTabIconBlock) as Function2<Composer, Int, Unit>

  internal val favoritesTabIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1897253751, false, FavoritesTabIconBlock) as Function2<Composer, Int, Unit>

  internal val profileTabIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-743289719, false, ProfileTabIconBlock) as Function2<Composer, Int, Unit>

  /**
   * Tab labels stay Function2, while most button-style labels below are Function3 over RowScope. A
   * field's type must match the slot parameter it is passed to. Moving a block to another kind of
   * slot therefore means switching between the plain cast and scoped.
   */
  internal val homeTabLabel: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-615675310, false, HomeTabLabelBlock) as Function2<Composer, Int, Unit>

  /**
   * Content slots run inside a RowScope take the scope as a leading receiver argument, so this one
   * is cast to Function3 rather than Function2. Kotlin's own function-type cast would count the
   * runtime lambda as arity 2 (its first FunctionN) and throw, so scoped casts unchecked.
   */
  internal val clearFilterLabel: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-2000625524, false, ClearFilterLabelBlock))

  internal val categoriesTabLabel: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1295582245, false, CategoriesTabLabelBlock) as Function2<Composer, Int, Unit>

  /**
   * With the RowScope receiver first, this is invoked as addLabel(scope, composer, changed). That
   * is the same order a composable RowScope.() -> Unit slot takes once compiled.
   */
  internal val addLabel: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(1452940353, false, AddLabelBlock))

  internal val cartTabLabel: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1840645980, false, CartTabLabelBlock) as Function2<Composer, Int, Unit>

  internal val favoritesTabLabel: Function2<Composer, Int, Unit> =
      composableLambdaInstance(749075947, false, FavoritesTabLabelBlock) as Function2<Composer, Int, Unit>

  /**
   * ColumnScope fields suit slots that stack their content vertically and hand that scope to it.
   * The scope comes before the Composer.
   */
  internal val maintenanceNotice: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(1644254880, false, MaintenanceNoticeBlock))

  /**
   * LazyItemScope is the receiver a lazy list gives each item, so this heading can be passed as
   * item content. As with every scoped field, the declared type here decides what scoped returns.
   */
  internal val articlesListHeading: Function3<LazyItemScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-506610642, false, ArticlesListHeadingBlock))

  internal val addToCartLabel: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(153578929, false, AddToCartLabelBlock))

  /**
   * The plus, minus and remove cart icons are all RowScope content, so they can sit inside the
   * same kind of row-based slot as the button labels.
   */
  internal val cartPlusIcon: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(502746430, false, CartPlusIconBlock))

  internal val cartMinusIcon: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(288812467, false, CartMinusIconBlock))

  internal val cartRemoveIcon: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-1285741890, false, CartRemoveIconBlock))

  internal val checkoutLabel: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-1238976963, false, CheckoutLabelBlock))

  internal val welcomeNotice: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(1360883168, false, WelcomeNoticeBlock))

  internal val placeOrderLabel: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-606778041, false, PlaceOrderLabelBlock))

  internal val myOrdersLabel: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(1788003947, false, MyOrdersLabelBlock))

  /**
   * The profile tab label follows the other tab labels and stays a plain Function2.
   */
  internal val profileTabLabel: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1619223149, false, ProfileTabLabelBlock) as Function2<Composer, Int, Unit>

  /**
   * The back icon has no scope receiver, which matches a slot that takes a plain composable
   * lambda.
   */
  internal val backIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(979720788, false, BackIconBlock) as Function2<Composer, Int, Unit>

  internal val emptyCartNotice: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(1651475160, false, EmptyCartNoticeBlock))

  internal val articlesLabel: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-1181503242, false, ArticlesLabelBlock))

  internal val noFavoritesNotice: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(1793512511, false, NoFavoritesNoticeBlock))

  /**
   * The search icon and placeholder are both plain Function2, so they can go to slots that take
   * unscoped composable lambdas.
   */
  internal val searchIcon: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-181447789, false, SearchIconBlock) as Function2<Composer, Int, Unit>

  internal val searchPlaceholder: Function2<Composer, Int, Unit> =
      composableLambdaInstance(-1787330820, false, SearchPlaceholderBlock) as Function2<Composer, Int, Unit>

  internal val managerLoginLabel: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(395292031, false, ManagerLoginLabelBlock))

  internal val addressLabel: Function2<Composer, Int, Unit> =
      composableLambdaInstance(154157282, false, AddressLabelBlock) as Function2<Composer, Int, Unit>

  /**
   * The no-results, no-orders and other notice fields are ColumnScope content, like the empty-cart
   * notice above.
   */
  internal val noResultsNotice: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(623209296, false, NoResultsNoticeBlock))

  internal val noOrdersNotice: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-157450294, false, NoOrdersNoticeBlock))

  internal val pinLabel: Function2<Composer, Int, Unit> =
      composableLambdaInstance(510541157, false, PinLabelBlock) as Function2<Composer, Int, Unit>

  internal val refreshPricesLabel: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-610485783, false, RefreshPricesLabelBlock))

  /**
   * The pin dialog title is plain Function2, while the confirm and dismiss labels further down are
   * RowScope content.
   */
  internal val pinDialogTitle: Function2<Composer, Int, Unit> =
      composableLambdaInstance(734001674, false, PinDialogTitleBlock) as Function2<Composer, Int, Unit>

  internal val managerLockedNotice: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-1041605799, false, ManagerLockedNoticeBlock))

  internal val priceBotLabel: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-1396925544, false, PriceBotLabelBlock))

  internal val managerToolsNotice: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-554594555, false, ManagerToolsNoticeBlock))

  internal val lockManagerLabel: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(1396989098, false, LockManagerLabelBlock))

  internal val confirmLabel: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-271479745, false, ConfirmLabelBlock))

  internal val dismissLabel: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-2143940618, false, DismissLabelBlock))

  internal val startShoppingLabel: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(428690179, false, StartShoppingLabelBlock))

  internal val onboardingManagerLabel: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-862055120, false, OnboardingManagerLabelBlock))

  internal val addressNeededNotice: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(-1010737960, false, AddressNeededNoticeBlock))

  internal val allArticlesLabel: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(671392496, false, AllArticlesLabelBlock))

  internal val noDiscountsNotice: Function3<ColumnScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(1435245285, false, NoDiscountsNoticeBlock))

  /**
   * The image placeholder has no scope receiver, so any slot that takes a plain composable lambda
   * can show it.
   */
  internal val imagePlaceholder: Function2<Composer, Int, Unit> =
      composableLambdaInstance(1373008012, false, ImagePlaceholderBlock) as Function2<Composer, Int, Unit>

  internal val allProductsLabel: Function3<RowScope, Composer, Int, Unit> =
      scoped(composableLambdaInstance(1098936963, false, AllProductsLabelBlock))

  /**
   * T is never written out: Kotlin infers it from the property being initialised, so one helper
   * serves the RowScope, ColumnScope and LazyItemScope fields. T is erased, so the cast inside is
   * unchecked, and the suppression silences that warning. The parameter is Any so that the result
   * of composableLambdaInstance can be passed straight in.
   */
  @Suppress("UNCHECKED_CAST")
  private fun <T> scoped(block: Any): T = block as T
}
