/*
 * Turns each calculator's raw form text and its computed result into a HistoryRecordDraft. Every
 * function follows the same path: it tags the draft with a HistoryCalculatorType, then passes
 * labelled input pairs to HistoryTextSerializer.serializeInput and a chosen subset of result
 * fields, rendered as text, to serializeOutput. Inputs are kept exactly as typed, blanks included,
 * while results are formatted here, for example addresses as dotted decimal. The functions keep no
 * state and need no call order.
 */
package com.calsavik.networktoolkit.feature.shared

import com.calsavik.networktoolkit.data.history.HistoryCalculatorType
import com.calsavik.networktoolkit.data.history.HistoryRecordDraft
import com.calsavik.networktoolkit.data.history.HistoryTextSerializer
import com.calsavik.networktoolkit.domain.field.IpRangeGeneratorResponse
import com.calsavik.networktoolkit.domain.field.VlanHelperResponse
import com.calsavik.networktoolkit.domain.ipv6.Ipv6Summary
import com.calsavik.networktoolkit.domain.model.CidrMaskResult
import com.calsavik.networktoolkit.domain.model.Ipv4BinaryConversionResult
import com.calsavik.networktoolkit.domain.model.SubnetCalculationResult
import com.calsavik.networktoolkit.domain.model.VlsmCalculationResult
import com.calsavik.networktoolkit.domain.planner.SubnetPlannerResult
import com.calsavik.networktoolkit.feature.vlsm.VlsmHostRequirementInput

/**
 * Each function builds a new draft purely from its arguments, and the order of each label list
 * fixes the order in which the pairs reach the serializer.
 */
object CalculationHistoryDrafts {

    fun subnet(
        cidrInput: String,
        ipAddress: String,
        prefix: String,
        result: SubnetCalculationResult,
    ): HistoryRecordDraft = HistoryRecordDraft(
        calculatorType = HistoryCalculatorType.SUBNET,
        inputPayload = HistoryTextSerializer.serializeInput(
            title = "Subnet input",
            values = listOf(
                "CIDR" to cidrInput,
                "IPv4 address" to ipAddress,
                "Prefix" to prefix,
            ),
        ),
        resultPayload = HistoryTextSerializer.serializeOutput(
            title = "Subnet output",
            values = listOf(
                "Network" to result.networkAddress.toDottedDecimal(),
                "Broadcast" to result.broadcastAddress.toDottedDecimal(),
                "First host" to result.firstHostAddress.toDottedDecimal(),
                "Last host" to result.lastHostAddress.toDottedDecimal(),
            ),
        ),
    )

    /**
     * Both prefix and mask inputs are stored as typed. The output shows the prefix the calculation
     * resolved to, with a slash added, so a prefixLength value of 24 becomes "/24".
     */
    fun cidr(
        prefix: String,
        mask: String,
        result: CidrMaskResult,
    ): HistoryRecordDraft = HistoryRecordDraft(
        calculatorType = HistoryCalculatorType.CIDR,
        inputPayload = HistoryTextSerializer.serializeInput(
            title = "CIDR input",
            values = listOf(
                "Prefix" to prefix,
                "Mask" to mask,
            ),
        ),
        resultPayload = HistoryTextSerializer.serializeOutput(
            title = "CIDR output",
            values = listOf(
                "Resolved prefix" to "/${result.prefixLength.value}",
                "Subnet mask" to result.subnetMask.toDottedDecimal(),
                "Wildcard" to result.wildcardMask.toDottedDecimal(),
                "Usable hosts" to result.usableHosts.toString(),
            ),
        ),
    )

    fun vlsm(
        baseNetworkCidr: String,
        requirements: List<VlsmHostRequirementInput>,
        result: VlsmCalculationResult,
    ): HistoryRecordDraft = HistoryRecordDraft(
        calculatorType = HistoryCalculatorType.VLSM,
        inputPayload = HistoryTextSerializer.serializeInput(
            title = "VLSM input",
            values = listOf(
                "Base network" to baseNetworkCidr,
                "Host requirements" to requirements.joinToString(", ") { it.hosts.ifBlank { "?" } },
            ),
        ),
        resultPayload = HistoryTextSerializer.serializeOutput(
            title = "VLSM output",
            values = result.allocations.take(4).mapIndexed { index, allocation ->
                "Allocation ${index + 1}" to
                    "${allocation.network.networkAddress.toDottedDecimal()}/${allocation.network.prefixLength.value} (${allocation.requestedHosts} hosts)"
            } + ("Remaining addresses" to result.remainingAddresses.toString()),
        ),
    )

    /**
     * The output echoes the address and binary text from the result rather than from the inputs,
     * so a record shows what the conversion produced next to what was typed.
     */
    fun binary(
        ipAddress: String,
        binary: String,
        result: Ipv4BinaryConversionResult,
    ): HistoryRecordDraft = HistoryRecordDraft(
        calculatorType = HistoryCalculatorType.BINARY,
        inputPayload = HistoryTextSerializer.serializeInput(
            title = "Binary input",
            values = listOf(
                "IPv4 address" to ipAddress,
                "Binary" to binary,
            ),
        ),
        resultPayload = HistoryTextSerializer.serializeOutput(
            title = "Binary output",
            values = listOf(
                "IPv4" to result.ipAddress.toDottedDecimal(),
                "Binary" to result.binary,
            ),
        ),
    )

    /**
     * Unlike the other builders, this one takes already formatted output strings instead of a
     * result object, so the caller decides how each base is written. It shares
     * HistoryCalculatorType.BINARY with binary, so the two kinds of record differ only in the
     * titles and labels of their payloads.
     */
    fun numericBase(
        numberInput: String,
        numberBase: String,
        decimal: String,
        binary: String,
        octal: String,
        hexadecimal: String,
    ): HistoryRecordDraft = HistoryRecordDraft(
        calculatorType = HistoryCalculatorType.BINARY,
        inputPayload = HistoryTextSerializer.serializeInput(
            title = "Base converter input",
            values = listOf(
                "Number input" to numberInput,
                "Number base" to numberBase,
            ),
        ),
        resultPayload = HistoryTextSerializer.serializeOutput(
            title = "Base converter output",
            values = listOf(
                "Decimal" to decimal,
                "Binary" to binary,
                "Octal" to octal,
                "Hexadecimal" to hexadecimal,
            ),
        ),
    )

    /**
     * The output copies the compressed-form strings from Ipv6Summary unchanged, with no further
     * formatting here.
     */
    fun ipv6(
        address: String,
        prefix: String,
        result: Ipv6Summary,
    ): HistoryRecordDraft = HistoryRecordDraft(
        calculatorType = HistoryCalculatorType.IPV6,
        inputPayload = HistoryTextSerializer.serializeInput(
            title = "IPv6 input",
            values = listOf(
                "IPv6 address" to address,
                "Prefix" to prefix,
            ),
        ),
        resultPayload = HistoryTextSerializer.serializeOutput(
            title = "IPv6 output",
            values = listOf(
                "Compressed" to result.compressedAddress,
                "Network" to result.networkCompressed,
                "Range start" to result.rangeStartCompressed,
                "Range end" to result.rangeEndCompressed,
            ),
        ),
    )

    /**
     * The preview limit is stored only as input text. The output summarises the counts and the
     * first previewed subnet in CIDR form. When there is no preview, firstOrNull and the safe
     * calls give null, and orEmpty stores an empty string instead of failing.
     */
    fun planner(
        baseNetworkCidr: String,
        targetPrefix: String,
        previewLimit: String,
        result: SubnetPlannerResult,
    ): HistoryRecordDraft = HistoryRecordDraft(
        calculatorType = HistoryCalculatorType.PLANNER,
        inputPayload = HistoryTextSerializer.serializeInput(
            title = "Planner input",
            values = listOf(
                "Base network" to baseNetworkCidr,
                "Target prefix" to targetPrefix,
                "Preview limit" to previewLimit,
            ),
        ),
        resultPayload = HistoryTextSerializer.serializeOutput(
            title = "Planner output",
            values = listOf(
                "Total subnets" to result.totalSubnets.toString(),
                "Subnet size" to result.subnetSize.toString(),
                "Usable hosts" to result.usableHostsPerSubnet.toString(),
                "First preview" to (result.previewSubnets.firstOrNull()?.subnet?.toCidrString().orEmpty()),
            ),
        ),
    )

    /**
     * First and last usable hosts may be null, and each null becomes an empty string, so a result
     * with neither reads " - ". "Generated" counts the assignments actually returned, not the
     * requested device count. Only the first assignment is kept, written as "label -> address", or
     * as an empty string when there are none.
     */
    fun ipRange(
        baseNetwork: String,
        startHostOffset: String,
        deviceCount: String,
        devicePrefix: String,
        startIndex: String,
        result: IpRangeGeneratorResponse,
    ): HistoryRecordDraft = HistoryRecordDraft(
        calculatorType = HistoryCalculatorType.IP_RANGE,
        inputPayload = HistoryTextSerializer.serializeInput(
            title = "IP range input",
            values = listOf(
                "Base network" to baseNetwork,
                "Start host offset" to startHostOffset,
                "Device count" to deviceCount,
                "Device prefix" to devicePrefix,
                "Start index" to startIndex,
            ),
        ),
        resultPayload = HistoryTextSerializer.serializeOutput(
            title = "IP range output",
            values = listOf(
                "Network" to result.baseNetwork,
                "Usable range" to "${result.firstUsableHost.orEmpty()} - ${result.lastUsableHost.orEmpty()}",
                "Generated" to result.assignments.size.toString(),
                "First assignment" to result.assignments.firstOrNull()?.let { "${it.label} -> ${it.ipAddress}" }.orEmpty(),
            ),
        ),
    )

    /**
     * All five inputs are recorded as typed. The output merges the VLAN id and name into one value
     * and adds the network with its prefix, the gateway and the usable range.
     */
    fun vlan(
        vlanId: String,
        vlanName: String,
        baseNetwork: String,
        gatewayHostNumber: String,
        devicePreset: String,
        result: VlanHelperResponse,
    ): HistoryRecordDraft = HistoryRecordDraft(
        calculatorType = HistoryCalculatorType.VLAN,
        inputPayload = HistoryTextSerializer.serializeInput(
            title = "VLAN input",
            values = listOf(
                "VLAN ID" to vlanId,
                "VLAN name" to vlanName,
                "Base network" to baseNetwork,
                "Gateway host number" to gatewayHostNumber,
                "Device preset" to devicePreset,
            ),
        ),
        resultPayload = HistoryTextSerializer.serializeOutput(
            title = "VLAN output",
            values = listOf(
                "VLAN" to buildString {
                    append(result.vlanId)
                    // The name is appended only when it is present and not blank, so id 20 with
                    // name "Voice" gives "20 - Voice", while a null or blank name leaves just
                    // "20".
                    result.vlanName?.takeIf { it.isNotBlank() }?.let { append(" - $it") }
                },
                "Network" to "${result.networkAddress}/${result.prefixLength}",
                "Gateway" to result.suggestedGatewayIp.orEmpty(),
                "Usable range" to "${result.firstUsableHost.orEmpty()} - ${result.lastUsableHost.orEmpty()}",
            ),
        ),
    )
}
