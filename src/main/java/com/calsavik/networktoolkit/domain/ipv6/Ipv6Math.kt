/*
 * Builds 128-bit masks and address counts from a prefix length using BigInteger.
 */
package com.calsavik.networktoolkit.domain.ipv6

import java.math.BigInteger

object Ipv6Math {
    val MAX: BigInteger = (BigInteger.ONE.shiftLeft(128)).subtract(BigInteger.ONE)

    fun hostMask(prefixLength: Ipv6PrefixLength): BigInteger {
        val hostBits = 128 - prefixLength.value
        return when (hostBits) {
            0 -> BigInteger.ZERO
            else -> (BigInteger.ONE.shiftLeft(hostBits)).subtract(BigInteger.ONE)
        }
    }

    /**
     * Flipping all 128 host-mask bits leaves only the prefix bits set, e.g. /64 gives the upper 64
     * bits.
     */
    fun networkMask(prefixLength: Ipv6PrefixLength): BigInteger = MAX xor hostMask(prefixLength)

    /**
     * /0 gives 2^128 and /128 gives 1.
     */
    fun totalAddresses(prefixLength: Ipv6PrefixLength): BigInteger =
        BigInteger.ONE.shiftLeft(128 - prefixLength.value)
}
