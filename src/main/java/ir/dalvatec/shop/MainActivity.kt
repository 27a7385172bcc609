package ir.dalvatec.shop

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Required by ComponentActivity; Android throws if super.onCreate is skipped.
        super.onCreate(savedInstanceState)
        // A composable lambda written here would make the compiler emit a second
        // ComposableSingletons$MainActivityKt, so the content is the shared block that calls
        // DalvatecShopApp().
        setContent(content = `ComposableSingletons$MainActivityKt`.lambda_1 as @Composable () -> Unit)
    }
}
