/*
 * Holds the IP range screen's state: raw inputs kept as strings, the last generator response or
 * error, and the snippet sheet's visibility, selection and text.
 */
package com.calsavik.networktoolkit.feature.iprange

import com.calsavik.networktoolkit.domain.field.IpRangeGeneratorResponse

data class IpRangeUiState(
    val baseNetwork: String = "",
    val startHostOffset: String = "",
    val deviceCount: String = "",
    val devicePrefix: String = "",
    val startIndex: String = "1",
    val result: IpRangeGeneratorResponse? = null,
    val errorMessage: String? = null,
    val isSnippetSheetVisible: Boolean = false,
    val selectedSnippetId: String = IpRangeSnippetTemplate.PLAIN_ASSIGNMENTS.id,
    val snippetText: String = "",
)
