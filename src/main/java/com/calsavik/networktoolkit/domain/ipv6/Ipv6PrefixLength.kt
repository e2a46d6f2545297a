/*
 * Wraps a prefix length and rejects values outside 0 to 128 at construction.
 */
package com.calsavik.networktoolkit.domain.ipv6

data class Ipv6PrefixLength(val value: Int) {
    init {
        require(value in 0..128) { "IPv6 prefix length must be between 0 and 128" }
    }
}
