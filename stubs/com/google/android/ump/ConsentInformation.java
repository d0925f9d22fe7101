// Stand-in for the User Messaging Platform's ConsentInformation: not served here. The stand-in's
// consent status lives in SharedPreferences (see StandInConsent): requestConsentInfoUpdate says
// REQUIRED until the user has answered the stand-in form, then OBTAINED; nothing is fetched.
package com.google.android.ump;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Unlike the SDK's interface, this one has no reset method.
 */
public interface ConsentInformation {
    int getConsentStatus();

    void requestConsentInfoUpdate(@Nullable Activity activity, @NonNull ConsentRequestParameters params,
            @NonNull OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
            @NonNull OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener);

    boolean isConsentFormAvailable();

    boolean canRequestAds();

    @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(@NonNull FormError error);
    }
}
