/*
 * One requirement row: Int id, host count as raw text, nullable label.
 */
package com.calsavik.networktoolkit.feature.shared

data class VlsmRequirementSnapshot(
    val id: Int,
    val hosts: String,
    val label: String? = null,
)
