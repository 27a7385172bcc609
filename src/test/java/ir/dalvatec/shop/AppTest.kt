/*
 * Base for the UI tests: each test starts from reset repository state, may serve feed files from a
 * temporary folder through StandInServers, and drives MainActivity by visible text through Compose
 * semantics. A restart imitates a new process by closing the activity, clearing the repositories'
 * in-memory fields by reflection and launching again, while preferences and files in the app's
 * storage survive. Because StandInServers reads files when they are requested, publish may come
 * before or after serve.
 */
package ir.dalvatec.shop

import android.content.Context
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import ir.dalvatec.shop.data.ArticlesRepository
import ir.dalvatec.shop.data.CatalogRepository
import ir.dalvatec.shop.data.LocalStore
import ir.dalvatec.shop.stubs.StandInServers
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** Starts MainActivity as the app starts, and restarts it as a new process would. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
abstract class AppTest {
    /**
     * An empty rule, because ActivityScenario owns the activity; the rule only finds nodes and
     * waits for idle.
     */
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val feeds = TemporaryFolder()
    val context: Context get() = ApplicationProvider.getApplicationContext()
    private var scenario: ActivityScenario<MainActivity>? = null
    private var stubs: StandInServers? = null

    /**
     * The fields are set on static fields looked up by name, so renaming one in either repository
     * makes every test fail with NoSuchFieldException.
     */
    @Before fun newProcess() {
        // The repositories keep what they loaded in memory, as a process does
        for ((repo, fields) in listOf(
            CatalogRepository to mapOf("cache" to null, "catalogVersion" to 0, "catalogUpdatedAt" to null,
                "settingsSnapshot" to CatalogRepository.SettingsSnapshot()),
            ArticlesRepository to mapOf("cache" to null, "remoteVersion" to 0),
        )) fields.forEach { (name, value) ->
            repo.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
    }

    /**
     * Either may be null when a test never launched or never served.
     */
    @After fun stop() {
        scenario?.close()
        stubs?.close()
    }

    /**
     * Kept so that stop closes it; by default it checks the companion PIN, which the manager tests
     * type.
     */
    fun serve(pin: String = PIN) = StandInServers(feeds.root, pin).also { stubs = it }
    fun publish(name: String, json: String) = File(feeds.root, name).writeText(json)

    /**
     * Marks onboarding done before the launch so tests start on home; restart passes false and so
     * relies on whatever flag is already stored.
     */
    fun launch(onboarded: Boolean = true) {
        if (onboarded) LocalStore.setOnboardingDone(context)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    /**
     * Only the activity and in-memory repository state are dropped, so a test can check what was
     * persisted.
     */
    fun restart() {
        scenario?.close()
        newProcess()
        launch(onboarded = false)
    }

    /**
     * Takes the first match, since a label can repeat; it scrolls only when the node has a
     * scrollable ancestor, because performScrollTo fails on a node that has none.
     */
    fun click(text: String) = compose.onAllNodesWithText(text).onFirst().apply {
        if (hasAnyAncestor(hasScrollAction()).matches(fetchSemanticsNode())) performScrollTo()
    }.performClick().also { compose.waitForIdle() }
    fun clickIcon(description: String) = compose.onNodeWithContentDescription(description).performClick().also { compose.waitForIdle() }
    /**
     * A substring match, so a test may name part of a longer label; it returns the node for
     * further assertions such as assertIsDisplayed.
     */
    fun shows(text: String): SemanticsNodeInteraction = compose.onAllNodesWithText(text, substring = true).onFirst().assertExists()
    /**
     * Polls for up to ten seconds for text that appears only after a network refresh ends, and
     * throws on timeout.
     */
    fun await(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }
    /**
     * Uses the first node with a scroll-to-index action and scrolls until an item containing the
     * text is composed, since lazy items off screen are not in the tree.
     */
    fun scrollHomeTo(text: String) = compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText(text, substring = true))

    companion object {
        const val PIN = "2468"
    }
}
