// Stand-in for the User Messaging Platform's ConsentForm: not served here. show opens a plain
// AlertDialog with two buttons, "Consent" and "Do not consent"; the answer is stored and written as
// IABTCF_* keys (see StandInConsent), then the listener is called with no error.
package com.google.android.ump;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ConsentForm {
    void show(@NonNull Activity activity, @NonNull OnConsentFormDismissedListener onConsentFormDismissedListener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
