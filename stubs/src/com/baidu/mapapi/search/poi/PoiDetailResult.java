// Stand-in for the Baidu search SDK's PoiDetailResult (com.baidu.mapapi.search.poi), which no package registry serves.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Result of a place detail search. The code starts none, so this is only the listener's parameter type.
 */
public class PoiDetailResult extends SearchResult {

    PoiDetailResult(ERRORNO error) {
        super(error);
    }
}
