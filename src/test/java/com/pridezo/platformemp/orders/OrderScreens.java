package com.pridezo.platformemp.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.Order;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Shared steps of the order tests: log in through the stand-in, open an order from the Home list, read state. */
public final class OrderScreens {

    private OrderScreens() {
    }

    /** Taps the order's row on the Home list and returns the detail screen it opens, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openFromHome(String workOrderNo, Class<T> detail) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Ui.waitFor("order " + workOrderNo + " on the Home list", 10000, () -> row(home, workOrderNo) >= 0);
        ListView lv = home.findViewById(R.id.lv);
        int position = row(home, workOrderNo) + lv.getHeaderViewsCount();
        lv.getAdapter().getView(position, null, lv).findViewById(R.id.itemAll).performClick();
        Intent open = Ui.waitForStart(home, detail, 10000);
        return (T) Robolectric.buildActivity(detail, open).setup().get();
    }

    private static int row(HomeActivity home, String workOrderNo) {
        List<Object> items = Ui.listItems(home, R.id.lv);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof Order && workOrderNo.equals(((Order) items.get(i)).getWorkOrderNo())) {
                return i;
            }
        }
        return -1;
    }

    /** Builds the screen a started intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent, Class<T> cls) {
        return (T) Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the right-hand ("确定") button of the latest two-button dialog. */
    public static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tvConfirm).performClick();
    }

    /** Taps the row of the "more" menu whose operation has the code. */
    public static void chooseOperation(int position) {
        ListView menu = latestPopup().getContentView().findViewById(R.id.lv_operation);
        shadowOf(menu).performItemClick(position);
    }

    /** The popup window shown last. */
    public static android.widget.PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a row of a list. */
    public static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildCount() > position ? list.getChildAt(position) : null, position, position);
    }

    /** The stand-in's stored order of that number. */
    public static JsonObject order(String workOrderNo) throws Exception {
        for (com.google.gson.JsonElement e : JsonParser.parseString(Backend.state("orders")).getAsJsonObject().getAsJsonArray("data")) {
            if (workOrderNo.equals(e.getAsJsonObject().get("workOrderNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
