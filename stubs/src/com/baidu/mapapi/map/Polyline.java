// Stand-in for the Baidu map SDK's Polyline (com.baidu.mapapi.map), which no package registry serves.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A coloured line through points drawn on the map (see BaiduMap.addPolyline).
 */
public class Polyline {

    private final List<LatLng> points;
    private final int color;

    Polyline(List<LatLng> points, int color) {
        this.points = Collections.unmodifiableList(new ArrayList<>(points));
        this.color = color;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }
}
