/*
 * Signs in with one fixed account, opens Home's grab tab and checks the order pool: its paging,
 * its sort dialog and the settings prompt shown when no location is set. It also grabs an order
 * through its detail screen and checks the refusals given when another worker took the order
 * first. Tests that need a location call Worker.fix before openGrabTab builds Home. The helpers
 * then read the pool's order numbers from lv_grab, and order reads what the backend stored.
 * Posting to the backend's /stub/grab path marks an order as taken by another worker.
 */
package com.pridezo.platformemp.grab;

import com.pridezo.platformemp.support.SignedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.GrabOrderBean;
import com.pridezo.platformemp.common.widgets.XViewPager;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.grabsingle.view.GrabSingleDetailActivity;
import com.pridezo.platformemp.ui.grabsingle.view.GrabSingleFrag;
import com.pridezo.platformemp.ui.home.view.HomeActivity;

import com.baidu.mapapi.map.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.loadingview.LoadMoreListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** D1 browse the order pool and D2 grab an order, from the Grab tab of HomeActivity, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GrabOrdersTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        SignedIn.as("13800000001");
    }

    private void openGrabTab() {
        // Builds Home anew and stores it in the field every helper reads, so openGrabTab must run
        // before pool, sortDialog or grabRow.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbGrabSingle).performClick();
    }

    private List<String> pool() {
        List<String> nos = new ArrayList<>();
        for (Object o : Ui.listItems(home, R.id.lv_grab)) {
            nos.add(((GrabOrderBean) o).getWorkOrderNo());
        }
        return nos;
    }

    private void waitForPool(String what, List<String> expected) throws InterruptedException {
        // List equality compares order as well as content, so this also checks the sort.
        Ui.waitFor(what, 10000, () -> pool().equals(expected));
    }

    /** Taps "排序" and returns the list of the sort dialog it opens. */
    private ListView sortDialog() {
        // Clicks tvRight in each GrabSingleFrag's view, then returns the list of the first showing
        // dialog that has lvSort, or fails if no such dialog is open.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof GrabSingleFrag) {
                f.getView().findViewById(R.id.tvRight).performClick();
            }
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.lvSort) != null) {
                return d.findViewById(R.id.lvSort);
            }
        }
        throw new AssertionError("no sort dialog");
    }

    /** The stand-in's order with that number. */
    private static JsonObject order(String workOrderNo) throws Exception {
        // Unlike a lookup that returns null, this fails at once with the missing number.
        for (JsonElement e : JsonParser.parseString(Backend.state("orders")).getAsJsonObject().getAsJsonArray("data")) {
            if (workOrderNo.equals(e.getAsJsonObject().get("workOrderNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + workOrderNo);
    }

    /** Taps the "抢单" button of the pool's row at position. */
    private void grabRow(int position) {
        ListView list = home.findViewById(R.id.lv_grab);
        // Clicks the button in a new view built for that row, which runs that position's listener.
        list.getAdapter().getView(position, null, list).findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void poolPagesAndSortsAroundTheFix() throws Exception {
        // The fix is set before the tab opens, so the pool is loaded around this point.
        Worker.fix(39.915, 116.404);
        openGrabTab();
        // The first page holds five orders, with the highest numbers first.
        waitForPool("the first page, newest first", Arrays.asList(
                "WO20261217212", "WO20261217211", "WO20261217210", "WO20261217209", "WO20261217208"));
        assertTrue(Ui.texts(home).contains("城东服务站：抢单后请在30分钟内联系客户，上门费按站点标准收取"));
        assertTrue(Ui.texts(home).contains("已被抢"));

        LoadMoreListView list = home.findViewById(R.id.lv_grab);
        // Each bottom-scroll call loads one more page: 5, then 10, then 12 rows. The last row is
        // then WO20261217201, and the adapter's final view is a footer with no more to load.
        list.onScorllBootom();
        Ui.waitFor("the second page", 10000, () -> pool().size() == 10);
        list.onScorllBootom();
        Ui.waitFor("the last page", 10000, () -> pool().size() == 12);
        assertEquals("WO20261217201", pool().get(11));
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("--- 没有更多了 ---", ((TextView) ((ViewGroup) footer).getChildAt(0)).getText().toString());

        ListView sorts = sortDialog();
        assertEquals(4, sorts.getAdapter().getCount());
        // With four sort options, position 2 reorders the pool by income and position 1, below,
        // reorders it by distance.
        sorts.performItemClick(null, 2, 2);
        waitForPool("the pool by income", Arrays.asList(
                "WO20261217211", "WO20261217209", "WO20261217208", "WO20261217204", "WO20261217206"));

        sortDialog().performItemClick(null, 1, 1);
        waitForPool("the pool by distance", Arrays.asList(
                "WO20261217201", "WO20261217208", "WO20261217205", "WO20261217204", "WO20261217209"));
    }

    @Test
    public void withoutAFixTheDialogLeadsToTheAppSettingsAndNoPoolLoads() throws Exception {
        // No fix was set, so opening the tab shows the location dialog instead of loading the
        // pool.
        openGrabTab();
        Dialog dialog = Ui.dialogWith("定位服务不可用");
        assertEquals("去设置", Worker.tap(dialog, R.id.tvConfirm));
        Ui.waitFor("the settings page", 5000, () -> !Ui.startedIntents(home).isEmpty());
        Intent settings = Ui.startedIntents(home).get(0);
        // The settings intent opens this app's own details page, by its package URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.pridezo.platformemp", settings.getDataString());
        // After a 300 ms pause, the pool is still empty because nothing loads without a fix.
        Ui.settle(300);
        assertTrue(pool().isEmpty());
    }

    @Test
    public void grabbingAnOrderShowsItsRouteAndMovesItToHome() throws Exception {
        Worker.fix(39.915, 116.404);
        openGrabTab();
        Ui.waitFor("the pool", 10000, () -> pool().size() == 5);
        // Row 1 of the first page is WO20261217211, which the started detail screen must receive.
        grabRow(1);
        Intent intent = Ui.waitForStart(home, GrabSingleDetailActivity.class, 10000);
        assertEquals("WO20261217211", intent.getStringExtra("workOrderNo"));

        GrabSingleDetailActivity detail = Robolectric.buildActivity(GrabSingleDetailActivity.class, intent).setup().get();
        MapView map = detail.findViewById(R.id.mapView);
        // The route is ready once there is one polyline. It has two markers and runs from the
        // fix's latitude 39.915 to the order's 39.727.
        Ui.waitFor("the detail and its biking route", 10000, () -> Ui.texts(detail).contains("订单编号： WO20261217211")
                && map.getMap().getPolylines().size() == 1);
        assertTrue(Ui.texts(detail).contains("北京市大兴区兴华大街22号"));
        assertEquals(2, map.getMap().getMarkers().size());
        assertEquals(39.915, map.getMap().getPolylines().get(0).getPoints().get(0).latitude, 1e-9);
        assertEquals(39.727, map.getMap().getPolylines().get(0).getPoints().get(1).latitude, 1e-9);

        detail.findViewById(R.id.tv_confirm).performClick();
        Dialog done = Ui.dialogWith("抢单成功，请到首页查看订单");
        // After confirming, the backend holds the order with empId 101 and status 2.
        assertEquals(101, order("WO20261217211").get("empId").getAsInt());
        assertEquals(2, order("WO20261217211").get("orderStatus").getAsInt());
        // Returning home finishes the detail screen and sets Home's pager to page 0, where the
        // grabbed order then shows up in the lv list.
        assertEquals("返回首页", Worker.tap(done, R.id.tvCancel));
        assertTrue(detail.isFinishing());
        assertEquals(0, ((XViewPager) home.findViewById(R.id.xvpContainer)).getCurrentItem());
        Ui.waitFor("the grabbed order on the Home list", 10000,
                () -> Ui.listItems(home, R.id.lv).toString().contains("WO20261217211"));
    }

    @Test
    public void anOrderTakenMeanwhileIsRefusedAtTheCheckAndAtTheGrab() throws Exception {
        Worker.fix(39.915, 116.404);
        openGrabTab();
        Ui.waitFor("the pool", 10000, () -> pool().size() == 5);
        // WO20261217210 is taken by worker 102 after the pool loaded, so grabbing row 2, which
        // holds that order, gets the refusal dialog.
        Backend.post("/stub/grab/WO20261217210/102", "");
        grabRow(2);
        Dialog refused = Ui.dialogWith("手慢了，该订单已被其他师傅抢走");
        assertEquals("继续抢单", ((TextView) refused.findViewById(R.id.tvConfirm)).getText().toString());
        assertEquals("返回首页", Worker.tap(refused, R.id.tvCancel));
        assertEquals(0, ((XViewPager) home.findViewById(R.id.xvpContainer)).getCurrentItem());

        // The detail screen for WO20261217209 is opened directly. The order is taken by 103 only
        // after it loaded, so the refusal comes at confirm as a toast, and the backend keeps 103.
        Intent intent = new Intent(home, GrabSingleDetailActivity.class).putExtra("workOrderNo", "WO20261217209");
        GrabSingleDetailActivity detail = Robolectric.buildActivity(GrabSingleDetailActivity.class, intent).setup().get();
        Ui.waitFor("the detail", 10000, () -> Ui.texts(detail).contains("订单编号： WO20261217209"));
        Backend.post("/stub/grab/WO20261217209/103", "");
        detail.findViewById(R.id.tv_confirm).performClick();
        Ui.waitFor("the refusal", 10000, () -> "手慢了，该订单已被其他师傅抢走".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(103, order("WO20261217209").get("empId").getAsInt());
    }
}
