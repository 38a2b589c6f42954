/*
 * Drives the message center as a signed-in worker reaches it, by tapping the information icon on
 * the home screen. It then reads tab badges, list rows and what tapping a message opens. The
 * helpers reach into the ViewPager's fragments and the MessageTabLayout by tab index, so NOTICE,
 * INCOME and ORDER must follow the pager's order. openCenter keeps the intent it captured in
 * toCenter, and tap rebuilds a center from that intent instead of going through Home again.
 */
package com.pridezo.platformemp.messages;

import com.pridezo.platformemp.support.SignedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.MessageCenterBean;
import com.pridezo.platformemp.common.widgets.MessageTabLayout;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.MineTab;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.mine.view.MessageCenterActivity;
import com.pridezo.platformemp.ui.mine.view.MineWithdrawingActivity;
import com.pridezo.platformemp.ui.home.view.OrderDetailsActivity;
import com.pridezo.platformemp.ui.home.view.OrderDetailsBeforeServiceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.loadingview.LoadMoreListView;

/** H1-H3: the message center from the Mine tab's message icon, its tabs and acting on a message. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** Tabs: 0 通知 (type 4), 1 收入 (3), 2 订单 (1). */
    private static final int NOTICE = 0;
    private static final int INCOME = 1;
    private static final int ORDER = 2;

    /**
     * Set by openCenter and reused by tap. h3 sets it to null after switching accounts, so that
     * the next tap reopens the center under the new sign-in.
     */
    private Intent toCenter;

    @Before
    public void setUp() throws Exception {
        // Backend is started before the sign-in, and each test then begins as the first account
        // unless it signs in again.
        Backend.start();
        SignedIn.as("13800000001");
    }

    /**
     * Taps the information icon as a user would, waits (10000 ms limit) for the intent that starts
     * MessageCenterActivity, keeps it in toCenter and builds the center from it.
     */
    private MessageCenterActivity openCenter() throws Exception {
        HomeActivity home = MineTab.home();
        home.findViewById(R.id.iv_information).performClick();
        toCenter = Ui.waitForStart(home, MessageCenterActivity.class, 10000);
        return MineTab.start(MessageCenterActivity.class, toCenter);
    }

    /**
     * Gets the tab's fragment through the pager's FragmentPagerAdapter and returns its root view,
     * which holds the tab's list and its no-message text.
     */
    private static View page(MessageCenterActivity a, int tab) {
        ViewPager p = a.findViewById(R.id.vp_msg_pager);
        return ((FragmentPagerAdapter) p.getAdapter()).getItem(tab).getView();
    }

    private static LoadMoreListView list(MessageCenterActivity a, int tab) {
        return page(a, tab).findViewById(R.id.lvMessage);
    }

    /** The messages the tab's list shows (its load-more footer left out). */
    private static int rows(MessageCenterActivity a, int tab) {
        LoadMoreListView l = list(a, tab);
        // With no adapter yet this counts 0 rows; otherwise the footer views are taken off the
        // count, so 11 adapter items with one footer give 10 messages.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getFooterViewsCount();
    }

    private static MessageCenterBean row(MessageCenterActivity a, int tab, int i) {
        // i is an adapter position, so it is the i-th message only while the list has no header
        // rows.
        return (MessageCenterBean) list(a, tab).getAdapter().getItem(i);
    }

    private static String badge(MessageCenterActivity a, int tab) {
        TextView count = ((MessageTabLayout) a.findViewById(R.id.tabLayout)).getChildAt(tab).findViewById(R.id.tvMessageContent);
        // A hidden count reads as the empty string, which is how h1 tells that a badge has
        // cleared.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    @Test
    public void h1UnreadCountsPerTypeFallOnceRead() throws Exception {
        MessageCenterActivity a = openCenter();
        // All three badges are joined into one string, so a failure shows every count at once.
        assertEquals("[2, 2, 9]", "[" + badge(a, NOTICE) + ", " + badge(a, INCOME) + ", " + badge(a, ORDER) + "]");
        // The order tab shows 10 rows although its badge says 9; 10 is its first page, and h2
        // shows a second page bringing it to 12.
        Ui.waitFor("the first pages", 10000, () -> rows(a, NOTICE) == 2 && rows(a, INCOME) == 2 && rows(a, ORDER) == 10);
        ((MessageTabLayout) a.findViewById(R.id.tabLayout)).getChildAt(ORDER).performClick();
        Ui.waitFor("the counts to fall", 10000, () -> badge(a, NOTICE).isEmpty() && badge(a, INCOME).isEmpty() && badge(a, ORDER).isEmpty());
        assertEquals(ORDER, ((ViewPager) a.findViewById(R.id.vp_msg_pager)).getCurrentItem());
    }

    @Test
    public void h2ReadATypePageByPageAndAnEmptyType() throws Exception {
        MessageCenterActivity a = openCenter();
        Ui.waitFor("the first page of orders", 10000, () -> rows(a, ORDER) == 10);
        assertEquals("您有一个新的订单已派工，订单号WO20261217004，请及时联系客户。", row(a, ORDER, 0).getMessageContent());
        // onScorllBootom loads the next page, taking the list from 10 to 12 rows, so row 11 is the
        // last order message.
        list(a, ORDER).onScorllBootom();
        Ui.waitFor("the second page", 10000, () -> rows(a, ORDER) == 12);
        assertEquals("WO20261217001", row(a, ORDER, 11).getWorkOrderNo());
        // The notice tab has messages, so its no-message text must stay GONE.
        assertEquals(View.GONE, page(a, NOTICE).findViewById(R.id.tvNoMsg).getVisibility());

        // The new sign-in comes before openCenter, which overwrites toCenter with the intent for
        // this account's center.
        SignedIn.as("13800000003");
        MessageCenterActivity empty = openCenter();
        // The empty state is judged by tvNoMsg turning VISIBLE on the income page; rows then
        // confirms that the list shows nothing.
        Ui.waitFor("the empty state", 10000, () -> page(empty, INCOME).findViewById(R.id.tvNoMsg).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(empty, INCOME));
    }

    /**
     * Opens or reopens the center, waits until the tab has more than i rows, then clicks row i
     * with a null view and id 0. The center is returned so the caller can check what the click
     * started.
     */
    private MessageCenterActivity tap(int tab, int i) throws Exception {
        MessageCenterActivity a = toCenter == null ? openCenter() : MineTab.start(MessageCenterActivity.class, toCenter);
        Ui.waitFor("the messages", 10000, () -> rows(a, tab) > i);
        list(a, tab).performItemClick(null, i, 0);
        return a;
    }

    @Test
    public void h3ActOnAMessage() throws Exception {
        // Adds a notice (messageType 4, subMessageType 2002) for WO-GONE, which puts it at row 0
        // of the notice tab.
        Backend.post("/stub/messages/101", "messageType=4&subMessageType=2002&messageHeader=x&messageContent=y&workOrderNo=WO-GONE");
        MessageCenterActivity a = tap(NOTICE, 0);   // the newest notice: an order no longer there
        // The dialog text is read only once a dialog with a tvMsg view is shown.
        Ui.waitFor("the refusal", 10000, () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg) != null);
        assertEquals("该订单已拒单，您无法查看", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString());

        a = tap(NOTICE, 1);   // notice about WO20261217002, which is accepted (status 3)
        // A notice for an accepted order (status 3) opens the pre-service screen with the order
        // number as the workOrderNo extra, and the center finishes itself.
        Intent before = Ui.waitForStart(a, OrderDetailsBeforeServiceActivity.class, 10000);
        assertEquals("WO20261217002", before.getStringExtra("workOrderNo"));
        assertTrue(a.isFinishing());

        // A sub-type 2001 notice shows its content in a dialog; no wait comes before the read.
        a = tap(NOTICE, 2);   // a platform notice (2001): its text in a dialog
        assertEquals("元旦期间（1月1日至3日）订单量较大，请合理安排服务时间。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString());

        a = tap(INCOME, 0);
        // For an income message, only the start of MineWithdrawingActivity is checked.
        Ui.waitForStart(a, MineWithdrawingActivity.class, 5000);

        // An order in service (status 4) opens OrderDetailsActivity rather than the pre-service
        // screen used for status 3.
        a = tap(ORDER, 1);    // WO20261217003 is in service (status 4)
        assertEquals("WO20261217003", Ui.waitForStart(a, OrderDetailsActivity.class, 10000).getStringExtra("workOrderNo"));

        SignedIn.as("13800000002");
        // Cleared so that tap opens the center again by way of Home under the account just signed
        // in.
        toCenter = null;
        tap(ORDER, 0);        // an order letter without an order number
        // This tap opens no screen or dialog; the result is a toast, read right after the click.
        assertEquals("抱歉!找不到该订单", ShadowToast.getTextOfLatestToast());
    }
}
