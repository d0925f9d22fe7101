package app.billing;

import android.location.Geocoder.GeocodeListener;

import V3.Intrinsics;

import java.util.List;

public final class GeocodeResultListener implements GeocodeListener {

    public final int mode;
    public final e4.j_2 callback;

    public GeocodeResultListener(e4.j_2 callback,int mode) {
        this.callback = callback ;
        this.mode = mode ;
    }

    @Override
    public void onGeocode(List addresses) {
        // Both modes forward the same way. Any mode other than 0 takes the default branch.
        switch (this.mode) {

         case 0:
             Intrinsics.f(addresses, "addresses");

             // An empty list is passed through unchanged.
             callback.M(addresses);
             break;

           default:

             Intrinsics.f(addresses, "addresses");
             callback.M(addresses);

              break;
        }
    }

    @Override
    public void onError(String errorMessage) {
        switch (this.mode) {
            case 0:
                // Failure is reported as null, so the callback must accept null.
                callback.M(null);
                break;
            default:
                callback.M(null);
                break;
        }
    }

}
