/*
 * A mutable pair of map and marker for the map screen, kept beside the fragment that owns them.
 */
package app.billing;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import keum.daniel25.compass.MapFragment;

/**
 * The map screen's map once it is ready (MapFragment.handleMapResult, the map result) and the
 * marker at the current location on it. Both are null until then; a new map view starts a new map
 * with no marker.
 */
public final class MapHolder {
    public final MapFragment fragment;
    /**
     * Null until the map is ready, so every reader must check it before use.
     */
    public GoogleMap map;
    public Marker marker;

    public MapHolder(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }
}
