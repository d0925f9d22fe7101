/*
 * Adapts the platform Geocoder callback to a suspended coroutine: a result resumes the
 * continuation with the address list, and an error resumes it with null.
 */
package app.billing;

import android.location.Geocoder.GeocodeListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class GeocodeResultListener implements GeocodeListener {

    public final int mode;
    public final kotlinx.coroutines.CancellableContinuation callback;

    public GeocodeResultListener(kotlinx.coroutines.CancellableContinuation callback,int mode) {
        this.callback = callback ;
        this.mode = mode ;
    }

    @Override
    public void onGeocode(List addresses) {
        // Both modes forward the same way.
        Intrinsics.checkNotNullParameter(addresses, "addresses");

        callback.resumeWith(addresses);
    }

    @Override
    public void onError(String errorMessage) {
        // The error text is dropped, so the suspended caller sees only a null result.
        callback.resumeWith(null);
    }

}
