/*
 * Test helper that reads the camera position straight from the map fragment's view.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** Reads the camera that the maps stand-in's view shows (the app itself never reads it back). */
public final class MapCamera {
    private MapCamera() {
    }

    /**
     * requireView throws if the fragment has no view yet, and the cast fails unless the view is a
     * StandInMapView.
     */
    public static CameraPosition of(SupportMapFragment mapFragment) {
        return ((StandInMapView) mapFragment.requireView()).camera;
    }
}
