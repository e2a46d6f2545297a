// Stand-in for the Google Mobile Ads SDK, not the real SDK: only the members this app calls.

package com.google.android.gms.ads;

import android.content.Context;

/** Sizes in dp. */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The stand-in's rule: the given width, and height = max(50, round(width / 6.4)). */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, Math.round(width / 6.4f)));
    }
}
