package com.pridezo.platformemp.grab;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * For the grab and map tests: a seed worker logged in through the stand-in and stored as
 * LoginManager stores it, the device's location fix, and the app's two-button dialogs.
 */
public final class Worker {

    private Worker() {
    }

    /** Logs the seed worker with this mobile in and stores token and UserBean as LoginManager does. */
    public static void login(String mobile) throws Exception {
        JsonObject answer = JsonParser.parseString(Backend.post("/platformWorker/loginCheck",
                "loginName=" + mobile + "&password=abc12345")).getAsJsonObject();
        JsonObject user = answer.getAsJsonObject("data");
        BaseApplication.getInstance().setToken(user.get("token").getAsString());
        SpUtil.setSpValue("UserBean", user.toString());
        SpUtil.setSpValue("mobile_no", mobile);
    }

    /** Gives the device a location fix (with the location permission) that LocationClient reports. */
    public static void fix(double latitude, double longitude) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Waits for a shown dialog whose message (tvMsg) holds text and returns it. */
    public static Dialog dialogSaying(String text) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        Ui.waitFor("a dialog saying " + text, 10000, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView msg = d.findViewById(R.id.tvMsg);
                if (d.isShowing() && msg != null && msg.getText().toString().contains(text)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the dialog's button with this id and returns its text. */
    public static String tap(Dialog dialog, int buttonId) {
        TextView button = dialog.findViewById(buttonId);
        button.performClick();
        return button.getText().toString();
    }
}
