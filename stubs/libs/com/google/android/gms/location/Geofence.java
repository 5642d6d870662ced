// Stand-in for Play services' location.Geofence: a circle around a point with the transitions that fire it.
package com.google.android.gms.location;

public final class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;

    // Public so a test can read what the app registered.
    public final String requestId;
    public final double latitude;
    public final double longitude;
    public final float radius;
    public final long expirationDuration;
    public final int transitionTypes;

    Geofence(Builder b) {
        requestId = b.requestId;
        latitude = b.latitude;
        longitude = b.longitude;
        radius = b.radius;
        expirationDuration = b.expirationDuration;
        transitionTypes = b.transitionTypes;
    }

    public String getRequestId() {
        return requestId;
    }

    public static final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private long expirationDuration;
        private int transitionTypes;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            this.expirationDuration = durationMillis;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        /**
         * Builds with whatever was set, leaving unset fields zero or null; Play services' build
         * throws IllegalArgumentException when request id, region or transition types are missing.
         */
        public Geofence build() {
            return new Geofence(this);
        }
    }
}
