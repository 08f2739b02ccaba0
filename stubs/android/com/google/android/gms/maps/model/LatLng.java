// Stand-in for Google Maps' com.google.android.gms.maps.model.LatLng: a point in degrees.
package com.google.android.gms.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double pLatitude, double pLongitude) {
        latitude = pLatitude;
        longitude = pLongitude;
    }
}
