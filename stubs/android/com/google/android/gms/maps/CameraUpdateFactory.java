// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdateFactory: makes camera moves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLng(LatLng pTarget) {
        return new CameraUpdate(pTarget, null);
    }

    public static CameraUpdate newLatLngZoom(LatLng pTarget, float pZoom) {
        return new CameraUpdate(pTarget, pZoom);
    }

    /** Centres the bounds; the stand-in has no view size to fit a zoom to. */
    public static CameraUpdate newLatLngBounds(LatLngBounds pBounds, int pPadding) {
        return new CameraUpdate(pBounds.getCenter(), null);
    }
}
