package com.pridezo.platformemp.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridezo.platformemp.BaseApplication;

/**
 * The app's persistent key/value store (one SharedPreferences file), set up by config() when the
 * application starts. Keys are in SpConstants.
 */
public class SpUtil {

    private static final String SP_NAME = "platformemp_sp";

    private static SharedPreferences sp;

    public static void config(BaseApplication application) {
        sp = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String or a Boolean under the key.
     */
    public static void setSpValue(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * The stored value, or "" when nothing is stored under the key (callers cast it to String and
     * send it, e.g. the token header, so absence must not be null).
     */
    public static Object getSpValue(String key) {
        Object value = preferences().getAll().get(key);
        return value != null ? value : "";
    }

    private static SharedPreferences preferences() {
        if (sp == null) {
            sp = BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }
}
