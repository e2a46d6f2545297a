/*
 * Pairs a generated device label with its dotted-decimal address.
 */
package com.calsavik.networktoolkit.domain.field

data class GeneratedIpAssignment(
    val label: String,
    val ipAddress: String,
)
