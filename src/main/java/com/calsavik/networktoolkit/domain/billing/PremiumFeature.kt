/*
 * Enumerates the capabilities a premium entitlement can unlock.
 */
package com.calsavik.networktoolkit.domain.billing

enum class PremiumFeature {
    REMOVE_ADS,
    EXPORT_RESULTS,
    UNLIMITED_HISTORY,
    ADVANCED_TOOLS,
}
