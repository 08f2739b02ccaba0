// Stand-in for Google Maps' com.google.android.gms.maps.model.PolylineOptions: a line through points, its width and colour.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike Google Maps' class, this keeps points, width and colour without getters.
 */
public class PolylineOptions {
    private final List<LatLng> mPoints = new ArrayList<LatLng>();
    private float mWidth = 10;
    private int mColor = 0xFF000000;

    public PolylineOptions add(LatLng... pPoints) {
        mPoints.addAll(Arrays.asList(pPoints));
        return this;
    }

    public PolylineOptions width(float pWidth) {
        mWidth = pWidth;
        return this;
    }

    public PolylineOptions color(int pColor) {
        mColor = pColor;
        return this;
    }
}
