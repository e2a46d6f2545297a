/*
 * Immutable state for a VLSM screen, holding the base network and host counts as raw text plus an
 * optional calculation result or error message.
 */
package com.calsavik.networktoolkit.feature.vlsm

import com.calsavik.networktoolkit.domain.model.VlsmCalculationResult

/**
 * Defaults open on a /24 with three requirements of 100, 50 and 10 hosts, and no result or error
 * yet.
 */
data class VlsmUiState(
    val baseNetworkCidr: String = "192.168.1.0/24",
    val hostRequirements: List<VlsmHostRequirementInput> = listOf(
        VlsmHostRequirementInput(0, "Subnet 1", "100"),
        VlsmHostRequirementInput(1, "Subnet 2", "50"),
        VlsmHostRequirementInput(2, "Subnet 3", "10")
    ),
    val result: VlsmCalculationResult? = null,
    val errorMessage: String? = null
)
