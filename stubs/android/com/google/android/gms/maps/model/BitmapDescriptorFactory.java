// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptorFactory: default pins in a given hue.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
    public static final float HUE_RED = 0f;
    public static final float HUE_GREEN = 120f;

    public static BitmapDescriptor defaultMarker(float pHue) {
        return new BitmapDescriptor(pHue);
    }
}
