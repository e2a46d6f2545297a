/*
 * Carries the planner output: base network, target prefix, subnet count, addresses per subnet,
 * usable hosts per subnet and the capped preview list.
 */
package com.calsavik.networktoolkit.domain.planner

import com.calsavik.networktoolkit.domain.model.Ipv4Cidr
import com.calsavik.networktoolkit.domain.model.PrefixLength

data class SubnetPlannerResult(
    val baseNetwork: Ipv4Cidr,
    val targetPrefix: PrefixLength,
    val totalSubnets: Long,
    val subnetSize: Long,
    val usableHostsPerSubnet: Long,
    val previewSubnets: List<SubnetPlannerPreview>,
)
