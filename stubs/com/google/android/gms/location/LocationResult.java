// Stand-in for Google Play services' LocationResult (play-services-location): the fixes that one
// update of the FusedLocationProviderClient stand-in delivers, oldest first.
package com.google.android.gms.location;

import android.location.Location;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * No getLocations, unlike the real class.
 */
public final class LocationResult {
    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    @Nullable
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
