/*
 * Carries one IPv6 subnet calculation's results as read-only values, storing addresses as
 * Ipv6Address objects alongside expanded and compressed strings.
 */
package com.calsavik.networktoolkit.domain.ipv6

import java.math.BigInteger

/**
 * As a data class, equals, hashCode and copy cover all seventeen constructor fields, including the
 * BigInteger total.
 */
data class Ipv6Summary(
    val inputAddress: Ipv6Address,
    val prefixLength: Ipv6PrefixLength,
    val expandedAddress: String,
    val compressedAddress: String,
    val networkAddress: Ipv6Address,
    val networkExpanded: String,
    val networkCompressed: String,
    val rangeStart: Ipv6Address,
    val rangeEnd: Ipv6Address,
    val rangeStartExpanded: String,
    val rangeEndExpanded: String,
    val rangeStartCompressed: String,
    val rangeEndCompressed: String,
    val hostBits: Int,
    val totalAddresses: BigInteger,
    val networkMask: Ipv6Address,
    val wildcardMask: Ipv6Address
)
