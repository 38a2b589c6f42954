// Stand-in for the Baidu search SDK's OnGetRoutePlanResultListener (com.baidu.mapapi.search.route), which no package registry serves.
package com.baidu.mapapi.search.route;

/**
 * Receives RoutePlanSearch results on the main thread.
 */
public interface OnGetRoutePlanResultListener {

    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);

    void onGetBikingRouteResult(BikingRouteResult result);
}
