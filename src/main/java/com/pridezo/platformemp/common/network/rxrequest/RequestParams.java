package com.pridezo.platformemp.common.network.rxrequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form or query fields of one request, in the order they were put.
 */
public class RequestParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        params.put(key, value);
    }

    /**
     * The fields as the map the HttpConstants.Paths methods take.
     */
    public Map<String, String> create() {
        return params;
    }
}
