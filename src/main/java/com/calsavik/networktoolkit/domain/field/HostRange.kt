/*
 * Inclusive span of IPv4 addresses.
 */
package com.calsavik.networktoolkit.domain.field

import com.calsavik.networktoolkit.domain.model.Ipv4Address

data class HostRange(
    val first: Ipv4Address,
    val last: Ipv4Address,
) {
    /**
     * Both ends are included, so a single-address range counts 1.
     */
    val count: Long = last.value - first.value + 1
}
