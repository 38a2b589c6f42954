// Part of the stand-in for the Baidu map, search and location SDKs (com.baidu.*), which no package
// registry serves. Not an SDK class: the small table of places the stand-in searches work on.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The places GeoCoder, PoiSearch and LocationClient answer from: a few made-up places in two
 * cities (Beijing Dongcheng and Shanghai Huangpu/Jing'an), coordinates in Baidu's bd09ll degrees,
 * plus the distance helpers the searches and the biking route use.
 */
public final class PlaceTable {

    /** One row of the table. */
    public static final class Place {
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final LatLng location;

        Place(String name, String address, String province, String city, String district,
              double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.location = new LatLng(latitude, longitude);
        }

        /** The row as a search result entry. */
        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            info.city = city;
            info.location = location;
            return info;
        }
    }

    /** Reverse geocoding and location addresses use the nearest place within this distance. */
    public static final double ADDRESS_RANGE_METERS = 50000;
    /** "Places around" a point: those within this distance. */
    public static final double AROUND_RADIUS_METERS = 1000;

    private static final List<Place> PLACES = Collections.unmodifiableList(java.util.Arrays.asList(
            new Place("东华门小区", "北京市东城区东华门大街12号", "北京市", "北京市", "东城区", 39.916000, 116.408000),
            new Place("王府井小区", "北京市东城区王府井大街88号", "北京市", "北京市", "东城区", 39.915000, 116.417000),
            new Place("灯市口小区", "北京市东城区灯市口大街21号", "北京市", "北京市", "东城区", 39.921000, 116.418000),
            new Place("东单菜市场", "北京市东城区东单北大街5号", "北京市", "北京市", "东城区", 39.912000, 116.423000),
            new Place("团结湖小区", "北京市朝阳区团结湖路3号", "北京市", "北京市", "朝阳区", 39.933000, 116.470000),
            new Place("人民广场", "上海市黄浦区人民大道120号", "上海市", "上海市", "黄浦区", 31.236000, 121.482000),
            new Place("南京东路小区", "上海市黄浦区南京东路300号", "上海市", "上海市", "黄浦区", 31.240000, 121.488000),
            new Place("淮海中路小区", "上海市黄浦区淮海中路200号", "上海市", "上海市", "黄浦区", 31.228000, 121.479000),
            new Place("外滩公园", "上海市黄浦区中山东一路500号", "上海市", "上海市", "黄浦区", 31.245000, 121.496000),
            new Place("静安寺小区", "上海市静安区南京西路1680号", "上海市", "上海市", "静安区", 31.229000, 121.453000)));

    private PlaceTable() {
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** The place nearest to point within ADDRESS_RANGE_METERS, or null. */
    public static Place nearest(LatLng point) {
        Place best = null;
        double bestDistance = ADDRESS_RANGE_METERS;
        for (Place place : PLACES) {
            double d = distance(point, place.location);
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /**
     * The places within radius metres of point whose name holds keyword (any name when keyword
     * is null or empty), nearest first.
     */
    public static List<Place> within(final LatLng point, double radius, String keyword) {
        List<Place> found = new ArrayList<>();
        for (Place place : PLACES) {
            boolean nameMatches = keyword == null || keyword.isEmpty() || place.name.contains(keyword);
            if (nameMatches && distance(point, place.location) <= radius) {
                found.add(place);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place p1, Place p2) {
                return Double.compare(distance(point, p1.location), distance(point, p2.location));
            }
        });
        return found;
    }
}
