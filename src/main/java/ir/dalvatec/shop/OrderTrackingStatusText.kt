/*
 * Shows an order record's status as a small green label with fixed padding in the theme's
 * labelSmall style. The status string is displayed exactly as stored, with no mapping or
 * formatting.
 */
package ir.dalvatec.shop

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.dalvatec.shop.data.LocalStore
import ir.dalvatec.shop.ui.theme.Dalvatec

@Composable
fun OrderTrackingStatusText(order: LocalStore.OrderRecord) {
    Text(
        order.status,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
        color = Dalvatec.Green, style = MaterialTheme.typography.labelSmall
    )
}
