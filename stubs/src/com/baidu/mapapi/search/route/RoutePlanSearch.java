// Stand-in for the Baidu search SDK's RoutePlanSearch (com.baidu.mapapi.search.route), which no package registry serves.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

/**
 * Route planning, biking only: the route is the straight line between the two points, its length
 * the haversine distance. A missing point gives RESULT_NOT_FOUND. The result is posted to the
 * main looper and goes to the listener set at delivery time.
 */
public class RoutePlanSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final BikingRouteResult result;
        if (option.from == null || option.to == null || option.from.location == null || option.to.location == null) {
            result = new BikingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        } else {
            int meters = (int) Math.round(PlaceTable.distance(option.from.location, option.to.location));
            BikingRouteLine line = new BikingRouteLine(option.from.location, option.to.location, meters);
            result = new BikingRouteResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(line));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetBikingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
