/*
 * Address split into province, city, district and community. Latitude and longitude are primitive
 * doubles that default to 0.0.
 */
package com.pridezo.platformemp.bean;

import java.io.Serializable;

public class ServiceAddressBean implements Serializable {
    public String province;
    public String city;
    public String district;
    public String community;

    public double latitude;
    public double longitude;
}
