// Stand-in for Play services maps' GoogleMap: draws nothing; records the markers, polylines and camera
// moves the app makes, for a test to read.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** Test hooks: what the app added, in order, and the last camera move. */
    public final List<MarkerOptions> markers = new ArrayList<>();
    public final List<PolylineOptions> polylines = new ArrayList<>();
    public CameraUpdate lastCameraUpdate;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        return new Marker(options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        polylines.add(options);
        return new Polyline(options);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        lastCameraUpdate = update;
        if (callback != null) {
            callback.onFinish();
        }
    }
}
