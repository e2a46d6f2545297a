/*
 * Holds the IP range form's five fields as raw, unparsed text in one immutable snapshot.
 */
package com.calsavik.networktoolkit.feature.shared

data class IpRangeInputSnapshot(
    val baseNetwork: String = "",
    val startHostOffset: String = "",
    val deviceCount: String = "",
    val devicePrefix: String = "",
    val startIndex: String = "",
) : CalculatorInputSnapshot
