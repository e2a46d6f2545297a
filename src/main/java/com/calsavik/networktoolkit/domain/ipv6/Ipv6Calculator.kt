/*
 * Turns an address string and a prefix length into an Ipv6Summary. Both inputs are parsed first,
 * so malformed text or a prefix outside 0..128 ends the call with an IllegalArgumentException. The
 * masks, network address and range bounds are then derived, and each is rendered in expanded and
 * compressed form.
 */
package com.calsavik.networktoolkit.domain.ipv6

import javax.inject.Inject

class Ipv6Calculator @Inject constructor() {
    fun calculate(address: String, prefixLength: Int): Ipv6Summary {
        val parsedAddress = Ipv6Address.parse(address)
        val parsedPrefix = Ipv6PrefixLength(prefixLength)
        val subnetMask = Ipv6Address(Ipv6Math.networkMask(parsedPrefix))
        val hostMask = Ipv6Address(Ipv6Math.hostMask(parsedPrefix))
        val networkAddress = parsedAddress.asNetworkAddress(parsedPrefix)
        // asRangeStart masks again, which leaves an already masked network address unchanged, so
        // rangeStart equals networkAddress.
        val rangeStart = networkAddress.asRangeStart(parsedPrefix)
        val rangeEnd = networkAddress.asRangeEnd(parsedPrefix)
        return Ipv6Summary(
            inputAddress = parsedAddress,
            prefixLength = parsedPrefix,
            expandedAddress = parsedAddress.toExpandedString(),
            compressedAddress = parsedAddress.toCompressedString(),
            networkAddress = networkAddress,
            networkExpanded = networkAddress.toExpandedString(),
            networkCompressed = networkAddress.toCompressedString(),
            rangeStart = rangeStart,
            rangeEnd = rangeEnd,
            rangeStartExpanded = rangeStart.toExpandedString(),
            rangeEndExpanded = rangeEnd.toExpandedString(),
            rangeStartCompressed = rangeStart.toCompressedString(),
            rangeEndCompressed = rangeEnd.toCompressedString(),
            hostBits = 128 - parsedPrefix.value,
            totalAddresses = Ipv6Math.totalAddresses(parsedPrefix),
            networkMask = subnetMask,
            wildcardMask = hostMask
        )
    }
}
