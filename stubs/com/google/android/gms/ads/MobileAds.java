// Stand-in for the Google Mobile Ads SDK's MobileAds: not served here; initialize only records
// that it was called (loads fail before it, see StandInAds) and answers the listener on the main
// looper with an empty status. No adapter starts, nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Objects;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private MobileAds() {}

    public static void initialize(@NonNull Context context) {
        Objects.requireNonNull(context, "Context cannot be null.");
        StandInAds.initialized = true;
    }

    public static void initialize(@NonNull Context context,
            @NonNull OnInitializationCompleteListener listener) {
        initialize(context);
        InitializationStatus status = new InitializationStatus() {};
        StandInAds.post(() -> listener.onInitializationComplete(status));
    }
}
