package keum.daniel25.compass.utils;

import app.billing.StringResIds;

import V3.i_2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import keum.daniel25.compass.MainActivity;
import keum.daniel25.compass.MyApplication;

import app.delegate.W0_2;

public final class InterstitialAdLoader {
    public final FragmentActivity activity;

    public InterstitialAdLoader(final FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * A missing launch_count_ad counts as 0, so the first call stores 1, the next 2.
     */
    public final void incrementLaunchCount() {
        // Load current values from preferences
        final SharedPreferences preferences = activity.getSharedPreferences(activity.getString(StringResIds.my_preferences), Context.MODE_PRIVATE);

        i_2.c(preferences);
        final SharedPreferences.Editor editor = preferences.edit();

        // Increment the launch count
        final long launchCount = preferences.getLong("launch_count_ad", 0) + 1;
        editor.putLong("launch_count_ad", launchCount);
        editor.apply();
    }

    // Function to load an ad
    public final void loadInterstitialAd() {
        // An ad already held means there is nothing to load.
        if (MainActivity.interstitialAd.d() != null) return;

        if (MyApplication.adLoader == null) {
            // Built once and reused by later loads.
            MyApplication.adLoader = new q1.g_2(new W0_2(3));
        }

        try {
            // Load an interstitial ad
            final FragmentActivity context = activity;
            final String interstitialId = MyApplication.interstitialAdUnitID;
            // An unset ID ends in a throw, which the catch below turns into clearing the stored
            // ad.
            if (interstitialId == null) {
                i_2.l("interstitialAdUnitID");
                throw null;
            } else {
                final q1.g_2 adLoader1 = MyApplication.adLoader;
                // Falls back to a fresh request if the shared one is null at this point.
                final q1.g_2 request = adLoader1 != null ? adLoader1 : new q1.g_2(new W0_2(3));

                E1.a_2.load(context, interstitialId, request, new InterstitialAdLoadCallback());
            }
        } catch (Exception e) {
            MainActivity.interstitialAd.h(null);
        }
    }
}
