/*
 * Describes one previewed subnet: its 1-based position, the CIDR block, the broadcast address, and
 * the first and last host addresses.
 */
package com.calsavik.networktoolkit.domain.planner

import com.calsavik.networktoolkit.domain.model.Ipv4Address
import com.calsavik.networktoolkit.domain.model.Ipv4Cidr

data class SubnetPlannerPreview(
    val index: Int,
    val subnet: Ipv4Cidr,
    val broadcastAddress: Ipv4Address,
    val firstHostAddress: Ipv4Address,
    val lastHostAddress: Ipv4Address,
)
