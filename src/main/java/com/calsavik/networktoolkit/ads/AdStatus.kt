/*
 * Immutable holder for ad state with defaults: ads on, every credit count zero, grant sizes 10 and
 * 20, six opens, and the rewarded ad neither ready nor loading.
 */
package com.calsavik.networktoolkit.ads

data class AdStatus(
    val adsActive: Boolean = true,
    val quietSessionCredits: Int = 0,
    val starterQuietCredits: Int = 0,
    val rewardedQuietCredits: Int = 0,
    val rewardedCreditAmount: Int = 10,
    val starterCreditAmount: Int = 20,
    val calculatorOpensUntilBanner: Int = 6,
    val rewardedReady: Boolean = false,
    val rewardedLoading: Boolean = false,
)
