// Stand-in for Google Play services' LocationCallback (play-services-location): what the app
// overrides to receive fixes from the FusedLocationProviderClient stand-in.
package com.google.android.gms.location;

import androidx.annotation.NonNull;

/**
 * No onLocationAvailability, unlike the real class.
 */
public abstract class LocationCallback {
    public void onLocationResult(@NonNull LocationResult result) {
    }
}
