/*
 * Draws the status of an order record as a padded green labelSmall text. The status is shown
 * exactly as stored, so any change to its wording must happen where the record is written.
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
fun OrdersStatusText(record: LocalStore.OrderRecord) {
    Text(
        record.status,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
        color = Dalvatec.Green, style = MaterialTheme.typography.labelSmall
    )
}
