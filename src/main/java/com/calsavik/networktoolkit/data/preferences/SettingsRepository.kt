/*
 * Contract exposing AppSettings as a Flow, with suspend setters that each change one setting, a
 * starter-credit initializer taking a starting count, and a full reset.
 */
package com.calsavik.networktoolkit.data.preferences

import kotlinx.coroutines.flow.Flow

interface SettingsRepository {
    val settings: Flow<AppSettings>

    suspend fun setThemePreference(themePreference: AppThemePreference)

    suspend fun setRememberLastInput(enabled: Boolean)

    suspend fun setAdsEnabled(enabled: Boolean)

    suspend fun setPremiumUnlocked(enabled: Boolean)

    suspend fun initializeStarterCreditsIfNeeded(initialCredits: Int)

    suspend fun setStarterQuietCreditsRemaining(remaining: Int)

    suspend fun resetToDefaults()
}
