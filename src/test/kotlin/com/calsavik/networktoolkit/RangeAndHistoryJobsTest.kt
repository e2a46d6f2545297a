/*
 * Runs VLSM, IP range and History from Home. Fields are found by a label substring plus an index,
 * because VLSM repeats "Hosts needed" on every row, and chips are reached by scrolling the list to
 * them. History is read straight from the repository through savedTypes, and each save is awaited
 * before any screen check that depends on it.
 */
package com.calsavik.networktoolkit

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.calsavik.AppTest
import com.calsavik.networktoolkit.data.history.HistoryCalculatorType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Jobs 4 (VLSM), 9 (IP range) and 11 (History), run from Home as a user runs them. */
@RunWith(AndroidJUnit4::class)
class RangeAndHistoryJobsTest : AppTest() {

    private fun field(label: String, index: Int = 0) =
        compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true))[index]

    private fun type(label: String, value: String, index: Int = 0) {
        field(label, index).performScrollTo().performTextReplacement(value)
        compose.waitForIdle()
    }

    private fun chip(text: String) {
        val matcher = hasText(text) and isSelectable()
        // Scrolls the scrollable container until the chip is composed, then clicks it.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(matcher)
        compose.onNode(matcher).performClick()
    }

    /**
     * Passing null lists records of every calculator type.
     */
    private fun savedTypes() = runBlocking { history.observe(null).first().map { it.calculationType } }

    @Test
    fun vlsmAllocatesLargestFirstAndKeepsItsInput() {
        val scenario = launch()
        click("VLSM")
        type("Base network", "192.168.1.0/24")
        listOf("100", "50", "10").forEachIndexed { i, hosts -> type("Hosts needed", hosts, i) }
        click("Calculate VLSM")
        // Largest first: 100 hosts need a /25 (.1 to .126), 50 a /26 at .128 (.129 to .190), and
        // 10 a /28 at .192 (.193 to .206); 256 - 128 - 64 - 16 leaves 48.
        listOf("192.168.1.0/25", "192.168.1.1", "192.168.1.126", "192.168.1.128/26", "192.168.1.129",
            "192.168.1.190", "192.168.1.192/28", "192.168.1.193", "192.168.1.206", "48")
            .forEach { node(it).performScrollTo() }
        click("Copy results")
        assertTrue(clipboard().contains("Remaining addresses: 48"))
        click("Share results")
        assertTrue(sharedText(scenario).contains("Subnet: 192.168.1.192/28"))
        compose.waitUntil(5_000) { savedTypes() == listOf(HistoryCalculatorType.VLSM) }

        // Add a row, remove the first: labels follow position; 50, 10, 200 do not fit in a /24.
        click("Add subnet")
        // 200 hosts alone need a whole /24 (254 usable), so together with 50 and 10 the total is
        // more than 256 addresses.
        type("Hosts needed", "200", 3)
        compose.onAllNodesWithText("Remove")[0].performScrollTo().performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Subnet 4").assertDoesNotExist()
        node("Subnet 3").assertExists()
        field("Hosts needed", 0).assert(hasText("50"))
        click("Calculate VLSM")
        node("Base network does not have enough address space for all host requirements.").assertExists()

        back()
        click("VLSM")
        // The edited rows come back after reopening.
        node("200").assertExists()
        field("Hosts needed", 0).assert(hasText("50"))
        click("Use sample")
        node("48").assertExists()
        click("Reset")
        inDialog("Reset")
        compose.onNodeWithText("Subnet 2").assertDoesNotExist()
        // Reset must also clear the base network that Use sample had filled.
        field("Base network").assert(hasText("192.168.1.0/24").not())
    }

    @Test
    fun ipRangeGeneratesNamedAddressesAndSnippets() {
        val scenario = launch()
        click("IP range")
        type("Base network", "192.168.20.0/24")
        type("Device count", "5")
        click("Generate")
        // The start offset and start index are still empty, so they are not whole numbers yet.
        node("Enter a start offset, a device count and a start index as whole numbers.").assertExists()
        type("Start host offset", "10")
        type("Device count", "300")
        click("Generate")
        // Offset 10 plus 300 devices runs far past .254 in a /24.
        node("Requested device range exceeds the usable host range.").assertExists()
        type("Device count", "5")
        type("Device prefix", "CAM")
        type("Start index", "1")
        click("Generate")
        // Names run CAM-1 to CAM-5 from start index 1, and addresses start at offset 10: .10 to
        // .14.
        listOf("CAM-1", "192.168.20.10", "CAM-5", "192.168.20.14").forEach { node(it).performScrollTo() }
        click("Save to history")
        compose.waitUntil(5_000) { savedTypes() == listOf(HistoryCalculatorType.IP_RANGE) }

        click("Generate snippet")
        node("CAM-1 -> 192.168.20.10", substring = true).assertExists()
        // The installation block adds a header above the assignments, which Plain assignments
        // drops again.
        inDialog("Installation block")
        node("Project device assignments", substring = true).assertExists()
        inDialog("Copy")
        assertTrue(clipboard().startsWith("Project device assignments"))
        assertTrue(clipboard().endsWith("CAM-5 -> 192.168.20.14"))
        inDialog("Share")
        assertTrue(sharedText(scenario).contains("Prefix: CAM"))
        inDialog("Plain assignments")
        compose.onNodeWithText("Project device assignments", substring = true).assertDoesNotExist()
        inDialog("Copy")
        assertTrue(clipboard().startsWith("CAM-1 -> 192.168.20.10"))
        inDialog("Close")

        back()
        click("IP range")
        node("192.168.20.0/24").assertExists()
        node("CAM").assertExists()
        click("Clear")
        inDialog("Reset")
        compose.onNodeWithText("CAM").assertDoesNotExist()
        click("Use sample")
        node("192.168.20.14").performScrollTo()
    }

    @Test
    @Config(qualifiers = "h1000dp") // both entries on screen at once
    fun historyListsFiltersFavouritesDeletesAndReopens() {
        launch()
        click("Subnet")
        type("IPv4 CIDR", "10.0.0.5/8")
        click("Calculate")
        compose.waitUntil(5_000) { savedTypes() == listOf(HistoryCalculatorType.SUBNET) }
        back()
        click("VLSM")
        click("Use sample")
        compose.waitUntil(5_000) { savedTypes().size == 2 }
        back()
        click("History")
        // Comparing top edges checks the order: VLSM, saved second, must sit above Subnet.
        val vlsmTop = node("VLSM input", substring = true).fetchSemanticsNode().boundsInRoot.top
        val subnetTop = node("Subnet input", substring = true).fetchSemanticsNode().boundsInRoot.top
        assertTrue("newest first", vlsmTop < subnetTop)

        chip("Subnet")
        gone("VLSM input", substring = true)
        node("Subnet input", substring = true).assertExists()
        chip("All")
        node("VLSM input", substring = true).assertExists()

        // The first Favourite belongs to the newest entry, VLSM, as the repository's [true, false]
        // below confirms.
        compose.onAllNodesWithText("Favourite")[0].performClick()
        node("Unfavourite").assertExists()
        back()
        click("History")
        node("Unfavourite").assertExists()
        assertEquals(listOf(true, false), runBlocking { history.observe(null).first().map { it.favorite } })
        // Deleting the first entry removes VLSM and leaves only Subnet.
        compose.onAllNodesWithText("Delete")[0].performClick()
        gone("VLSM input", substring = true)
        assertEquals(listOf(HistoryCalculatorType.SUBNET), savedTypes())

        // Tapping an entry reopens its calculator with its saved input.
        node("Subnet input", substring = true).performClick()
        node("Subnet calculator").assertExists()
        node("10.0.0.5/8").assertExists()
        back()
        click("Clear all")
        node("No saved calculations").assertExists()
        assertTrue(savedTypes().isEmpty())
    }
}
