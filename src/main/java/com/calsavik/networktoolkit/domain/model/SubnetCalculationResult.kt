/*
 * Carries a subnet request together with the addresses, masks, address counts and binary form
 * derived from it, all as read-only properties.
 */
package com.calsavik.networktoolkit.domain.model

data class SubnetCalculationResult(
    val request: SubnetRequest,
    val networkAddress: Ipv4Address,
    val broadcastAddress: Ipv4Address,
    val firstHostAddress: Ipv4Address,
    val lastHostAddress: Ipv4Address,
    val subnetMask: Ipv4Address,
    val wildcardMask: Ipv4Address,
    val totalAddresses: Long,
    val usableHosts: Long,
    val binary: BinaryRepresentation
)
