package keum.daniel25.compass.utils;

import keum.daniel25.compass.MainActivity;

import keum.daniel25.compass.CompassViewModel;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Dismissal and a failure to show both set adEvent to true. A failure to show and a shown ad also
 * clear MainActivity.interstitialAd, because loadInterstitialAd returns early while its value is
 * non-null.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final CompassViewModel viewModel;

    public FullScreenAdCallback(final CompassViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        viewModel.adEvent.setValue(true);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError error) {
        viewModel.adEvent.setValue(true);

        MainActivity.interstitialAd.setValue(null);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        MainActivity.interstitialAd.setValue(null);
    }
}
