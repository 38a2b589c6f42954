// Stand-in for the JPush Android SDK's JPushInterface (cn.jpush.android.api), which no package
// registry serves. The push service is not rebuilt.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Push SDK entry points. No push service runs: init and the resume/pause calls do nothing, and
 * the registration id is a random id made once on this device and kept in SharedPreferences, so
 * it stays the same across calls and runs. The alias and tags bound last are kept there too
 * ("alias", "tags": the tags joined by ","), where a run or a test reads them.
 */
public class JPushInterface {

    private static final String PREFS = "jpush_stub";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private JPushInterface() {
    }

    /** No push service runs, so there is no debug output to switch. */
    public static void setDebugMode(boolean debug) {
    }

    /** No push service runs, so there is nothing to start. */
    public static void init(Context context) {
    }

    /** No push service runs, so there are no activity statistics to record. */
    public static void onResume(Activity activity) {
    }

    /** No push service runs, so there are no activity statistics to record. */
    public static void onPause(Activity activity) {
    }

    /** Keeps the alias as the one bound to this device. */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    /** Keeps the tags as the ones bound to this device. */
    public static void setTags(Context context, int sequence, java.util.Set<String> tags) {
        prefs(context).edit().putString("tags", tags == null ? "" : android.text.TextUtils.join(",", tags)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }
}
