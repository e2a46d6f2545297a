/*
 * Carries a generated IP range: base network, mask, optional usable host bounds and the
 * assignments.
 */
package com.calsavik.networktoolkit.domain.field

data class IpRangeGeneratorResponse(
    val baseNetwork: String,
    val subnetMask: String,
    val firstUsableHost: String?,
    val lastUsableHost: String?,
    val assignments: List<GeneratedIpAssignment>,
)
