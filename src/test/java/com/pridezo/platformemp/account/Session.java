package com.pridezo.platformemp.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.support.Backend;

import org.robolectric.shadows.ShadowDialog;

/**
 * Test support of the account and growth tests: a login through the stand-in stored the way
 * LoginManager stores it, and the dialog the app shows last.
 */
public final class Session {

    private Session() {
    }

    /** Logs the worker in at the stand-in and stores token, user and mobile as LoginManager does. */
    public static String login(String mobile, String password) throws Exception {
        JsonObject answer = JsonParser.parseString(Backend.post("/platformWorker/loginCheck",
                "loginName=" + mobile + "&password=" + password)).getAsJsonObject();
        if (answer.get("code").getAsInt() != 200) {
            throw new AssertionError("login refused: " + answer);
        }
        JsonObject user = answer.getAsJsonObject("data");
        BaseApplication.getInstance().setToken(user.get("token").getAsString());
        SpUtil.setSpValue("UserBean", user.toString());
        SpUtil.setSpValue("mobile_no", mobile);
        return user.get("token").getAsString();
    }

    /** The stand-in's answer code to a login with that mobile and password (200 accepted). */
    public static int loginCode(String mobile, String password) throws Exception {
        return JsonParser.parseString(Backend.post("/platformWorker/loginCheck",
                "loginName=" + mobile + "&password=" + password)).getAsJsonObject().get("code").getAsInt();
    }

    /** Whether the stand-in still takes the token: the answer code of a route that needs a login (310 if not). */
    public static int codeWithToken(String token) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL("https://main.platform.example/startup/config").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Token", token);
        try (java.util.Scanner sc = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            return JsonParser.parseString(sc.useDelimiter("\\A").next()).getAsJsonObject().get("code").getAsInt();
        }
    }

    /** Clicks the view with that id in the dialog. */
    public static void click(Dialog dialog, int id) {
        View v = dialog.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + id + " in the dialog");
        }
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
