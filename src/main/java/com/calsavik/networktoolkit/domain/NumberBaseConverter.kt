/*
 * Parses a non-negative integer written in one base into a BigInteger and renders it in all four
 * bases, so values of any length convert without overflow. The fromX methods only fix the source
 * base before delegating to convert.
 */
package com.calsavik.networktoolkit.domain

import com.calsavik.networktoolkit.domain.model.NumberBaseConversionResult

import java.math.BigInteger

import javax.inject.Inject

class NumberBaseConverter @Inject constructor() {
    fun convert(input: String, sourceBase: NumberBase): NumberBaseConversionResult {
        val value = parse(input, sourceBase)

        return NumberBaseConversionResult(
            sourceBase = sourceBase,
            sourceValue = input,
            decimal = value.toString(10),
            binary = value.toString(2),
            octal = value.toString(8),
            hexadecimal = value.toString(16).uppercase()
        )
    }

    fun fromDecimal(input: String): NumberBaseConversionResult =
        convert(input, NumberBase.DECIMAL)

    fun fromBinary(input: String): NumberBaseConversionResult =
        convert(input, NumberBase.BINARY)

    fun fromOctal(input: String): NumberBaseConversionResult =
        convert(input, NumberBase.OCTAL)

    fun fromHexadecimal(input: String): NumberBaseConversionResult =
        convert(input, NumberBase.HEXADECIMAL)

    private fun parse(input: String, sourceBase: NumberBase): BigInteger {
        require(input.isNotBlank()) { "Input cannot be blank" }
        // Whitespace gets its own message here; otherwise it would only fail the digit check in
        // accepts with the generic invalid-input message.
        require(input == input.trim()) { "Input must not contain leading or trailing whitespace" }
        require(sourceBase.accepts(input)) {
            "Invalid ${sourceBase.displayName.lowercase()} input"
        }

        return BigInteger(input, sourceBase.radix)
    }
}
