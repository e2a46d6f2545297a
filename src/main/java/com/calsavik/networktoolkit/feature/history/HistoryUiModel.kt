/*
 * Flattens one history entry for display, keeping the full serialized data alongside short
 * previews, a formatted timestamp label and favorite status.
 */
package com.calsavik.networktoolkit.feature.history

import com.calsavik.networktoolkit.data.history.HistoryCalculatorType

data class HistoryUiModel(
    val id: Long,
    val calculationType: HistoryCalculatorType,
    val timestampLabel: String,
    val serializedInput: String,
    val serializedOutput: String,
    val inputPreview: String,
    val outputPreview: String,
    val favorite: Boolean
)
