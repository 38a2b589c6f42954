// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map), which no package registry serves.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map controller of a MapView. Nothing is drawn: it keeps what the code sets (status,
 * location layer, markers and lines) so it can be read back. setMapStatus moves the map at once
 * and reports nothing; animateMapStatus also moves it at once and then, as an animation that
 * has finished, reports start, change and finish to the OnMapStatusChangeListener on the main
 * looper (the screens set their search flag before animating and search on the finish). Touches
 * on the MapView reach the OnMapTouchListener; the click and marker listeners are kept, but the
 * stand-in draws nothing that could be tapped.
 */
public class BaiduMap {

    /** Told when the map is touched. */
    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    /** Told when the map status changes. */
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /** Told when the map or a place label on it is tapped. */
    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    /** Told when a marker is tapped. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Zoom level of a new map. */
    private static final float DEFAULT_ZOOM = 12f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapStatus mapStatus = new MapStatus(null, DEFAULT_ZOOM);
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private OnMapTouchListener onMapTouchListener;
    private OnMapStatusChangeListener onMapStatusChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        this.myLocationConfiguration = configuration;
    }

    public MyLocationConfiguration getMyLocationConfiguration() {
        return myLocationConfiguration;
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null) {
            mapStatus = update.applyTo(mapStatus);
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        final MapStatus start = mapStatus;
        mapStatus = update.applyTo(mapStatus);
        final MapStatus end = mapStatus;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = onMapStatusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(start);
                    listener.onMapStatusChange(end);
                    listener.onMapStatusChangeFinish(end);
                }
            }
        });
    }

    /** Draws an icon at a point (used by route overlays). */
    public Marker addMarker(LatLng position, BitmapDescriptor icon) {
        Marker marker = new Marker(position, icon);
        markers.add(marker);
        return marker;
    }

    /** Draws a coloured line through the points (used by route overlays). */
    public Polyline addPolyline(List<LatLng> points, int color) {
        Polyline polyline = new Polyline(points, color);
        polylines.add(polyline);
        return polyline;
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    /** Removes the markers and lines drawn on the map. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.onMapTouchListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.onMapStatusChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /** Hands a touch on the MapView to the touch listener. */
    void onTouch(MotionEvent event) {
        if (onMapTouchListener != null) {
            onMapTouchListener.onTouch(event);
        }
    }

    /** Drops the listeners and any pending status report when the MapView is destroyed. */
    void destroy() {
        handler.removeCallbacksAndMessages(null);
        onMapTouchListener = null;
        onMapStatusChangeListener = null;
        onMapClickListener = null;
        onMarkerClickListener = null;
    }
}
