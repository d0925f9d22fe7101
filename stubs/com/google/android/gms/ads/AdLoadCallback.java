// Stand-in for the Google Mobile Ads SDK's AdLoadCallback: not served here; the load callback of the
// full-screen formats (see StandInAds for when each method is called).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(@NonNull AdT ad) {}

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {}
}
