package com.pridezo.platformemp.common.utils.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a planned biking route on a Baidu map: the route line in getLineColor(), a start marker
 * at its first point and a terminal marker at its last. Subclasses give the two marker pictures
 * and the colour; without a picture no marker is drawn. zoomToSpan moves the map so the whole
 * route shows. Marker taps are not handled (onMarkerClick answers false, so the map goes on).
 */
public class BikingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    /** Line colour when a subclass gives none: opaque blue. */
    private static final int DEFAULT_LINE_COLOR = 0xFF2288E4;
    /** Baidu zoom levels run from 3 (world) to 21 (street). */
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 19f;
    /** Zoom for a route whose points coincide. */
    private static final float POINT_ZOOM = 17f;
    /** Zoom 1 shows 360 degrees of longitude; each level halves the span, minus a margin. */
    private static final double WORLD_DEGREES = 360.0;
    private static final float MARGIN_LEVELS = 1f;

    private final BaiduMap baiduMap;
    private BikingRouteLine routeLine;

    public BikingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(BikingRouteLine line) {
        this.routeLine = line;
    }

    /**
     * Draws the route set by setData; without a route nothing is drawn.
     */
    public void addToMap() {
        List<LatLng> points = points();
        if (baiduMap == null || points.isEmpty()) {
            return;
        }
        if (points.size() > 1) {
            baiduMap.addPolyline(points, getLineColor());
        }
        BitmapDescriptor start = getStartMarker();
        if (start != null) {
            baiduMap.addMarker(points.get(0), start);
        }
        BitmapDescriptor terminal = getTerminalMarker();
        if (terminal != null) {
            baiduMap.addMarker(points.get(points.size() - 1), terminal);
        }
    }

    /**
     * Centres the map on the route and zooms so that all its points are in view.
     */
    public void zoomToSpan() {
        List<LatLng> points = points();
        if (baiduMap == null || points.isEmpty()) {
            return;
        }
        double minLat = Double.MAX_VALUE;
        double maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE;
        double maxLng = -Double.MAX_VALUE;
        for (LatLng point : points) {
            minLat = Math.min(minLat, point.latitude);
            maxLat = Math.max(maxLat, point.latitude);
            minLng = Math.min(minLng, point.longitude);
            maxLng = Math.max(maxLng, point.longitude);
        }
        LatLng center = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        float zoom;
        if (span <= 0) {
            zoom = POINT_ZOOM;
        } else {
            zoom = (float) (Math.log(WORLD_DEGREES / span) / Math.log(2)) + 1 - MARGIN_LEVELS;
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, zoom));
    }

    /**
     * Picture of the start marker; none by default.
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * Picture of the terminal marker; none by default.
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /**
     * Colour (ARGB) of the route line.
     */
    public int getLineColor() {
        return DEFAULT_LINE_COLOR;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    private List<LatLng> points() {
        List<LatLng> points = new ArrayList<>();
        if (routeLine != null && routeLine.getPoints() != null) {
            for (LatLng point : routeLine.getPoints()) {
                if (point != null) {
                    points.add(point);
                }
            }
        }
        return points;
    }
}
