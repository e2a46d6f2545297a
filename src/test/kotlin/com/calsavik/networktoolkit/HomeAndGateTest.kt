/*
 * Checks Home's navigation and the credit gate in front of the calculators. Each calculator open
 * spends a starter quiet credit, a rewarded video refills them, and an ad that ends without reward
 * or fails to load changes what an open does. Tests set StandInAdBehavior's flags to choose how
 * ads respond, and they read the app's ad state through adManager.
 */
package com.calsavik.networktoolkit

import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.calsavik.AppTest
import com.calsavik.networktoolkit.ads.BannerAdCard
import com.google.android.gms.ads.StandInAdBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class HomeAndGateTest : AppTest() {
    @Test
    fun homeOpensEveryScreenAndBackReturns_creditsCountDown() {
        launch()
        val screens = listOf(
            "Subnet" to "Subnet calculator", "VLSM" to "VLSM calculator", "CIDR" to "CIDR converter",
            "Binary" to "Binary converter", "IPv6" to "IPv6 calculator", "Planner" to "Subnet planner",
            "IP range" to "IP range generator", "VLAN" to "VLAN helper", "History" to "History",
            "Learn" to "Learn", "⚙" to "Settings",
        )
        // Each entry must show its screen title, and Back must return to Home before the next
        // entry is clicked.
        for ((entry, title) in screens) {
            click(entry)
            node(title).assertExists()
            back()
            node("Network Toolkit").assertExists()
        }
        // Eight calculators were opened; History, Learn and Settings spend nothing.
        node("42 quiet opens").assertExists()
    }

    @Test
    fun afterTheLastCreditACalculatorOpensBehindTheRewardedAd() {
        launch(credits = 1)
        click("Subnet")
        back()
        // Subnet spent the last credit, so the CIDR open below must go through the rewarded ad.
        node("0 quiet opens").assertExists()
        click("CIDR")
        node("CIDR converter").assertExists()
        back()
        // 15 rewarded credits, less the one this open spent.
        node("14 quiet opens").assertExists()
    }

    @Test
    fun anAdClosedWithoutRewardKeepsTheUserHome_withNoFillTheGateLetsThroughAndSixOpensBringTheBanner() {
        launch(credits = 0)
        // Waits for a loaded rewarded ad, so the IPv6 click shows it.
        await { adManager.adStatus.value.rewardedReady }
        StandInAdBehavior.dismissWithoutReward = true
        StandInAdBehavior.failNextLoads = true
        click("IPv6")
        assertEquals("Watch the whole video to open this calculator.", ShadowToast.getTextOfLatestToast())
        node("Network Toolkit").assertExists()
        // After the unrewarded ad the gate is still closed for ipv6.
        assertTrue(adManager.shouldGateCalculatorAccess("ipv6"))

        // The reload after that ad found no fill: the gate now lets the user through with a toast.
        repeat(6) { round ->
            click("Binary")
            node("Binary converter").assertExists()
            assertEquals(
                "No video is available right now, so the calculator opens anyway.",
                ShadowToast.getTextOfLatestToast(),
            )
            // bannerOpportunity turns true only on the sixth open (round 5); opens 1 to 5 must
            // leave it false.
            assertEquals(round == 5, adManager.bannerOpportunity.value)
            back()
        }
        // On Home the banner's impression starts the count again.
        await { !adManager.bannerOpportunity.value }
        assertEquals(6, adManager.adStatus.value.calculatorOpensUntilBanner)
    }

    @Test
    fun aBannerGivenANewImpressionCallbackShowsTheAdItLoadsInstead() {
        val scenario = launch()
        val impressions = mutableListOf<String>()
        // Held in Compose state, so changing it recomposes the content.
        var caller by mutableStateOf("first")
        scenario.onActivity { activity ->
            activity.setContent {
                // current is read during composition, so each new onImpression lambda records the
                // caller it was built with.
                val current = caller
                BannerAdCard(onImpression = { impressions += current })
            }
        }
        compose.waitForIdle()
        await { impressions == listOf("first") }
        // The same width with a new callback builds and loads a new ad: it is the one on screen.
        caller = "second"
        compose.waitForIdle()
        // The list must be exactly these two: the impression after the change is reported through
        // the new callback only.
        await { impressions == listOf("first", "second") }
    }
}
