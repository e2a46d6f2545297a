/*
 * Drives AdExperienceManager under Robolectric against an in-memory settings repository, checking
 * how starter, session and rewarded quiet credits are granted and spent. Each test calls start()
 * and then idles the main looper, so the manager's reaction to the settings has run before any
 * assertion. The tests then push new values straight into the repository's flow and idle again.
 * The private reward handler is reached through reflection and called without a real rewarded ad.
 */
package com.calsavik.networktoolkit.ads

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.calsavik.networktoolkit.data.preferences.AppSettings
import com.calsavik.networktoolkit.data.preferences.AppThemePreference
import com.calsavik.networktoolkit.data.preferences.SettingsRepository
import com.google.android.gms.ads.rewarded.RewardItem
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AdExperienceManagerTest {
    /** Settings kept in memory, granting starter credits the way the DataStore repository does. */
    private class MemorySettings : SettingsRepository {
        /**
         * Writes to this flow from the tests reach the manager just as a stored change would,
         * which is how the tests set credit counts directly.
         */
        override val settings = MutableStateFlow(AppSettings())
        /**
         * Counts calls to initializeStarterCreditsIfNeeded. The fake overwrites the credit count
         * on every call, so a second grant would show up here.
         */
        var starterGrants = 0
        override suspend fun setThemePreference(themePreference: AppThemePreference) = Unit
        override suspend fun setRememberLastInput(enabled: Boolean) = Unit
        override suspend fun setAdsEnabled(enabled: Boolean) = Unit
        override suspend fun setPremiumUnlocked(enabled: Boolean) = Unit
        override suspend fun initializeStarterCreditsIfNeeded(initialCredits: Int) {
            starterGrants++
            settings.value = settings.value.copy(starterCreditsGranted = true, starterQuietCreditsRemaining = initialCredits)
        }
        override suspend fun setStarterQuietCreditsRemaining(remaining: Int) {
            settings.value = settings.value.copy(starterQuietCreditsRemaining = remaining)
        }
        override suspend fun resetToDefaults() = Unit
    }

    private val repository = MemorySettings()
    private val manager = AdExperienceManager(ApplicationProvider.getApplicationContext(), repository)

    /**
     * Runs what is queued on Robolectric's main looper, so work the manager has posted there is
     * finished before state is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun starterCreditsAreGrantedOnceAndOnlyAChangeOfCountedRouteSpendsOne() {
        manager.start()
        idle()
        assertEquals(1, repository.starterGrants)
        assertEquals(50, manager.adStatus.value.starterQuietCredits)
        // Sets a small stored count so spending is easy to see; this new emission must not bring a
        // second grant.
        repository.settings.value = repository.settings.value.copy(starterQuietCreditsRemaining = 3)
        idle()
        assertEquals(1, repository.starterGrants)

        // Five visits, two to the same route with and without an argument template, must take the
        // stored starter count from 3 to 1 and leave one session credit in the status.
        manager.onDestinationVisited("subnet?prefix={prefix}")
        manager.onDestinationVisited("subnet")
        manager.onDestinationVisited("home")
        manager.onDestinationVisited("history")
        manager.onDestinationVisited("subnet")
        idle()
        assertEquals(1, manager.adStatus.value.quietSessionCredits)
        assertEquals(1, repository.settings.value.starterQuietCreditsRemaining)
    }

    @Test
    fun aRewardOfNoAmountGrantsNothing() {
        manager.start()
        idle()
        repository.settings.value = repository.settings.value.copy(starterQuietCreditsRemaining = 0)
        idle()
        // onReward is not public, so it is looked up by name and made accessible, then invoked
        // directly with a reward item.
        val onReward = AdExperienceManager::class.java.getDeclaredMethod("onReward", RewardItem::class.java)
        onReward.isAccessible = true
        // Starter credits were zeroed first. A zero-amount reward leaves rewarded credits at 0,
        // while an amount of 1 yields 15.
        onReward.invoke(manager, RewardItem { 0 })
        assertEquals(0, manager.adStatus.value.rewardedQuietCredits)
        onReward.invoke(manager, RewardItem { 1 })
        assertEquals(15, manager.adStatus.value.rewardedQuietCredits)
    }
}
