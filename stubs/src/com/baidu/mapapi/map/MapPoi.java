// Stand-in for the Baidu map SDK's MapPoi (com.baidu.mapapi.map), which no package registry serves.
package com.baidu.mapapi.map;

/**
 * A place label tapped on the map, the parameter of OnMapClickListener.onMapPoiClick. The
 * stand-in map draws no labels, so none is ever passed.
 */
public class MapPoi {

    private MapPoi() {
    }
}
