// Stand-in for the Google Mobile Ads SDK's AppOpenAd: not served here; nothing is fetched.
// load answers on the main looper by the rule in com.google.android.gms.ads.StandInAds, with a
// stand-in ad whose show(Activity) opens a plain full-screen Dialog ('Ad', Close) and reports it to
// the FullScreenContentCallback (showed, then dismissed when closed).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandInAds;

/**
 * The real class also has getResponseInfo, setOnPaidEventListener and setImmersiveMode; none exist
 * here.
 */
public abstract class AppOpenAd {
    public static void load(@NonNull Context context, @NonNull String adUnitId,
            @NonNull AdRequest adRequest, @NonNull AppOpenAdLoadCallback loadCallback) {
        StandInAds.load(context, adUnitId, adRequest,
                () -> loadCallback.onAdLoaded(new StandIn(adUnitId)), loadCallback::onAdFailedToLoad);
    }

    @Nullable
    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback fullScreenContentCallback);

    public abstract void show(@NonNull Activity activity);

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    private static final class StandIn extends AppOpenAd {
        private final StandInAds.FullScreenAd ad;

        StandIn(String adUnitId) {
            ad = new StandInAds.FullScreenAd("app open", adUnitId);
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
