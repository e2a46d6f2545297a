package com.calsavik.networktoolkit.feature.vlsm

/**
 * One editable requirement row. hosts stays the typed text; label follows the row's position.
 */
data class VlsmHostRequirementInput(
    val id: Int,
    val label: String,
    val hosts: String
)
