/*
 * Immutable IPv6 screen state; its defaults describe an empty form with no summary or error.
 */
package com.calsavik.networktoolkit.feature.ipv6

import com.calsavik.networktoolkit.domain.ipv6.Ipv6Summary

data class Ipv6UiState(
    val address: String = "",
    val prefix: String = "",
    val summary: Ipv6Summary? = null,
    val error: String? = null,
)
