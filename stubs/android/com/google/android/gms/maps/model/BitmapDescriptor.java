// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor: a marker icon, here just the default pin's hue.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    final float mHue;

    BitmapDescriptor(float pHue) {
        mHue = pHue;
    }
}
