// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (com.baidu.mapapi.map), which no package registry serves.
package com.baidu.mapapi.map;

/**
 * Makes BitmapDescriptors.
 */
public class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
