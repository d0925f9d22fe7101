package keum.daniel25.compass.utils;

import V3.i_2;

import keum.daniel25.compass.MainActivity;

/**
 * Stores the loaded ad, or null on failure, in MainActivity.interstitialAd.
 */
public final class InterstitialAdLoadCallback extends E1.b_2 {
    @Override
    public void onAdLoaded(final Object interstitialAd) {
        final E1.a_2 interstitialAd1 = (E1.a_2)interstitialAd;
        i_2.f(interstitialAd1, "interstitialAd");
        MainActivity.interstitialAd.h(interstitialAd1);
    }

    @Override
    public void onAdFailedToLoad(q1.m_2 error) {
        MainActivity.interstitialAd.h(null);
    }
}
