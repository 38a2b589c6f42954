// Stand-in for the Baidu search SDK's PoiInfo (com.baidu.mapapi.search.core), which no package registry serves.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * A place in a search result: the fields the screens read and set.
 */
public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;
}
