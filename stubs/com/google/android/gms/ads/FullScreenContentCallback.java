// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback: not served here; called by the
// stand-in full-screen ads when their dialog shows, closes, or cannot show (see StandInAds).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/**
 * The real class also has onAdClicked and onAdImpression; neither exists here.
 */
public abstract class FullScreenContentCallback {
    public static final int ERROR_CODE_AD_REUSED = 1;
    public static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;

    public void onAdDismissedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {}

    public void onAdShowedFullScreenContent() {}
}
