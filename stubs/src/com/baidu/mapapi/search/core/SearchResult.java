// Stand-in for the Baidu search SDK's SearchResult (com.baidu.mapapi.search.core), which no package registry serves.
package com.baidu.mapapi.search.core;

/**
 * Base of the search results: carries the outcome code.
 */
public class SearchResult {

    /** Outcome of a search. */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error;

    protected SearchResult(ERRORNO error) {
        this.error = error;
    }
}
