/*
 * Holds the premium screen's state; it starts on the free entitlement, lists every PremiumFeature
 * value as planned, and treats billing as not ready.
 */
package com.calsavik.networktoolkit.feature.premium

import com.calsavik.networktoolkit.domain.billing.PremiumEntitlement
import com.calsavik.networktoolkit.domain.billing.PremiumFeature

data class PremiumUiState(
    val entitlement: PremiumEntitlement = PremiumEntitlement.FREE,
    val plannedFeatures: List<PremiumFeature> = PremiumFeature.values().toList(),
    val billingReady: Boolean = false,
)
