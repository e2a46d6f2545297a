package com.calsavik.networktoolkit.domain.model

/** Binary forms of the values of an IPv4 calculation. */
data class BinaryRepresentation(
    val ipBinary: String,
    val prefixBinary: String,
    val subnetMaskBinary: String,
    val wildcardMaskBinary: String,
    val networkBinary: String,
    val broadcastBinary: String,
    val cidrBinary: String,
)
