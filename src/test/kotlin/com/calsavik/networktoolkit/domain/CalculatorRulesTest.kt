/*
 * Unit tests for the pure calculators behind the IPv4 subnet, CIDR mask, binary, number base,
 * IPv6, subnet planner and VLAN screens, plus the two VLAN snippet generators. Each test checks a
 * few worked results as formatted strings, then passes a batch of bad inputs to rejects, which
 * requires IllegalArgumentException from every one. The VLAN helper instead returns CalcResult, so
 * its failures are checked as Error messages rather than thrown exceptions.
 */
package com.calsavik.networktoolkit.domain

import com.calsavik.networktoolkit.domain.field.CalcResult
import com.calsavik.networktoolkit.domain.field.VlanHelper
import com.calsavik.networktoolkit.domain.field.VlanHelperRequest
import com.calsavik.networktoolkit.domain.field.VlanHelperResponse
import com.calsavik.networktoolkit.domain.ipv6.Ipv6Address
import com.calsavik.networktoolkit.domain.ipv6.Ipv6Calculator
import com.calsavik.networktoolkit.domain.planner.SubnetPlannerCalculator
import com.calsavik.networktoolkit.domain.snippets.CiscoVlanBasicSnippetGenerator
import com.calsavik.networktoolkit.domain.snippets.PlainTextVlanSummarySnippetGenerator
import java.math.BigInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

/** Rules and error paths of the calculators behind Subnet, CIDR, Binary, IPv6, Planner and VLAN. */
class CalculatorRulesTest {
    /**
     * Each case is a lambda returning Any?, so calls with any result type fit. The first case that
     * does not throw fails the test, and the later cases are not run.
     */
    private fun rejects(vararg cases: () -> Any?) = cases.forEach { case ->
        assertThrows(IllegalArgumentException::class.java) { case() }
    }

    @Test
    fun subnetHostRangesByPrefixAndInvalidInput() {
        val subnet = SubnetCalculator()
        // Formats network, broadcast, first and last host, then usable/total, as one line per
        // prefix.
        fun hosts(ip: String, prefix: Int) = subnet.calculate(ip, prefix).let {
            listOf(it.networkAddress, it.broadcastAddress, it.firstHostAddress, it.lastHostAddress)
                .joinToString(" ") { address -> address.toDottedDecimal() } + " ${it.usableHosts}/${it.totalAddresses}"
        }
        assertEquals("192.168.1.0 192.168.1.255 192.168.1.1 192.168.1.254 254/256", hosts("192.168.1.10", 24))
        // A /30 masks the last octet with 252. 10 AND 252 = 8, so the block runs from .8 to .11
        // with two usable hosts.
        assertEquals("192.168.1.8 192.168.1.11 192.168.1.9 192.168.1.10 2/4", hosts("192.168.1.10", 30))
        // /31 has no network or broadcast to reserve; /32 is the address alone.
        assertEquals("192.168.1.10 192.168.1.11 192.168.1.10 192.168.1.11 2/2", hosts("192.168.1.10", 31))
        assertEquals("192.168.1.10 192.168.1.10 192.168.1.10 192.168.1.10 1/1", hosts("192.168.1.10", 32))
        // At /0 the count is 2^32 = 4294967296, beyond Int range, and the hosts span the whole
        // address space minus the two ends.
        assertEquals("0.0.0.0 255.255.255.255 0.0.0.1 255.255.255.254 4294967294/4294967296", hosts("10.1.2.3", 0))
        val result = subnet.calculate("172.16.10.99", 26)
        assertEquals("255.255.255.192 0.0.0.63", "${result.subnetMask.toDottedDecimal()} ${result.wildcardMask.toDottedDecimal()}")
        assertEquals("10101100.00010000.00001010.01000000", result.binary.networkBinary)
        // Rejected: empty text, three octets, an octet above 255, a letter, a trailing dot, and
        // prefixes outside 0..32.
        rejects(
            { subnet.calculate("", 24) }, { subnet.calculate("192.168.1", 24) },
            { subnet.calculate("192.168.1.256", 24) }, { subnet.calculate("192.168.1.a", 24) },
            { subnet.calculate("192.168.1.1.", 24) }, { subnet.calculate("10.0.0.1", 33) },
            { subnet.calculate("10.0.0.1", -1) },
        )
    }

    @Test
    fun cidrConversionsAndNonContiguousMasks() {
        val cidr = CidrMaskConverter()
        // Formats prefix, mask, wildcard and usable/total on one line.
        fun show(result: com.calsavik.networktoolkit.domain.model.CidrMaskResult) =
            "/${result.prefixLength.value} ${result.subnetMask.toDottedDecimal()} ${result.wildcardMask.toDottedDecimal()} " +
                "${result.usableHosts}/${result.totalAddresses}"
        assertEquals("/26 255.255.255.192 0.0.0.63 62/64", show(cidr.fromPrefix(26)))
        assertEquals("/0 0.0.0.0 255.255.255.255 4294967294/4294967296", show(cidr.fromPrefix(0)))
        assertEquals("/32 255.255.255.255 0.0.0.0 1/1", show(cidr.fromPrefix(32)))
        // fromMask and fromWildcard derive the prefix back. 240 has four leading ones, so 24 + 4 =
        // /28.
        assertEquals("/28 255.255.255.240 0.0.0.15 14/16", show(cidr.fromMask("255.255.255.240")))
        assertEquals("/24 255.255.255.0 0.0.0.255 254/256", show(cidr.fromWildcard("0.0.0.255")))
        assertEquals("/0", show(cidr.fromMask("0.0.0.0")).substringBefore(' '))
        rejects(
            { cidr.fromMask("255.0.255.0") }, { cidr.fromMask("255.255.255.1") },
            { cidr.fromWildcard("0.0.255.0") }, { cidr.fromMask("255.255.255") }, { cidr.fromPrefix(33) },
        )
    }

    @Test
    fun binaryIpv4BothWaysAndItsErrors() {
        val binary = Ipv4BinaryConverter()
        assertEquals("00001010.00000000.00000000.00000001", binary.fromIpAddress("10.0.0.1").binary)
        // Dots between octets are optional and outer spaces are trimmed.
        assertEquals("10.0.0.1", binary.fromBinary("00001010.00000000.00000000.00000001").ipAddress.toDottedDecimal())
        // Without dots, the 32 bits split into 11111111, 00000000, 10000000 and 00000001, giving
        // 255.0.128.1.
        assertEquals("255.0.128.1", binary.fromBinary(" 11111111000000001000000000000001 ").ipAddress.toDottedDecimal())
        // Rejected: too few or too many bits, a non-binary digit, a space inside the bits, and an
        // octet of 256 on the decimal side.
        rejects(
            { binary.fromBinary("1010") }, { binary.fromBinary("0".repeat(33)) },
            { binary.fromBinary("2" + "0".repeat(31)) }, { binary.fromBinary("00001010 00000000000000000000001") },
            { binary.fromIpAddress("10.0.0.256") },
        )
    }

    @Test
    fun numberBasesAndDigitsOutOfBase() {
        val bases = NumberBaseConverter()
        val decimal = bases.fromDecimal("255")
        assertEquals(listOf("255", "11111111", "377", "FF"), listOf(decimal.decimal, decimal.binary, decimal.octal, decimal.hexadecimal))
        // Hex digits are accepted in either case.
        assertEquals("255", bases.fromHexadecimal("fF").decimal)
        assertEquals("255", bases.fromOctal("377").decimal)
        assertEquals("255", bases.fromBinary("11111111").decimal)
        // No overflow past Long: 2^64.
        assertEquals("10000000000000000", bases.fromDecimal("18446744073709551616").hexadecimal)
        // Unlike the binary IPv4 parser, this one allows no trimming or prefixes: a leading space
        // and 0x both fail. So do a sign, an empty string and digits outside the base.
        rejects(
            { bases.fromBinary("102") }, { bases.fromOctal("8") }, { bases.fromHexadecimal("G") },
            { bases.fromDecimal("-1") }, { bases.fromDecimal("12a") }, { bases.fromDecimal("") },
            { bases.fromDecimal(" 1") }, { bases.fromHexadecimal("0x1F") },
        )
    }

    @Test
    fun ipv6FormsNetworkRangeAndMalformedInput() {
        // A /64 keeps the first four hextets as the network and sets the last four to ffff for the
        // range end. Output is lowercase and compressed.
        val summary = Ipv6Calculator().calculate("2001:db8::1", 64)
        assertEquals("2001:0db8:0000:0000:0000:0000:0000:0001", summary.expandedAddress)
        assertEquals("2001:db8::1", summary.compressedAddress)
        assertEquals("2001:db8::", summary.networkCompressed)
        assertEquals("2001:db8::ffff:ffff:ffff:ffff", summary.rangeEndCompressed)
        assertEquals(64, summary.hostBits)
        assertEquals(BigInteger.ONE.shiftLeft(64), summary.totalAddresses)
        // Uppercase input parses, and a /128 range is the single address itself.
        val host = Ipv6Calculator().calculate("2001:DB8:0:0:1:0:0:1", 128)
        assertEquals(host.rangeStart, host.rangeEnd)
        // /0 covers 2^128 addresses, which is why totalAddresses is a BigInteger.
        assertEquals(BigInteger.ONE.shiftLeft(128), Ipv6Calculator().calculate("::", 0).totalAddresses)
        fun compress(text: String) = Ipv6Address.parse(text).toCompressedString()
        // The longest zero run wins, the first of equal runs is kept, and one zero hextet stays.
        assertEquals("2001:db8::1:0:0:1", compress("2001:db8:0:0:1:0:0:1"))
        // The run of three zeros beats the earlier run of two, so the earlier run is written out
        // as 0:0.
        assertEquals("1:0:0:2::3", compress("1:0:0:2:0:0:0:3"))
        assertEquals("1:0:1:1:1:1:1:1", compress("1:0:1:1:1:1:1:1"))
        assertEquals("::", compress("0:0:0:0:0:0:0:0"))
        assertEquals("::1", compress("::1"))
        assertEquals("fe80::", compress("fe80::"))
        // Rejected: empty text or too few hextets, a triple colon, two :: groups, seven or nine
        // hextets, eight hextets plus ::, a non-hex digit, a five-digit hextet, sign characters, a
        // lone leading colon, and prefixes outside 0..128.
        rejects(
            { Ipv6Address.parse("") }, { Ipv6Address.parse("2001:db8") }, { Ipv6Address.parse("2001:db8:::1") },
            { Ipv6Address.parse("1::2::3") }, { Ipv6Address.parse("1:2:3:4:5:6:7") },
            { Ipv6Address.parse("1:2:3:4:5:6:7:8:9") }, { Ipv6Address.parse("1:2:3:4:5:6:7:8::") },
            { Ipv6Address.parse("2001:db8::g") }, { Ipv6Address.parse("2001:db8::12345") },
            { Ipv6Address.parse("2001:db8::+1") }, { Ipv6Address.parse("-0::1") }, { Ipv6Address.parse(":1::") },
            { Ipv6Calculator().calculate("2001:db8::1", 129) }, { Ipv6Calculator().calculate("2001:db8::1", -1) },
        )
    }

    @Test
    fun plannerCountsPreviewLimitAndErrors() {
        val planner = SubnetPlannerCalculator()
        // Splitting a /24 into /26 gives 2^(26-24) = 4 subnets of 2^(32-26) = 64 addresses, 62 of
        // them usable.
        val plan = planner.plan("10.0.0.0/24", 26, previewLimit = 8)
        assertEquals(listOf(4L, 64L, 62L), listOf(plan.totalSubnets, plan.subnetSize, plan.usableHostsPerSubnet))
        assertEquals(
            listOf("10.0.0.0/26 10.0.0.1-10.0.0.62 10.0.0.63", "10.0.0.64/26 10.0.0.65-10.0.0.126 10.0.0.127",
                "10.0.0.128/26 10.0.0.129-10.0.0.190 10.0.0.191", "10.0.0.192/26 10.0.0.193-10.0.0.254 10.0.0.255"),
            plan.previewSubnets.map {
                "${it.subnet.toCidrString()} ${it.firstHostAddress.toDottedDecimal()}-${it.lastHostAddress.toDottedDecimal()} " +
                    it.broadcastAddress.toDottedDecimal()
            },
        )
        // previewLimit caps how many subnets are listed, and indexes count from 1.
        assertEquals(listOf(1, 2), planner.plan("10.0.0.0/24", 26, previewLimit = 2).previewSubnets.map { it.index })
        // A /24 split into /31 subnets gives 2^7 = 128 of them with both addresses usable, so the
        // first preview runs from .0 to .1.
        val pairs = planner.plan("10.0.0.0/24", 31, previewLimit = 1)
        assertEquals("128 2 10.0.0.0 10.0.0.1", pairs.let { "${it.totalSubnets} ${it.usableHostsPerSubnet} ${it.previewSubnets[0].firstHostAddress.toDottedDecimal()} ${it.previewSubnets[0].lastHostAddress.toDottedDecimal()}" })
        // A /32 counts one usable host. A target equal to the base prefix leaves the base as the
        // only subnet.
        assertEquals(1L, planner.plan("10.0.0.0/24", 32).usableHostsPerSubnet)
        assertEquals(1L, planner.plan("10.0.0.0/24", 24).totalSubnets)
        // Rejected: a target prefix shorter than the base, a base with host bits set, a preview
        // limit of 0, a base without a prefix, and a target of 33.
        rejects(
            { planner.plan("10.0.0.0/24", 20) }, { planner.plan("10.0.0.5/24", 26) },
            { planner.plan("10.0.0.0/24", 26, previewLimit = 0) }, { planner.plan("10.0.0.0", 26) },
            { planner.plan("10.0.0.0/24", 33) },
        )
    }

    private val vlanHelper = VlanHelper()

    /**
     * The defaults describe a valid VLAN, so each call overrides only the field under test.
     * gateway is a host number, not an address.
     */
    private fun vlan(id: Int = 20, name: String? = "CCTV", base: String = "192.168.20.0/24", gateway: Int = 1) =
        vlanHelper.calculate(VlanHelperRequest(id, name, base, gateway))

    @Test
    fun vlanAddressingGatewayAndErrors() {
        // Host number 1 on a /24 gives gateway .1, the same as the first usable host. The 254
        // usable hosts run from .1 to .254, with .255 as broadcast.
        assertEquals(
            CalcResult.Success(VlanHelperResponse(20, "CCTV", "192.168.20.0", 24, "255.255.255.0", "0.0.0.255",
                "192.168.20.1", "192.168.20.1", "192.168.20.254", "192.168.20.255", 254)),
            vlan(),
        )
        assertEquals("192.168.20.254", (vlan(gateway = 254) as CalcResult.Success).data.suggestedGatewayIp)
        // Names are trimmed, and a name made only of spaces becomes null.
        assertNull((vlan(name = "  ") as CalcResult.Success).data.vlanName)
        assertEquals("CCTV", (vlan(name = " CCTV ") as CalcResult.Success).data.vlanName)
        assertEquals("10.0.0.1", (vlan(base = "10.0.0.0/31", gateway = 2) as CalcResult.Success).data.suggestedGatewayIp)
        assertEquals(1L, (vlan(base = "10.0.0.7/32") as CalcResult.Success).data.usableHostCount)
        // 1 and 4094 are the accepted bounds for VLAN IDs.
        assertEquals(1, (vlan(id = 1) as CalcResult.Success).data.vlanId)
        assertEquals(4094, (vlan(id = 4094) as CalcResult.Success).data.vlanId)
        // Each invalid request comes back as CalcResult.Error with its own message. In order: IDs
        // 0 and 4095, a base without a prefix, a base with host bits set, gateway 0, and gateway
        // 255, which is past the 254 usable hosts.
        val errors = listOf(vlan(id = 0), vlan(id = 4095), vlan(base = "192.168.20.0"), vlan(base = "192.168.20.5/24"),
            vlan(gateway = 0), vlan(gateway = 255))
        assertEquals(
            listOf("VLAN ID must be between 1 and 4094.", "VLAN ID must be between 1 and 4094.",
                "Base network must be a valid IPv4 CIDR.", "Base network must be a valid IPv4 CIDR.",
                "Gateway host number must be at least 1.", "Gateway host number must be within the usable host range."),
            errors.map { (it as CalcResult.Error).message },
        )
    }

    @Test
    fun vlanSnippetsWithAndWithoutName() {
        val named = (vlan() as CalcResult.Success).data
        // The same data without a name, to show which lines each generator drops.
        val unnamed = named.copy(vlanName = null)
        val cisco = CiscoVlanBasicSnippetGenerator()
        val plain = PlainTextVlanSummarySnippetGenerator()
        assertEquals(
            "vlan 20\n name CCTV\n\ninterface vlan 20\n ip address 192.168.20.1 255.255.255.0\n no shutdown",
            cisco.generate(named),
        )
        // Without a name, the Cisco snippet drops the name line, so the interface line follows the
        // blank line directly.
        assertEquals("vlan 20\n\ninterface vlan 20", cisco.generate(unnamed).lines().take(3).joinToString("\n"))
        assertEquals(
            "VLAN 20 - CCTV\nNetwork: 192.168.20.0/24\nMask: 255.255.255.0\nWildcard: 0.0.0.255\n" +
                "Gateway: 192.168.20.1\nUsable range: 192.168.20.1 - 192.168.20.254\nBroadcast: 192.168.20.255",
            plain.generate(named),
        )
        // The plain generator treats a name of spaces as no name, leaving only the VLAN number in
        // the header.
        assertEquals("VLAN 20", plain.generate(unnamed.copy(vlanName = " ")).lines().first())
    }
}
