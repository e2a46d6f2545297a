/*
 * Immutable state for the VLAN helper screen: the raw text inputs, the chosen preset, the result
 * or error, and the snippet sheet data.
 */
package com.calsavik.networktoolkit.feature.vlan

import com.calsavik.networktoolkit.domain.field.VlanDeviceType
import com.calsavik.networktoolkit.domain.field.VlanHelperResponse

data class VlanUiState(
    val vlanId: String = "",
    val vlanName: String = "",
    val baseNetwork: String = "",
    val gatewayHostNumber: String = "1",
    val selectedPreset: VlanDeviceType? = null,
    val result: VlanHelperResponse? = null,
    val errorMessage: String? = null,
    val showSnippetSheet: Boolean = false,
    val selectedSnippetId: String = VlanSnippetTemplate.CISCO_BASIC.id,
    val snippet: String = "",
)
