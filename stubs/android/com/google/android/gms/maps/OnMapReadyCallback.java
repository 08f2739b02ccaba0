// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback: told when a map fragment's GoogleMap is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
