// Stand-in for the Google Maps SDK's OnMapReadyCallback (play-services-maps): the real library
// needs Google Play services, which are absent here. See StandInMapView for what the stand-in draws.
package com.google.android.gms.maps;

import androidx.annotation.NonNull;

public interface OnMapReadyCallback {
    void onMapReady(@NonNull GoogleMap googleMap);
}
