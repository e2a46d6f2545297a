/*
 * Splits a base IPv4 network into consecutive subnets, one per host requirement, each sized to the
 * smallest block that fits. Requirements are placed largest first from the base network address,
 * and each block starts right after the previous broadcast. Because block sizes are powers of two
 * placed in descending order, each block stays aligned to its own size. A first pass sums the
 * block sizes to reject oversized requests before any allocation. The result lists allocations in
 * sorted order, along with consumed and remaining address counts.
 */
package com.calsavik.networktoolkit.domain

import com.calsavik.networktoolkit.domain.model.Ipv4Address
import com.calsavik.networktoolkit.domain.model.Ipv4Cidr
import com.calsavik.networktoolkit.domain.model.PrefixLength
import com.calsavik.networktoolkit.domain.model.VlsmAllocation
import com.calsavik.networktoolkit.domain.model.VlsmCalculationResult
import com.calsavik.networktoolkit.domain.model.VlsmHostRequirement
import com.calsavik.networktoolkit.domain.model.VlsmRequest

import javax.inject.Inject

class VlsmCalculator @Inject constructor() {
    fun calculate(
        baseNetworkCidr: String,
        hostRequirements: List<Int>
    ): VlsmCalculationResult {
        // Ids and labels follow input order (req-0 is Subnet 1), so each allocation can still be
        // matched to the caller's list after sorting.
        val requirements = hostRequirements.mapIndexed { index, hosts ->
            VlsmHostRequirement(
                id = "req-$index",
                requestedHosts = hosts,
                label = "Subnet ${index + 1}"
            )
        }
        return calculate(
            VlsmRequest(
                baseNetwork = Ipv4Cidr.parse(baseNetworkCidr),
                hostRequirements = requirements
            )
        )
    }

    fun calculate(request: VlsmRequest): VlsmCalculationResult {
        // The sort is stable, so equal host counts keep their input order.
        val sortedRequirements = request.hostRequirements
            .sortedByDescending { it.requestedHosts }

        val baseStart = request.baseNetwork.networkAddress.value
        val baseEnd = request.baseNetwork.broadcastAddress.value
        var nextNetworkStart = baseStart
        var requiredAddresses = 0L

        sortedRequirements.forEach { requirement ->
            val prefix = smallestPrefixForHosts(requirement.requestedHosts)
            requiredAddresses += SubnetMath.totalAddresses(prefix)
        }

        require(requiredAddresses <= request.baseNetwork.totalAddresses) {
            "Base network does not have enough address space for all host requirements."
        }

        val allocations = mutableListOf<VlsmAllocation>()

        sortedRequirements.forEach { requirement ->
            val prefixLength = smallestPrefixForHosts(requirement.requestedHosts)
            val totalAddresses = SubnetMath.totalAddresses(prefixLength)
            val subnetMask = SubnetMath.prefixToMask(prefixLength)
            val wildcardMask = SubnetMath.wildcardFromPrefix(prefixLength)
            val networkAddress = Ipv4Address.fromLong(nextNetworkStart)
            val cidr = Ipv4Cidr(networkAddress, prefixLength)
            val broadcastAddress = cidr.broadcastAddress

            require(broadcastAddress.value <= baseEnd) {
                "Base network does not have enough address space for all host requirements."
            }

            // Unlike SubnetCalculator, a /32 block here reports its own network address as the
            // host, since it is the block's only address.
            val firstUsableHost = when (prefixLength.value) {
                31, 32 -> networkAddress
                else -> Ipv4Address.fromLong(networkAddress.value + 1)
            }

            val lastUsableHost = when (prefixLength.value) {
                31 -> broadcastAddress
                32 -> networkAddress
                else -> Ipv4Address.fromLong(broadcastAddress.value - 1)
            }

            allocations += VlsmAllocation(
                requirement = requirement,
                network = cidr,
                subnetMask = subnetMask,
                wildcardMask = wildcardMask,
                firstHostAddress = firstUsableHost,
                lastHostAddress = lastUsableHost,
                broadcastAddress = broadcastAddress,
                usableHosts = SubnetMath.usableHosts(prefixLength),
                totalAddresses = totalAddresses
            )

            // In the example, blocks start at .0, .64 and .96, and the last one ends at .99, so
            // the next start is .100.
            nextNetworkStart = broadcastAddress.value + 1
        }

        // Blocks are contiguous from the base start, so this is the sum of their sizes: 100 in the
        // example, leaving 156.
        val usedAddresses = nextNetworkStart - baseStart
        return VlsmCalculationResult(
            baseNetwork = request.baseNetwork,
            allocations = allocations,
            totalRequestedHosts = sortedRequirements.sumOf { it.requestedHosts.toLong() },
            totalConsumedAddresses = usedAddresses,
            remainingAddresses = request.baseNetwork.totalAddresses - usedAddresses
        )
    }

    /**
     * Every request above one host reserves network and broadcast addresses, so /31 is never
     * chosen. For example, 2 hosts get a /30 (4 addresses), while 3 hosts need a /29.
     */
    private fun smallestPrefixForHosts(requestedHosts: Int): PrefixLength {
        require(requestedHosts >= 1) { "Host requirement must be greater than 0." }

        if (requestedHosts == 1) {
            return PrefixLength(32)
        }

        // Scanning from /30 toward /0 returns the longest prefix with enough hosts, which is the
        // smallest block that fits.
        for (prefix in 30 downTo 0) {
            val prefixLength = PrefixLength(prefix)
            if (traditionalUsableHosts(prefixLength) >= requestedHosts) {
                return prefixLength
            }
        }

        error("Unable to allocate a subnet for $requestedHosts hosts")
    }

    private fun traditionalUsableHosts(prefixLength: PrefixLength): Long =
        if (prefixLength.value == 32) {
            1L
        } else {
            SubnetMath.totalAddresses(prefixLength) - 2L
        }
}
