// Stand-in for the Baidu search SDK's TransitRouteResult (com.baidu.mapapi.search.route), which no package registry serves.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Route result type of OnGetRoutePlanResultListener. The code plans only biking routes, so none
 * is ever produced.
 */
public class TransitRouteResult extends SearchResult {

    TransitRouteResult(ERRORNO error) {
        super(error);
    }
}
