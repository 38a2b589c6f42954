package com.pridezo.platformemp.support;

import android.content.Intent;

import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.mine.model.LoginManager;

import org.robolectric.Robolectric;

/**
 * Logs a seed worker in through the app's own LoginManager (which stores the token and the
 * UserBean as a real login does) and opens Home on a chosen tab.
 */
public final class SignedIn {

    private SignedIn() {
    }

    /**
     * Logs in the worker with this mobile (password abc12345) and waits for this login's answer
     * and the stored token (a token stored before, e.g. by a stand-in since restarted, does not count).
     */
    public static void as(String mobile) throws InterruptedException {
        final String[] failure = {null};
        final boolean[] answered = {false};
        LoginManager.login(mobile, "abc12345", "", new LoginManager.LoginListener() {
            @Override
            public void onSuccessLogin(com.pridezo.platformemp.bean.UserBean userBean) {
                answered[0] = true;
            }

            @Override
            public void onFailedLogin(String msg) {
                failure[0] = msg;
            }
        });
        Ui.waitFor("the login of " + mobile, 10000, () -> {
            if (failure[0] != null) {
                throw new AssertionError("login refused: " + failure[0]);
            }
            return answered[0] && BaseApplication.getInstance().isLogined() && BaseApplication.getInstance().getUserBean() != null;
        });
    }

    /** Home, set up, after a tap on the radio button tabId (0 for none). */
    public static HomeActivity home(int tabId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        if (tabId != 0) {
            home.findViewById(tabId).performClick();
        }
        return home;
    }
}
