/*
 * Robolectric tests of the Home tab. Each test starts the Backend, signs a seed account in with
 * SignedIn.as, opens HomeActivity through HomeScreens.open and acts on list rows that
 * HomeScreens.row binds fresh from the adapter. Outcomes are read from recorded intents, dialogs
 * and toasts, and from the Backend's order state through HomeScreens.status. Each bound row is a
 * new view, so after a change a test calls row again instead of rereading an old view.
 */
package com.pridezo.platformemp.home;

import com.pridezo.platformemp.support.SignedIn;
import static com.pridezo.platformemp.home.HomeScreens.open;
import static com.pridezo.platformemp.home.HomeScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.home.view.HomeFrag;
import com.pridezo.platformemp.ui.home.view.OrderDetailsActivity;
import com.pridezo.platformemp.ui.home.view.OrderDetailsBeforeServiceActivity;
import com.pridezo.platformemp.ui.home.view.OrderDetailsForemanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Home tab of HomeActivity: B1 statistics, B2 list and paging, B3/B4 go and reach, B5 routing, B6 call, B9 code. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void foremanSeesTodaysStatisticsAndGrowthScoreInTheHead() throws Exception {
        SignedIn.as("13800000002");
        View head = HomeScreens.frag(open(null), HomeFrag.class).requireView();
        // Today's finish count is the value waited on; once it shows, the head's score, income and
        // hidden red dot are asserted.
        Ui.waitFor("today's statistics", 10000, () -> "0".equals(text(head, R.id.tvTodayFinishCount)));
        assertEquals("92", text(head, R.id.tvHonestOrSkillScore));
        assertEquals("¥0.00", text(head, R.id.tvTodayIncomeAmount));
        assertEquals(View.GONE, head.findViewById(R.id.imgRedDotFlag).getVisibility());
    }

    @Test
    public void listPagesUntilAShortPageAndRefreshStartsOver() throws Exception {
        SignedIn.as("13800000002");
        HomeActivity home = open(null);
        // open() has already waited for the first page, which holds 10 orders for this account.
        assertEquals(10, Ui.listItems(home, R.id.lv).size());
        ListView lv = home.findViewById(R.id.lv);
        ((in.srain.cube.views.ptr.loadingview.LoadMoreListView) lv).onScorllBootom();
        // Calling the list's bottom handler directly loads page 2. That page adds only two orders,
        // which is shorter than 10, and the total of 12 includes an order that appears only there.
        Ui.waitFor("page 2", 10000, () -> Ui.listItems(home, R.id.lv).size() == 12);
        assertTrue(Ui.listItems(home, R.id.lv).toString().contains("WO20261217L7002"));
        // The pause lets page 2 finish before the next bottom call. That call must then add
        // nothing, because a short page ends paging, so the count stays at 12.
        Ui.settle(300);
        ((in.srain.cube.views.ptr.loadingview.LoadMoreListView) lv).onScorllBootom();
        Ui.settle(500);
        assertEquals("a short page ends paging", 12, Ui.listItems(home, R.id.lv).size());

        // A refresh starts again from page 1, so the list drops back from 12 to 10 rows.
        HomeScreens.pullToRefresh(home);
        Ui.waitFor("page 1 again", 10000, () -> Ui.listItems(home, R.id.lv).size() == 10);
    }

    @Test
    public void listShowsTheErrorViewWhileTheStandInIsDownAndRetryLoadsIt() throws Exception {
        SignedIn.as("13800000002");
        HomeActivity home = open(null);
        // The Backend is stopped after page 1 has shown, so the next refresh fails and the error
        // view replaces the list. tvNoTask staying GONE shows the failure is not taken for an
        // empty list.
        Backend.stop();
        HomeScreens.pullToRefresh(home);
        Ui.waitFor("the error view", 20000, () -> home.findViewById(R.id.core_loading_message) != null
                && home.findViewById(R.id.core_loading_message).isShown());
        assertEquals(View.GONE, home.findViewById(R.id.tvNoTask).getVisibility());
        // After the restart the account is signed in again before the retry is tapped.
        Backend.start();
        SignedIn.as("13800000002");
        ((View) home.findViewById(R.id.core_loading_message).getParent()).performClick();
        Ui.waitFor("the list again", 10000, () -> Ui.listItems(home, R.id.lv).size() == 10 && home.findViewById(R.id.pcfl).isShown());
    }

    @Test
    public void workerWithoutOrdersSeesTheEmptyHint() throws Exception {
        SignedIn.as("13800000003");
        HomeActivity home = open(null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvNoTask).getVisibility());
        assertTrue(Ui.listItems(home, R.id.lv).isEmpty());
    }

    @Test
    public void goMovesTheOrderToOnTheWayAndOpensThePreServiceScreen() throws Exception {
        SignedIn.as("13800000002");
        HomeActivity home = open(null);
        View row = row(home, "WO20261217101");
        assertEquals("出发", text(row, R.id.tvGo));
        // Confirming go moves the order to status 3 and opens the pre-service screen with its
        // number. The row, bound again, now offers start service.
        row.findViewById(R.id.tvGo).performClick();
        Ui.dialogWith("是否确定立即出发？").findViewById(R.id.tvConfirm).performClick();

        Intent detail = Ui.waitForStart(home, OrderDetailsBeforeServiceActivity.class, 10000);
        assertEquals("WO20261217101", detail.getStringExtra("workOrderNo"));
        assertEquals(3, HomeScreens.status("WO20261217101"));
        assertEquals("开始服务", text(row(home, "WO20261217101"), R.id.tvGo));
    }

    @Test
    public void startServiceMovesTheOrderToInServiceAndOpensItsDetails() throws Exception {
        SignedIn.as("13800000002");
        HomeActivity home = open(null);
        row(home, "WO20261217103").findViewById(R.id.tvGo).performClick();
        // Start service asks for confirmation and then shows the worker's card. After that the
        // order reaches status 4 and its row's label changes.
        Ui.dialogWith("是否确定立即开始服务？").findViewById(R.id.tvConfirm).performClick();
        // the worker's card shown before the service starts; closing it sends the request
        Ui.dialogWith("李工长").findViewById(R.id.imgClose).performClick();

        Intent detail = Ui.waitForStart(home, OrderDetailsActivity.class, 10000);
        assertEquals("WO20261217103", detail.getStringExtra("workOrderNo"));
        assertEquals(4, HomeScreens.status("WO20261217103"));
        assertEquals("维护订单", text(row(home, "WO20261217103"), R.id.tvGo));
    }

    @Test
    public void goOnAnOrderTheStandInNoLongerHasInThatStatusShowsItsRefusal() throws Exception {
        SignedIn.as("13800000002");
        HomeActivity home = open(null);
        View row = row(home, "WO20261217102");
        // The Backend's stub endpoint puts the order into status 3 behind the app's back. The row
        // still offers go, but the Backend refuses it with a toast and no app screen opens.
        Backend.post("/stub/home/status", "workOrderNo=WO20261217102&orderStatus=3");
        row.findViewById(R.id.tvGo).performClick();
        Ui.dialogWith("是否确定立即出发？").findViewById(R.id.tvConfirm).performClick();
        Ui.waitFor("the refusal", 10000, () -> "订单状态已变更，请刷新后重试".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertNull(HomeScreens.lastOpened(home));
    }

    @Test
    public void openingAnOrderGoesToTheScreenItsStatusAndLabelCallFor() throws Exception {
        SignedIn.as("13800000002");
        HomeActivity home = open(null);
        // Each case pairs an order with the screen its status and label lead to. The order number
        // is the assertion message, so a failure names the case.
        String[][] cases = {
                {"WO20261217101", OrderDetailsBeforeServiceActivity.class.getName()},
                {"WO20261217107", OrderDetailsActivity.class.getName()},
                {"WO20261217105", OrderDetailsActivity.class.getName()},
        };
        for (String[] c : cases) {
            row(home, c[0]).findViewById(R.id.itemAll).performClick();
            // The wait matches the workOrderNo extra, because lastOpened would otherwise still
            // return the screen opened by the previous case.
            Ui.waitFor(c[0] + " to open", 10000, () -> HomeScreens.lastOpened(home) != null
                    && c[0].equals(HomeScreens.lastOpened(home).getStringExtra("workOrderNo")));
            assertEquals(c[0], c[1], HomeScreens.lastOpened(home).getComponent().getClassName());
        }
        // The last order is only on page 2, so the list is paged before that order is opened.
        Ui.settle(300);
        ((in.srain.cube.views.ptr.loadingview.LoadMoreListView) home.findViewById(R.id.lv)).onScorllBootom();
        Ui.waitFor("page 2", 10000, () -> Ui.listItems(home, R.id.lv).size() == 12);
        row(home, "WO20261217L7002").findViewById(R.id.itemAll).performClick();
        Intent created = Ui.waitForStart(home, OrderDetailsForemanActivity.class, 10000);
        assertEquals("WO20261217L7002", created.getStringExtra("workOrderNo"));

        // A self-employed worker confirms the prompt first; with "don't remind again" it shows no more.
        SignedIn.as("13800000030");
        HomeActivity own = open(null);
        // For this account, opening an order first shows the prompt, and nothing is started before
        // it is confirmed.
        row(own, "WO20261217130").findViewById(R.id.itemAll).performClick();
        android.app.Dialog prompt = Ui.dialogWith("您是自营师傅，进入服务前请穿好工服");
        assertNull(HomeScreens.lastOpened(own));
        ((android.widget.CheckBox) prompt.findViewById(R.id.cbNoRemindAgain)).setChecked(true);
        prompt.findViewById(R.id.tvSelfEmployedConfirm).performClick();
        assertEquals("WO20261217130", Ui.waitForStart(own, OrderDetailsActivity.class, 10000).getStringExtra("workOrderNo"));
        Ui.settle(300);
        // The ticked box is stored in the Backend's worker state as remainAgain false; the pause
        // gives that request time to land.
        assertTrue(Backend.state("workers").contains("\"remainAgain\":false"));
        // Counting intents first lets the wait see the second open, which now starts
        // OrderDetailsActivity with no prompt.
        int opened = Ui.startedIntents(own).size();
        row(own, "WO20261217130").findViewById(R.id.itemAll).performClick();
        Ui.waitFor("the order to open again without a prompt", 10000, () -> Ui.startedIntents(own).size() > opened);
        assertEquals(OrderDetailsActivity.class.getName(), HomeScreens.lastOpened(own).getComponent().getClassName());
    }

    @Test
    public void callingTheContactOpensTheDialer() throws Exception {
        SignedIn.as("13800000002");
        HomeActivity home = open(null);
        row(home, "WO20261217101").findViewById(R.id.llCall).performClick();
        // The contact's number reaches the dialer as a tel: URI on an ACTION_DIAL intent.
        assertEquals("tel:13900000101", HomeScreens.startedWith(home, Intent.ACTION_DIAL).getDataString());
    }

    @Test
    public void promotionCodeDialogShowsTheWorkersCode() throws Exception {
        SignedIn.as("13800000002");
        HomeActivity home = open(null);
        // imgbtnBack on the Home head is visible here and opens the dialog that shows the worker's
        // promotion code.
        View title = HomeScreens.frag(home, HomeFrag.class).requireView().findViewById(R.id.imgbtnBack);
        assertEquals(View.VISIBLE, title.getVisibility());
        title.performClick();
        assertNotNull(Ui.dialogWith("A102"));
    }
}
