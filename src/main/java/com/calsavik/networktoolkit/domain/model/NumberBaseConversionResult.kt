/*
 * Holds one value as entered in its source base, together with its text in decimal, binary, octal
 * and hexadecimal.
 */
package com.calsavik.networktoolkit.domain.model

import com.calsavik.networktoolkit.domain.NumberBase

data class NumberBaseConversionResult(
    val sourceBase: NumberBase,
    val sourceValue: String,
    val decimal: String,
    val binary: String,
    val octal: String,
    val hexadecimal: String
)
