package keum.daniel25.compass.utils;

import app.billing.StringResIds;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import keum.daniel25.compass.MainActivity;
import keum.daniel25.compass.MyApplication;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.navigation.NavController;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;


public final class InterstitialAdLoader {
    public final FragmentActivity activity;

    /**
     * User actions (menu taps and back presses) counted towards the next interstitial ad.
     * MainActivity loads it from AppPreference.preferenceNumberFlow.
     */
    public static int interstitialAdCounter;

    /** Counted actions after which an interstitial may be shown. */
    public static final int ACTIONS_PER_AD = 5;

    public InterstitialAdLoader(final FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * A missing launch_count_ad counts as 0, so the first call stores 1, the next 2.
     */
    public final void incrementLaunchCount() {
        // Load current values from preferences
        final SharedPreferences preferences = activity.getSharedPreferences(activity.getString(StringResIds.my_preferences), Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = preferences.edit();

        // Increment the launch count
        final long launchCount = preferences.getLong("launch_count_ad", 0) + 1;
        editor.putLong("launch_count_ad", launchCount);
        editor.apply();
    }

    // Function to load an ad
    public final void loadInterstitialAd() {
        // An ad already held means there is nothing to load.
        if (MainActivity.interstitialAd.getValue() != null) return;

        if (MyApplication.adRequest == null) {
            // Built once and reused by later loads.
            MyApplication.adRequest = new AdRequest.Builder().build();
        }

        try {
            // Load an interstitial ad
            final String interstitialId = MyApplication.interstitialAdUnitId;
            // An unset ID ends in a throw, which the catch below turns into clearing the stored
            // ad.
            if (interstitialId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("interstitialAdUnitID");
                throw null;
            } else {
                final AdRequest sharedRequest = MyApplication.adRequest;
                // Falls back to a fresh request if the shared one is null at this point.
                final AdRequest request = sharedRequest != null ? sharedRequest : new AdRequest.Builder().build();

                InterstitialAd.load(activity, interstitialId, request, new InterstitialAdLoadCallback());
            }
        } catch (Exception e) {
            MainActivity.interstitialAd.setValue(null);
        }
    }

    /**
     * Puts an anchored adaptive banner as wide as the container (or the screen, before layout)
     * into the container and loads it with the shared request.
     */
    public final AdView loadAdaptiveBanner(final ViewGroup container) {
        final AdView adView = new AdView(activity);
        adView.setAdUnitId(MyApplication.bannerAdUnitId);
        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        final int widthPixels = container.getWidth() > 0 ? container.getWidth() : metrics.widthPixels;
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (widthPixels / metrics.density)));
        container.removeAllViews();
        container.addView(adView);
        if (MyApplication.adRequest == null) {
            MyApplication.adRequest = new AdRequest.Builder().build();
        }
        adView.loadAd(MyApplication.adRequest);
        return adView;
    }

    /** Counts a tap on a home screen entry. */
    public final void recordClick() {
        incrementAdCounter();
    }

    /** Counts one user action and saves the count; returns the new count. */
    public final int incrementAdCounter() {
        interstitialAdCounter++;
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("interstitial_ad_counter", interstitialAdCounter).apply();
        return interstitialAdCounter;
    }

    /**
     * Whether an interstitial may be shown now: consent is settled, the first day of use is over,
     * an ad is loaded and enough actions were counted.
     */
    public final boolean canRequestResponse() {
        return MyApplication.canRequestAds && !MyApplication.isFirstAppLaunch
                && MainActivity.interstitialAd.getValue() != null && interstitialAdCounter >= ACTIONS_PER_AD;
    }

    /**
     * Shows the loaded interstitial in answer to a user action (e.g. BACK_PRESSED) and starts
     * counting again. The navigation itself has already happened, so navController is left as is.
     */
    public final void requestInterstitialResponse(final String message, final NavController navController) {
        final InterstitialAd interstitialAd = MainActivity.interstitialAd.getValue();
        if (interstitialAd == null) return;
        interstitialAdCounter = 0;
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("interstitial_ad_counter", 0).apply();
        if (activity instanceof MainActivity) {
            interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(((MainActivity) activity).getMainViewModel()));
        }
        interstitialAd.show(activity);
    }
}
