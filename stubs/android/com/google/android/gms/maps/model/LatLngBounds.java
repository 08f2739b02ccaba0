// Stand-in for Google Maps' com.google.android.gms.maps.model.LatLngBounds: the box around some points.
package com.google.android.gms.maps.model;

public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng pSouthwest, LatLng pNortheast) {
        southwest = pSouthwest;
        northeast = pNortheast;
    }

    public LatLng getCenter() {
        return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
    }

    public static class Builder {
        private double mSouth = 90, mWest = 180, mNorth = -90, mEast = -180;

        public Builder include(LatLng pPoint) {
            mSouth = Math.min(mSouth, pPoint.latitude);
            mNorth = Math.max(mNorth, pPoint.latitude);
            mWest = Math.min(mWest, pPoint.longitude);
            mEast = Math.max(mEast, pPoint.longitude);
            return this;
        }

        /**
         * With no points included this returns an inverted box, where the Maps class throws
         * IllegalStateException.
         */
        public LatLngBounds build() {
            return new LatLngBounds(new LatLng(mSouth, mWest), new LatLng(mNorth, mEast));
        }
    }
}
