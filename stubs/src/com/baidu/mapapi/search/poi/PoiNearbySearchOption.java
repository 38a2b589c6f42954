// Stand-in for the Baidu search SDK's PoiNearbySearchOption (com.baidu.mapapi.search.poi), which no package registry serves.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/**
 * A nearby search: keyword, centre and radius in metres.
 */
public class PoiNearbySearchOption {

    String keyword;
    LatLng location;
    int radius;

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }
}
