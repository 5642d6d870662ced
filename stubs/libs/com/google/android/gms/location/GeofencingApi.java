// Stand-in for Play services' location.GeofencingApi: no device location service here, so it keeps
// what the app registers (the request and its PendingIntent) in a static list a test can read; a test
// fires a geofence by sending the registration's own PendingIntent. Removal by PendingIntent removes.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GeofencingApi {
    /** One addGeofences call. */
    public static final class Registration {
        public final GeofencingRequest request;
        public final PendingIntent pendingIntent;

        Registration(GeofencingRequest request, PendingIntent pendingIntent) {
            this.request = request;
            this.pendingIntent = pendingIntent;
        }
    }

    /** Test hook: every registration still in force, oldest first. */
    public static final List<Registration> registered = new ArrayList<>();

    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request,
                                              PendingIntent pendingIntent) {
        synchronized (registered) {
            registered.add(new Registration(request, pendingIntent));
        }
        return new PendingResult<>(new Status(0));
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent pendingIntent) {
        synchronized (registered) {
            for (Iterator<Registration> it = registered.iterator(); it.hasNext(); ) {
                if (it.next().pendingIntent.equals(pendingIntent)) {
                    it.remove();
                }
            }
        }
        return new PendingResult<>(new Status(0));
    }
}
