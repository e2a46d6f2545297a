/*
 * Computes the IPv4 subnet that contains an address. Network and broadcast come from ANDing the
 * address with the subnet mask and then ORing in the wildcard. The host range and counts follow
 * from the prefix, and a binary form of each value is attached. The string overload validates its
 * input through SubnetInputValidator and then takes the SubnetRequest path.
 */
package com.calsavik.networktoolkit.domain

import com.calsavik.networktoolkit.domain.model.BinaryRepresentation
import com.calsavik.networktoolkit.domain.model.Ipv4Address
import com.calsavik.networktoolkit.domain.model.SubnetCalculationResult
import com.calsavik.networktoolkit.domain.model.SubnetRequest
import com.calsavik.networktoolkit.domain.validation.SubnetInputValidator

import javax.inject.Inject

class SubnetCalculator @Inject constructor() {
    fun calculate(ipAddress: String, prefixLength: Int): SubnetCalculationResult =
        calculate(SubnetInputValidator.validate(ipAddress, prefixLength))

    fun calculate(request: SubnetRequest): SubnetCalculationResult {
        val prefix = request.prefixLength.value
        val subnetMask = SubnetMath.prefixToMask(request.prefixLength)
        val wildcardMask = SubnetMath.wildcardFromPrefix(request.prefixLength)

        val networkLong = request.ipAddress.value and subnetMask.value
        val broadcastLong = networkLong or wildcardMask.value
        val totalAddresses = SubnetMath.totalAddresses(request.prefixLength)

        // /31 uses both addresses as hosts; /32 is the single input address
        val firstUsableHost = if (prefix == 31) {
            Ipv4Address.fromLong(networkLong)
        } else {
            // For /32 the mask keeps every bit, so the network equals the input address, and
            // network + 1 would lie outside the one-address subnet. The input address is therefore
            // used instead.
            Ipv4Address.fromLong(networkLong + 1)
                .let { first ->
                    if (prefix == 32) {
                        request.ipAddress
                    } else {
                        first
                    }
                }
        }

        val lastUsableHost = if (prefix == 31) {
            Ipv4Address.fromLong(broadcastLong)
        } else if (prefix == 32) {
            request.ipAddress
        } else {
            // Prefixes up to /30 exclude the network and broadcast addresses, giving .65 through
            // .126 in the /26 example.
            Ipv4Address.fromLong(broadcastLong - 1)
        }

        val binaryRepresentation = BinaryRepresentation(
            ipBinary = request.ipAddress.toBinaryString(),
            prefixBinary = Integer.toBinaryString(prefix).padStart(6, '0'),
            subnetMaskBinary = subnetMask.toBinaryString(),
            wildcardMaskBinary = wildcardMask.toBinaryString(),
            networkBinary = Ipv4Address.fromLong(networkLong).toBinaryString(),
            broadcastBinary = Ipv4Address.fromLong(broadcastLong).toBinaryString(),
            cidrBinary = "${Ipv4Address.fromLong(networkLong).toBinaryString()}/$prefix"
        )

        return SubnetCalculationResult(
            request = request,
            networkAddress = Ipv4Address.fromLong(networkLong),
            broadcastAddress = Ipv4Address.fromLong(broadcastLong),
            firstHostAddress = firstUsableHost,
            lastHostAddress = lastUsableHost,
            subnetMask = subnetMask,
            wildcardMask = wildcardMask,
            totalAddresses = totalAddresses,
            usableHosts = SubnetMath.usableHosts(request.prefixLength),
            binary = binaryRepresentation
        )
    }
}
