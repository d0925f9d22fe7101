/*
 * A Robolectric shadow that reports a geocoder as present and answers every reverse lookup from
 * one static list that tests fill, so all Geocoder instances share the same results.
 */
package keum.daniel25.compass;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The device's geocoder for the compass tests. The screens make a new Geocoder for each lookup,
 * and Robolectric's own ShadowGeocoder keeps its results per instance, so this shadow keeps them
 * for all instances: what a test puts in {@link #addresses} is what every lookup finds.
 */
@Implements(Geocoder.class)
public class FedGeocoder {
    static final List<Address> addresses = new ArrayList<>();

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // Copies the first maxResults entries, or all of them when there are fewer; a list of two
        // with maxResults 1 gives just the first.
        return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
    }

    @Resetter
    public static void reset() {
        addresses.clear();
    }
}
