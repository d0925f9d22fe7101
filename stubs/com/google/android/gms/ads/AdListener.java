// Stand-in for the Google Mobile Ads SDK's AdListener: not served here; the stand-in AdView calls it
// when its load is answered (see StandInAds for the rule).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/**
 * This stub lacks the SDK's onAdClicked, onAdOpened and onAdClosed callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {}
}
