/*
 * Draws one promotional card for a lazy list that advertises discounted products: a heading, a
 * line with the count of the discounted list, and a button that runs onSeeDiscounts. The class
 * holds the callback and the list from construction. Its composable invoke is an extension on
 * LazyItemScope, so it can only be called from inside a lazy list item.
 */
package ir.dalvatec.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import ir.dalvatec.shop.data.ProductDto
import ir.dalvatec.shop.ui.theme.Dalvatec
import ir.dalvatec.shop.ui.theme.faNum

class DiscountCardItem(
    private val onSeeDiscounts: () -> Unit,
    private val discounted: List<ProductDto>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Card(shape = RoundedCornerShape(20.dp)) {
                // Background comes before padding in the chain, so the gradient also fills the 18
                // dp padded margin.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .background(Dalvatec.HeroGradient)
                        .padding(18.dp)
                ) {
                    // SpaceBetween pushes the text column to the start edge and the button to the
                    // end edge.
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text("تخفیف ویژه", color = Color.White, style = MaterialTheme.typography.titleLarge)
                            // Only the list's size is used, read at composition, so an empty list
                            // shows a count of zero.
                            Text(
                                "${faNum(discounted.size)} کالا با تخفیف واقعی",
                                color = Color.White.copy(alpha = .9f),
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        // The button passes no arguments, so the callback decides what to show.
                        TextButton(onClick = onSeeDiscounts) { Text("دیدن همه") }
                    }
                }
            }
    }
}
