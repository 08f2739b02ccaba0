// Stand-in for Google Maps' com.google.android.gms.maps.model.MarkerOptions: where a marker goes, its title and icon.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    LatLng mPosition;
    String mTitle;
    BitmapDescriptor mIcon;

    public MarkerOptions position(LatLng pPosition) {
        mPosition = pPosition;
        return this;
    }

    public MarkerOptions title(String pTitle) {
        mTitle = pTitle;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor pIcon) {
        mIcon = pIcon;
        return this;
    }
}
