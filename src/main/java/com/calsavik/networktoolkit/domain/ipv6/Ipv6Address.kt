/*
 * Holds an IPv6 address as a BigInteger from 0 to 2^128-1 and converts it to and from text. parse
 * turns colon-hex text, with an optional double colon, into eight 16-bit hextets packed most
 * significant first. The private hextets splits the value back into eight groups for the expanded
 * and compressed forms. asNetworkAddress and asRangeEnd apply the masks from Ipv6Math, so every
 * derived address passes the same range check in init.
 */
package com.calsavik.networktoolkit.domain.ipv6

import java.math.BigInteger

data class Ipv6Address(val value: BigInteger) {
    init {
        require(value >= BigInteger.ZERO && value <= Ipv6Math.MAX) { "IPv6 value out of range" }
    }

    /**
     * Each hextet becomes four lowercase hex digits, so 2001:db8::1 prints as
     * 2001:0db8:0000:0000:0000:0000:0000:0001.
     */
    fun toExpandedString(): String = hextets().joinToString(":") { it.toString(16).padStart(4, '0') }

    // Replaces the longest run of two or more zero hextets with "::".
    fun toCompressedString(): String {
        val groups = hextets()
        // bestStart stays -1 when no run of two or more zero hextets exists; the strict
        // greater-than below keeps the first run when two runs are equally long.
        var bestStart = -1
        var bestLength = 0
        var currentStart = -1
        var currentLength = 0

        groups.forEachIndexed { index, group ->
            if (group == 0) {
                if (currentStart == -1) currentStart = index
                currentLength++
            } else {
                if (currentLength > bestLength && currentLength >= 2) {
                    bestStart = currentStart
                    bestLength = currentLength
                }
                currentStart = -1
                currentLength = 0
            }
        }
        // A run that reaches the last hextet never meets a nonzero group, so it is checked once
        // more after the loop.
        if (currentLength > bestLength && currentLength >= 2) {
            bestStart = currentStart
            bestLength = currentLength
        }

        if (bestStart == -1) {
            return groups.joinToString(":") { it.toString(16) }
        }

        val left = groups.take(bestStart).joinToString(":") { it.toString(16) }
        val right = groups.drop(bestStart + bestLength).joinToString(":") { it.toString(16) }
        return when {
            // Both sides are empty only when all eight hextets are zero.
            left.isBlank() && right.isBlank() -> "::"
            left.isBlank() -> "::$right"
            right.isBlank() -> "$left::"
            else -> "$left::$right"
        }
    }

    fun asNetworkAddress(prefixLength: Ipv6PrefixLength): Ipv6Address {
        val mask = Ipv6Math.networkMask(prefixLength)
        // Clears the host bits, e.g. 2001:db8::1 with /64 gives 2001:db8::.
        return Ipv6Address(value and mask)
    }

    fun asRangeStart(prefixLength: Ipv6PrefixLength): Ipv6Address = asNetworkAddress(prefixLength)

    fun asRangeEnd(prefixLength: Ipv6PrefixLength): Ipv6Address {
        val start = asNetworkAddress(prefixLength)
        // Sets every host bit of the network address, e.g. 2001:db8::1 with /64 gives
        // 2001:db8::ffff:ffff:ffff:ffff.
        return Ipv6Address(start.value or Ipv6Math.hostMask(prefixLength))
    }

    private fun hextets(): IntArray {
        // The value never exceeds MAX, so after padding the string has exactly 32 hex digits, four
        // per hextet.
        val hex = value.toString(16).padStart(32, '0')
        return IntArray(8) { index ->
            hex.substring(index * 4, index * 4 + 4).toInt(16)
        }
    }

    companion object {
        fun parse(value: String): Ipv6Address {
            val normalized = value.trim()
            require(normalized.isNotEmpty()) { "IPv6 address cannot be blank" }
            require(normalized.count { it == ':' } >= 2) { "IPv6 address must contain colons" }
            // Equal first and last positions reject a second double colon, and also ":::", whose
            // overlapping matches start at different indexes.
            require(normalized.indexOf("::") == normalized.lastIndexOf("::")) {
                "IPv6 address can contain only one double-colon"
            }

            val pieces = normalized.split("::", limit = 2)
            require(pieces.size <= 2) { "IPv6 address can contain only one double-colon" }

            val left = parseGroups(pieces[0])
            val right = if (pieces.size == 2) parseGroups(pieces[1]) else emptyList()
            val hasDoubleColon = pieces.size == 2
            // For "2001:db8::1" the left side has 2 hextets and the right has 1, so 5 zeros are
            // filled in.
            // The double colon stands for at least one zero hextet, so with it at most seven are
            // written.
            val zeroFill = 8 - left.size - right.size
            require(zeroFill >= if (hasDoubleColon) 1 else 0) { "IPv6 address has too many hextets" }
            // Without a double colon, exactly eight hextets must be written, e.g. 1:2:3:4:5:6:7:8.
            require(hasDoubleColon || zeroFill == 0) { "IPv6 address must have exactly eight hextets" }

            val groups = buildList {
                addAll(left)
                repeat(zeroFill) { add(0) }
                addAll(right)
            }
            require(groups.size == 8) { "IPv6 address must resolve to eight hextets" }

            var combined = BigInteger.ZERO
            // Shifting by 16 before each OR puts the first hextet in the top bits and the last in
            // the lowest.
            groups.forEach { group ->
                combined = combined.shiftLeft(16).or(BigInteger.valueOf(group.toLong()))
            }
            return Ipv6Address(combined)
        }

        fun fromLongPair(high: Long, low: Long): Ipv6Address {
            // A negative Long gives a negative BigInteger; masking with 64 ones turns it into its
            // unsigned value, e.g. -1 becomes 2^64-1.
            val high64 = BigInteger.valueOf(high).and(MASK_64)
            val low64 = BigInteger.valueOf(low).and(MASK_64)
            return Ipv6Address(high64.shiftLeft(64).or(low64))
        }

        private fun parseGroups(raw: String): List<Int> {
            // An empty side of the double colon, as in "::1", adds no hextets; a single leading or
            // trailing colon instead yields a blank group, which is rejected.
            if (raw.isBlank()) return emptyList()
            return raw.split(":").map { group ->
                require(group.isNotBlank()) { "IPv6 hextet cannot be blank" }
                require(group.length <= 4) { "IPv6 hextet too long" }
                // toIntOrNull alone would also take a sign, e.g. "+1" or "-0".
                require(group.all { it in '0'..'9' || it.lowercaseChar() in 'a'..'f' }) {
                    "IPv6 hextet must use only hexadecimal digits"
                }
                group.toIntOrNull(16) ?: throw IllegalArgumentException("IPv6 hextet must use only hexadecimal digits")
            }
        }

        private val MASK_64: BigInteger = (BigInteger.ONE.shiftLeft(64)).subtract(BigInteger.ONE)
    }
}
