/*
 * Holds a VLSM outcome: the base network, its allocations, and the requested, consumed and
 * remaining address totals.
 */
package com.calsavik.networktoolkit.domain.model

data class VlsmCalculationResult(
    val baseNetwork: Ipv4Cidr,
    val allocations: List<VlsmAllocation>,
    val totalRequestedHosts: Long,
    val totalConsumedAddresses: Long,
    val remainingAddresses: Long,
)
