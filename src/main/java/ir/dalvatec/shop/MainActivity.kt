package ir.dalvatec.shop

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Required by ComponentActivity; Android throws if super.onCreate is skipped.
        super.onCreate(savedInstanceState)
        setContent { DalvatecShopApp() }
    }
}
