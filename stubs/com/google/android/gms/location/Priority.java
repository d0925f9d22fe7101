// Stand-in for Google Play services' Priority (play-services-location): the one priority the app
// asks for. The FusedLocationProviderClient stand-in serves it from the device's GPS provider.
package com.google.android.gms.location;

/**
 * Only high accuracy here; the real class has more priorities.
 */
public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
