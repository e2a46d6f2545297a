package com.calsavik.networktoolkit.domain

import com.calsavik.networktoolkit.domain.model.Ipv4Address
import com.calsavik.networktoolkit.domain.model.Ipv4BinaryConversionResult

import javax.inject.Inject

class Ipv4BinaryConverter @Inject constructor() {
    fun fromIpAddress(ipAddress: String): Ipv4BinaryConversionResult {
        val parsedIp = Ipv4Address.parse(ipAddress)
        return Ipv4BinaryConversionResult(
            ipAddress = parsedIp,
            binary = parsedIp.toBinaryString()
        )
    }

    fun fromBinary(binary: String): Ipv4BinaryConversionResult {
        // Dots between octets are optional and only outer whitespace is trimmed, so any inner
        // space fails the length or digit check.
        val normalized = binary.replace(".", "").trim()
        require(normalized.length == 32) { "Binary IPv4 must contain exactly 32 bits" }
        require(normalized.all { it == '0' || it == '1' }) { "Binary IPv4 must use only 0 and 1" }

        // Each 8-bit chunk becomes one decimal octet, e.g. 11000000 gives 192. The dotted string
        // is then parsed like typed input.
        val decimal = normalized
            .chunked(8)
            .joinToString(".") { octetBits -> octetBits.toInt(2).toString() }

        return fromIpAddress(decimal)
    }
}
