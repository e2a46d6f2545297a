/*
 * Immutable snapshot of the subnet planner screen: raw text inputs, an optional computed result
 * and an optional error message.
 */
package com.calsavik.networktoolkit.feature.planner

import com.calsavik.networktoolkit.domain.planner.SubnetPlannerResult

/**
 * Inputs are kept as strings so unfinished or invalid text can be held; result and errorMessage
 * start as null.
 */
data class SubnetPlannerUiState(
    val baseNetworkCidr: String = "",
    val targetPrefix: String = "",
    val previewLimit: String = "4",
    val result: SubnetPlannerResult? = null,
    val errorMessage: String? = null,
)
