// Stand-in for the Baidu search SDK's OnGetPoiSearchResultListener (com.baidu.mapapi.search.poi), which no package registry serves.
package com.baidu.mapapi.search.poi;

/**
 * Receives PoiSearch results on the main thread.
 */
public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
