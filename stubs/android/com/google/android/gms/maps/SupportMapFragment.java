// Stand-in for Google Maps' com.google.android.gms.maps.SupportMapFragment: an empty map area that hands its GoogleMap to getMapAsync callers.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private final GoogleMap mMap = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        View lView = new View(getActivity());
        lView.setBackgroundColor(0xFFE5E3DF);
        return lView;
    }

    /** The map is handed over on the main thread after the caller returns, as a ready map would be. */
    public void getMapAsync(final OnMapReadyCallback pCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                pCallback.onMapReady(mMap);
            }
        });
    }
}
