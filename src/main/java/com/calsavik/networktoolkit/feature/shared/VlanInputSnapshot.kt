/*
 * Holds the VLAN inputs as unparsed strings, so partial or invalid text still fits.
 */
package com.calsavik.networktoolkit.feature.shared

data class VlanInputSnapshot(
    val vlanId: String = "",
    val vlanName: String = "",
    val baseNetwork: String = "",
    val gatewayHostNumber: String = "",
    val deviceTypePreset: String = "",
) : CalculatorInputSnapshot
