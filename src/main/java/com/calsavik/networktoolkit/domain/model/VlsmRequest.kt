/*
 * Pairs a base network with its host requirements; construction throws IllegalArgumentException
 * when the list is empty.
 */
package com.calsavik.networktoolkit.domain.model

data class VlsmRequest(
    val baseNetwork: Ipv4Cidr,
    val hostRequirements: List<VlsmHostRequirement>,
) {
    init {
        require(hostRequirements.isNotEmpty()) { "At least one host requirement is required" }
    }
}
