package com.pridezo.platformemp.foreman;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.support.Backend;

/** Logs a seed worker in through the stand-in's loginCheck and stores token and UserBean as LoginManager does. */
public final class SignedIn {

    private SignedIn() {
    }

    public static void as(String mobile) throws Exception {
        JsonObject answer = new JsonParser().parse(Backend.post("/platformWorker/loginCheck",
                "loginName=" + mobile + "&password=abc12345")).getAsJsonObject();
        JsonObject user = answer.getAsJsonObject("data");
        BaseApplication.getInstance().setToken(user.get("token").getAsString());
        SpUtil.setSpValue("UserBean", user.toString());
        SpUtil.setSpValue("mobile_no", mobile);
    }
}
