package com.pridezo.platformemp.common.utils;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pridezo.platformemp.BaseApplication;

/**
 * One-off location of the device (Baidu location, bd09ll, with GPS) for a screen that needs the
 * position right now, e.g. before the foreman submits an order. Each startLocation asks for a
 * single fix and reports it once; a fix also refreshes BaseApplication's location, which every
 * request header carries.
 */
public class LocationClientUtil {

    private static final String COOR_TYPE = "bd09ll";

    private final LocationClient locationClient;
    private MyLocationCallBack callBack;

    private final BDLocationListener listener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            locationClient.stop();
            MyLocationCallBack current = callBack;
            callBack = null;
            String longitude = null;
            String latitude = null;
            if (location != null && location.getLatitude() != Double.MIN_VALUE
                    && location.getLongitude() != Double.MIN_VALUE) {
                longitude = String.valueOf(location.getLongitude());
                latitude = String.valueOf(location.getLatitude());
                BaseApplication.bdLocation = location;
                BaseApplication.longitude = longitude;
                BaseApplication.latitude = latitude;
            }
            if (current != null) {
                current.returnLngLat(longitude, latitude);
            }
        }
    };

    public LocationClientUtil(Activity activity) {
        locationClient = new LocationClient(activity.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType(COOR_TYPE);
        option.setIsNeedAddress(false);
        option.setOpenGps(true);
        // 0: a single fix per start
        option.setScanSpan(0);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(listener);
    }

    /**
     * Locates once; the callback gets longitude and latitude as text, both null without a fix.
     * A new call while one is running replaces its callback.
     */
    public void startLocation(MyLocationCallBack callBack) {
        this.callBack = callBack;
        locationClient.stop();
        locationClient.start();
    }

    public interface MyLocationCallBack {
        void returnLngLat(String longitude, String latitude);
    }
}
