/*
 * Checks DataStoreSettingsRepository against the real preferences DataStore under Robolectric, and
 * the pure mapping from theme preference to a dark-theme decision. The first test runs one ordered
 * scenario from a cleared store: premium gating of the ads switch, the one-time starter credit
 * grant, and what resetToDefaults keeps. Each step reads the settings flow's first value, so it
 * sees the write that just completed.
 */
package com.calsavik.networktoolkit.data

import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.calsavik.networktoolkit.data.preferences.AppThemePreference
import com.calsavik.networktoolkit.data.preferences.AppThemePreference.DARK
import com.calsavik.networktoolkit.data.preferences.AppThemePreference.LIGHT
import com.calsavik.networktoolkit.data.preferences.AppThemePreference.SYSTEM
import com.calsavik.networktoolkit.data.preferences.DataStoreSettingsRepository
import com.calsavik.networktoolkit.data.preferences.resolvesToDarkTheme
import com.calsavik.networktoolkit.data.preferences.settingsDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** DataStoreSettingsRepository's rules and the theme resolution the app applies. */
@RunWith(AndroidJUnit4::class)
class SettingsRulesTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val repository = DataStoreSettingsRepository(context)
    /**
     * Reads one snapshot of the settings flow.
     */
    private suspend fun stored() = repository.settings.first()

    @Test
    fun adsStayOnUnlessPremiumAndStarterCreditsAreGrantedOnceAndSurviveReset() = runBlocking {
        context.settingsDataStore.edit { it.clear() } // a fresh install
        assertEquals(0, stored().starterQuietCreditsRemaining)

        // With premium locked, a stored false still reads back as ads enabled. Unlocking premium
        // then lets the same stored false take effect.
        repository.setAdsEnabled(false)
        assertEquals(true, stored().adsEnabled) // no premium: the stored switch is ignored
        repository.setPremiumUnlocked(true)
        assertEquals(false, stored().adsEnabled)

        repository.initializeStarterCreditsIfNeeded(50)
        assertEquals(true to 50, stored().let { it.starterCreditsGranted to it.starterQuietCreditsRemaining })
        // A negative remaining count ends up read as 0. Because starterCreditsGranted is already
        // true, the second initialize grants nothing.
        repository.setStarterQuietCreditsRemaining(-3)
        repository.initializeStarterCreditsIfNeeded(50)
        assertEquals(0, stored().starterQuietCreditsRemaining) // spent credits are never refilled

        repository.setStarterQuietCreditsRemaining(7)
        repository.setThemePreference(LIGHT)
        repository.setRememberLastInput(false)
        // resetToDefaults restores the theme, remember-input, premium and ads values. It keeps the
        // granted flag and the 7 remaining credits, so the following initialize still grants
        // nothing.
        repository.resetToDefaults()
        val reset = stored()
        assertEquals(listOf(DARK, true, false, true), listOf(reset.themePreference, reset.rememberLastInput, reset.premiumUnlocked, reset.adsEnabled))
        assertEquals(true to 7, reset.starterCreditsGranted to reset.starterQuietCreditsRemaining)
        repository.initializeStarterCreditsIfNeeded(50)
        assertEquals(7, stored().starterQuietCreditsRemaining)
    }

    @Test
    fun onlySystemFollowsTheDevice() {
        // Each pair is the result with the device dark, then with it light. Entries come in
        // declaration order.
        val resolved = AppThemePreference.entries.map { it.resolvesToDarkTheme(true) to it.resolvesToDarkTheme(false) }
        assertEquals(listOf(true to true, false to false, true to false), resolved) // DARK, LIGHT, SYSTEM
    }
}
