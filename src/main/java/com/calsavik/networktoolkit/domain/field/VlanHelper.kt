/*
 * Validates a VLAN request and turns its base CIDR into a full addressing summary. calculate
 * parses the network and checks the VLAN ID and gateway host number. It then derives masks, host
 * bounds, broadcast and gateway through Ipv4Cidr and SubnetMath. The first failed check is
 * returned as a CalcResult.Error with a message.
 */
package com.calsavik.networktoolkit.domain.field

import com.calsavik.networktoolkit.domain.SubnetMath
import com.calsavik.networktoolkit.domain.model.Ipv4Cidr
import javax.inject.Inject

class VlanHelper @Inject constructor() {
    fun calculate(request: VlanHelperRequest): CalcResult<VlanHelperResponse> {
        val cidr = parseBaseNetwork(request.baseNetwork)
            ?: return CalcResult.Error("Base network must be a valid IPv4 CIDR.")
        // 1..4094 is the assignable 802.1Q VLAN ID range, since 0 and 4095 are reserved.
        if (request.vlanId !in 1..4094) {
            return CalcResult.Error("VLAN ID must be between 1 and 4094.")
        }
        if (request.gatewayHostNumber < 1) {
            return CalcResult.Error("Gateway host number must be at least 1.")
        }

        val range = cidr.usableHostRange()

        // The gateway number counts usable hosts from 1, so it must not exceed range.count.
        if (request.gatewayHostNumber > range.count) {
            return CalcResult.Error("Gateway host number must be within the usable host range.")
        }

        return CalcResult.Success(
            VlanHelperResponse(
                vlanId = request.vlanId,
                vlanName = request.vlanName
                    ?.trim()
                    ?.takeIf { it.isNotBlank() },
                networkAddress = cidr.networkAddress.toDottedDecimal(),
                prefixLength = cidr.prefixLength.value,
                subnetMask = SubnetMath.prefixToMask(cidr.prefixLength).toDottedDecimal(),
                wildcardMask = SubnetMath.wildcardFromPrefix(cidr.prefixLength).toDottedDecimal(),
                suggestedGatewayIp = cidr.usableHostAtIndex(
                    request.gatewayHostNumber
                ).toDottedDecimal(),
                firstUsableHost = range.first.toDottedDecimal(),
                lastUsableHost = range.last.toDottedDecimal(),
                broadcastAddress = cidr.broadcastAddress.toDottedDecimal(),
                usableHostCount = cidr.usableHostCount(),
            )
        )
    }

    private fun parseBaseNetwork(value: String): Ipv4Cidr? {
        // Any exception from parsing becomes null, which calculate reports as an invalid CIDR.
        return runCatching { Ipv4Cidr.parse(value) }.getOrNull()
    }
}
