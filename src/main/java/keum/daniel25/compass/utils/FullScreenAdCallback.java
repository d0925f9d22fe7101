package keum.daniel25.compass.utils;

import keum.daniel25.compass.MainActivity;

import viewmodel.CompassViewModel;

/**
 * Both a() and b() set premiumStatus to true. b() and c() also clear MainActivity.interstitialAd,
 * because loadInterstitialAd returns early while its d() is non-null.
 */
public final class FullScreenAdCallback extends q1.l_2 {
    public final CompassViewModel viewModel;

    public FullScreenAdCallback(final CompassViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void a() {
        final CompassViewModel viewModel = this.viewModel;
        viewModel.premiumStatus.h(true);
    }

    @Override
    public void b(final q1.a_2 error) {
        final CompassViewModel viewModel = this.viewModel;
        viewModel.premiumStatus.h(true);

        MainActivity.interstitialAd.h(null);
    }

    @Override
    public void c() {
        MainActivity.interstitialAd.h(null);
    }
}
