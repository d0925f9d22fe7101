// Stand-in for the Google Mobile Ads SDK's AdView (banner): not served here. A plain FrameLayout:
// loadAd answers on the main looper by the rule in StandInAds; on success it shows a small grey
// 'Ad' box of the ad size and calls AdListener.onAdLoaded, else AdListener.onAdFailedToLoad.
// Nothing refreshes, so pause and resume have nothing to stop or restart; destroy removes the box
// and later loads are ignored. As in the real SDK, the ad size and ad unit id must be set (once
// each) before loadAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Only onAdLoaded and onAdFailedToLoad are ever called here; the real banner also reports
 * onAdImpression once shown and onAdClicked on a tap, which this grey box never does.
 */
public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(@NonNull Context context) {
        super(context);
    }

    public void setAdUnitId(@NonNull String adUnitId) {
        if (this.adUnitId != null) {
            throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
        }
        this.adUnitId = adUnitId;
    }

    public void setAdSize(@NonNull AdSize adSize) {
        if (this.adSize != null) {
            throw new IllegalStateException("The ad size can only be set once on AdView.");
        }
        this.adSize = adSize;
    }

    public void setAdListener(@NonNull AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(@NonNull AdRequest adRequest) {
        Objects.requireNonNull(adRequest, "AdRequest cannot be null.");
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        LoadAdError checked = StandInAds.check(adUnitId);
        if (checked == null && (adSize.getWidth() <= 0 || adSize.getHeight() <= 0)) {
            checked = new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad size.", MobileAds.ERROR_DOMAIN);
        }
        LoadAdError error = checked;
        StandInAds.post(() -> {
            if (destroyed) return;
            if (error != null) {
                if (adListener != null) adListener.onAdFailedToLoad(error);
                return;
            }
            removeAllViews();
            TextView box = new TextView(getContext());
            box.setText("Ad");
            box.setGravity(Gravity.CENTER);
            box.setBackgroundColor(Color.LTGRAY);
            box.setTextColor(Color.DKGRAY);
            addView(box, new LayoutParams(adSize.getWidthInPixels(getContext()),
                    adSize.getHeightInPixels(getContext()), Gravity.CENTER));
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
