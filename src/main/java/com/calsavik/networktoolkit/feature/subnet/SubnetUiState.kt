package com.calsavik.networktoolkit.feature.subnet

import com.calsavik.networktoolkit.domain.model.SubnetCalculationResult

/**
 * Input opens with a sample CIDR; result and error both start null.
 */
data class SubnetUiState(
    val cidrInput: String = "192.168.1.10/24",
    val result: SubnetCalculationResult? = null,
    val error: String? = null,
)
