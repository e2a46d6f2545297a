/*
 * Describes one subnet's host need, with an id and an optional label; construction rejects counts
 * below one.
 */
package com.calsavik.networktoolkit.domain.model

data class VlsmHostRequirement(
    val id: String,
    val requestedHosts: Int,
    val label: String? = null,
) {
    init {
        require(requestedHosts >= 1) { "Host requirement must be greater than 0." }
    }
}
