/*
 * Keeps the IPv6 form's address and prefix together as unparsed text.
 */
package com.calsavik.networktoolkit.feature.shared

data class Ipv6InputSnapshot(
    val address: String = "",
    val prefix: String = "",
) : CalculatorInputSnapshot
