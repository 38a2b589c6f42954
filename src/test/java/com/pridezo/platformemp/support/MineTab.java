package com.pridezo.platformemp.support;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.ui.home.view.HomeActivity;

import org.robolectric.Robolectric;

/** Logs a seed worker in through the stand-in and opens screens from the Home screen's Mine tab. */
public final class MineTab {

    private MineTab() {
    }

    /** Opens Home, switches to the Mine tab and returns the Home screen. */
    public static HomeActivity home() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((RadioButton) home.findViewById(R.id.rbMine)).setChecked(true);
        Ui.waitFor("the Mine tab", 10000, () -> home.findViewById(R.id.iv_information) != null);
        return home;
    }

    /** Taps the Mine tab's entry and returns the screen of class cls it starts, created and resumed. */
    public static <T extends Activity> T open(int entryId, Class<T> cls) throws Exception {
        HomeActivity home = home();
        home.findViewById(entryId).performClick();
        return start(cls, Ui.waitForStart(home, cls, 10000));
    }

    /** Builds, creates and resumes the screen of the started intent. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
