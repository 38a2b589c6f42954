// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location), which no package registry serves.
package com.baidu.location;

/**
 * What a LocationClient is asked for. A scan span under 1000 ms means a single result per start.
 */
public class LocationClientOption {

    /** Positioning mode. The stand-in reads the same last known fix in every mode. */
    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType;
    boolean isNeedAddress;
    int scanSpan;
    boolean openGps;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
