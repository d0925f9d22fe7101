package app.billing;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class AdLoadCallback extends s1.a_2 {
    public final AppOpenAdManager owner;

    @Override
    public final void onAdFailedToLoad(q1.m_2 error) {
        // Only the loading flag is cleared; any earlier appOpenAd is left in place.
        this.owner.isLoadingAd = false;
    }

    @Override
    public final void onAdLoaded(Object arg) {
        s1.b_2 ad = (s1.b_2) arg;
        Intrinsics.checkNotNullParameter(ad, "ad");
        AppOpenAdManager manager = this.owner;
        manager.appOpenAd = ad;
        manager.isLoadingAd = false;
        // Epoch milliseconds, recorded together with the new ad.
        long loadTime = (new Date()).getTime();
        manager.loadTime = loadTime;
    }

    public AdLoadCallback(AppOpenAdManager owner) {
        this.owner = owner;
    }
}
