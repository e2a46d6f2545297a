/*
 * Input to VlanHelper.calculate; by default the gateway is usable host number 1.
 */
package com.calsavik.networktoolkit.domain.field

data class VlanHelperRequest(
    val vlanId: Int,
    val vlanName: String? = null,
    val baseNetwork: String,
    val gatewayHostNumber: Int = 1,
    val deviceTypePreset: VlanDeviceType? = null,
)
