/*
 * Selects which of three CIDR notation conversions to run.
 */
package com.calsavik.networktoolkit.feature.cidr

enum class CidrConversionMode {
    PREFIX_TO_MASK,
    MASK_TO_PREFIX,
    WILDCARD_TO_PREFIX
}
