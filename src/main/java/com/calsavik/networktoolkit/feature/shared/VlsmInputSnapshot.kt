/*
 * Pairs a base CIDR string with a list of requirement snapshots.
 */
package com.calsavik.networktoolkit.feature.shared

data class VlsmInputSnapshot(
    val baseNetworkCidr: String = "",
    val requirements: List<VlsmRequirementSnapshot> = emptyList(),
) : CalculatorInputSnapshot
