/*
 * Decides when calculator screens get a banner or need a rewarded ad, based on quiet-session
 * credits. start() initializes Mobile Ads and copies each settings emission into local fields.
 * onDestinationVisited spends starter credits first, then rewarded credits, and after that counts
 * visits until a banner opportunity is raised at six. showRewardedAd shows a preloaded rewarded
 * ad, and a reward replaces the rewarded balance with a fresh batch. Each state change then calls
 * publishStatus, which publishes a snapshot through adStatus for the UI.
 */
package com.calsavik.networktoolkit.ads

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.calsavik.networktoolkit.core.navigation.Route
import com.calsavik.networktoolkit.data.preferences.SettingsRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class AdExperienceManager @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val settingsRepository: SettingsRepository
) {
    private companion object {
        /**
         * The starter batch is granted once, through the repository, so the first 50 counted
         * visits are free of banners and gating.
         */
        const val STARTER_QUIET_SESSION_OPENS = 50
        /**
         * A reward sets the rewarded balance to 15; it does not add to any balance that is left.
         */
        const val REWARDED_QUIET_SESSION_OPENS = 15
        /**
         * The subnet route is stripped of its query part because normalizeRoute compares only the
         * part before "?" and "/".
         */
        val COUNTED_ROUTES = setOf(
            Route.Subnet.route.substringBefore("?"),
            Route.Cidr.route,
            Route.Binary.route,
            Route.Vlsm.route,
            Route.Ipv6.route,
            Route.Planner.route,
            Route.IpRange.route,
            Route.Vlan.route
        )
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the scope; launched work runs on the
     * main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val _bannerOpportunity = MutableStateFlow(false)
    private val _adStatus = MutableStateFlow(AdStatus())
    val bannerOpportunity: StateFlow<Boolean> = _bannerOpportunity.asStateFlow()
    val adStatus: StateFlow<AdStatus> = _adStatus.asStateFlow()

    private var started = false
    private var mobileAdsInitialized = false
    private var adsEnabled = true
    /**
     * The starter balance is persisted on every decrement, while rewardedQuietSessionCredits lives
     * only in memory.
     */
    private var starterQuietCreditsRemaining = 0
    private var rewardedQuietSessionCredits = 0
    private var interactionCount = 0
    /**
     * Lets repeated reports of the same destination be ignored, so one screen is counted once per
     * entry.
     */
    private var lastTrackedRoute: String? = null
    private var rewardedAd: RewardedAd? = null
    private var rewardedLoading = false
    private var rewardedShowing = false

    fun start() {
        if (started) return
        started = true

        MobileAds.initialize(appContext) {
            mobileAdsInitialized = true
            MobileAds.setAppMuted(true)
            // Preloads a rewarded ad only if settings have not turned ads off by the time
            // initialization finishes.
            if (adsEnabled) loadRewardedIfNeeded()
            publishStatus()
        }

        scope.launch {
            settingsRepository.settings.collect { s ->
                if (!s.starterCreditsGranted) {
                    // Grant starter credits before applying the settings
                    settingsRepository.initializeStarterCreditsIfNeeded(STARTER_QUIET_SESSION_OPENS)
                    // Settings are not applied until an emission arrives with starter credits
                    // already granted; until then the fields keep their defaults.
                    return@collect
                }
                // Premium turns ads off even when the ads setting is on.
                adsEnabled = s.adsEnabled && !s.premiumUnlocked
                starterQuietCreditsRemaining = s.starterQuietCreditsRemaining
                // Turning ads off clears counters and drops any loaded ad.
                if (!adsEnabled) {
                    interactionCount = 0
                    rewardedQuietSessionCredits = 0
                    _bannerOpportunity.value = false
                    rewardedAd = null
                    rewardedLoading = false
                } else if (mobileAdsInitialized) {
                    loadRewardedIfNeeded()
                }
                publishStatus()
            }
        }
    }

    fun onDestinationVisited(route: String?) {
        val normalizedRoute = normalizeRoute(route) ?: return
        if (normalizedRoute == lastTrackedRoute) return
        // Updated before the counted-route check, so leaving for an uncounted screen and coming
        // back counts the calculator again.
        lastTrackedRoute = normalizedRoute
        if (!adsEnabled || normalizedRoute !in COUNTED_ROUTES) return

        val remainingStarterCredits = starterQuietCreditsRemaining
        if (remainingStarterCredits > 0) {
            starterQuietCreditsRemaining = remainingStarterCredits - 1
            // The local value drops at once, and the write finishes later on the scope.
            scope.launch { settingsRepository.setStarterQuietCreditsRemaining(starterQuietCreditsRemaining) }
            publishStatus()
            return
        }

        val remainingRewardedCredits = rewardedQuietSessionCredits
        if (remainingRewardedCredits > 0) {
            rewardedQuietSessionCredits = remainingRewardedCredits - 1
            publishStatus()
            return
        }

        // Example: with no credits and interactionCount at 5, this visit makes it 6 and raises the
        // banner opportunity.
        interactionCount += 1
        // Counting continues past 6; the flag stays raised until a banner impression
        // (onBannerImpressionConsumed), a reward or turning ads off clears it.
        if (interactionCount >= 6) {
            _bannerOpportunity.value = true
        }
        publishStatus()
    }

    fun onBannerImpressionConsumed() {
        // Impressions that arrive while no opportunity is raised leave the visit count untouched.
        if (!_bannerOpportunity.value) return
        interactionCount = 0
        _bannerOpportunity.value = false
        publishStatus()
    }

    /**
     * True when a counted calculator should be blocked until a reward, meaning ads are on and both
     * credit balances are used up; interactionCount plays no part.
     */
    fun shouldGateCalculatorAccess(route: String?): Boolean {
        val normalizedRoute = normalizeRoute(route) ?: return false
        return adsEnabled &&
            normalizedRoute in COUNTED_ROUTES &&
            starterQuietCreditsRemaining <= 0 &&
            rewardedQuietSessionCredits <= 0
    }

    fun showRewardedAd(
        activity: Activity,
        onRewardEarned: () -> Unit,
        onLoading: () -> Unit = {},
        onUnavailable: () -> Unit,
        onDismissedWithoutReward: () -> Unit = {}
    ) {
        if (!adsEnabled) {
            onUnavailable()
            return
        }

        // A second request while an ad is on screen is ignored without calling any callback.
        if (rewardedShowing) return

        val ad = rewardedAd
        if (ad == null) {
            // If a load is already running, the caller only hears onLoading; otherwise a new load
            // starts and the caller is told nothing is available yet.
            if (rewardedLoading) {
                onLoading()
            } else {
                loadRewardedIfNeeded()
                publishStatus()
                onUnavailable()
            }
            return
        }

        // The ad is cleared before it is shown, so it cannot be shown twice and a reload after
        // dismissal is not blocked by the guard in loadRewardedIfNeeded.
        rewardedAd = null
        publishStatus()
        // Shared by the reward listener and the dismiss callback, so dismissing after a reward
        // does not also report a dismissal without reward.
        var userEarnedReward = false
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                rewardedShowing = false
                if (!userEarnedReward) {
                    onDismissedWithoutReward()
                }
                loadRewardedIfNeeded()
                publishStatus()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                rewardedShowing = false
                loadRewardedIfNeeded()
                publishStatus()
                onUnavailable()
            }
        }

        // Set before show so that calls made during the show are ignored.
        rewardedShowing = true
        ad.show(activity) { reward ->
            userEarnedReward = true
            onReward(reward)
            onRewardEarned()
        }
    }

    private fun onReward(adReward: RewardItem) {
        // A reward with a zero or negative amount grants nothing.
        if (adReward.amount <= 0) return
        rewardedQuietSessionCredits = REWARDED_QUIET_SESSION_OPENS
        interactionCount = 0
        _bannerOpportunity.value = false
        publishStatus()
    }

    private fun loadRewardedIfNeeded() {
        if (!adsEnabled || rewardedLoading || rewardedAd != null) return
        rewardedLoading = true
        publishStatus()
        RewardedAd.load(
            appContext,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedLoading = false
                    rewardedAd = ad
                    publishStatus()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    rewardedLoading = false
                    rewardedAd = null
                    publishStatus()
                }
            }
        )
    }

    /**
     * calculatorOpensUntilBanner example: no credits and interactionCount 4 gives 2;
     * interactionCount 9 is clamped to 0; any remaining credit reports 6.
     */
    private fun publishStatus() {
        val starter = starterQuietCreditsRemaining
        val rewarded = rewardedQuietSessionCredits
        _adStatus.value = AdStatus(
            adsActive = adsEnabled,
            quietSessionCredits = starter + rewarded,
            starterQuietCredits = starter,
            rewardedQuietCredits = rewarded,
            rewardedCreditAmount = REWARDED_QUIET_SESSION_OPENS,
            starterCreditAmount = STARTER_QUIET_SESSION_OPENS,
            calculatorOpensUntilBanner = if (starter > 0 || rewarded > 0) {
                6
            } else {
                (6 - interactionCount).coerceAtLeast(0)
            },
            rewardedReady = rewardedAd != null,
            rewardedLoading = rewardedLoading
        )
    }

    /**
     * For example, "a/b?c=1" becomes "a", and null stays null so callers return early.
     */
    private fun normalizeRoute(route: String?): String? =
        route?.substringBefore("?")?.substringBefore("/")
}
