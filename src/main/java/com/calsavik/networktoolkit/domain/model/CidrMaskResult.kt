package com.calsavik.networktoolkit.domain.model

/** Result for CIDR conversion calculator. */
data class CidrMaskResult(
    val prefixLength: PrefixLength,
    val subnetMask: Ipv4Address,
    val wildcardMask: Ipv4Address,
    val totalAddresses: Long,
    val usableHosts: Long,
)
