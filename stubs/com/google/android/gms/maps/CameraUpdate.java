// Stand-in for the Google Maps SDK's CameraUpdate (play-services-maps): the camera position it
// moves to (made by CameraUpdateFactory).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
