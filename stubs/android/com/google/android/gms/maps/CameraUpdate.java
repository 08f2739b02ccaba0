// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate: where to point the camera and, if set, at which zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {
    final LatLng mTarget;
    final Float mZoom;

    CameraUpdate(LatLng pTarget, Float pZoom) {
        mTarget = pTarget;
        mZoom = pZoom;
    }
}
