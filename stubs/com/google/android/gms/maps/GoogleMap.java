// Stand-in for the Google Maps SDK's GoogleMap (play-services-maps): only the calls the app makes.
// The camera and the markers are kept by the StandInMapView that shows them.
package com.google.android.gms.maps;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    private final StandInMapView view;

    GoogleMap(StandInMapView view) {
        this.view = view;
    }

    public void moveCamera(@NonNull CameraUpdate update) {
        view.camera = update.position;
        view.invalidate();
    }

    @Nullable
    public Marker addMarker(@NonNull MarkerOptions options) {
        // Only the position is read; the title, icon and other options are ignored.
        Marker marker = new Marker(options.getPosition(), view);
        view.markers.add(marker);
        view.invalidate();
        return marker;
    }
}
