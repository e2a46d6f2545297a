/*
 * Exercises the Learn list and article view, Settings' theme, input and credit controls, and the
 * Premium preview, all reached from Home. The Learn tests filter by topic chip and search word,
 * and LearnContent is also called directly to check which language it picks. Native graphics mode
 * lets isDark draw the real window, so the theme tests judge the drawn pixels rather than a stored
 * setting. Settings changes are confirmed by polling the DataStore repositories through waitFor
 * while the main looper runs.
 */
package com.calsavik.networktoolkit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.calsavik.AppTest
import com.calsavik.activities.MainActivity
import com.calsavik.networktoolkit.data.preferences.AppThemePreference
import com.calsavik.networktoolkit.feature.learn.LearnContent
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Jobs 12-14: Learn, Settings and Premium, run from Home as a user does. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LearnSettingsJobsTest : AppTest() {

    @Test
    fun learnFiltersByTopicAndWordAndOpensAnArticle() {
        launch()
        open("Learn")
        node("Subnetting explained with one workflow")
        // isSelectable limits the match to the topic chip.
        compose.onNode(hasText("IPv6") and isSelectable()).performClick()
        node("IPv6 without the noise")
        gone("Subnetting explained with one workflow")
        // A second click on the same chip clears the filter, so the searches below run over every
        // topic.
        compose.onNode(hasText("IPv6") and isSelectable()).performClick()
        search("noise") // title
        node("IPv6 without the noise")
        gone("CIDR in one pass")
        search("wildcard") // summary
        node("CIDR in one pass")
        gone("IPv6 without the noise")
        search("zzz")
        node("No matching articles")
        // An empty search restores the full list before an article is opened.
        search("")
        open("Plan the address space first")
        open("Key points") // the opened article shows above the list
        node("• Start from the parent network.")
        node("The planner is not the same as VLSM", substring = true)
        compose.onNodeWithContentDescription("Back").performClick()
        node("Short articles on subnetting and addressing.") // Home's Learn card
    }

    @Test
    @Config(qualifiers = "es")
    fun learnShowsSpanishArticlesForASpanishLocale() {
        launch()
        open("Learn")
        node("Subnetting explicado con un solo flujo")
        gone("Subnetting explained with one workflow")
    }

    @Test
    fun learnContentPicksTheLanguageByLanguageCodeOnly() {
        // es-MX still gets Spanish, so only the language part counts.
        val spanish = LearnContent.articles(Locale("es", "MX"))
        assertEquals("Subnetting explicado con un solo flujo", spanish.first().title)
        // French and the root locale have no articles of their own and fall back to English.
        listOf(Locale.ENGLISH, Locale.FRENCH, Locale.ROOT).forEach {
            assertEquals("Subnetting explained with one workflow", LearnContent.articles(it).first().title)
        }
        // Both languages list the same ids and topics in the same order; only the texts differ.
        assertEquals(LearnContent.articles(Locale.ENGLISH).map { it.id to it.topic }, spanish.map { it.id to it.topic })
    }

    @Test
    fun settingsThemeFollowsChoiceAndDeviceAndSurvivesRecreate() {
        val scenario = launch()
        click("⚙")
        click("Light")
        // The choice is confirmed first in DataStore, then on the drawn screen, then again after
        // recreate to show that it persists.
        waitFor { settings.settings.first().themePreference == AppThemePreference.LIGHT }
        scenario.waitForTheme(dark = false)
        scenario.recreate()
        node("Light theme")
        scenario.waitForTheme(dark = false)

        click("System")
        // +night puts the emulated device in dark mode; with System chosen, the app follows it
        // after recreate.
        RuntimeEnvironment.setQualifiers("+night")
        scenario.recreate()
        node("Follows the system theme")
        scenario.waitForTheme(dark = true)
        RuntimeEnvironment.setQualifiers("+notnight")
        scenario.recreate()
        scenario.waitForTheme(dark = false)

        click("Reset to defaults")
        compose.onNodeWithText("Reset").performClick()
        node("Dark theme")
        // After Reset to defaults the drawn screen is dark again.
        scenario.waitForTheme(dark = true)
    }

    @Test
    fun settingsForgetsInputsAndRewardedVideoAddsCredits() {
        launch()
        click("Subnet")
        compose.onNode(hasSetTextAction() and hasText("IPv4 CIDR", substring = true))
            .performTextReplacement("10.9.8.7/8")
        // Waits until the input is stored, so there is something for the switch to forget.
        waitFor { lastInputs.lastInputs.first().isNotEmpty() }
        compose.onNodeWithContentDescription("Back").performClick()
        click("⚙")
        // The first switch turns off remembering inputs, and the stored inputs must be cleared
        // along with it.
        switches(0).performClick()
        waitFor { lastInputs.lastInputs.first().isEmpty() && !settings.settings.first().rememberLastInput }

        node("49 left") // the Subnet open spent one
        click("Watch video")
        node("15 quiet credits added.")
        // 49 + 15 rewarded credits = 64.
        node("64 left")

        compose.onNodeWithContentDescription("Back").performClick()
        click("Subnet")
        node("192.168.1.10/24")
        gone("10.9.8.7/8")
    }

    @Test
    fun premiumFromSettingsUnlocksTheAdsSwitchAndReturnsToFree() {
        launch()
        click("⚙")
        // The second switch, for ads, stays disabled on the free plan.
        switches(1).assertIsNotEnabled()
        click("Premium")
        node("Free plan")
        click("Preview premium")
        node("Premium active")
        node("Return to free")
        compose.onNodeWithContentDescription("Back").performClick()
        // Premium enables the ads switch but leaves it off.
        switches(1).performScrollTo().assertIsEnabled().assertIsOff()
        node("Ad-free")
        click("Premium")
        click("Return to free")
        node("Preview premium")
        // Returning to free must store premium off and ads on again.
        waitFor { settings.settings.first().let { !it.premiumUnlocked && it.adsEnabled } }
    }

    private fun open(text: String) {
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
        click(text)
    }

    private fun search(word: String) {
        compose.onNode(hasSetTextAction() and hasText("Search articles")).performTextReplacement(word)
        compose.waitForIdle()
    }

    /**
     * Switches are found by role and counted in tree order; these tests use 0 for remembering
     * inputs and 1 for ads.
     */
    private fun switches(index: Int) = compose.onAllNodes(
        SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)
    )[index]

    /** Polls while letting the main looper run: the app's coroutines resume there. */
    private fun waitFor(check: suspend () -> Boolean) {
        // At most 50 rounds of about 100 ms each, roughly 5 s, before failing.
        repeat(50) {
            compose.waitForIdle()
            if (runBlocking { check() }) return
            Thread.sleep(100)
        }
        fail("condition not met")
    }

    /** Mean brightness of the drawn screen: the dark scheme's background is near black. */
    private fun ActivityScenario<MainActivity>.isDark(): Boolean {
        var dark = false
        onActivity {
            val view = it.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val pixels = IntArray(bitmap.width * bitmap.height).also { p ->
                bitmap.getPixels(p, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            }
            // The R+G+B sum averaged over all pixels; below 3 * 128 = 384 means the mean channel
            // is under mid-grey.
            dark = pixels.map { c -> Color.red(c) + Color.green(c) + Color.blue(c) }.average() < 3 * 128
        }
        return dark
    }

    private fun ActivityScenario<MainActivity>.waitForTheme(dark: Boolean) = waitFor { isDark() == dark }
}
