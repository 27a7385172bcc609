/*
 * Builds the whole shop UI as one composable tree. DalvatecShopApp keeps every piece of screen
 * state in remembered MutableState holders and chooses one screen per recomposition from a when
 * whose first true branch wins. Onboarding comes first, then the screens opened over the tabs; the
 * selected tab shows only when none of them is set. Helpers such as goTab, scrollToProducts and
 * finishOnboarding take those holders as arguments and mutate them, so a callback on any screen
 * decides what the next recomposition draws. Catalog, articles, favorites, orders and the manager
 * lock come from the data objects, while the cart is a remembered product-id-to-quantity map.
 */
package ir.dalvatec.shop

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ir.dalvatec.shop.data.ArticleDto
import ir.dalvatec.shop.data.ArticlesRepository
import ir.dalvatec.shop.data.CatalogRepository
import ir.dalvatec.shop.data.LocalStore
import ir.dalvatec.shop.data.ManagerGate
import ir.dalvatec.shop.data.ProductDto
import ir.dalvatec.shop.ui.theme.Dalvatec
import ir.dalvatec.shop.ui.theme.DalvatecTheme
import ir.dalvatec.shop.ui.theme.faNum
import ir.dalvatec.shop.ui.theme.formatPrice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Option labels for shipping and payment. Checkout preselects index 0 of each list and stores the
 * chosen string itself in the order record.
 */
private val SHIPPING = listOf("پست پیشتاز", "باربری (پس‌کرایه)")
private val PAYMENT = listOf("پرداخت در محل", "کارت به کارت")

/** The app's root: every state holder, onboarding, the five tabs and the screens opened over them. */
@Composable
fun DalvatecShopApp() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // products, priceMsg and shopSettings start from local values and are handed to
    // refreshDalvatecApp by the refresh lambda below.
    val products = remember { mutableStateOf(CatalogRepository.load(context)) }
    val priceMsg = remember { mutableStateOf("") }
    // Stays null until a refresh supplies settings; until then, settings falls back to
    // CatalogRepository.settings().
    val shopSettings = remember { mutableStateOf<CatalogRepository.SettingsSnapshot?>(null) }
    // Tab index, 0 to 4: home, categories, cart, favorites, profile. Any value above 3 reaches the
    // profile through the when's else branch.
    val tab = remember { mutableIntStateOf(0) }
    // Each of these holders, when set, opens a screen over the tabs. goTab clears all of them
    // together.
    val selected = remember { mutableStateOf<ProductDto?>(null) }
    val searchOpen = remember { mutableStateOf(false) }
    val showDiscounts = remember { mutableStateOf(false) }
    val articleOpen = remember { mutableStateOf<ArticleDto?>(null) }
    val articlesListOpen = remember { mutableStateOf(false) }
    val ordersListOpen = remember { mutableStateOf(false) }
    val trackingOrder = remember { mutableStateOf<LocalStore.OrderRecord?>(null) }
    val checkoutOpen = remember { mutableStateOf(false) }
    // Onboarding shows only until LocalStore records it as done.
    val showOnboarding = remember { mutableStateOf(!LocalStore.isOnboardingDone(context)) }
    val showPinDialog = remember { mutableStateOf(false) }
    // PIN dialog state. pinBusy is set while a check runs, and pinError is cleared on every edit
    // of the input.
    val pinInput = remember { mutableStateOf("") }
    val pinBusy = remember { mutableStateOf(false) }
    val pinError = remember { mutableStateOf("") }
    // Read once from ManagerGate at start. After that, the lock button and verifyManagerPin write
    // both the gate and this holder.
    val managerUnlocked = remember { mutableStateOf(ManagerGate.isUnlocked(context)) }
    // A set of product ids. Every toggle writes the whole new set back through saveFavorites, so
    // the stored copy always matches the screen.
    var favorites by remember { mutableStateOf(LocalStore.loadFavorites(context)) }
    // Maps product id to quantity. Cart removes an entry instead of storing 0, so an id is present
    // only while its quantity is at least 1.
    val cart = remember { mutableStateMapOf<Int, Int>() }
    // Null means the home list shows every product; a name limits it to products suggesting that
    // category.
    var homeCategory by remember { mutableStateOf<String?>(null) }
    var articles by remember { mutableStateOf(ArticlesRepository.load(context)) }
    // Hoisted here rather than created inside the home LazyColumn, so scrollToProducts can scroll
    // it when a category is picked on another tab.
    val listState = rememberLazyListState()

    // Refreshes the catalog first and then the articles. A null result from
    // ArticlesRepository.refresh leaves the current articles untouched.
    val refresh: suspend () -> Unit = {
        refreshDalvatecApp(context, products, priceMsg, shopSettings)
        ArticlesRepository.refresh(context)?.let { articles = it }
    }
    // The Unit key runs this once, when the app enters composition, not on every recomposition.
    LaunchedEffect(Unit) { refresh() }

    val settings = shopSettings.value ?: CatalogRepository.settings()
    val all = products.value
    // Both lists are derived from the current catalog on every recomposition. Products with a
    // discountPercent feed the discount section; enriched products feed the curation row.
    val discounted = all.filter { it.discountPercent != null }
    val curation = all.filter { it.hasEnrichment }
    // Counts how many products suggest each category name. For example, products tagged [A, B] and
    // [A] give A to 2 and B to 1.
    val cats = all.flatMap { it.suggestedCategories }.groupingBy { it }.eachCount().toList()
    val onOpen: (ProductDto) -> Unit = { selected.value = it }
    // A product's first add stores 1; each later add increments its quantity.
    val onAdd: (ProductDto) -> Unit = { cart[it.id] = (cart[it.id] ?: 0) + 1 }
    val onToggleFavorite: (Int) -> Unit = { id ->
        favorites = if (id in favorites) favorites - id else favorites + id
        LocalStore.saveFavorites(context, favorites)
    }
    val onSeeDiscounts = { showDiscounts.value = true }
    // Sets the home filter, returns to tab 0 with every overlay closed, and then scrolls the home
    // list down to its products item.
    val showCategory: (String?) -> Unit = { name ->
        homeCategory = name
        goTab(tab, selected, searchOpen, showDiscounts, articleOpen, articlesListOpen, ordersListOpen, trackingOrder, checkoutOpen, 0)
        scrollToProducts(scope, listState, settings.maintenance, discounted, curation, articles)
    }
    // Shared two-column grid for search results, discounts and favorites, wired to the same
    // favorite, open and add callbacks.
    val grid: @Composable (List<ProductDto>) -> Unit = { BrowseGrid(it, favorites, onToggleFavorite, onOpen, onAdd) }

    DalvatecTheme {
        Scaffold(
            containerColor = Dalvatec.Bg,
            bottomBar = {
                if (!showOnboarding.value) NavigationBar(containerColor = Dalvatec.Card) {
                    // Icons and labels use the same order as the tab indices, so icons[i] and
                    // labels[i] belong to tab i.
                    val icons = listOf(ComposableSingletons.homeTabIcon, ComposableSingletons.categoriesTabIcon, ComposableSingletons.cartTabIcon, ComposableSingletons.favoritesTabIcon, ComposableSingletons.profileTabIcon)
                    val labels = listOf(ComposableSingletons.homeTabLabel, ComposableSingletons.categoriesTabLabel, ComposableSingletons.cartTabLabel, ComposableSingletons.favoritesTabLabel, ComposableSingletons.profileTabLabel)
                    // Each tap goes through goTab, so switching tabs also closes any screen opened
                    // over them.
                    for (i in 0..4) NavigationBarItem(
                        selected = tab.intValue == i,
                        onClick = { goTab(tab, selected, searchOpen, showDiscounts, articleOpen, articlesListOpen, ordersListOpen, trackingOrder, checkoutOpen, i) },
                        icon = { icons[i](currentComposer, 0) },
                        label = { labels[i](currentComposer, 0) },
                    )
                }
            },
        ) { pad ->
            Box(Modifier.padding(pad).fillMaxSize()) {
                // Each holder is read once into a local so that its when branch can smart-cast it
                // to non-null.
                val product = selected.value
                val article = articleOpen.value
                val order = trackingOrder.value
                // The first true branch wins, and the order of the branches is the back stack. For
                // example, opening a product from search shows the detail; clearing selected falls
                // back to search, because searchOpen is still true. The tab branches run only when
                // no overlay is set.
                when {
                    showOnboarding.value -> Column(
                        Modifier.fillMaxSize().padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Card { ComposableSingletons.welcomeNotice(this, currentComposer, 0) }
                        // finishOnboarding persists the flag and hides this column, which also
                        // brings the bottom bar back.
                        Button(onClick = { finishOnboarding(context, showOnboarding) }) { ComposableSingletons.startShoppingLabel(this, currentComposer, 0) }
                        // The PIN dialog is drawn outside the Scaffold, so it can open over
                        // onboarding.
                        TextButton(onClick = { showPinDialog.value = true }) { ComposableSingletons.onboardingManagerLabel(this, currentComposer, 0) }
                    }
                    product != null -> ProductDetail(product, product.id in favorites, onAdd, onToggleFavorite) { selected.value = null }
                    // The search screen is a Screen column; results come from a fresh search of
                    // the full catalog on each recomposition.
                    searchOpen.value -> Screen("جستجو", { searchOpen.value = false }) {
                        // Remembered inside this branch, so leaving the branch forgets the query.
                        // This includes opening a product from the results, because the detail
                        // branch comes first.
                        var query by remember { mutableStateOf("") }
                        OutlinedTextField(query, { query = it }, Modifier.fillMaxWidth(), singleLine = true, placeholder = { ComposableSingletons.searchPlaceholder(currentComposer, 0) })
                        val results = CatalogRepository.search(all, query)
                        // When nothing matches, the search screen shows the no-results notice in
                        // place of the grid.
                        if (results.isEmpty()) Card { ComposableSingletons.noResultsNotice(this, currentComposer, 0) } else grid(results)
                    }
                    showDiscounts.value -> Screen("تخفیف‌ها", { showDiscounts.value = false }) {
                        if (discounted.isEmpty()) Card { ComposableSingletons.noDiscountsNotice(this, currentComposer, 0) } else grid(discounted)
                    }
                    // The article screen shows the article's cover, reading time and every
                    // section's heading and body in order.
                    article != null -> Screen(article.title, { articleOpen.value = null }) {
                        Cover(article, Modifier.fillMaxWidth().height(180.dp))
                        Text("${faNum(article.minutes)} دقیقه مطالعه", color = Dalvatec.TextMuted, style = MaterialTheme.typography.bodySmall)
                        article.sections.forEach {
                            Text(it.heading, style = MaterialTheme.typography.titleMedium, color = Dalvatec.TextMain)
                            Text(it.body, style = MaterialTheme.typography.bodyMedium, color = Dalvatec.TextBody)
                        }
                    }
                    // A plain Column, not Screen. Screen's verticalScroll would give the
                    // LazyColumn unbounded height, which Compose rejects.
                    articlesListOpen.value -> Column(Modifier.padding(16.dp)) {
                        Header("مقالات") { articlesListOpen.value = false }
                        LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                            item { ComposableSingletons.articlesListHeading(this, currentComposer, 0) }
                            // The article branch comes before this one in the when, so a tapped
                            // article covers the list, and going back returns to it.
                            items(articles) { a -> ArticleCard(a, Modifier.fillMaxWidth()) { articleOpen.value = a } }
                        }
                    }
                    order != null -> Screen("پیگیری سفارش", { trackingOrder.value = null }) {
                        Text(order.id, style = MaterialTheme.typography.titleMedium, color = Dalvatec.TextMain)
                        Text(order.dateLabel, color = Dalvatec.TextMuted)
                        Box(Modifier.background(Dalvatec.Tint, RoundedCornerShape(8.dp))) { OrderTrackingStatusText(order) }
                        // The current catalog is searched for each item's name. An id the catalog
                        // no longer holds shows the fallback label with the id; for example, 42 is
                        // rendered through faNum.
                        order.items.forEach { item ->
                            val name = all.find { it.id == item.productId }?.name ?: "کالای ${faNum(item.productId)}"
                            // unitPrice is the price recorded when the order was placed, not the
                            // product's current price.
                            Text("$name × ${faNum(item.qty)} — ${formatPrice(item.unitPrice, ProductDto.UNIT)}", color = Dalvatec.TextBody)
                        }
                        Text("جمع کل: ${formatPrice(order.total, ProductDto.UNIT)}", style = MaterialTheme.typography.titleMedium, color = Dalvatec.Green)
                        Text("نشانی: ${order.address}", color = Dalvatec.TextBody)
                        Text("ارسال: ${order.shipping}", color = Dalvatec.TextBody)
                        Text("پرداخت: ${order.payment}", color = Dalvatec.TextBody)
                    }
                    ordersListOpen.value -> Screen("سفارش‌های من", { ordersListOpen.value = false }) {
                        // Loaded once per opening of this screen. Closing the screen drops the
                        // branch, so the next opening reloads and shows orders placed since.
                        val orders = remember { LocalStore.loadOrders(context) }
                        // On an empty list the notice shows, and the forEach below draws nothing.
                        if (orders.isEmpty()) Card { ComposableSingletons.noOrdersNotice(this, currentComposer, 0) }
                        orders.forEach { o ->
                            Card(onClick = { trackingOrder.value = o }, Modifier.fillMaxWidth()) {
                                Row(Modifier.padding(12.dp).fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                                    Column {
                                        Text(o.id, style = MaterialTheme.typography.titleMedium, color = Dalvatec.TextMain)
                                        Text(o.dateLabel, style = MaterialTheme.typography.bodySmall, color = Dalvatec.TextMuted)
                                        Text(formatPrice(o.total, ProductDto.UNIT), color = Dalvatec.Green)
                                    }
                                    Box(Modifier.background(Dalvatec.Tint, RoundedCornerShape(8.dp))) { OrdersStatusText(o) }
                                }
                            }
                        }
                    }
                    // onBack closes checkout and onPlaced opens the orders list; Checkout calls
                    // them in that order after saving an order.
                    checkoutOpen.value -> Checkout(context, all, cart, { checkoutOpen.value = false }) { ordersListOpen.value = true }
                    // The items below are emitted in a fixed order that scrollToProducts mirrors.
                    // Adding, removing or reordering a section changes which index it must
                    // compute.
                    tab.intValue == 0 -> LazyColumn(
                        state = listState,
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // Item 0: the shop name with the search button, an optional announcement
                        // card, and the last price message.
                        item {
                            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                                Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                                    Text(settings.shopName, style = MaterialTheme.typography.headlineMedium, color = Dalvatec.Green)
                                    IconButton(onClick = { searchOpen.value = true }) { ComposableSingletons.searchIcon(currentComposer, 0) }
                                }
                                if (settings.announcement.isNotEmpty()) Card(colors = CardDefaults.cardColors(containerColor = Dalvatec.Tint)) {
                                    Text(settings.announcement, Modifier.padding(12.dp), color = Dalvatec.Green)
                                }
                                if (priceMsg.value.isNotEmpty()) Text(priceMsg.value, style = MaterialTheme.typography.bodySmall, color = Dalvatec.TextMuted)
                            }
                        }
                        // Present only when settings.maintenance is true, and counted as one item
                        // by scrollToProducts.
                        if (settings.maintenance) item { Card { ComposableSingletons.maintenanceNotice(this, currentComposer, 0) } }
                        if (discounted.isNotEmpty()) {
                            // The discount section is two separate items, which is why
                            // scrollToProducts adds 2 when discounted is non-empty.
                            item { with(DiscountCardItem(onSeeDiscounts, discounted)) { invoke() } }
                            item { with(DiscountItemContent(discounted, onOpen, onAdd, favorites, onToggleFavorite, onSeeDiscounts)) { invoke() } }
                        }
                        if (curation.isNotEmpty()) item {
                            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                                Text("پیشنهاد کارشناس", style = MaterialTheme.typography.titleMedium, color = Dalvatec.TextMain)
                                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                    // The curation row uses a fixed 170 dp card width, because a
                                    // LazyRow gives its items no width to share.
                                    items(curation) { p ->
                                        ProductCard(p, OpenProductAction(onOpen, p), AddProductAction(onAdd, p), p.id in favorites, ToggleFavoriteAction(onToggleFavorite, p), 170.dp)
                                    }
                                }
                            }
                        }
                        // The articles row counts as one item; its button opens the full articles
                        // list screen.
                        if (articles.isNotEmpty()) item {
                            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                                Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                                    Text("مقالات", style = MaterialTheme.typography.titleMedium, color = Dalvatec.TextMain)
                                    TextButton(onClick = { articlesListOpen.value = true }) { ComposableSingletons.allArticlesLabel(this, currentComposer, 0) }
                                }
                                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                    items(articles) { a -> ArticleCard(a, Modifier.width(220.dp)) { articleOpen.value = a } }
                                }
                            }
                        }
                        item {
                            // Receives the same section inputs that scrollToProducts takes,
                            // together with the current filter and a setter for it.
                            with(HomeCategoriesItem(cats, homeCategory, { homeCategory = it }, scope, listState, settings.maintenance, discounted, curation, articles)) { invoke() }
                        }
                        item {
                            // Always the last item. For example, with homeCategory A and products
                            // tagged [A, B], [B] and [A], the first and third products remain;
                            // null keeps them all.
                            val homeFiltered = homeCategory?.let { c -> all.filter { c in it.suggestedCategories } } ?: all
                            HomeItemContent(homeFiltered, favorites, onToggleFavorite, onOpen, onAdd, homeCategory) { homeCategory = it }
                        }
                    }
                    // A Screen without a back button. Each category row shows its icon, name and
                    // product count.
                    tab.intValue == 1 -> Screen("دسته‌بندی‌ها", null) {
                        cats.forEach { (name, count) ->
                            Card(onClick = { showCategory(name) }, Modifier.fillMaxWidth()) {
                                Row(Modifier.padding(12.dp), Arrangement.spacedBy(12.dp), Alignment.CenterVertically) {
                                    // The category that currently filters the home list is drawn
                                    // highlighted.
                                    Box(Modifier.clip(CircleShape).background(Dalvatec.Tint).padding(8.dp)) { CategoryIcon(name, name == homeCategory) }
                                    Text(name, Modifier.weight(1f), color = Dalvatec.TextMain)
                                    Text("${faNum(count)} کالا", color = Dalvatec.TextMuted)
                                }
                            }
                        }
                        // Passing null clears the filter, so the home list shows every product
                        // again.
                        TextButton(onClick = { showCategory(null) }) { ComposableSingletons.allProductsLabel(this, currentComposer, 0) }
                    }
                    tab.intValue == 2 -> Cart(all, cart) { checkoutOpen.value = true }
                    tab.intValue == 3 -> Screen("علاقه‌مندی‌ها", null) {
                        // Filtered from the current catalog, so a favorite id that no longer
                        // matches any product is kept but not shown.
                        val favs = all.filter { it.id in favorites }
                        if (favs.isEmpty()) Card { ComposableSingletons.noFavoritesNotice(this, currentComposer, 0) } else grid(favs)
                    }
                    else -> Screen("پروفایل", null) {
                        Card(Modifier.fillMaxWidth()) {
                            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                                Text(settings.shopName, style = MaterialTheme.typography.titleLarge, color = Dalvatec.Green)
                                Text("تلفن: ${settings.phone}", color = Dalvatec.TextBody)
                                Text("نشانی: ${settings.address}", color = Dalvatec.TextBody)
                            }
                        }
                        OutlinedButton(onClick = { ordersListOpen.value = true }, Modifier.fillMaxWidth()) { ComposableSingletons.myOrdersLabel(this, currentComposer, 0) }
                        OutlinedButton(onClick = { articlesListOpen.value = true }, Modifier.fillMaxWidth()) { ComposableSingletons.articlesLabel(this, currentComposer, 0) }
                        // The manager tools appear only while unlocked; otherwise a notice and a
                        // login button open the PIN dialog.
                        if (managerUnlocked.value) {
                            Card(Modifier.fillMaxWidth()) { ComposableSingletons.managerToolsNotice(this, currentComposer, 0) }
                            if (priceMsg.value.isNotEmpty()) Text(priceMsg.value, color = Dalvatec.Green)
                            Text("نسخهٔ کاتالوگ: ${faNum(CatalogRepository.catalogVersion)}", color = Dalvatec.TextBody)
                            CatalogRepository.catalogUpdatedAt?.let { Text("آخرین بروزرسانی: $it", color = Dalvatec.TextMuted) }
                            // Runs the same refresh as the startup effect, in the composition's
                            // coroutine scope.
                            Button(onClick = { scope.launch { refresh() } }, Modifier.fillMaxWidth()) { ComposableSingletons.refreshPricesLabel(this, currentComposer, 0) }
                            // Opens CatalogRepository.PRICE_BOT_URL with an ACTION_VIEW intent,
                            // letting the system choose the app that handles the link.
                            OutlinedButton(
                                onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(CatalogRepository.PRICE_BOT_URL))) },
                                Modifier.fillMaxWidth(),
                            ) { ComposableSingletons.priceBotLabel(this, currentComposer, 0) }
                            // Clears both the stored unlock and the in-memory flag, so the locked
                            // view shows at once and also after a restart.
                            TextButton(onClick = {
                                ManagerGate.setUnlocked(context, false)
                                managerUnlocked.value = false
                            }) { ComposableSingletons.lockManagerLabel(this, currentComposer, 0) }
                        } else {
                            Card(Modifier.fillMaxWidth()) { ComposableSingletons.managerLockedNotice(this, currentComposer, 0) }
                            Button(onClick = { showPinDialog.value = true }, Modifier.fillMaxWidth()) { ComposableSingletons.managerLoginLabel(this, currentComposer, 0) }
                        }
                    }
                }
            }
        }
        // Drawn after the Scaffold inside the theme, so it appears over whichever screen is
        // showing, onboarding included.
        if (showPinDialog.value) AlertDialog(
            onDismissRequest = { showPinDialog.value = false },
            title = { ComposableSingletons.pinDialogTitle(currentComposer, 0) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each edit stores the input and clears the previous error message.
                    OutlinedTextField(
                        pinInput.value, { pinInput.value = it; pinError.value = "" },
                        singleLine = true,
                        label = { ComposableSingletons.pinLabel(currentComposer, 0) },
                        visualTransformation = PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    )
                    if (pinBusy.value) Text("در حال بررسی…", color = Dalvatec.TextMuted)
                    if (pinError.value.isNotEmpty()) Text(pinError.value, color = Dalvatec.Red)
                }
            },
            confirmButton = {
                TextButton(enabled = !pinBusy.value, onClick = {
                    pinBusy.value = true
                    pinError.value = ""
                    scope.launch {
                        // Gets every holder that the result of a check may need to change: the PIN
                        // fields, the unlock flag, the dialog and onboarding flags, and all the
                        // navigation state.
                        verifyManagerPin(
                            context, pinInput, pinBusy, managerUnlocked, showPinDialog, showOnboarding, tab, selected, searchOpen,
                            showDiscounts, articleOpen, articlesListOpen, ordersListOpen, trackingOrder, checkoutOpen, pinError,
                        )
                    }
                }) { ComposableSingletons.confirmLabel(this, currentComposer, 0) }
            },
            dismissButton = { TextButton(onClick = { showPinDialog.value = false }) { ComposableSingletons.dismissLabel(this, currentComposer, 0) } },
        )
    }
}

/** Marks onboarding done, so it is not shown again, and hides it. */
internal fun finishOnboarding(context: Context, showOnboarding: MutableState<Boolean>) {
    // Persisting the flag means the next start's isOnboardingDone check returns true, so
    // onboarding is skipped.
    LocalStore.setOnboardingDone(context)
    showOnboarding.value = false
}

/** Closes every screen opened over the tabs and shows tab index. */
internal fun goTab(
    tab: MutableIntState,
    selected: MutableState<ProductDto?>,
    searchOpen: MutableState<Boolean>,
    showDiscounts: MutableState<Boolean>,
    articleOpen: MutableState<ArticleDto?>,
    articlesListOpen: MutableState<Boolean>,
    ordersListOpen: MutableState<Boolean>,
    trackingOrder: MutableState<LocalStore.OrderRecord?>,
    checkoutOpen: MutableState<Boolean>,
    index: Int,
) {
    // Every overlay must be cleared, because any one left set would win the when in
    // DalvatecShopApp over the tab branches.
    selected.value = null
    searchOpen.value = false
    showDiscounts.value = false
    articleOpen.value = null
    articlesListOpen.value = false
    ordersListOpen.value = false
    trackingOrder.value = null
    checkoutOpen.value = false
    tab.intValue = index
}

/**
 * Scrolls the home list to its products item. The items before it are the header, then each
 * section that is present: maintenance notice, the two discount items, curation, articles, and the
 * categories.
 */
internal fun scrollToProducts(
    scope: CoroutineScope,
    listState: LazyListState,
    maintenance: Boolean,
    discounted: List<ProductDto>,
    curation: List<ProductDto>,
    articles: List<ArticleDto>,
) {
    // The base of 2 counts the header (item 0) and the categories item, which are always present.
    // For example, maintenance on, discounts present, no curation and articles present give 2 + 1
    // + 2 + 0 + 1 = 6: header 0, maintenance 1, discounts 2 and 3, articles 4, categories 5,
    // products 6.
    var index = 2
    if (maintenance) index++
    if (discounted.isNotEmpty()) index += 2
    // These conditions must match the ones in the home LazyColumn, or the scroll lands on the
    // wrong item.
    if (curation.isNotEmpty()) index++
    if (articles.isNotEmpty()) index++
    scope.launch { listState.scrollToItem(index) }
}

/** A scrolling page with a title and, where onBack is given, a back button. */
@Composable
private fun Screen(title: String, onBack: (() -> Unit)?, content: @Composable () -> Unit) {
    // verticalScroll comes before padding, so the padding scrolls with the content. Content must
    // therefore not hold a vertically scrolling lazy list.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Header(title, onBack)
        content()
    }
}

/**
 * Title row. The back button appears only when onBack is non-null, which is why the tab screens
 * pass null.
 */
@Composable
private fun Header(title: String, onBack: (() -> Unit)?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (onBack != null) IconButton(onClick = onBack) { ComposableSingletons.backIcon(currentComposer, 0) }
        Text(title, style = MaterialTheme.typography.titleLarge, color = Dalvatec.TextMain)
    }
}

/** The product's image, or the plain placeholder when it has none. */
@Composable
private fun ProductImage(p: ProductDto, modifier: Modifier) {
    // Placeholder images are never loaded. A tinted box with the fixed placeholder block takes
    // their place at the same size.
    if (p.imageIsPlaceholder) {
        Box(modifier.background(Dalvatec.Tint, RoundedCornerShape(12.dp)), contentAlignment = Alignment.Center) {
            ComposableSingletons.imagePlaceholder(currentComposer, 0)
        }
    } else {
        // ContentScale.Crop fills the box with the product image, cut off at the rounded corners.
        AsyncImage(p.image, p.name, modifier.clip(RoundedCornerShape(12.dp)), contentScale = ContentScale.Crop)
    }
}

/**
 * Clips and tints the article's cover image. The tint shows wherever the image has not drawn, for
 * example while it is still loading.
 */
@Composable
private fun Cover(a: ArticleDto, modifier: Modifier) {
    AsyncImage(a.cover, null, modifier.clip(RoundedCornerShape(12.dp)).background(Dalvatec.Tint), contentScale = ContentScale.Crop)
}

/**
 * Both the content description and the tint flip with isFav: red when the product is a favorite,
 * the line color when it is not.
 */
@Composable
private fun FavoriteButton(isFav: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(onClick = onClick, modifier) {
        Icon(
            painterResource(R.drawable.ic_heart),
            if (isFav) "حذف از علاقه‌مندی‌ها" else "افزودن به علاقه‌مندی‌ها",
            tint = if (isFav) Dalvatec.Red else Dalvatec.Line,
        )
    }
}

/** The old price struck through, beside the discount label on a red surface. */
@Composable
private fun OldPrice(p: ProductDto) {
    // Draws nothing when the product has no old price.
    val old = p.oldPrice ?: return
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(formatPrice(old, ProductDto.UNIT), color = Dalvatec.TextMuted, style = MaterialTheme.typography.bodySmall, textDecoration = TextDecoration.LineThrough)
        Box(Modifier.background(Dalvatec.Red, RoundedCornerShape(8.dp))) { ProductDiscountText(p) }
    }
}

/** One product card: image or placeholder, name, price, old price and discount, add button, heart. */
@Composable
internal fun ProductCard(
    p: ProductDto,
    onClick: () -> Unit,
    onAdd: () -> Unit,
    isFav: Boolean,
    onToggleFavorite: () -> Unit,
    width: Dp,
) {
    Card(onClick = onClick, modifier = Modifier.width(width), colors = CardDefaults.cardColors(containerColor = Dalvatec.Card)) {
        Column(Modifier.padding(10.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Box {
                ProductImage(p, Modifier.fillMaxWidth().height(100.dp))
                // Drawn after the image inside the Box, so the heart overlays the image's
                // top-start corner.
                FavoriteButton(isFav, onToggleFavorite, Modifier.align(Alignment.TopStart))
            }
            Text(p.name, maxLines = 2, style = MaterialTheme.typography.bodyMedium, color = Dalvatec.TextMain)
            Text(formatPrice(p.price, ProductDto.UNIT), style = MaterialTheme.typography.titleMedium, color = Dalvatec.Green)
            OldPrice(p)
            Button(onClick = onAdd, Modifier.fillMaxWidth()) { ComposableSingletons.addLabel(this, currentComposer, 0) }
        }
    }
}

/** Two columns of product cards without a lazy list of its own, so it can sit in a lazy item. */
@Composable
internal fun BrowseGrid(
    products: List<ProductDto>,
    favorites: Set<Int>,
    onToggleFavorite: (Int) -> Unit,
    onOpen: (ProductDto) -> Unit,
    onAdd: (ProductDto) -> Unit,
) {
    BoxWithConstraints(Modifier.fillMaxWidth()) {
        // 12 dp is the row's spacing, so two cards and one gap fill the width exactly. For
        // example, 360 dp gives (360 − 12) / 2 = 174 dp per card.
        val w = (maxWidth - 12.dp) / 2
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // With an odd count, the last row holds a single card at width w on the start side.
            products.chunked(2).forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // key(p.id) keeps each card's composition tied to its product when the list is
                    // filtered or reordered.
                    row.forEach { p ->
                        key(p.id) {
                            ProductCard(p, OpenProductAction(onOpen, p), AddProductAction(onAdd, p), p.id in favorites, ToggleFavoriteAction(onToggleFavorite, p), w)
                        }
                    }
                }
            }
        }
    }
}

/** The icon in a category's circle: white on the selected green circle, green otherwise. */
@Composable
internal fun CategoryIcon(name: String, selected: Boolean) {
    // Every category uses the same leaf icon, with the category name as its content description.
    Icon(painterResource(R.drawable.ic_leaf), name, tint = if (selected) Color.White else Dalvatec.Green)
}

@Composable
private fun ArticleCard(a: ArticleDto, modifier: Modifier, onClick: () -> Unit) {
    // Used for both the 220 dp cards in the home row and the full-width cards in the articles
    // list, depending on the modifier passed in.
    Card(onClick = onClick, modifier = modifier, colors = CardDefaults.cardColors(containerColor = Dalvatec.Card)) {
        Cover(a, Modifier.fillMaxWidth().height(110.dp))
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(a.title, style = MaterialTheme.typography.titleMedium, color = Dalvatec.TextMain)
            Text(a.excerpt, maxLines = 2, style = MaterialTheme.typography.bodySmall, color = Dalvatec.TextBody)
            Text("${faNum(a.minutes)} دقیقه مطالعه", style = MaterialTheme.typography.bodySmall, color = Dalvatec.TextMuted)
        }
    }
}

@Composable
private fun ProductDetail(p: ProductDto, isFav: Boolean, onAdd: (ProductDto) -> Unit, onToggleFavorite: (Int) -> Unit, onBack: () -> Unit) {
    Screen(p.name, onBack) {
        ProductImage(p, Modifier.fillMaxWidth().height(200.dp))
        Text(formatPrice(p.price, ProductDto.UNIT), style = MaterialTheme.typography.titleLarge, color = Dalvatec.Green)
        OldPrice(p)
        // Only enriched products show the detail fields, and any field with an empty value is
        // skipped.
        if (p.hasEnrichment) {
            listOf(
                "توضیحات" to p.desc, "ماده مؤثره" to p.activeIngredient, "کاربرد" to p.usage, "مقدار مصرف" to p.dosage,
                "دوره کارنس" to p.phi, "فرمولاسیون" to p.formulation, "بسته‌بندی" to p.packSize,
            ).filter { it.second.isNotEmpty() }.forEach { (label, value) ->
                Text(label, style = MaterialTheme.typography.titleMedium, color = Dalvatec.TextMain)
                Text(value, style = MaterialTheme.typography.bodyMedium, color = Dalvatec.TextBody)
            }
        }
        // The add button takes the remaining width of the row, leaving the favorite heart at its
        // end.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Button(onClick = AddProductAction(onAdd, p), Modifier.weight(1f)) { ComposableSingletons.addToCartLabel(this, currentComposer, 0) }
            FavoriteButton(isFav, ToggleFavoriteAction(onToggleFavorite, p))
        }
    }
}

@Composable
private fun Cart(all: List<ProductDto>, cart: MutableMap<Int, Int>, onCheckout: () -> Unit) {
    // Lines follow catalog order, not the order in which products were added. A cart id missing
    // from the catalog is neither shown nor counted in the total.
    val lines = all.filter { it.id in cart }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Header("سبد خرید", null)
        // An empty cart shows only the notice; return@Column skips the list, the total and the
        // checkout button.
        if (lines.isEmpty()) {
            Card { ComposableSingletons.emptyCartNotice(this, currentComposer, 0) }
            return@Column
        }
        // weight(1f) lets the list take the space left over, which keeps the total and the
        // checkout button at the bottom.
        LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(lines.size, key = ItemKeyFunction({ it.id }, lines)) { i ->
                val p = lines[i]
                // The quantity is read for each line; if the id has no entry, it falls back to 0.
                val qty = cart[p.id] ?: 0
                Card(Modifier.fillMaxWidth()) {
                    Text(p.name, Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp), color = Dalvatec.TextMain, style = MaterialTheme.typography.bodyMedium)
                    Row(Modifier.padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(formatPrice(p.effectivePrice, ProductDto.UNIT), Modifier.weight(1f).padding(start = 8.dp), color = Dalvatec.Green, style = MaterialTheme.typography.bodySmall)
                        TextButton(onClick = { cart[p.id] = qty + 1 }) { ComposableSingletons.cartPlusIcon(this, currentComposer, 0) }
                        Text(faNum(qty), color = Dalvatec.TextMain)
                        // At quantity 1, the minus button removes the entry instead of storing 0,
                        // so an id stays in cart only while its quantity is at least 1.
                        TextButton(onClick = { if (qty > 1) cart[p.id] = qty - 1 else cart.remove(p.id) }) { ComposableSingletons.cartMinusIcon(this, currentComposer, 0) }
                        TextButton(onClick = { cart.remove(p.id) }) { ComposableSingletons.cartRemoveIcon(this, currentComposer, 0) }
                    }
                }
            }
        }
        Text("جمع کل: ${formatPrice(cartTotal(lines, cart), ProductDto.UNIT)}", style = MaterialTheme.typography.titleMedium, color = Dalvatec.Green)
        Button(onClick = onCheckout, Modifier.fillMaxWidth()) { ComposableSingletons.checkoutLabel(this, currentComposer, 0) }
    }
}

/**
 * Sums effectivePrice × quantity as a Long. For example, 120000 × 3 + 50000 × 1 = 410000.
 */
private fun cartTotal(lines: List<ProductDto>, cart: Map<Int, Int>): Long = lines.sumOf { it.effectivePrice * (cart[it.id] ?: 0) }

@Composable
private fun Checkout(context: Context, all: List<ProductDto>, cart: MutableMap<Int, Int>, onBack: () -> Unit, onPlaced: () -> Unit) {
    // Prefilled with the address saved by the last order that was placed.
    var address by remember { mutableStateOf(LocalStore.loadAddress(context)) }
    val shipping = remember { mutableStateOf(SHIPPING[0]) }
    val payment = remember { mutableStateOf(PAYMENT[0]) }
    var addressMissing by remember { mutableStateOf(false) }
    // Lines and total are recomputed from the live cart on each recomposition, the same way the
    // cart tab computes them.
    val lines = all.filter { it.id in cart }
    val total = cartTotal(lines, cart)
    Screen("تسویه حساب", onBack) {
        OutlinedTextField(address, { address = it; addressMissing = false }, Modifier.fillMaxWidth(), label = { ComposableSingletons.addressLabel(currentComposer, 0) })
        if (addressMissing) Card(colors = CardDefaults.cardColors(containerColor = Dalvatec.Tint)) { ComposableSingletons.addressNeededNotice(this, currentComposer, 0) }
        Choice("روش ارسال", SHIPPING, shipping)
        Choice("روش پرداخت", PAYMENT, payment)
        Text("جمع کل: ${formatPrice(total, ProductDto.UNIT)}", style = MaterialTheme.typography.titleMedium, color = Dalvatec.Green)
        Button(onClick = {
            if (address.isBlank()) {
                addressMissing = true
            } else {
                // Copies each product's current effectivePrice into the order, so later price
                // changes do not alter past orders.
                val items = lines.map { LocalStore.OrderItem(it.id, cart[it.id] ?: 0, it.effectivePrice) }
                LocalStore.addOrder(
                    context,
                    LocalStore.OrderRecord(LocalStore.newOrderId(), LocalStore.dateLabel(), items, total, address.trim(), shipping.value, payment.value, "ثبت شد"),
                )
                // The trimmed address is saved, so the next checkout starts with it.
                LocalStore.saveAddress(context, address.trim())
                cart.clear()
                // Checkout is closed before the orders list opens. The orders branch would win the
                // when either way, but closing checkout means leaving the orders list returns to
                // the tabs, not to an empty checkout.
                onBack()
                onPlaced()
            }
        }, Modifier.fillMaxWidth()) { ComposableSingletons.placeOrderLabel(this, currentComposer, 0) }
    }
}

/**
 * The whole row is the click target, and the RadioButton has a null onClick, so a tap anywhere on
 * the row stores that option's label in choice.
 */
@Composable
private fun Choice(title: String, options: List<String>, choice: MutableState<String>) {
    Text(title, style = MaterialTheme.typography.titleMedium, color = Dalvatec.TextMain)
    options.forEach { o ->
        Row(Modifier.fillMaxWidth().selectable(o == choice.value) { choice.value = o }, verticalAlignment = Alignment.CenterVertically) {
            RadioButton(o == choice.value, null)
            Text(o, color = Dalvatec.TextBody)
        }
    }
}
