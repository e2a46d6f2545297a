/*
 * Holds a set of unlocked premium features plus its source; FREE is the empty default.
 */
package com.calsavik.networktoolkit.domain.billing

data class PremiumEntitlement(
    val unlockedFeatures: Set<PremiumFeature> = emptySet(),
    val source: PremiumEntitlementSource = PremiumEntitlementSource.LOCAL_FALLBACK,
) {
    /**
     * Any single unlocked feature counts as premium.
     */
    val isPremium: Boolean
        get() = unlockedFeatures.isNotEmpty()

    fun has(feature: PremiumFeature): Boolean = feature in unlockedFeatures

    companion object {
        val FREE = PremiumEntitlement()
    }
}
