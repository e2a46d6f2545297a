// Stand-in for the Google Mobile Ads SDK, not the real SDK: only the members this app calls.

package com.google.android.gms.ads;

/**
 * The stand-in's one switch, set only by tests. Both flags stay set until cleared or reset().
 * failNextLoads: every RewardedAd.load reports a no-fill LoadAdError (code 3) instead of an ad.
 * dismissWithoutReward: RewardedAd.show dismisses without reporting a reward.
 */
public final class StandInAdBehavior {
    public static volatile boolean failNextLoads;
    public static volatile boolean dismissWithoutReward;

    private StandInAdBehavior() {
    }

    public static void reset() {
        failNextLoads = false;
        dismissWithoutReward = false;
    }
}
