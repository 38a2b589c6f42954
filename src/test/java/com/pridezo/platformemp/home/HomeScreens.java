package com.pridezo.platformemp.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.Order;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.support.v4.app.Fragment;

/** Logs a seed worker in the way LoginManager stores it and drives HomeActivity's tabs. */
public final class HomeScreens {

    private HomeScreens() {
    }

    /** Opens HomeActivity (with the launch extras, if any) and waits for the Home tab's first page. */
    public static HomeActivity open(Intent launch) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        Ui.waitFor("the Home tab's first page", 10000, () -> home.findViewById(R.id.tvNoTask) != null
                && (!Ui.listItems(home, R.id.lv).isEmpty() || home.findViewById(R.id.tvNoTask).getVisibility() == View.VISIBLE));
        return home;
    }

    public static <T extends Fragment> T frag(HomeActivity home, Class<T> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** A freshly bound row of the Home list for the order (the adapter's own view and listeners). */
    public static View row(HomeActivity home, String workOrderNo) {
        ListView lv = home.findViewById(R.id.lv);
        Adapter a = lv.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (workOrderNo.equals(((Order) a.getItem(i)).getWorkOrderNo())) {
                return a.getView(i, null, lv);
            }
        }
        throw new AssertionError("no row for " + workOrderNo);
    }

    /** The order's status in the stand-in. */
    public static int status(String workOrderNo) throws Exception {
        for (com.google.gson.JsonElement e : JsonParser.parseString(Backend.state("orders")).getAsJsonObject().getAsJsonArray("data")) {
            JsonObject o = e.getAsJsonObject();
            if (workOrderNo.equals(o.get("workOrderNo").getAsString())) {
                return o.get("orderStatus").getAsInt();
            }
        }
        throw new AssertionError("no order " + workOrderNo);
    }

    /** What a pull on the Home list does: the list's refresh handler starts (its animation is left out). */
    public static void pullToRefresh(HomeActivity home) throws Exception {
        in.srain.cube.views.ptr.PtrFrameLayout frame = home.findViewById(R.id.pcfl);
        java.lang.reflect.Field f = in.srain.cube.views.ptr.PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        f.setAccessible(true);
        ((in.srain.cube.views.ptr.PtrHandler) f.get(frame)).onRefreshBegin(frame);
    }

    /** The newest screen of the app the activity has opened, or null (system intents such as permission requests left out). */
    public static Intent lastOpened(android.app.Activity from) {
        java.util.List<Intent> all = Ui.startedIntents(from);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getComponent() != null && all.get(i).getComponent().getClassName().startsWith("com.pridezo.")) {
                return all.get(i);
            }
        }
        return null;
    }

    /** The newest intent with that action the activity has started, or null. */
    public static Intent startedWith(android.app.Activity from, String action) {
        java.util.List<Intent> all = Ui.startedIntents(from);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (action.equals(all.get(i).getAction())) {
                return all.get(i);
            }
        }
        return null;
    }
}
