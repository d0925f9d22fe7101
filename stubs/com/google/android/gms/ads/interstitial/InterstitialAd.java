// Stand-in for the Google Mobile Ads SDK's InterstitialAd: not served here; nothing is fetched.
// load answers on the main looper by the rule in com.google.android.gms.ads.StandInAds, with a
// stand-in ad whose show(Activity) opens a plain full-screen Dialog ('Ad', Close) and reports it to
// the FullScreenContentCallback (showed, then dismissed when closed).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandInAds;

/**
 * The real class also has getResponseInfo, setOnPaidEventListener and setImmersiveMode; none exist
 * here.
 */
public abstract class InterstitialAd {
    public static void load(@NonNull Context context, @NonNull String adUnitId,
            @NonNull AdRequest adRequest, @NonNull InterstitialAdLoadCallback loadCallback) {
        StandInAds.load(context, adUnitId, adRequest,
                () -> loadCallback.onAdLoaded(new StandIn(adUnitId)), loadCallback::onAdFailedToLoad);
    }

    @Nullable
    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback fullScreenContentCallback);

    public abstract void show(@NonNull Activity activity);

    private static final class StandIn extends InterstitialAd {
        private final StandInAds.FullScreenAd ad;

        StandIn(String adUnitId) {
            ad = new StandInAds.FullScreenAd("interstitial", adUnitId);
        }

        @Override
        public FullScreenContentCallback getFullScreenContentCallback() {
            return ad.getCallback();
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            ad.setCallback(callback);
        }

        @Override
        public void show(Activity activity) {
            ad.show(activity);
        }
    }
}
