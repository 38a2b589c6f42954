// Stand-in for the Baidu map SDK's BaiduMapOptions (com.baidu.mapapi.map), which no package registry serves.
package com.baidu.mapapi.map;

/**
 * Options for a MapView made in code. The code sets none, so it carries nothing.
 */
public class BaiduMapOptions {
}
