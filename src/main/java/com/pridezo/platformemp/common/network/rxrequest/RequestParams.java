package com.pridezo.platformemp.common.network.rxrequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form or query fields of one request, in the order they were put.
 */
public class RequestParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * A null value leaves the field out (callers put values that may be null, e.g. the old device
     * number of a first scan, and Retrofit refuses a null in a field or query map).
     */
    public void put(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /**
     * The fields as the map the HttpConstants.Paths methods take.
     */
    public Map<String, String> create() {
        return params;
    }
}
