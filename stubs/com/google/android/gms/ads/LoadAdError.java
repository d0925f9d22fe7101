// Stand-in for the Google Mobile Ads SDK's LoadAdError: not served here. The real constructor also
// takes a cause and a ResponseInfo; the stand-in has neither, so it takes code, message and domain.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

/**
 * No getResponseInfo here, unlike the real class.
 */
public final class LoadAdError extends AdError {
    public LoadAdError(int code, @NonNull String message, @NonNull String domain) {
        super(code, message, domain);
    }
}
