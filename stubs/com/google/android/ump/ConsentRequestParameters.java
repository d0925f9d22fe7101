// Stand-in for the User Messaging Platform's ConsentRequestParameters: not served here. The
// stand-in's answer does not depend on the parameters, so the under-age tag is accepted and not
// used.
package com.google.android.ump;

import androidx.annotation.NonNull;

public class ConsentRequestParameters {
    private ConsentRequestParameters() {}

    /**
     * Unlike the SDK's builder, this one has no setConsentDebugSettings.
     */
    public static final class Builder {
        @NonNull
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        @NonNull
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
