/*
 * Input for range generation; labels start at 1 unless startIndex says otherwise.
 */
package com.calsavik.networktoolkit.domain.field

data class IpRangeGeneratorRequest(
    val baseNetwork: String,
    val startHostOffset: Int,
    val deviceCount: Int,
    val devicePrefix: String? = null,
    val startIndex: Int = 1,
)
