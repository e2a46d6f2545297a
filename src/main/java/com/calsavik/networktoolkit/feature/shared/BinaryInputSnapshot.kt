/*
 * Carries four raw text inputs, each defaulting to an empty string, as a CalculatorInputSnapshot.
 */
package com.calsavik.networktoolkit.feature.shared

data class BinaryInputSnapshot(
    val ipAddress: String = "",
    val binary: String = "",
    val numberInput: String = "",
    val numberBase: String = "",
) : CalculatorInputSnapshot
