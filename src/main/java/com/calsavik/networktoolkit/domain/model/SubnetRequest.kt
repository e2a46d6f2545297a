/*
 * Pairs an IPv4 address with a prefix length that has already passed its 0 to 32 check.
 */
package com.calsavik.networktoolkit.domain.model

data class SubnetRequest(
    val ipAddress: Ipv4Address,
    val prefixLength: PrefixLength
)
