/*
 * Renders the home listing as a column: a header row with the active category name or a fixed
 * fallback title, an item count, then a product grid. Category state is owned by the caller; this
 * composable only reads homeCategory and reports changes through onHomeCategory. The list it gets
 * is already filtered, and the favorite, open and add callbacks are passed to BrowseGrid
 * unchanged.
 */
package ir.dalvatec.shop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.dalvatec.shop.data.ProductDto
import ir.dalvatec.shop.ui.theme.Dalvatec
import ir.dalvatec.shop.ui.theme.faNum

@Composable
fun LazyItemScope.HomeItemContent(
    homeFiltered: List<ProductDto>,
    favorites: Set<Int>,
    onToggleFavorite: (Int) -> Unit,
    onOpen: (ProductDto) -> Unit,
    onAdd: (ProductDto) -> Unit,
    homeCategory: String?,
    onHomeCategory: (String?) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = homeCategory ?: "همه محصولات",
                style = MaterialTheme.typography.titleMedium,
                color = Dalvatec.TextMain,
            )
            // The clear button appears only while a category is set, so a null category shows the
            // fallback title with no button.
            if (homeCategory != null) {
                // Clears the category filter
                TextButton(onClick = { onHomeCategory(null) }) {
                    ComposableSingletons.clearFilterLabel(this, currentComposer, 0)
                }
            }
        }
        // The count is the size of the list as received, formatted with faNum; for example, 12
        // products after filtering show a count of 12, not the catalog total.
        Text(
            text = "${faNum(homeFiltered.size)} محصول",
            style = MaterialTheme.typography.bodySmall,
            color = Dalvatec.TextMuted,
        )
        // BrowseGrid gets the same list that was counted above, so the count and the grid always
        // agree.
        BrowseGrid(
            products = homeFiltered,
            favorites = favorites,
            onToggleFavorite = onToggleFavorite,
            onOpen = onOpen,
            onAdd = onAdd,
        )
    }
}
