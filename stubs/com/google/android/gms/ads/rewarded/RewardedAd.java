// Stand-in for the Google Mobile Ads SDK, not the real SDK: only the members this app calls.

package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAdBehavior;

/**
 * load() answers before it returns: an ad, or a no-fill error while
 * StandInAdBehavior.failNextLoads is set. show() reports a reward of 1 (skipped while
 * StandInAdBehavior.dismissWithoutReward is set), then dismisses.
 */
public final class RewardedAd {
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
            RewardedAdLoadCallback loadCallback) {
        if (StandInAdBehavior.failNextLoads) {
            loadCallback.onAdFailedToLoad(
                    new LoadAdError(3, "No fill", "com.google.android.gms.ads"));
        } else {
            loadCallback.onAdLoaded(new RewardedAd());
        }
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (!StandInAdBehavior.dismissWithoutReward && listener != null) {
            listener.onUserEarnedReward(new RewardItem() {
                @Override
                public int getAmount() {
                    return 1;
                }
            });
        }
        FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
