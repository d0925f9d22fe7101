package listeners;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Told the result of a successful map request: the ready map of getMapAsync.
 */
public interface SuccessListener extends OnMapReadyCallback {
    void onMapResult(Object result);

    @Override
    default void onMapReady(GoogleMap googleMap) {
        onMapResult(googleMap);
    }
}
