// Stand-in for the Baidu search SDK's BikingRouteLine (com.baidu.mapapi.search.route), which no package registry serves.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A planned biking route. The stand-in plans the straight line between the two points, so the
 * route is those two points and their great-circle distance.
 */
public class BikingRouteLine {

    private final LatLng starting;
    private final LatLng terminal;
    private final int distance;

    BikingRouteLine(LatLng starting, LatLng terminal, int distance) {
        this.starting = starting;
        this.terminal = terminal;
        this.distance = distance;
    }

    /** The points of the route line, start first. */
    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(Arrays.asList(starting, terminal));
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }
}
