/*
 * Builds a CidrMaskResult from a prefix length, a dotted subnet mask or a wildcard mask. The mask
 * and wildcard paths first reduce their input to a PrefixLength through SubnetMath.maskToPrefix
 * and then reuse fromPrefix. As a result, every result's mask, wildcard, address count and host
 * count come from the same prefix-based SubnetMath calls.
 */
package com.calsavik.networktoolkit.domain

import com.calsavik.networktoolkit.domain.model.CidrMaskResult
import com.calsavik.networktoolkit.domain.model.Ipv4Address
import com.calsavik.networktoolkit.domain.model.PrefixLength

import javax.inject.Inject

class CidrMaskConverter @Inject constructor() {
    fun fromPrefix(prefix: Int): CidrMaskResult =
        fromPrefix(PrefixLength(prefix))

    fun fromPrefix(prefix: PrefixLength): CidrMaskResult {
        val subnetMask = SubnetMath.prefixToMask(prefix)
        val wildcardMask = SubnetMath.wildcardFromPrefix(prefix)

        return CidrMaskResult(
            prefixLength = prefix,
            subnetMask = subnetMask,
            wildcardMask = wildcardMask,
            totalAddresses = SubnetMath.totalAddresses(prefix),
            usableHosts = SubnetMath.usableHosts(prefix)
        )
    }

    fun fromMask(mask: String): CidrMaskResult {
        val parsedMask = Ipv4Address.parse(mask)
        return fromPrefix(SubnetMath.maskToPrefix(parsedMask))
    }

    fun fromWildcard(wildcard: String): CidrMaskResult {
        val wildcardAddress = Ipv4Address.parse(wildcard)
        val subnetMask = Ipv4Address.fromLong(wildcardAddress.value.inv() and Ipv4Address.MAX_IPV4_VALUE)
        val result = fromPrefix(SubnetMath.maskToPrefix(subnetMask))
        require(result.wildcardMask == wildcardAddress) {
            "Wildcard mask must be contiguous."
        }
        return result
    }
}
