// Stand-in for the Xiaomi push SDK's MiPushClient (com.xiaomi.mipush.sdk), which no package
// registry serves. The push service is not rebuilt.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Push client. No push service runs; the registration id is a random id made once on this
 * device and kept in SharedPreferences, so it stays the same across calls and runs.
 */
public class MiPushClient {

    private static final String PREFS = "mipush_stub";
    private static final String KEY_REG_ID = "reg_id";

    private MiPushClient() {
    }

    public static synchronized String getRegId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REG_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REG_ID, id).apply();
        }
        return id;
    }
}
