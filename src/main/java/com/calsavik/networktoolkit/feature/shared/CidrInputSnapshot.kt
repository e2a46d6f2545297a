/*
 * Holds the CIDR calculator's mode, prefix and mask as raw text, each empty by default.
 */
package com.calsavik.networktoolkit.feature.shared

data class CidrInputSnapshot(
    val mode: String = "",
    val prefix: String = "",
    val mask: String = "",
) : CalculatorInputSnapshot
