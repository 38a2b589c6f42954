// Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map), which no package registry serves.
package com.baidu.mapapi.map;

/**
 * An image for the map (a marker icon), given by its drawable resource id.
 */
public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
