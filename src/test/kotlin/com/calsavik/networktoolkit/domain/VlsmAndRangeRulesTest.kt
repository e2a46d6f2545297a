/*
 * Tests the VLSM calculator and the IP range generator, plus the two snippet generators that print
 * range assignments. VLSM failures are thrown as IllegalArgumentException. The range generator
 * returns CalcResult instead, so its failures are read from Error messages through rangeError. The
 * range helpers build a request from a base, a host offset, a device count, an optional label
 * prefix and a start index.
 */
package com.calsavik.networktoolkit.domain

import com.calsavik.networktoolkit.domain.field.CalcResult
import com.calsavik.networktoolkit.domain.field.IpRangeGenerator
import com.calsavik.networktoolkit.domain.field.IpRangeGeneratorRequest
import com.calsavik.networktoolkit.domain.field.IpRangeGeneratorResponse
import com.calsavik.networktoolkit.domain.snippets.InstallationBlockSnippetGenerator
import com.calsavik.networktoolkit.domain.snippets.IpAssignmentPlainSnippetGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class VlsmAndRangeRulesTest {
    private val vlsm = VlsmCalculator()
    private val ranges = IpRangeGenerator()

    private fun range(base: String, offset: Int, count: Int, prefix: String? = null, index: Int = 1) =
        ranges.generate(IpRangeGeneratorRequest(base, offset, count, prefix, index))

    /**
     * Casts to Error, so a request that unexpectedly succeeds fails with a ClassCastException
     * rather than a message mismatch.
     */
    private fun rangeError(base: String, offset: Int, count: Int, index: Int = 1) =
        (range(base, offset, count, index = index) as CalcResult.Error).message

    @Test
    fun vlsmPlacesLargestFirstContiguouslyKeepingInputLabels() {
        // Requirements are sorted largest first and packed from the base: 100 hosts need a /25
        // (128), 50 a /26 (64), and each 10 a /28 (16). The two equal requirements keep their
        // input order, and each label keeps its input position.
        val result = vlsm.calculate("10.0.0.0/24", listOf(10, 100, 10, 50))
        assertEquals(
            listOf("Subnet 2 10.0.0.0/25", "Subnet 4 10.0.0.128/26", "Subnet 1 10.0.0.192/28", "Subnet 3 10.0.0.208/28"),
            result.allocations.map { "${it.requirement.label} ${it.network.toCidrString()}" },
        )
        val last = result.allocations.last()
        assertEquals(listOf("10.0.0.209", "10.0.0.222", "10.0.0.223", "255.255.255.240", "0.0.0.15"),
            listOf(last.firstHostAddress, last.lastHostAddress, last.broadcastAddress, last.subnetMask, last.wildcardMask)
                .map { it.toDottedDecimal() })
        // Requested is 10 + 100 + 10 + 50 = 170, consumed is 128 + 64 + 16 + 16 = 224, and
        // remaining is 256 - 224 = 32.
        assertEquals(listOf(170L, 224L, 32L), listOf(result.totalRequestedHosts, result.totalConsumedAddresses, result.remainingAddresses))

        // Two hosts take a /30; one host takes a /32 whose only address is both first and last.
        val small = vlsm.calculate("192.168.1.0/29", listOf(1, 2))
        assertEquals(listOf("192.168.1.0/30", "192.168.1.4/32"), small.allocations.map { it.network.toCidrString() })
        assertEquals(listOf(2L, 1L), small.allocations.map { it.usableHosts })
        assertEquals("192.168.1.4", small.allocations[1].lastHostAddress.toDottedDecimal())
        // A /29 holds 8 addresses; the /30 and /32 use 5 of them, leaving 3.
        assertEquals(3L, small.remainingAddresses)
    }

    @Test
    fun vlsmRejectsWhatDoesNotFitAndInvalidInput() {
        // 200 hosts alone need the whole /24 (256), so the three requirements together cannot fit.
        // The exact message is checked.
        val tooBig = assertThrows(IllegalArgumentException::class.java) { vlsm.calculate("192.168.1.0/24", listOf(100, 50, 200)) }
        assertEquals("Base network does not have enough address space for all host requirements.", tooBig.message)
        // Exactly full still fits: 126 + 126 hosts use both /25 halves.
        assertEquals(0L, vlsm.calculate("192.168.1.0/24", listOf(126, 126)).remainingAddresses)
        // Invalid bases: host bits set, no prefix, prefix 33, an octet of 256, and empty text.
        // Each base is passed as the assertion message, so a failure names it.
        listOf("192.168.1.10/24", "192.168.1.0", "192.168.1.0/33", "192.168.256.0/24", "")
            .forEach { base -> assertThrows(base, IllegalArgumentException::class.java) { vlsm.calculate(base, listOf(10)) } }
        // A zero-host requirement and an empty requirement list are both rejected.
        assertThrows(IllegalArgumentException::class.java) { vlsm.calculate("192.168.1.0/24", listOf(10, 0)) }
        assertThrows(IllegalArgumentException::class.java) { vlsm.calculate("192.168.1.0/24", emptyList()) }
    }

    @Test
    fun ipRangeNamesDevicesFromStartIndexAndAddressesFromOffset() {
        // The prefix is trimmed to CAM, labels count up from index 7, and addresses count up from
        // host offset 10 within the network.
        val result = (range("192.168.20.0/24", 10, 5, " CAM ", index = 7) as CalcResult.Success).data
        assertEquals((0..4).map { "CAM-${7 + it} 192.168.20.${10 + it}" }, result.assignments.map { "${it.label} ${it.ipAddress}" })
        assertEquals(listOf("192.168.20.0/24", "255.255.255.0", "192.168.20.1", "192.168.20.254"),
            listOf(result.baseNetwork, result.subnetMask, result.firstUsableHost, result.lastUsableHost))
        // A blank prefix falls back to Device; the range may end on the last usable host.
        val tail = (range("10.0.0.0/24", 250, 5, "  ") as CalcResult.Success).data.assignments
        assertEquals("Device-5" to "10.0.0.254", tail.last().label to tail.last().ipAddress)
        // A /31 has both of its addresses usable, from offset 0.
        assertEquals(listOf("10.0.0.0", "10.0.0.1"),
            (range("10.0.0.0/31", 0, 2) as CalcResult.Success).data.assignments.map { it.ipAddress })
    }

    @Test
    fun ipRangeReportsEachInvalidRequest() {
        // Each invalid field gets its own message: host bits set in the base, zero devices, and
        // start index 0.
        assertEquals("Base network must be a valid IPv4 CIDR.", rangeError("192.168.20.5/24", 10, 5))
        assertEquals("Device count must be greater than 0.", rangeError("192.168.20.0/24", 10, 0))
        assertEquals("Start index must be at least 1.", rangeError("192.168.20.0/24", 10, 5, index = 0))
        // On a /24 the usable offsets are 1 to 254, so 0 (the network) and 255 (the broadcast) are
        // outside that range.
        listOf(0, 255).forEach { offset ->
            assertEquals("Start host offset must be inside the usable host range.", rangeError("192.168.20.0/24", offset, 1))
        }
        // Offset 250 with 6 devices would need .250 to .255, one past the last usable host.
        assertEquals("Requested device range exceeds the usable host range.", rangeError("10.0.0.0/24", 250, 6))
    }

    @Test
    fun assignmentSnippetsListEveryDeviceInBothTemplates() {
        val result = (range("192.168.20.0/24", 10, 2, "Door-A") as CalcResult.Success).data
        // The plain snippet prints one "label -> address" line per device, with no header.
        assertEquals("Door-A-1 -> 192.168.20.10\nDoor-A-2 -> 192.168.20.11", IpAssignmentPlainSnippetGenerator().generate(result))
        assertEquals(
            """
            Project device assignments
            Base network: 192.168.20.0/24
            Prefix: Door-A
            Assigned devices:
            Door-A-1 -> 192.168.20.10
            Door-A-2 -> 192.168.20.11
            """.trimIndent(),
            InstallationBlockSnippetGenerator().generate(result),
        )
        // With no assignments, the plain snippet is empty and the installation block's prefix line
        // falls back to Device.
        val empty = IpRangeGeneratorResponse("10.0.0.0/24", "255.255.255.0", null, null, emptyList())
        assertEquals("", IpAssignmentPlainSnippetGenerator().generate(empty))
        assertEquals("Prefix: Device", InstallationBlockSnippetGenerator().generate(empty).lines()[2])
    }
}
