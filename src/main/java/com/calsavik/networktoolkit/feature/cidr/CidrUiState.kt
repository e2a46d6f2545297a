/*
 * Holds the CIDR converter's inputs, result and error message, starting at prefix 24 with its
 * matching mask.
 */
package com.calsavik.networktoolkit.feature.cidr

import com.calsavik.networktoolkit.domain.model.CidrMaskResult

data class CidrUiState(
    val mode: CidrConversionMode = CidrConversionMode.PREFIX_TO_MASK,
    val prefix: String = "24",
    val mask: String = "255.255.255.0",
    val result: CidrMaskResult? = null,
    val error: String? = null
)
