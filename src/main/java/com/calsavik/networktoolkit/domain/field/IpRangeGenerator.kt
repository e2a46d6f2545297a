/*
 * Checks a range request against a CIDR's usable hosts, then emits consecutive labelled addresses
 * from a chosen offset. The checks run in order, and the first one that fails returns an Error.
 */
package com.calsavik.networktoolkit.domain.field

import com.calsavik.networktoolkit.domain.model.Ipv4Cidr
import javax.inject.Inject

class IpRangeGenerator @Inject constructor() {
    fun generate(request: IpRangeGeneratorRequest): CalcResult<IpRangeGeneratorResponse> {
        val baseNetwork = parseBaseNetwork(request.baseNetwork)
            ?: return CalcResult.Error("Base network must be a valid IPv4 CIDR.")

        // This check must come before List(deviceCount), which rejects negative sizes.
        if (request.deviceCount <= 0) {
            return CalcResult.Error("Device count must be greater than 0.")
        }
        if (request.startIndex < 1) {
            return CalcResult.Error("Start index must be at least 1.")
        }

        val usableRange = baseNetwork.usableHostOffsetBounds()
        val requestedStartOffset = request.startHostOffset.toLong()
        // Offset 0 (the network address) and the broadcast offset are rejected, except on a /31 or
        // /32.
        if (requestedStartOffset !in usableRange) {
            return CalcResult.Error("Start host offset must be inside the usable host range.")
        }

        // This uses Long arithmetic; for example, a /24 with start 250 and 5 devices ends at 254,
        // the last allowed offset.
        val requestedEndOffset = requestedStartOffset + request.deviceCount - 1
        if (requestedEndOffset > usableRange.last) {
            return CalcResult.Error("Requested device range exceeds the usable host range.")
        }

        // A null, empty or whitespace-only prefix falls back to "Device".
        val prefix = request.devicePrefix?.trim().takeUnless { it.isNullOrBlank() } ?: "Device"
        // Labels count from startIndex, so prefix AP with start 1 gives AP-1, AP-2.
        val assignments = List(request.deviceCount) { index ->
            val hostOffset = requestedStartOffset + index
            GeneratedIpAssignment(
                label = "$prefix-${request.startIndex + index}",
                ipAddress = (baseNetwork.networkAddress + hostOffset).toDottedDecimal(),
            )
        }

        return CalcResult.Success(
            IpRangeGeneratorResponse(
                baseNetwork = baseNetwork.toCidrString(),
                subnetMask = baseNetwork.subnetMask.toDottedDecimal(),
                firstUsableHost = baseNetwork.usableHostRange().first.toDottedDecimal(),
                lastUsableHost = baseNetwork.usableHostRange().last.toDottedDecimal(),
                assignments = assignments,
            ),
        )
    }

    /**
     * Any exception from parsing maps to null, which turns malformed input into an Error.
     */
    private fun parseBaseNetwork(value: String): Ipv4Cidr? =
        runCatching { Ipv4Cidr.parse(value) }.getOrNull()
}
