// Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener: not served here;
// MobileAds.initialize(Context, listener) calls it on the main looper.
package com.google.android.gms.ads.initialization;

import androidx.annotation.NonNull;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(@NonNull InitializationStatus initializationStatus);
}
