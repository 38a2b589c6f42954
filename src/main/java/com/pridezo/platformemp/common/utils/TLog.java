package com.pridezo.platformemp.common.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's log under one tag; disableLog() silences it (the application does so at start).
 * Errors are also written to the log file of MyLogToFileUtils while logging is on.
 */
public class TLog {

    private static final String TAG = "platformemp";
    private static final int JSON_INDENT = 2;

    private static boolean sLogEnabled = true;

    public static void disableLog() {
        sLogEnabled = false;
    }

    public static void d(String msg) {
        if (sLogEnabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (sLogEnabled) {
            Log.e(TAG, String.valueOf(msg));
            MyLogToFileUtils.write(TAG, String.valueOf(msg));
        }
    }

    /**
     * Logs JSON text indented; text that is not a JSON object or array is logged as it is.
     */
    public static void json(String json) {
        if (!sLogEnabled) {
            return;
        }
        String text = String.valueOf(json).trim();
        try {
            if (text.startsWith("{")) {
                text = new JSONObject(text).toString(JSON_INDENT);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(JSON_INDENT);
            }
        } catch (JSONException e) {
            // not JSON: logged unchanged
        }
        Log.d(TAG, text);
    }
}
