package ir.dalvatec.shop

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Required by ComponentActivity; Android throws if super.onCreate is skipped.
        super.onCreate(savedInstanceState)
        // The content is the shared block that calls DalvatecShopApp().
        setContent(content = ComposableSingletons.appContent as @Composable () -> Unit)
    }
}
