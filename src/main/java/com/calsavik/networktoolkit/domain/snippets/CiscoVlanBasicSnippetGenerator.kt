/*
 * Renders a Cisco VLAN declaration, a blank line, then the matching SVI with gateway address and
 * mask, all taken from a VLAN helper response.
 */
package com.calsavik.networktoolkit.domain.snippets

import com.calsavik.networktoolkit.domain.field.VlanHelperResponse
import javax.inject.Inject

/**
 * Generates basic VLAN and SVI configuration copied from the active input.
 */
class CiscoVlanBasicSnippetGenerator @Inject constructor() : SnippetGenerator<VlanHelperResponse> {
    override fun generate(input: VlanHelperResponse): String = buildString {
        append("vlan ${input.vlanId}")
        appendLine()
        // A null or blank name skips the name line entirely.
        input.vlanName
            ?.takeIf(String::isNotBlank)
            ?.let {
                append(" name $it")
                appendLine()
            }
        appendLine()
        append("interface vlan ${input.vlanId}")
        appendLine()
        // A null gateway leaves an empty slot, so two spaces precede the mask.
        append(" ip address ${input.suggestedGatewayIp.orEmpty()} ${input.subnetMask}")
        appendLine()
        append(" no shutdown")
    }.trim()
}
