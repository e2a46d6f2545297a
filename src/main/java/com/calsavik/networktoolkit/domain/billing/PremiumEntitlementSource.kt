/*
 * Lists the possible origins of a premium entitlement grant.
 */
package com.calsavik.networktoolkit.domain.billing

enum class PremiumEntitlementSource {
    LOCAL_FALLBACK,
    REMOTE,
    PLAY_BILLING,
}
