/*
 * Keeps the subnet form's text: a CIDR field plus separate address and prefix fields.
 */
package com.calsavik.networktoolkit.feature.shared

data class SubnetInputSnapshot(
    val cidrInput: String = "",
    val ipAddress: String = "",
    val prefix: String = "",
) : CalculatorInputSnapshot
