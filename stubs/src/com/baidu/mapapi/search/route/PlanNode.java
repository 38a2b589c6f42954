// Stand-in for the Baidu search SDK's PlanNode (com.baidu.mapapi.search.route), which no package registry serves.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/**
 * A route end point given by its coordinates.
 */
public class PlanNode {

    final LatLng location;

    private PlanNode(LatLng location) {
        this.location = location;
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode(location);
    }
}
