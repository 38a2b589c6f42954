// Stand-in for the Baidu search SDK's BikingRouteResult (com.baidu.mapapi.search.route), which no package registry serves.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Result of a biking route search: the route lines found (null when none).
 */
public class BikingRouteResult extends SearchResult {

    private final List<BikingRouteLine> routeLines;

    BikingRouteResult(ERRORNO error, List<BikingRouteLine> routeLines) {
        super(error);
        this.routeLines = routeLines;
    }

    public List<BikingRouteLine> getRouteLines() {
        return routeLines;
    }
}
