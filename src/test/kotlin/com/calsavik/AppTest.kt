package com.calsavik

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calsavik.activities.MainActivity
import com.calsavik.networktoolkit.data.history.HistoryRepository
import com.calsavik.networktoolkit.data.preferences.DataStoreLastInputRepository
import com.calsavik.networktoolkit.data.preferences.DataStoreSettingsRepository
import com.google.android.gms.ads.StandInAdBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.robolectric.Shadows.shadowOf

/**
 * Base of the tests that run the app as a user does: App and MainActivity through Hilt. The
 * DataStores and the history database live for the whole test process, so each test first brings
 * them back to a fresh install's state (starter credits granted).
 */
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    protected val context: Context get() = ApplicationProvider.getApplicationContext()
    protected val settings by lazy { DataStoreSettingsRepository(context) }
    protected val lastInputs by lazy { DataStoreLastInputRepository(context) }
    protected val history by lazy { HistoryRepository.create(context) }

    @Before
    fun freshState() = runBlocking {
        StandInAdBehavior.reset()
        history.deleteAll()
        lastInputs.clearAll()
        settings.resetToDefaults()
        settings.setStarterQuietCreditsRemaining(50)
    }

    /**
     * DataStore runs an edit's transform in its caller's context, the main looper for the app's
     * writes. One still pending when a test ends would hold the store, and the next test's reset
     * would wait on it for ever; so the looper runs until a last write has gone through.
     */
    @After
    fun finishPendingWrites() {
        val reset = CoroutineScope(Dispatchers.IO).async {
            lastInputs.clearAll()
            settings.resetToDefaults()
        }
        await { reset.isCompleted }
    }

    protected val adManager get() = (context as App).adExperienceManager

    /**
     * Launches MainActivity with this many starter credits, once the app's ad state shows them. The
     * app may first see what an earlier test left behind, so a value it cannot have seen yet is
     * written and awaited before the wanted one.
     */
    protected fun launch(credits: Int = 50): ActivityScenario<MainActivity> {
        runBlocking { settings.setStarterQuietCreditsRemaining(credits + 1) }
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        await { adManager.adStatus.value.starterQuietCredits == credits + 1 }
        runBlocking { settings.setStarterQuietCreditsRemaining(credits) }
        await { adManager.adStatus.value.starterQuietCredits == credits }
        return scenario
    }

    /** Runs the main looper until the condition holds; background work goes on meanwhile. */
    protected fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Condition still not met after 5 s" }
            Thread.sleep(10)
        }
    }

    /** Waits until a node with this text exists, then returns it. */
    protected fun node(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        // Items of a lazy list exist only once scrolled into view.
        runCatching {
            compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text, substring))
        }
        compose.waitUntil(5_000) {
            compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
        }
        return compose.onNodeWithText(text, substring)
    }

    protected fun back() {
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForIdle()
    }

    protected fun gone(text: String, substring: Boolean = false) = compose.waitUntil(5_000) {
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isEmpty()
    }

    /** Clicks the button with this text in the open dialog. */
    protected fun inDialog(text: String) {
        compose.onNode(hasText(text) and hasAnyAncestor(isDialog())).performClick()
        compose.waitForIdle()
    }

    protected fun clipboard(): String =
        context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()

    /** The text that the activity last handed to a share chooser. */
    protected fun sharedText(scenario: ActivityScenario<MainActivity>): String {
        var intent: Intent? = null
        scenario.onActivity { intent = shadowOf(it).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, intent!!.action)
        @Suppress("DEPRECATION")
        return intent!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    protected fun click(text: String) {
        node(text).performScrollTo().performClick()
        compose.waitForIdle()
    }
}
