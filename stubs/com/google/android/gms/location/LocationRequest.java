// Stand-in for Google Play services' LocationRequest (play-services-location): the priority, the
// interval and the minimum update interval that the app sets, in both of the ways it sets them
// (the Builder from API 31, create() and setters before). The FusedLocationProviderClient
// stand-in reads the priority and the minimum update interval.
package com.google.android.gms.location;

import androidx.annotation.NonNull;

public final class LocationRequest {
    private int priority;
    private long interval;
    private long fastestInterval;

    private LocationRequest() {
    }

    @NonNull
    public static LocationRequest create() {
        // Every field starts at 0 here, while the real create() starts with balanced power
        // accuracy and a one-hour interval.
        return new LocationRequest();
    }

    public int getPriority() {
        return priority;
    }

    @NonNull
    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    @NonNull
    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    @NonNull
    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public static final class Builder {
        private final LocationRequest request = new LocationRequest();

        /**
         * Nothing is checked here, while the real Builder rejects a negative interval with
         * IllegalArgumentException.
         */
        public Builder(int priority, long intervalMillis) {
            request.priority = priority;
            request.interval = intervalMillis;
            request.fastestInterval = intervalMillis;
        }

        @NonNull
        public Builder setMinUpdateIntervalMillis(long millis) {
            request.fastestInterval = millis;
            return this;
        }

        @NonNull
        public LocationRequest build() {
            return request;
        }
    }
}
