// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback: not served here; answered on
// the main looper by InterstitialAd.load (rule in com.google.android.gms.ads.StandInAds).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
