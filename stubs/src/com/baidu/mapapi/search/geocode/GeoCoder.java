// Stand-in for the Baidu search SDK's GeoCoder (com.baidu.mapapi.search.geocode), which no package registry serves.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Reverse geocoding over the stub PlaceTable: the answer is the nearest place's address and
 * province/city/district, with the places within 1000 m of the point (nearest first, the
 * nearest place always among them). No place within 50 km gives RESULT_NOT_FOUND. The result is
 * posted to the main looper and goes to the listener set at delivery time, as an SDK call
 * answers asynchronously.
 */
public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final ReverseGeoCodeResult result = reverseGeoCode(option.location);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    private static ReverseGeoCodeResult reverseGeoCode(LatLng point) {
        PlaceTable.Place nearest = point == null ? null : PlaceTable.nearest(point);
        if (nearest == null) {
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, point, null, null);
        }
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.province = nearest.province;
        detail.city = nearest.city;
        detail.district = nearest.district;
        List<PoiInfo> around = new ArrayList<>();
        around.add(nearest.toPoiInfo());
        for (PlaceTable.Place place : PlaceTable.within(point, PlaceTable.AROUND_RADIUS_METERS, null)) {
            if (place != nearest) {
                around.add(place.toPoiInfo());
            }
        }
        return new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, nearest.address, point, detail, around);
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
