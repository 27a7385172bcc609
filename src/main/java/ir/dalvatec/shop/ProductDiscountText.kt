/*
 * Renders a product's discount as a small white label with fixed padding. Its text wraps the
 * discount percent, passed through faNum, in fixed prefix and suffix text.
 */
package ir.dalvatec.shop

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ir.dalvatec.shop.data.ProductDto
import ir.dalvatec.shop.ui.theme.faNum

@Composable
fun ProductDiscountText(product: ProductDto) {
    // A null discountPercent falls back to 0, so the label is still built and shows the same text
    // as a zero discount.
    val label = "٪${faNum(product.discountPercent ?: 0)} تخفیف"
    Text(
        label,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
        color = Color.White, style = MaterialTheme.typography.labelSmall
    )
}
