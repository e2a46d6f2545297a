/*
 * Splits a base CIDR network into equal subnets of a longer target prefix and reports their count,
 * their size and the usable hosts in each. plan checks its input and derives the counts with bit
 * shifts. It then previews at most previewLimit subnets by stepping the network address by the
 * subnet size, and the private extensions choose each preview's host bounds.
 */
package com.calsavik.networktoolkit.domain.planner

import com.calsavik.networktoolkit.domain.model.Ipv4Address
import com.calsavik.networktoolkit.domain.model.Ipv4Cidr
import com.calsavik.networktoolkit.domain.model.PrefixLength
import javax.inject.Inject
import kotlin.math.min

class SubnetPlannerCalculator @Inject constructor() {
    fun plan(
        baseNetworkCidr: String,
        targetPrefixValue: Int,
        previewLimit: Int = 8,
    ): SubnetPlannerResult {
        require(previewLimit > 0) { "Preview limit must be positive" }

        val baseNetwork = Ipv4Cidr.parse(baseNetworkCidr)
        val targetPrefix = PrefixLength(targetPrefixValue)
        require(targetPrefix.value >= baseNetwork.prefixLength.value) {
            "Target prefix must be equal to or larger than the base prefix"
        }

        // For example, base /24 with target /26 gives 1 shl 2 = 4 subnets of 1 shl 6 = 64
        // addresses each.
        val totalSubnets = 1L shl (targetPrefix.value - baseNetwork.prefixLength.value)
        val subnetSize = 1L shl (32 - targetPrefix.value)
        // A /31 counts both of its addresses as hosts and a /32 its single address; other prefixes
        // lose the network and broadcast addresses, so /26 gives 62.
        val usableHostsPerSubnet = when (targetPrefix.value) {
            31 -> 2L
            32 -> 1L
            else -> subnetSize - 2L
        }

        // The minimum is taken in Long because totalSubnets may exceed the Int range; the result
        // is at most previewLimit, so toInt is exact.
        val previewCount = min(totalSubnets, previewLimit.toLong()).toInt()
        // An Int index times the Long subnetSize gives a Long offset; the third /26 of a /24
        // starts at base + 2 * 64 = base + 128.
        val previewSubnets = (0 until previewCount).map { index ->
            val networkAddress = Ipv4Address.fromLong(
                baseNetwork.networkAddress.value + (index * subnetSize)
            )
            val subnet = Ipv4Cidr(networkAddress, targetPrefix)

            SubnetPlannerPreview(
                index = index + 1,
                subnet = subnet,
                broadcastAddress = subnet.broadcastAddress,
                firstHostAddress = subnet.firstUsableHost(),
                lastHostAddress = subnet.lastUsableHost(),
            )
        }

        return SubnetPlannerResult(
            baseNetwork = baseNetwork,
            targetPrefix = targetPrefix,
            totalSubnets = totalSubnets,
            subnetSize = subnetSize,
            usableHostsPerSubnet = usableHostsPerSubnet,
            previewSubnets = previewSubnets,
        )
    }

    private fun Ipv4Cidr.firstUsableHost(): Ipv4Address {
        return when (prefixLength.value) {
            32 -> networkAddress
            31 -> networkAddress
            else -> Ipv4Address.fromLong(networkAddress.value + 1L)
        }
    }

    private fun Ipv4Cidr.lastUsableHost(): Ipv4Address {
        return when (prefixLength.value) {
            32 -> networkAddress
            31 -> broadcastAddress
            else -> Ipv4Address.fromLong(broadcastAddress.value - 1L)
        }
    }
}
