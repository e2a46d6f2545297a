/*
 * Lists four bases, each with the radix passed to BigInteger and a name used in error messages.
 * Accepts checks only digits, so signs, the empty string and prefixes such as 0x are rejected.
 */
package com.calsavik.networktoolkit.domain

enum class NumberBase(
    val radix: Int,
    val displayName: String
) {
    DECIMAL(10, "decimal"),
    BINARY(2, "binary"),
    OCTAL(8, "octal"),
    HEXADECIMAL(16, "hexadecimal");

    fun accepts(value: String): Boolean {
        if (value.isEmpty()) {
            return false
        }

        return when (this) {
            DECIMAL -> value.all { it in '0'..'9' }
            BINARY -> value.all { it == '0' || it == '1' }
            OCTAL -> value.all { it in '0'..'7' }
            // Hex letters are accepted in upper or lower case.
            HEXADECIMAL -> value.all { character ->
                character in '0'..'9' ||
                    character.uppercaseChar() in 'A'..'F'
            }
        }
    }
}
