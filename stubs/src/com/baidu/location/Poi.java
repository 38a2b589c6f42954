// Stand-in for the Baidu location SDK's Poi (com.baidu.location), which no package registry serves.
package com.baidu.location;

/**
 * A place near a location result (BDLocation.getPoiList).
 */
public class Poi {

    private final String name;

    Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
