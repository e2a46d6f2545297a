/*
 * Holds the binary screen's form state as one immutable value: IP mode, IPv4 and binary inputs
 * with result and error, and a number input with its base, result and error.
 */
package com.calsavik.networktoolkit.feature.binary

import com.calsavik.networktoolkit.domain.NumberBase
import com.calsavik.networktoolkit.domain.model.Ipv4BinaryConversionResult
import com.calsavik.networktoolkit.domain.model.NumberBaseConversionResult

/**
 * The default binary is the default address written as 8-bit octets, so 192 is 11000000 and 10 is
 * 00001010.
 */
data class BinaryUiState(
    val ipMode: BinaryIpConversionMode = BinaryIpConversionMode.IP_TO_BINARY,
    val ipAddress: String = "192.168.1.10",
    val binary: String = "11000000.10101000.00000001.00001010",
    val ipResult: Ipv4BinaryConversionResult? = null,
    val ipError: String? = null,
    val numberInput: String = "42",
    val selectedNumberBase: NumberBase = NumberBase.DECIMAL,
    val numberResult: NumberBaseConversionResult? = null,
    val numberError: String? = null,
)
