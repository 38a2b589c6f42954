// Stand-in for the Baidu search SDK's PoiIndoorResult (com.baidu.mapapi.search.poi), which no package registry serves.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Result of an indoor search. The code starts none, so this is only the listener's parameter type.
 */
public class PoiIndoorResult extends SearchResult {

    PoiIndoorResult(ERRORNO error) {
        super(error);
    }
}
