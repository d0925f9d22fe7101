/*
 * Static wrappers over platform calls: an unchecked cast to a back-invoked callback, one-result
 * reverse geocoding delivered to a listener, and registration of a back callback at overlay
 * priority.
 */
package app.billing;

import android.location.Geocoder;
import android.location.Geocoder.GeocodeListener;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class PlatformCompat {

    public static OnBackInvokedCallback toBackInvokedCallback(Object value) {
        // Throws ClassCastException when the value is not an OnBackInvokedCallback.
        return (OnBackInvokedCallback) value;
    }

    public static void geocodeLocation(Geocoder geocoder, double latitude, double longitude, GeocodeListener listener) {
         // A maximum of one result means the listener receives at most one address.
         geocoder.getFromLocation(latitude, longitude, 1, listener);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback callback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);

    }

}
