/*
 * Stores the app's settings in one Preferences DataStore and exposes them as a Flow of
 * AppSettings. Each setter runs a single edit transaction on that store, and the settings flow
 * emits a newly mapped AppSettings after each change. Reading goes through toAppSettings, which
 * fills in defaults for absent or invalid values. An IO read failure yields an all-default object
 * instead of ending the flow. Starter credit state is granted only once and survives a reset.
 */
package com.calsavik.networktoolkit.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * The delegate gives a single DataStore for this file name, so every read and edit below shares
 * one store, and each edit block is applied as one atomic read-modify-write.
 */
internal val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "network_toolkit_settings")

class DataStoreSettingsRepository @Inject constructor(
    @ApplicationContext private val context: Context,
) : SettingsRepository {
    // Read errors fall back to empty preferences; anything else is rethrown.
    override val settings: Flow<AppSettings> = context.settingsDataStore.data
        .catch { throwable ->
            if (throwable is IOException) emit(emptyPreferences()) else throw throwable
        }
        .map { preferences -> preferences.toAppSettings() }

    override suspend fun setThemePreference(themePreference: AppThemePreference) {
        context.settingsDataStore.edit { preferences ->
            preferences[Keys.THEME_PREFERENCE] = themePreference.name
        }
    }

    override suspend fun setRememberLastInput(enabled: Boolean) {
        context.settingsDataStore.edit { preferences ->
            preferences[Keys.REMEMBER_LAST_INPUT] = enabled
        }
    }

    override suspend fun setPremiumUnlocked(enabled: Boolean) {
        context.settingsDataStore.edit { preferences ->
            preferences[Keys.PREMIUM_UNLOCKED] = enabled
        }
    }

    override suspend fun setAdsEnabled(enabled: Boolean) {
        context.settingsDataStore.edit { preferences ->
            preferences[Keys.ADS_ENABLED] = enabled
        }
    }

    // The granted flag makes repeat calls no-ops, so a later call with 10 does not refill credits
    // that were left at 3.
    override suspend fun initializeStarterCreditsIfNeeded(initialCredits: Int) {
        context.settingsDataStore.edit { preferences ->
            val granted = preferences[Keys.STARTER_CREDITS_GRANTED] ?: false
            if (!granted) {
                preferences[Keys.STARTER_CREDITS_GRANTED] = true
                preferences[Keys.STARTER_QUIET_CREDITS_REMAINING] = initialCredits
            }
        }
    }

    // This also marks credits as granted, so a later initializeStarterCreditsIfNeeded will not
    // overwrite this count. Negative values are stored as 0, so -2 becomes 0.
    override suspend fun setStarterQuietCreditsRemaining(remaining: Int) {
        context.settingsDataStore.edit { preferences ->
            preferences[Keys.STARTER_CREDITS_GRANTED] = true
            preferences[Keys.STARTER_QUIET_CREDITS_REMAINING] = remaining.coerceAtLeast(0)
        }
    }

    // Clears all settings but keeps the starter credit state.
    override suspend fun resetToDefaults() {
        // Both starter values are read before clear() and written back after it, inside the same
        // edit. If they were never set, they are written explicitly as false and 0.
        context.settingsDataStore.edit { preferences ->
            val starterCreditsGranted = preferences[Keys.STARTER_CREDITS_GRANTED] ?: false
            val remainingCredits = preferences[Keys.STARTER_QUIET_CREDITS_REMAINING] ?: 0
            preferences.clear()
            preferences[Keys.STARTER_CREDITS_GRANTED] = starterCreditsGranted
            preferences[Keys.STARTER_QUIET_CREDITS_REMAINING] = remainingCredits
        }
    }

    // A missing key maps to a default: DARK theme, remember input on, premium off. An unknown
    // stored theme name makes valueOf throw, and runCatching turns that into DARK.
    private fun Preferences.toAppSettings(): AppSettings = AppSettings(
        themePreference = runCatching {
            AppThemePreference.valueOf(this[Keys.THEME_PREFERENCE] ?: AppThemePreference.DARK.name)
        }.getOrDefault(AppThemePreference.DARK),
        rememberLastInput = this[Keys.REMEMBER_LAST_INPUT] ?: true,
        premiumUnlocked = this[Keys.PREMIUM_UNLOCKED] ?: false,
        // Ads stay on unless premium is unlocked.
        adsEnabled = if (this[Keys.PREMIUM_UNLOCKED] == true) {
            // With premium unlocked, a stored false turns ads off. With no stored value, ads stay
            // on.
            this[Keys.ADS_ENABLED] ?: true
        } else {
            true
        },
        starterCreditsGranted = this[Keys.STARTER_CREDITS_GRANTED] ?: false,
        starterQuietCreditsRemaining = this[Keys.STARTER_QUIET_CREDITS_REMAINING]
            ?: if (this[Keys.STARTER_CREDITS_GRANTED] == true) 0 else 0,
    )

    private object Keys {
        val THEME_PREFERENCE = stringPreferencesKey("theme_preference")
        val REMEMBER_LAST_INPUT = booleanPreferencesKey("remember_last_input")
        val PREMIUM_UNLOCKED = booleanPreferencesKey("premium_unlocked")
        val ADS_ENABLED = booleanPreferencesKey("ads_enabled")
        val STARTER_CREDITS_GRANTED = booleanPreferencesKey("starter_credits_granted")
        val STARTER_QUIET_CREDITS_REMAINING = intPreferencesKey("starter_quiet_credits_remaining")
    }
}
