/*
 * Stores the planner's network CIDR, target prefix and preview limit as raw strings.
 */
package com.calsavik.networktoolkit.feature.shared

data class PlannerInputSnapshot(
    val baseNetworkCidr: String = "",
    val targetPrefix: String = "",
    val previewLimit: String = "",
) : CalculatorInputSnapshot
