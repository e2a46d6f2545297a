/*
 * Converts each calculator's input snapshot to a text block and back again. The block is a title
 * line followed by one "Label: value" line per field. Every serializer builds its block with
 * buildTextBlock. Every parser reads the text into a label map with parseFields, then uses
 * firstValue to try several alias labels per field, so the old, short and differently cased labels
 * listed here still parse. parse picks the parser that matches a HistoryCalculatorType, and each
 * parser returns null when its required fields are blank or missing.
 */
package com.calsavik.networktoolkit.feature.shared

import com.calsavik.networktoolkit.data.history.HistoryCalculatorType

object CalculatorInputCodec {

    fun serializeSubnetInput(input: SubnetInputSnapshot): String = buildTextBlock(
        title = "Subnet input",
        fields = listOf(
            "CIDR" to input.cidrInput,
            "IPv4 address" to input.ipAddress,
            "Prefix" to input.prefix,
        ),
    )

    fun parseSubnetInput(serializedInput: String): SubnetInputSnapshot? {
        val fields = parseFields(serializedInput)
        val cidrInput = fields.firstValue("CIDR", "IPv4 CIDR").orEmpty()
        val ipAddress = fields.firstValue("IPv4 address", "IP address", "Address").orEmpty()
        val prefix = fields.firstValue("Prefix", "Prefix length").orEmpty()

        return if (cidrInput.isNotBlank()) {
            val cidrParts = cidrInput.parseSubnetCidr()
            SubnetInputSnapshot(
                cidrInput = cidrInput,
                ipAddress = cidrParts.first ?: ipAddress,
                prefix = cidrParts.second ?: prefix,
            )
        } else if (ipAddress.isNotBlank() && prefix.isNotBlank()) {
            SubnetInputSnapshot(
                cidrInput = "$ipAddress/$prefix",
                ipAddress = ipAddress,
                prefix = prefix,
            )
        } else {
            null
        }
    }

    fun serializeCidrInput(input: CidrInputSnapshot): String = buildTextBlock(
        title = "CIDR input",
        fields = listOf(
            "Mode" to input.mode,
            "Prefix" to input.prefix,
            "Mask" to input.mask,
        ),
    )

    fun parseCidrInput(serializedInput: String): CidrInputSnapshot? {
        val fields = parseFields(serializedInput)
        // Either prefix or mask may be blank (the mask modes start with no prefix), but not both;
        // mode falls back to empty.
        val prefix = fields.firstValue("Prefix", "Prefix length").orEmpty()
        val mask = fields.firstValue("Mask", "Subnet mask").orEmpty()
        if (prefix.isBlank() && mask.isBlank()) return null
        return CidrInputSnapshot(
            mode = fields.firstValue("Mode").orEmpty(),
            prefix = prefix,
            mask = mask,
        )
    }

    fun serializeBinaryInput(input: BinaryInputSnapshot): String = buildTextBlock(
        title = "Binary input",
        fields = listOf(
            "IPv4 address" to input.ipAddress,
            "Binary" to input.binary,
            "Number input" to input.numberInput,
            "Number base" to input.numberBase,
        ),
    )

    fun parseBinaryInput(serializedInput: String): BinaryInputSnapshot? {
        val fields = parseFields(serializedInput)
        val snapshot = BinaryInputSnapshot(
            ipAddress = fields.firstValue("IPv4 address", "IP address", "Address").orEmpty(),
            binary = fields.firstValue("Binary", "Binary IPv4").orEmpty(),
            numberInput = fields.firstValue("Number input", "Value").orEmpty(),
            numberBase = fields.firstValue("Number base", "Base").orEmpty(),
        )
        // A snapshot is kept if any one of the four fields has text, and it becomes null only when
        // all four are blank.
        return snapshot.takeIf {
            it.ipAddress.isNotBlank() || it.binary.isNotBlank() || it.numberInput.isNotBlank() || it.numberBase.isNotBlank()
        }
    }

    fun serializeVlsmInput(input: VlsmInputSnapshot): String {
        // Only the host counts are written, in id order, so labels are not round-tripped. On
        // parse, ids and labels are rebuilt from position instead.
        val orderedRequirements = input.requirements
            .sortedBy { it.id }
            .joinToString(", ") { it.hosts }

        return buildTextBlock(
            title = "VLSM input",
            fields = listOf(
                "Base network" to input.baseNetworkCidr,
                "Host requirements" to orderedRequirements,
            ),
        )
    }

    fun parseVlsmInput(serializedInput: String): VlsmInputSnapshot? {
        val fields = parseFields(serializedInput)
        // firstValue skips blank values, so a present but empty label still counts as missing and
        // returns null.
        val baseNetworkCidr = fields.firstValue("Base network", "Network") ?: return null
        val requirementsText = fields.firstValue("Host requirements", "Requirements", "Hosts") ?: return null
        // Blank entries are dropped before indexing, so "50, ,20" yields ids 0 and 1 with labels
        // "Subnet 1" and "Subnet 2". Host counts stay as text and are not checked as numbers.
        val requirements = requirementsText.split(",")
            .map(String::trim)
            .filter(String::isNotBlank)
            .mapIndexed { index, hosts ->
                VlsmRequirementSnapshot(
                    id = index,
                    hosts = hosts,
                    label = "Subnet ${index + 1}",
                )
            }

        if (requirements.isEmpty()) {
            return null
        }

        return VlsmInputSnapshot(
            baseNetworkCidr = baseNetworkCidr,
            requirements = requirements,
        )
    }

    fun serializeIpv6Input(input: Ipv6InputSnapshot): String = buildTextBlock(
        title = "IPv6 input",
        fields = listOf(
            "IPv6 address" to input.address,
            "Prefix" to input.prefix,
        ),
    )

    fun parseIpv6Input(serializedInput: String): Ipv6InputSnapshot? {
        val fields = parseFields(serializedInput)
        // Both address and prefix are required. Because parseFields splits only at the first
        // colon, an address such as "2001:db8::1" arrives intact.
        val address = fields.firstValue("IPv6 address", "Address") ?: return null
        val prefix = fields.firstValue("Prefix", "Prefix length") ?: return null
        return Ipv6InputSnapshot(address = address, prefix = prefix)
    }

    fun serializePlannerInput(input: PlannerInputSnapshot): String = buildTextBlock(
        title = "Planner input",
        fields = listOf(
            "Base network" to input.baseNetworkCidr,
            "Target prefix" to input.targetPrefix,
            "Preview limit" to input.previewLimit,
        ),
    )

    fun parsePlannerInput(serializedInput: String): PlannerInputSnapshot? {
        val fields = parseFields(serializedInput)
        // Each `?: return null` inside the argument list leaves the whole function, so all three
        // fields are required.
        return PlannerInputSnapshot(
            baseNetworkCidr = fields.firstValue("Base network", "Network") ?: return null,
            targetPrefix = fields.firstValue("Target prefix", "Prefix") ?: return null,
            previewLimit = fields.firstValue("Preview limit", "Limit") ?: return null,
        )
    }

    fun serializeIpRangeInput(input: IpRangeInputSnapshot): String = buildTextBlock(
        title = "IP range input",
        fields = listOf(
            "Base network" to input.baseNetwork,
            "Start host offset" to input.startHostOffset,
            "Device count" to input.deviceCount,
            "Device prefix" to input.devicePrefix,
            "Start index" to input.startIndex,
        ),
    )

    fun parseIpRangeInput(serializedInput: String): IpRangeInputSnapshot? {
        val fields = parseFields(serializedInput)
        // Only the base network is required, and the rest default to empty. The short alias
        // "Prefix" also fills devicePrefix here.
        return IpRangeInputSnapshot(
            baseNetwork = fields.firstValue("Base network", "Network") ?: return null,
            startHostOffset = fields.firstValue("Start host offset", "Start offset").orEmpty(),
            deviceCount = fields.firstValue("Device count", "Count").orEmpty(),
            devicePrefix = fields.firstValue("Device prefix", "Prefix").orEmpty(),
            startIndex = fields.firstValue("Start index", "Index").orEmpty(),
        )
    }

    fun serializeVlanInput(input: VlanInputSnapshot): String = buildTextBlock(
        title = "VLAN input",
        fields = listOf(
            "VLAN ID" to input.vlanId,
            "VLAN name" to input.vlanName,
            "Base network" to input.baseNetwork,
            "Gateway host number" to input.gatewayHostNumber,
            "Device preset" to input.deviceTypePreset,
        ),
    )

    fun parseVlanInput(serializedInput: String): VlanInputSnapshot? {
        val fields = parseFields(serializedInput)
        // Only the VLAN ID is required, and every other field defaults to empty.
        return VlanInputSnapshot(
            vlanId = fields.firstValue("VLAN ID", "Id") ?: return null,
            vlanName = fields.firstValue("VLAN name", "Name").orEmpty(),
            baseNetwork = fields.firstValue("Base network", "Network").orEmpty(),
            gatewayHostNumber = fields.firstValue("Gateway host number", "Gateway").orEmpty(),
            deviceTypePreset = fields.firstValue("Device preset", "Preset").orEmpty(),
        )
    }

    /**
     * The when is an expression over the enum, so adding a HistoryCalculatorType value without a
     * branch here fails to compile.
     */
    fun parse(
        serializedInput: String,
        calculatorType: HistoryCalculatorType,
    ): CalculatorInputSnapshot? = when (calculatorType) {
        HistoryCalculatorType.SUBNET -> parseSubnetInput(serializedInput)
        HistoryCalculatorType.CIDR -> parseCidrInput(serializedInput)
        HistoryCalculatorType.VLSM -> parseVlsmInput(serializedInput)
        HistoryCalculatorType.BINARY -> parseBinaryInput(serializedInput)
        HistoryCalculatorType.IPV6 -> parseIpv6Input(serializedInput)
        HistoryCalculatorType.PLANNER -> parsePlannerInput(serializedInput)
        HistoryCalculatorType.IP_RANGE -> parseIpRangeInput(serializedInput)
        HistoryCalculatorType.VLAN -> parseVlanInput(serializedInput)
    }

    /**
     * The final trim removes the newline left by the last appendLine. A trailing empty value such
     * as "Prefix: " also loses its space, but it still parses back as blank.
     */
    private fun buildTextBlock(
        title: String,
        fields: List<Pair<String, String>>,
    ): String = buildString {
        appendLine(title)
        fields.forEach { (label, value) ->
            appendLine("$label: $value")
        }
    }.trim()

    /**
     * Labels keep the case they were written in, and firstValue does the case-insensitive
     * matching. A later line with the same label overwrites the earlier one.
     */
    private fun parseFields(serializedInput: String): Map<String, String> = buildMap {
        serializedInput.lineSequence()
            .map(String::trim)
            .filter(String::isNotBlank)
            .forEach { line ->
                val separatorIndex = line.indexOf(':')
                // A line with no colon (index -1) or with nothing before it (index 0) is skipped.
                // This drops the title line, for example "Subnet input".
                if (separatorIndex <= 0) return@forEach
                val key = line.substring(0, separatorIndex).trim()
                val value = line.substring(separatorIndex + 1).trim()
                put(key, value)
            }
    }

    // Returns the first non-blank value among the given keys, matched case-insensitively.
    private fun Map<String, String>.firstValue(vararg keys: String): String? = keys.asSequence()
        .mapNotNull { key ->
            entries.firstOrNull { it.key.equals(key, ignoreCase = true) }?.value
        }
        .firstOrNull(String::isNotBlank)

    private fun String.parseSubnetCidr(): Pair<String?, String?> {
        val parts = split("/")
        if (parts.size != 2) return null to null
        return parts[0].trim().takeIf(String::isNotBlank) to parts[1].trim().takeIf(String::isNotBlank)
    }
}
