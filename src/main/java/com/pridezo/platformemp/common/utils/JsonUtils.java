package com.pridezo.platformemp.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON reading and writing with Gson. The readers return null for null, empty or unparsable text.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T object(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            TLog.e("JsonUtils.object: " + e);
            return null;
        }
    }

    public static <T> T object(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            TLog.e("JsonUtils.object: " + e);
            return null;
        }
    }

    /**
     * Reads a JSON array into an ArrayList of clazz.
     */
    public static <T> List<T> json2List(String json, Class<T> clazz) {
        Type type = TypeToken.getParameterized(ArrayList.class, clazz).getType();
        return object(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
