/*
 * Renders a multi-line VLAN summary from a VLAN helper response: a heading with the ID and
 * optional name, then network with prefix, both masks, gateway, usable range and broadcast.
 */
package com.calsavik.networktoolkit.domain.snippets

import com.calsavik.networktoolkit.domain.field.VlanHelperResponse
import javax.inject.Inject

/**
 * Generates plain-text VLAN summaries copied from the active input.
 */
class PlainTextVlanSummarySnippetGenerator @Inject constructor() : SnippetGenerator<VlanHelperResponse> {
    override fun generate(input: VlanHelperResponse): String = buildString {
        append("VLAN ${input.vlanId}")
        // The name is added to the heading as " - name" only when it is non-blank.
        input.vlanName
            ?.takeIf(String::isNotBlank)
            ?.let { append(" - $it") }
        appendLine()
        appendLine("Network: ${input.networkAddress}/${input.prefixLength}")
        appendLine("Mask: ${input.subnetMask}")
        appendLine("Wildcard: ${input.wildcardMask}")
        // Null optional addresses here and below print as empty text rather than "null".
        appendLine("Gateway: ${input.suggestedGatewayIp.orEmpty()}")
        appendLine("Usable range: ${input.firstUsableHost.orEmpty()} - ${input.lastUsableHost.orEmpty()}")
        // The outer trim drops this final line's newline.
        appendLine("Broadcast: ${input.broadcastAddress.orEmpty()}")
    }.trim()
}
