// Stand-in for Google Maps' com.google.android.gms.maps.MapFragment (framework fragment): an empty map area holding one GoogleMap.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private final GoogleMap mMap = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        View lView = new View(getActivity());
        lView.setBackgroundColor(0xFFE5E3DF);
        return lView;
    }

    public GoogleMap getMap() {
        return mMap;
    }
}
