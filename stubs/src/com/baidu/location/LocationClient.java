// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which no package registry serves.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the fix Android's LocationManager holds: the newest getLastKnownLocation over all its
 * providers (a run or a test sets it there). The fix is reported as it is, without converting
 * it to the asked coordinate type (bd09ll in this code): the stub places table and the tests use
 * the same coordinates throughout. With an address asked for, the address parts and places come
 * from the nearest place of the stub PlaceTable.
 * <p>
 * start() posts one result to the main looper (so an option set right after start() applies);
 * with a scan span of 1000 ms or more another follows every span until stop(). Every registered
 * listener gets each result. start() while started does nothing.
 */
public class LocationClient {

    private static final int MIN_SCAN_SPAN = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= MIN_SCAN_SPAN) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    private BDLocation locate() {
        Location fix = lastKnownFix();
        if (fix == null) {
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, 0f, null, null, null, null, null);
        }
        float radius = fix.hasAccuracy() ? fix.getAccuracy() : 0f;
        LatLng point = new LatLng(fix.getLatitude(), fix.getLongitude());
        PlaceTable.Place nearest = option.isNeedAddress ? PlaceTable.nearest(point) : null;
        if (nearest == null) {
            return new BDLocation(point.latitude, point.longitude, radius, null, null, null, null, null);
        }
        List<Poi> pois = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.within(point, PlaceTable.AROUND_RADIUS_METERS, null)) {
            pois.add(new Poi(place.name));
        }
        return new BDLocation(point.latitude, point.longitude, radius, nearest.province, nearest.city,
                nearest.district, nearest.address, pois.isEmpty() ? null : pois);
    }

    /** The newest last known location over all providers, or null (also without permission). */
    private Location lastKnownFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                location = null;
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
