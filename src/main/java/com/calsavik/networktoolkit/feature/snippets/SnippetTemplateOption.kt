package com.calsavik.networktoolkit.feature.snippets

/**
 * One template choice in SnippetPreviewSheet; id is what onSelectTemplate receives.
 */
data class SnippetTemplateOption(
    val id: String,
    val label: String,
)
