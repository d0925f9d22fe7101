// Stand-in for the Google Maps SDK's CameraPosition (play-services-maps): the point the camera is
// centred on and its zoom level (no tilt or bearing here).
package com.google.android.gms.maps.model;

import androidx.annotation.NonNull;

public final class CameraPosition {
    @NonNull
    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @NonNull
    public static CameraPosition fromLatLngZoom(@NonNull LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
