package keum.daniel25.compass.utils;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import keum.daniel25.compass.MainActivity;

/**
 * Stores the loaded ad, or null on failure, in MainActivity.interstitialAd.
 */
public final class InterstitialAdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    @Override
    public void onAdLoaded(final InterstitialAd interstitialAd) {
        final InterstitialAd interstitialAd1 = interstitialAd;
        Intrinsics.checkNotNullParameter(interstitialAd1, "interstitialAd");
        MainActivity.interstitialAd.setValue(interstitialAd1);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        MainActivity.interstitialAd.setValue(null);
    }
}
