/*
 * Publishes the outcome of an interstitial load into the shared MainActivity.interstitialAd
 * holder: the loaded ad on success and null on failure, so readers see either a ready ad or none.
 */
package keum.daniel25.compass.utils;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import keum.daniel25.compass.MainActivity;

public final class InterstitialAdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    @Override
    public void onAdLoaded(final InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        MainActivity.interstitialAd.setValue(interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        MainActivity.interstitialAd.setValue(null);
    }
}
