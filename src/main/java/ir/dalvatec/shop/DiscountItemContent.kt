/*
 * Renders a home-screen section with a header row (a title and a button that calls
 * onSeeDiscounts), followed by a horizontally scrolling row of discounted product cards. The class
 * holds the product list, the set of favorite ids and the callbacks, and builds the UI when it is
 * invoked in a LazyItemScope. Each card gets small action objects that bind its product to onOpen,
 * onAdd or onToggleFavorite. Favorite status is read from the favorites set at composition time.
 */
package ir.dalvatec.shop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.dalvatec.shop.data.ProductDto
import ir.dalvatec.shop.ui.theme.Dalvatec

/**
 * Home screen item showing the discount header and a horizontal list of discounted products.
 */
internal class DiscountItemContent(
    private val discounted: List<ProductDto>,
    private val onOpen: (ProductDto) -> Unit,
    private val onAdd: (ProductDto) -> Unit,
    private val favorites: Set<Int>,
    private val onToggleFavorite: (Int) -> Unit,
    private val onSeeDiscounts: () -> Unit,
) {
    /**
     * Declared as an extension operator on LazyItemScope, so an instance can be called like a
     * composable function from inside a lazy list item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
            // Header row: title + see all
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "تخفیف‌های ویژه",
                    style = MaterialTheme.typography.titleMedium,
                    color = Dalvatec.TextMain
                )
                TextButton(onClick = onSeeDiscounts) { Text("مشاهده همه") }
            }

            LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // At most the first 10 products are shown. A list of 3 shows 3 cards, and an empty
                // list leaves the row blank while the header stays visible.
                val topItems = discounted.take(10)
                // No key is passed, so cards are tracked by their position in topItems rather than
                // by product id.
                items(
                    items = topItems
                ) { p ->
                    ProductCard(
                        p = p,
                        onClick = OpenProductAction(onOpen, p),
                        onAdd = AddProductAction(onAdd, p),
                        isFav = p.id in favorites,
                        onToggleFavorite = ToggleFavoriteAction(onToggleFavorite, p),
                        width = 170.dp
                    )
                }
            }
        }
    }
}
