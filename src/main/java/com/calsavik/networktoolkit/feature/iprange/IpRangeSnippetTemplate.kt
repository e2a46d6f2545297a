/*
 * Lists snippet templates; each id is stored as IpRangeUiState.selectedSnippetId.
 */
package com.calsavik.networktoolkit.feature.iprange

enum class IpRangeSnippetTemplate(val id: String) {
    PLAIN_ASSIGNMENTS("plain_assignments"),
    INSTALLATION_BLOCK("installation_block"),
}
