package app.billing;

import android.app.Activity;
import android.os.Bundle;

import java.util.Date;

import com.google.android.gms.ads.AdRequest;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.appopen.AppOpenAd;

import keum.daniel25.compass.MyApplication;

/** Loads and shows app open ads. */
public final class AppOpenAdManager {
    /**
     * Held until the ad is shown; isAdAvailable treats it as usable only while it is under four
     * hours old.
     */
    public AppOpenAd appOpenAd;
    public boolean isLoadingAd;
    public boolean isShowingAd;

    /**
     * Epoch milliseconds, compared with Date.getTime; the four-hour limit is 14,400,000 ms.
     */
    public long loadTime;

    /** Check if ad exists and can be shown. */
    private boolean isAdAvailable() {
        // A loaded ad is only used for four hours.
        return appOpenAd != null && ((new Date().getTime() - loadTime) < (4 * 3600 * 1000));
    }

    private void loadAd(final Activity activity) {
        // Set before the request starts so a second call does not start another load while this
        // one is pending.
        isLoadingAd = true;
        final Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        // The shared request carries the extras; the ad itself is loaded with a plain request.
        AdRequest sharedRequest = MyApplication.adRequest;
        // The shared request is built only once; later calls reuse whatever
        // MyApplication.adRequest already holds.
        if (sharedRequest == null) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            sharedRequest = builder.build();
        }
        MyApplication.adRequest = sharedRequest;
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                activity, MyApplication.appOpenAdUnitId, request, new AdLoadCallback(this));
    }

    /** Shows the ad if one isn't already showing. */
    public void showAdIfAvailable(final Activity activity, final AdShowCallback callback) {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd) {
            return;
        }

        // If the app open ad is not available yet, invoke the callback then load the ad.
        if (!isAdAvailable()) {
            callback.onAdSkipped();
            // Starts a load only when none is in flight and no unexpired ad is held.
            if(!isLoadingAd && !isAdAvailable())
                 loadAd(activity);
            return ;
        }

        appOpenAd.setFullScreenContentCallback(new AdEventListener(this, 0, callback));

        // Set before show, so a call arriving while the ad is on screen returns early.
        isShowingAd = true;
        if (appOpenAd != null) {
            appOpenAd.show(activity);
        }
    }
}
