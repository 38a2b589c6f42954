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

    /** Taps the dialog's button with this id and returns its text. */
    public static String tap(Dialog dialog, int buttonId) {
        TextView button = dialog.findViewById(buttonId);
        button.performClick();
        return button.getText().toString();
    }
}
