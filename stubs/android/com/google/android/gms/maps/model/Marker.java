// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker: a marker on the map, made from its options.
package com.google.android.gms.maps.model;

public class Marker {
    private final MarkerOptions mOptions;
    private float mAnchorU = 0.5f, mAnchorV = 1f;

    public Marker(MarkerOptions pOptions) {
        mOptions = pOptions;
    }

    public void setAnchor(float pU, float pV) {
        mAnchorU = pU;
        mAnchorV = pV;
    }
}
