/*
 * Holds the app's custom maps-receive permission name as a string constant that code can refer to.
 */
package com.quadalia.saralrozgar;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.quadalia.saralrozgar.permission.MAPS_RECEIVE";
    }
}
