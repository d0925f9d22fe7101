// Stand-in for Google Play services' LocationServices (play-services-location): the real fused
// location client needs Google Play services, which are absent here, so it never reports a fix.
// Only the call the app makes; the client it returns hands on to the device's LocationManager.
package com.google.android.gms.location;

import android.content.Context;

import androidx.annotation.NonNull;

public class LocationServices {
    private LocationServices() {
    }

    @NonNull
    public static FusedLocationProviderClient getFusedLocationProviderClient(@NonNull Context context) {
        return new FusedLocationProviderClient(context);
    }
}
