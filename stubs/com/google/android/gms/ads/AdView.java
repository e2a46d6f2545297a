// Stand-in for the Google Mobile Ads SDK, not the real SDK: only the members this app calls.

package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

/**
 * A solid amber box with the word "Ad", as tall as its AdSize. After loadAd, it reports one
 * impression to its AdListener once it is attached to a window (posted to the view's handler).
 */
public class AdView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean loadRequested;
    private boolean impressionReported;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        textPaint.setColor(Color.parseColor("#212121"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics()));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the SDK, which fetches an ad and can report a load failure, this stub fetches nothing
     * and never fails; it only schedules its single impression, at once if attached or else on
     * attach.
     */
    public void loadAd(AdRequest adRequest) {
        loadRequested = true;
        if (isAttachedToWindow()) {
            postImpression();
        }
    }

    /**
     * Only sets a flag that stops a pending impression, unlike the SDK's destroy, which tears the
     * ad down.
     */
    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadRequested) {
            postImpression();
        }
    }

    private void postImpression() {
        post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || impressionReported || !isAttachedToWindow()) {
                    return;
                }
                impressionReported = true;
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdImpression();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int wantedWidth = adSize == null ? 0 : Math.round(adSize.getWidth() * density);
        int wantedHeight = adSize == null ? 0 : Math.round(adSize.getHeight() * density);
        setMeasuredDimension(
                resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#FFD54F"));
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText("Ad", getWidth() / 2f, baseline, textPaint);
    }
}
