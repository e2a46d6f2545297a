package com.calsavik.networktoolkit.domain.model

/** Result for IPv4 <-> binary converter. */
data class Ipv4BinaryConversionResult(
    val ipAddress: Ipv4Address,
    val binary: String,
)
