/*
 * Result of VlanHelper.calculate, with every address as dotted-decimal text; vlanName is null
 * unless the request gave a non-blank name.
 */
package com.calsavik.networktoolkit.domain.field

data class VlanHelperResponse(
    val vlanId: Int,
    val vlanName: String?,
    val networkAddress: String,
    val prefixLength: Int,
    val subnetMask: String,
    val wildcardMask: String,
    val suggestedGatewayIp: String?,
    val firstUsableHost: String?,
    val lastUsableHost: String?,
    val broadcastAddress: String?,
    val usableHostCount: Long,
)
