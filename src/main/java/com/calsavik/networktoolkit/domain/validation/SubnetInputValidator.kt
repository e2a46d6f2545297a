package com.calsavik.networktoolkit.domain.validation

import com.calsavik.networktoolkit.domain.model.Ipv4Address
import com.calsavik.networktoolkit.domain.model.PrefixLength
import com.calsavik.networktoolkit.domain.model.SubnetRequest

/**
 * Centralizes the user-facing validation rules for subnet calculator input.
 */
object SubnetInputValidator {
    /**
     * Builds a validated subnet request from raw UI input.
     */
    fun validate(ipAddress: String, prefixLength: Int): SubnetRequest {
        // The address and prefix rules live in Ipv4Address.parse and PrefixLength; this only
        // combines them.
        val validatedIp = Ipv4Address.parse(ipAddress)
        val validatedPrefix = PrefixLength(prefixLength)
        return SubnetRequest(ipAddress = validatedIp, prefixLength = validatedPrefix)
    }
}
