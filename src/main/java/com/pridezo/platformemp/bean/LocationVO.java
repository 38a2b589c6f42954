/*
 * Location sample with longitude and latitude stored as strings, a long collection time and two
 * flags. The four-argument constructor always leaves gpsFlag false, and the five-argument one sets
 * it explicitly.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class LocationVO implements Serializable {

    /**
     * 经度
     */
    public String longitude;
    /**
     * 纬度
     */
    public String latitude;
    /**
     * 采集时间
     */
    public long collectTime;

    /**
     * 是否离线采集
     */
    public boolean isOffline;

    /**
     * GPS是否正常
     */
    public boolean gpsFlag;

    /**
     * Callers that know the GPS state must use the five-argument form, since this one hard-codes
     * gpsFlag to false.
     */
    public LocationVO(String longitude, String latitude, long collectTime, boolean isOffline) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.collectTime = collectTime;
        this.isOffline = isOffline;
        this.gpsFlag = false;
    }

    public LocationVO(String longitude, String latitude, long collectTime, boolean isOffline, boolean gpsFlag) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.collectTime = collectTime;
        this.isOffline = isOffline;
        this.gpsFlag = gpsFlag;
    }
}
