/*
 * Receives app-open ad load results and writes them into the owning AppOpenAdManager, clearing its
 * loading flag on both success and failure.
 */
package app.billing;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager owner;

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        this.owner.isLoadingAd = false;
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        AppOpenAdManager manager = this.owner;
        manager.appOpenAd = ad;
        manager.isLoadingAd = false;
        // loadTime is wall-clock milliseconds since the epoch, taken after the ad has been stored.
        long loadTime = (new Date()).getTime();
        manager.loadTime = loadTime;
    }

    public AdLoadCallback(AppOpenAdManager owner) {
        this.owner = owner;
    }
}
