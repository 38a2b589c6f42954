// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which no package registry serves.
package com.baidu.location;

import java.util.List;

/**
 * One location result. Without a fix latitude and longitude are Double.MIN_VALUE, as the
 * listeners check, and the address parts are null; the address parts are also null when the
 * option asked for no address or no known place is near.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String province;
    private final String city;
    private final String district;
    private final String addrStr;
    private final List<Poi> poiList;

    BDLocation(double latitude, double longitude, float radius, String province, String city,
               String district, String addrStr, List<Poi> poiList) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.province = province;
        this.city = city;
        this.district = district;
        this.addrStr = addrStr;
        this.poiList = poiList;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres (0 when unknown). */
    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** The places near the fix, nearest first; null when there are none. */
    public List<Poi> getPoiList() {
        return poiList;
    }
}
