// Stand-in for the Baidu map SDK's MyLocationConfiguration (com.baidu.mapapi.map), which no package registry serves.
package com.baidu.mapapi.map;

/**
 * How the map's location layer shows the user's position.
 */
public class MyLocationConfiguration {

    /** How the map follows the user's position. */
    public enum LocationMode {
        NORMAL
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    /** Icon of the position; null for the default one. */
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
