// Stand-in for the Baidu search SDK's GeoCodeResult (com.baidu.mapapi.search.geocode), which no package registry serves.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Result of a forward geocode. The code starts none, so this is only the listener's parameter type.
 */
public class GeoCodeResult extends SearchResult {

    GeoCodeResult(ERRORNO error) {
        super(error);
    }
}
