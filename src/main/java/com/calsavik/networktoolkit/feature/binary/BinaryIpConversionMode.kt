/*
 * Names the two directions of conversion: dotted IP address to binary, and binary back to IP.
 */
package com.calsavik.networktoolkit.feature.binary

enum class BinaryIpConversionMode {
    IP_TO_BINARY,
    BINARY_TO_IP,
}
