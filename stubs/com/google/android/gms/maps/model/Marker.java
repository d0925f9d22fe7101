// Stand-in for the Google Maps SDK's Marker (play-services-maps): a position on the map; moving it
// redraws the map view it is on. GoogleMap.addMarker makes it (the constructor is the stand-in's).
package com.google.android.gms.maps.model;

import android.view.View;

import androidx.annotation.NonNull;

public final class Marker {
    private LatLng position;
    private final View mapView;

    public Marker(LatLng position, View mapView) {
        this.position = position;
        this.mapView = mapView;
    }

    @NonNull
    public LatLng getPosition() {
        return position;
    }

    /**
     * Null is stored unchecked; the Maps SDK throws IllegalArgumentException.
     */
    public void setPosition(@NonNull LatLng latLng) {
        this.position = latLng;
        mapView.invalidate();
    }
}
