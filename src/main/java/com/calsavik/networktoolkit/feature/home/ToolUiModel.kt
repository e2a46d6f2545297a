/*
 * Bundles the text and click action for one home tool entry.
 */
package com.calsavik.networktoolkit.feature.home

internal data class ToolUiModel(
    val title: String,
    val description: String,
    val onClick: () -> Unit,
)
