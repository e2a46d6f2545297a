/*
 * Extension helpers derive an IPv4 CIDR's usable host span, express it as offsets from the network
 * address, and map 1-based host numbers to addresses.
 */
package com.calsavik.networktoolkit.domain.field

import com.calsavik.networktoolkit.domain.SubnetMath
import com.calsavik.networktoolkit.domain.model.Ipv4Address
import com.calsavik.networktoolkit.domain.model.Ipv4Cidr

/**
 * Pure helpers for IPv4 CIDR host range math.
 */
fun Ipv4Cidr.usableHostRange(): HostRange =
    when (prefixLength.value) {
        // A /32 yields just its one address.
        32 -> HostRange(networkAddress, networkAddress)
        // A /31 keeps both addresses usable.
        31 -> HostRange(networkAddress, broadcastAddress)
        else -> HostRange(
            first = networkAddress + 1L,
            last = broadcastAddress - 1L,
        )
    }

fun Ipv4Cidr.usableHostCount(): Long = SubnetMath.usableHosts(prefixLength)

fun Ipv4Cidr.usableHostOffsetBounds(): LongRange {
    val range = usableHostRange()
    return (range.first.value - networkAddress.value)..(range.last.value - networkAddress.value)
}

fun Ipv4Cidr.usableHostAtIndex(index: Int): Ipv4Address {
    require(index >= 1) { "Gateway host number must be at least 1." }
    val range = usableHostRange()
    require(index <= range.count) { "Gateway host number must be within the usable host range." }
    // Host 1 is the first usable offset, so index 3 on a /24 gives offset 3.
    val offset = range.first.value - networkAddress.value + (index - 1)
    return networkAddress + offset
}
