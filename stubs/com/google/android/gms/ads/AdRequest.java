// Stand-in for the Google Mobile Ads SDK's AdRequest: not served here; it only carries the network
// extras bundles the app adds (e.g. AdMobAdapter's "collapsible"), which nothing here acts on.
package com.google.android.gms.ads;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Map<Class<? extends MediationExtrasReceiver>, Bundle> networkExtras;

    protected AdRequest(@NonNull Builder builder) {
        this.networkExtras = new HashMap<>(builder.networkExtras);
    }

    /** The bundle added for the adapter class, or null. */
    @Nullable
    public Bundle getNetworkExtrasBundle(@NonNull Class<? extends MediationExtrasReceiver> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    /**
     * This Builder takes only network extras; the SDK's Builder also accepts keywords and a
     * content URL, among other settings.
     */
    public static class Builder {
        private final Map<Class<? extends MediationExtrasReceiver>, Bundle> networkExtras = new HashMap<>();

        public Builder() {}

        @NonNull
        public Builder addNetworkExtrasBundle(@NonNull Class<? extends MediationExtrasReceiver> adapterClass,
                @NonNull Bundle networkExtras) {
            this.networkExtras.put(adapterClass, networkExtras);
            return this;
        }

        @NonNull
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
