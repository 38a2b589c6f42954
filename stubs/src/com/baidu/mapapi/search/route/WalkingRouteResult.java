// Stand-in for the Baidu search SDK's WalkingRouteResult (com.baidu.mapapi.search.route), which no package registry serves.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Route result type of OnGetRoutePlanResultListener. The code plans only biking routes, so none
 * is ever produced.
 */
public class WalkingRouteResult extends SearchResult {

    WalkingRouteResult(ERRORNO error) {
        super(error);
    }
}
