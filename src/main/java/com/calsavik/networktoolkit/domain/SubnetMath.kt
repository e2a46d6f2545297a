/*
 * Holds the prefix arithmetic shared by the converters and calculators, keeping masks in the low
 * 32 bits of a Long so that shifts and inversions leave no high bits set. wildcardFromPrefix
 * builds on prefixToMask, and maskToPrefix reverses it for contiguous masks.
 */
package com.calsavik.networktoolkit.domain

import com.calsavik.networktoolkit.domain.model.Ipv4Address
import com.calsavik.networktoolkit.domain.model.PrefixLength

object SubnetMath {
    private const val IPV4_MASK = 0xFFFFFFFFL

    fun prefixToMask(prefixLength: PrefixLength): Ipv4Address {
        val prefix = prefixLength.value
        return if (prefix == 0) {
            Ipv4Address.fromLong(0L)
        } else {
            // Example: for prefix 20, -1 shifted left by 12 keeps ones above bit 12, and the AND
            // trims the result to 32 bits. This gives 0xFFFFF000, which is 255.255.240.0.
            val maskLong = (-1L shl (32 - prefix)) and IPV4_MASK
            Ipv4Address.fromLong(maskLong)
        }
    }

    fun wildcardFromPrefix(prefixLength: PrefixLength): Ipv4Address {
        val mask = prefixToMask(prefixLength).value
        return Ipv4Address.fromLong(mask.inv() and IPV4_MASK)
    }

    fun totalAddresses(prefixLength: PrefixLength): Long =
        1L shl (32 - prefixLength.value)

    fun usableHosts(prefixLength: PrefixLength): Long =
        when (prefixLength.value) {
            // /31 and /32 count every address as a host, while other prefixes subtract network and
            // broadcast; for example, /30 gives 4 - 2 = 2.
            31 -> 2L
            32 -> 1L
            else -> totalAddresses(prefixLength) - 2L
        }

    fun maskToPrefix(mask: Ipv4Address): PrefixLength {
        val binaryMask = mask.toBinaryString().replace(".", "")
        require(binaryMask.all { it == '0' || it == '1' }) {
            "Subnet mask must contain only binary digits"
        }

        val firstZeroIndex = binaryMask.indexOf('0')
        if (firstZeroIndex == -1) {
            return PrefixLength(32)
        }

        val suffix = binaryMask.substring(firstZeroIndex)
        require(suffix.all { it == '0' }) {
            "Subnet mask must be contiguous"
        }

        return PrefixLength(firstZeroIndex)
    }
}
