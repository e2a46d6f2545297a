/*
 * An immutable snapshot of the settings screen, whose defaults show until stored settings replace
 * them, plus a derived dark-theme flag.
 */
package com.calsavik.networktoolkit.feature.settings

import com.calsavik.networktoolkit.data.preferences.AppThemePreference

data class SettingsUiState(
    val themePreference: AppThemePreference = AppThemePreference.DARK,
    val rememberLastInput: Boolean = true,
    val premiumUnlocked: Boolean = false,
    val adsEnabled: Boolean = true,
) {
    // The system preference currently resolves to the dark theme.
    val darkThemeResolved: Boolean
        get() = when (themePreference) {
            // This `when` is used as an expression, so it must cover every enum value, and a new
            // preference will not compile until it gets a branch here.
            AppThemePreference.DARK -> true
            AppThemePreference.LIGHT -> false
            AppThemePreference.SYSTEM -> true
        }
}
