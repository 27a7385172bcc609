/*
 * Launches MainActivity once while StandInServers serves a folder, then walks the unmerged
 * semantics tree of the first screen to print every label, and draws the activity's decor view
 * into a PNG. The servers are opened before the launch and closed by use only after the
 * screenshot, so the start-up requests find them running.
 */
package ir.dalvatec.shop

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import ir.dalvatec.shop.stubs.StandInServers
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start (README): MainActivity under Robolectric, with the stand-in servers serving
 * -Dstubs.dir (PIN -Dstubs.pin). Prints the texts of the first screen and saves it as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
class AppStart {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun start() {
        // The defaults are the folder stubs and an empty PIN, and StandInServers started with an
        // empty PIN accepts none.
        StandInServers(File(System.getProperty("stubs.dir", "stubs")), System.getProperty("stubs.pin", "")).use {
            val scenario = ActivityScenario.launch(MainActivity::class.java)
            compose.waitForIdle()
            // The unmerged tree keeps texts that Compose merges into a parent on their own nodes,
            // so none are joined together.
            val root = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()
            // Depth-first, with a node's own texts before its children's; content descriptions are
            // bracketed to set them apart from visible text.
            fun texts(n: androidx.compose.ui.semantics.SemanticsNode): List<String> =
                n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } +
                    n.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }.map { "[$it]" } +
                    n.children.flatMap { texts(it) }
            texts(root).forEach(::println)
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // Sized from the decor view after layout; NATIVE graphics mode makes draw render
                // real pixels.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }
}
