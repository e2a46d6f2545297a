package com.calsavik

import android.content.Context
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calsavik.activities.MainActivity
import com.calsavik.networktoolkit.data.history.HistoryRepository
import com.calsavik.networktoolkit.data.preferences.DataStoreLastInputRepository
import com.calsavik.networktoolkit.data.preferences.DataStoreSettingsRepository
import com.google.android.gms.ads.StandInAdBehavior
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule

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

    protected fun launch(): ActivityScenario<MainActivity> =
        ActivityScenario.launch(MainActivity::class.java).also { compose.waitForIdle() }

    /** Waits until a node with this text exists, then returns it. */
    protected fun node(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        compose.waitUntil(5_000) {
            compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
        }
        return compose.onNodeWithText(text, substring)
    }

    protected fun click(text: String) {
        node(text).performScrollTo().performClick()
        compose.waitForIdle()
    }
}
