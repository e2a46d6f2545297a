package com.calsavik.networktoolkit.domain.model

import com.calsavik.networktoolkit.domain.SubnetMath

/** Base network + prefix. */
data class Ipv4Cidr(
    val networkAddress: Ipv4Address,
    val prefixLength: PrefixLength,
) {
    init {
        require(networkAddress == networkAddress.asNetworkAddress(prefixLength)) {
            "Base network must be a valid network address for the given prefix."
        }
    }

    val subnetMask: Ipv4Address
        get() = SubnetMath.prefixToMask(prefixLength)

    val wildcardMask: Ipv4Address
        get() = SubnetMath.wildcardFromPrefix(prefixLength)

    val broadcastAddress: Ipv4Address
        get() = Ipv4Address.fromLong(networkAddress.value or wildcardMask.value)

    val totalAddresses: Long
        get() = SubnetMath.totalAddresses(prefixLength)

    fun toCidrString(): String = "${networkAddress.toDottedDecimal()}/${prefixLength.value}"

    companion object {
        fun parse(value: String): Ipv4Cidr {
            // Extra slashes give more than two parts and are rejected.
            val parts = value.trim().split("/")
            require(parts.size == 2) { "CIDR must be in the form address/prefix" }
            val network = Ipv4Address.parse(parts[0])
            val prefixRaw = parts[1].toIntOrNull() ?: throw IllegalArgumentException("Prefix length must be numeric")
            return Ipv4Cidr(network, PrefixLength(prefixRaw))
        }
    }
}
