/*
 * Bundles theme, input-memory, premium, ads and starter-credit settings into one immutable value
 * with defaults.
 */
package com.calsavik.networktoolkit.data.preferences

data class AppSettings(
    val themePreference: AppThemePreference = AppThemePreference.DARK,
    val rememberLastInput: Boolean = true,
    val premiumUnlocked: Boolean = false,
    val adsEnabled: Boolean = true,
    val starterCreditsGranted: Boolean = false,
    val starterQuietCreditsRemaining: Int = 0
)
