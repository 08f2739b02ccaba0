// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap: keeps the map type, markers, lines and camera the app sets; it draws no map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private final List<PolylineOptions> mPolylines = new ArrayList<PolylineOptions>();
    private int mMapType = MAP_TYPE_NORMAL;
    private LatLng mCameraTarget = new LatLng(0, 0);
    private float mCameraZoom = 2;

    public void setMapType(int pType) {
        mMapType = pType;
    }

    public Marker addMarker(MarkerOptions pOptions) {
        Marker lMarker = new Marker(pOptions);
        mMarkers.add(lMarker);
        return lMarker;
    }

    public void addPolyline(PolylineOptions pOptions) {
        mPolylines.add(pOptions);
    }

    public void clear() {
        mMarkers.clear();
        mPolylines.clear();
    }

    public void moveCamera(CameraUpdate pUpdate) {
        mCameraTarget = pUpdate.mTarget;
        if (pUpdate.mZoom != null)
            mCameraZoom = pUpdate.mZoom;
    }

    public void animateCamera(CameraUpdate pUpdate) {
        moveCamera(pUpdate);
    }

    /** The stand-in loads nothing, so the map counts as loaded and the callback runs at once. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback pCallback) {
        pCallback.onMapLoaded();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
