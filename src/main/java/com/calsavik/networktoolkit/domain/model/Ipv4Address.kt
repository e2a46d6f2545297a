package com.calsavik.networktoolkit.domain.model

import com.calsavik.networktoolkit.domain.SubnetMath

/** 32-bit IPv4 value stored as a [Long]. */
data class Ipv4Address(val value: Long) {
    init {
        require(value in 0..MAX_IPV4_VALUE) { "IPv4 value out of range" }
    }

    fun toDottedDecimal(): String = octets().joinToString(".")

    fun toBinaryString(): String {
        return octets().joinToString(".") { it.toString(2).padStart(8, '0') }
    }

    operator fun plus(delta: Long): Ipv4Address = Ipv4Address(value + delta)

    operator fun minus(delta: Long): Ipv4Address = Ipv4Address(value - delta)

    fun asNetworkAddress(prefixLength: PrefixLength): Ipv4Address {
        val mask = SubnetMath.prefixToMask(prefixLength)
        return fromLong(value and mask.value)
    }

    /**
     * Most significant octet comes first, e.g. 0xC0A8010A gives 192, 168, 1, 10.
     */
    private fun octets(): IntArray {
        return intArrayOf(
            ((value shr 24) and 0xFF).toInt(),
            ((value shr 16) and 0xFF).toInt(),
            ((value shr 8) and 0xFF).toInt(),
            (value and 0xFF).toInt(),
        )
    }

    companion object {
        const val MAX_IPV4_VALUE = 0xFFFF_FFFFL

        fun parse(value: String): Ipv4Address {
            val normalized = value.trim()
            require(normalized.isNotEmpty()) { "IPv4 address cannot be blank" }

            // Empty pieces are kept, so "1..2.3" fails the blank-octet check below and "1.2.3.4."
            // fails here with five parts.
            val octets = normalized.split(".")
            require(octets.size == 4) { "IPv4 address must have exactly four octets" }

            val parsed = octets.map { part ->
                require(part.isNotEmpty()) { "IPv4 octet cannot be blank" }
                require(part.all(Char::isDigit)) { "IPv4 octet must be numeric" }
                // Leading zeros are accepted ("010" is 10), and a very long digit run overflows
                // Int and throws NumberFormatException before the range check.
                val number = part.toInt()
                require(number in 0..255) { "IPv4 octet out of range" }
                number
            }

            val longValue = (parsed[0].toLong() shl 24) or
                (parsed[1].toLong() shl 16) or
                (parsed[2].toLong() shl 8) or
                parsed[3].toLong()

            return Ipv4Address(longValue)
        }

        fun fromLong(value: Long): Ipv4Address = Ipv4Address(value)
    }
}
