/*
 * Describes one subnet assigned to a VLSM host requirement, with its network, masks, host range,
 * broadcast address and address counts.
 */
package com.calsavik.networktoolkit.domain.model

data class VlsmAllocation(
    val requirement: VlsmHostRequirement,
    val network: Ipv4Cidr,
    val subnetMask: Ipv4Address,
    val wildcardMask: Ipv4Address,
    val firstHostAddress: Ipv4Address,
    val lastHostAddress: Ipv4Address,
    val broadcastAddress: Ipv4Address,
    val usableHosts: Long,
    val totalAddresses: Long
) {
    /**
     * Read from requirement on each access rather than stored, so it always matches the
     * requirement this allocation holds.
     */
    val requestedHosts: Int
        get() = requirement.requestedHosts
}
