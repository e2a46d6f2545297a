/*
 * Wraps a prefix length that is checked when it is constructed.
 */
package com.calsavik.networktoolkit.domain.model

data class PrefixLength(val value: Int) {
    init {
        // require throws IllegalArgumentException, so a value such as 33 or -1 never yields a
        // PrefixLength.
        require(value in 0..32) {
            "Prefix length must be between 0 and 32"
        }
    }
}
