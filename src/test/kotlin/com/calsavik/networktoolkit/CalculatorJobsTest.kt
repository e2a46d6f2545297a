/*
 * Drives each calculator from Home through one scenario and checks what the user sees, the
 * clipboard, the share intent, the history database and the stored last input. Each test begins
 * with start(), types into fields found by their label, and waits for texts rather than asserting
 * at once, because results appear only after the app's coroutines run. copied() and shared() need
 * an exact whole-line match within the text. Every test ends with back(type, text), which leaves
 * only after the last input has reached DataStore.
 */
package com.calsavik.networktoolkit

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.calsavik.AppTest
import com.calsavik.activities.MainActivity
import com.calsavik.networktoolkit.data.history.HistoryCalculatorType
import com.calsavik.networktoolkit.data.history.HistoryRecord
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * One scenario per calculator, run from Home as a user does: calculate, see the key results, copy
 * and share them, hit an error, find the calculations in history, then leave with Back and reopen
 * to find the last input restored.
 */
@RunWith(AndroidJUnit4::class)
class CalculatorJobsTest : AppTest() {
    /**
     * Set by start() and needed by shared(), because the chooser intent is read from this
     * scenario's activity.
     */
    private lateinit var app: ActivityScenario<MainActivity>

    /**
     * Leaves with Back once the input holding [text] is stored. The view model's DataStore write
     * runs its transform on the main thread, so reads are short and the main looper runs between
     * them. Each scenario ends after this, so no write is left pending for the next test.
     */
    private fun back(type: HistoryCalculatorType, text: String) {
        // Each read may take at most 100 ms. A timeout gives null, which becomes empty, so await
        // keeps running the main looper and tries again until the stored input contains the text
        // or 5 s pass.
        await { text in runBlocking { withTimeoutOrNull(100) { lastInputs.observe(type).first() } }.orEmpty() }
        back()
    }

    private fun type(label: String, value: String) {
        // The editable node is matched by its label, and its whole text is replaced, so the call
        // does not depend on what the field held before; the scroll reaches fields below the fold.
        compose.onNode(hasSetTextAction() and hasText(label)).performScrollTo().performTextReplacement(value)
        compose.waitForIdle()
    }

    /** Waits until each text is on screen, in a result card or a field. */
    private fun shown(vararg texts: String) = texts.forEach { text ->
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun clickNth(text: String, index: Int) {
        // Used where one label is on screen more than once, such as the two Convert buttons in
        // Binary; index counts the matched nodes in the order the semantics tree returns them.
        compose.onAllNodesWithText(text)[index].performScrollTo().performClick()
        compose.waitForIdle()
    }

    private fun copied(line: String) {
        val text = clipboard()
        // The whole clipboard text is the failure message, so a missing line shows what was copied
        // instead.
        assertTrue(text, text.lines().contains(line))
    }

    private fun shared(line: String) {
        val text = sharedText(app)
        assertTrue(text, text.lines().contains(line))
    }

    /** Waits for [count] saved records of [type] and returns them, newest first. */
    private fun saved(type: HistoryCalculatorType, count: Int): List<HistoryRecord> = runBlocking {
        // This wait only needs the count reached; the assertEquals below then fails if more
        // records were saved than expected.
        compose.waitUntil(5_000) { runBlocking { history.observe(type).first().size >= count } }
        history.observe(type).first().also { assertEquals(count, it.size) }
    }

    private fun start(tool: String) {
        // Launches with the default 50 starter credits, so opening the tool does not hit the ad
        // gate.
        app = launch()
        click(tool)
    }

    @Test
    fun subnet() {
        start("Subnet")
        // An incomplete address must show the validation message before the valid CIDR replaces it
        // in the same field.
        type("IPv4 CIDR", "192.168.1")
        click("Calculate")
        shown("Enter a valid IPv4 CIDR like 192.168.1.10/24.")
        type("IPv4 CIDR", "192.168.1.10/24")
        click("Calculate")
        shown("192.168.1.0", "192.168.1.255", "192.168.1.1", "192.168.1.254", "255.255.255.0", "254")
        click("Copy result")
        copied("Broadcast address: 192.168.1.255")
        click("Share result")
        shared("Last usable host: 192.168.1.254")
        // The /30 chip recalculates: .10 falls in the block .8 to .11, giving network .8, first
        // usable .9 and broadcast .11.
        click("/30")
        shown("192.168.1.8", "192.168.1.9", "192.168.1.11")
        click("Sample data")
        shown("172.16.10.64", "172.16.10.127")
        click("Reset")
        inDialog("Reset")
        gone("172.16.10.99/26")
        click("/31")
        click("Copy result")
        copied("First usable host: 192.168.1.10")
        copied("Last usable host: 192.168.1.11")
        // Records come newest first, so first() must be the /31 calculation.
        assertTrue(saved(HistoryCalculatorType.SUBNET, 4).first().serializedInput.contains("CIDR: 192.168.1.10/31"))
        back(HistoryCalculatorType.SUBNET, "192.168.1.10/31")
        click("Subnet")
        shown("192.168.1.10/31")
    }

    @Test
    fun cidr() {
        start("CIDR")
        type("Prefix length", "26")
        click("Convert")
        shown("/26", "0.0.0.63", "62")
        click("Copy result")
        copied("Subnet mask: 255.255.255.192")
        click("Share result")
        shared("Wildcard mask: 0.0.0.63")
        click("Wildcard to prefix")
        type("Wildcard mask", "0.0.0.255")
        click("Convert")
        shown("/24", "255.255.255.0")
        click("Mask to prefix")
        type("Subnet mask", "255.0.255.0")
        click("Convert")
        shown("Subnet mask must be contiguous")
        type("Subnet mask", "255.255.255.240")
        click("Convert")
        shown("/28")
        click("Sample")
        shown("/26")
        clickNth("Clear", 0)
        inDialog("Reset")
        gone("/26")
        saved(HistoryCalculatorType.CIDR, 4)
        // The mask modes start with an empty prefix; a mask typed there is still restored.
        click("Mask to prefix")
        type("Subnet mask", "255.255.255.248")
        back(HistoryCalculatorType.CIDR, "255.255.255.248")
        click("CIDR")
        shown("255.255.255.248", "Not used in this mode")
    }

    @Test
    fun binary() {
        start("Binary")
        type("IPv4 address", "10.0.0.1")
        clickNth("Convert", 0)
        shown("00001010.00000000.00000000.00000001")
        click("Copy result")
        copied("Binary: 00001010.00000000.00000000.00000001")
        click("Share result")
        shared("IPv4 address: 10.0.0.1")
        click("Use example")
        shown("192.168.1.10")
        clickNth("Clear", 0)
        inDialog("Reset")
        gone("192.168.1.10")
        click("Binary to IPv4")
        type("32-bit binary", "1010")
        clickNth("Convert", 0)
        // Only four bits were typed, so the 32-bit length check rejects them.
        shown("Binary IPv4 must contain exactly 32 bits")
        type("32-bit binary", "11000000101010000000000100000001")
        clickNth("Convert", 0)
        // The 32 bits split into 11000000, 10101000, 00000001 and 00000001, which are 192, 168, 1
        // and 1.
        shown("192.168.1.1", "11000000.10101000.00000001.00000001")
        type("Value in decimal", "255")
        // The second Convert belongs to the number converter: 255 is 11111111 in binary, 377 in
        // octal and FF in hex.
        clickNth("Convert", 1)
        shown("11111111", "377", "FF")
        saved(HistoryCalculatorType.BINARY, 4)
        back(HistoryCalculatorType.BINARY, "Number input: 255")
        click("Binary")
        // Reopening must restore both the address converted above and the number input.
        shown("192.168.1.1", "255")
    }

    @Test
    fun ipv6() {
        start("IPv6")
        type("IPv6 address", "2001:db8::1")
        type("Prefix length", "64")
        click("Calculate")
        // 2001:db8::1 expands to eight four-digit groups. At /64 the network is 2001:db8:: and the
        // last address sets all 64 host bits to ffff:ffff:ffff:ffff.
        shown("2001:0db8:0000:0000:0000:0000:0000:0001", "2001:db8::", "2001:db8::ffff:ffff:ffff:ffff")
        click("Copy")
        copied("Network: 2001:db8::")
        click("Share")
        shared("Compressed: 2001:db8::1")
        click("/48")
        click("Calculate")
        // At /48 the host part grows to 128 - 48 = 80 bits, so everything after 2001:db8:0 becomes
        // ffff.
        shown("2001:db8:0:ffff:ffff:ffff:ffff:ffff", "80")
        type("Prefix length", "129")
        click("Calculate")
        // 129 is past the 128 bits an IPv6 address has.
        shown("Enter a valid IPv6 prefix between 0 and 128.")
        click("Sample data")
        shown("2001:0db8:0000:0000:0000:ff00:0042:8329")
        clickNth("Reset", 0)
        inDialog("Reset")
        gone("2001:db8::ff00:42:8329")
        saved(HistoryCalculatorType.IPV6, 3)
        // The '+' makes the address invalid, yet the typed text is still stored and restored
        // below.
        type("IPv6 address", "2001:db8::+1")
        type("Prefix length", "64")
        click("Calculate")
        shown("Enter a valid IPv6 address.")
        back(HistoryCalculatorType.IPV6, "2001:db8::+1")
        click("IPv6")
        shown("2001:db8::+1", "64")
    }

    @Test
    fun planner() {
        start("Planner")
        type("Base network", "10.0.0.0/24")
        type("Target prefix", "26")
        type("Preview limit", "8")
        click("Plan subnets")
        shown("4", "64", "62", "10.0.0.0/26", "10.0.0.64/26", "10.0.0.128/26", "10.0.0.192/26")
        click("Copy results")
        copied("Total subnets: 4")
        click("Share results")
        shared("Broadcast address: 10.0.0.255")
        type("Preview limit", "2")
        click("Plan subnets")
        shown("10.0.0.64/26")
        // With a preview limit of 2 only the first two subnets are listed, so the third must
        // disappear.
        gone("10.0.0.128/26")
        type("Target prefix", "20")
        click("Plan subnets")
        // /20 is shorter than the base /24, so it cannot split it.
        shown("Target prefix must be equal to or larger than the base prefix")
        click("Use sample")
        shown("192.168.10.192/26")
        clickNth("Clear", 0)
        inDialog("Reset")
        gone("192.168.10.0/24")
        saved(HistoryCalculatorType.PLANNER, 3)
        type("Base network", "172.16.0.0/16")
        type("Target prefix", "20")
        // The base network and prefix were typed but never planned; the stored input must still
        // hold them.
        back(HistoryCalculatorType.PLANNER, "Target prefix: 20")
        click("Planner")
        shown("172.16.0.0/16", "20")
    }

    @Test
    fun vlan() {
        start("VLAN")
        type("VLAN ID", "20")
        type("VLAN name", "CCTV")
        type("Base network", "192.168.20.0/24")
        type("Gateway host number", "1")
        // Matches the CCTV preset chip, not the name field that also shows CCTV: the field has a
        // text-input action, the chip does not.
        val cctvChip = compose.onNode(hasText("CCTV") and hasClickAction() and !hasSetTextAction())
        compose.onNodeWithText("Generate").performScrollTo()
        cctvChip.performClick()
        cctvChip.assertIsSelected()
        click("Generate")
        shown("192.168.20.0/24", "192.168.20.1 - 192.168.20.254", "192.168.20.255", "192.168.20.1")
        click("Copy")
        copied("Gateway: 192.168.20.1")
        click("Save to history")
        // Exactly one VLAN record is expected after Save to history, and its input must name the
        // chosen preset.
        val entry = saved(HistoryCalculatorType.VLAN, 1).single()
        assertTrue(entry.serializedInput, entry.serializedInput.lines().contains("Device preset: CCTV"))
        click("Config snippet")
        inDialog("Copy")
        // The leading space is part of the snippet line, and copied() compares whole lines, so the
        // indentation must match exactly.
        copied(" ip address 192.168.20.1 255.255.255.0")
        inDialog("Plain summary")
        inDialog("Share")
        shared("VLAN 20 - CCTV")
        inDialog("Close")
        type("VLAN ID", "4095")
        click("Generate")
        // 4095 is outside 1 to 4094.
        shown("VLAN ID must be between 1 and 4094.")
        back(HistoryCalculatorType.VLAN, "VLAN ID: 4095")
        click("VLAN")
        shown("4095", "192.168.20.0/24")
        compose.onNodeWithText("Generate").performScrollTo()
        // The preset chip's selection is restored along with the text fields.
        cctvChip.assertIsSelected()
    }
}
