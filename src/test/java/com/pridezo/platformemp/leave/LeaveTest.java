/*
 * Drives the leave calendar screens under Robolectric. Each test starts the backend, signs in and
 * marks the guidance dialog as already confirmed, then opens the screen from the Mine tab. The
 * helpers find the grid of the current pager page and skip its leading padding cells to address a
 * day by its number. They wait until the shown page matches a month's header, padding and length.
 * Swipes are synthesized as touch events followed by looper frames until the pager settles.
 * Results are checked on each cell's enableType/status pair and in the backend's serialized state.
 */
package com.pridezo.platformemp.leave;

import com.pridezo.platformemp.support.SignedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseRecyclerViewAdapter;
import com.pridezo.platformemp.bean.AuntLeaveBean;
import com.pridezo.platformemp.bean.LeaveRuleBean;
import com.pridezo.platformemp.common.constants.SpConstants;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.MineTab;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.mine.view.AuntLeaveActivity;
import com.pridezo.platformemp.ui.mine.view.FixationRestActivity;
import com.pridezo.platformemp.ui.mine.view.LeaveRuleActivity;

import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

/** G1-G5: the leave calendar, applying, withdrawing, the fixed rest day and the rules, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    /**
     * Both months come from the device clock once, when the class loads, so the tests follow the
     * real current month rather than fixed dates.
     */
    private static final YearMonth NOW = YearMonth.now();
    private static final YearMonth NEXT = NOW.plusMonths(1);

    @Before
    public void setUp() throws Exception {
        Backend.start();
        SignedIn.as("13800000001");
        SpUtil.setSpValue(SpConstants.LEAVE, "first");   // the guidance dialog was confirmed before
    }

    private static ViewPager pager(AuntLeaveActivity a) {
        return a.findViewById(R.id.xvpContainer);
    }

    private static GridView grid(AuntLeaveActivity a) {
        ViewPager p = pager(a);
        // The grid belongs to the fragment the adapter returns for the current page; its getView()
        // has to exist, so callers first let the month load through waitForMonth.
        return ((FragmentPagerAdapter) p.getAdapter()).getItem(p.getCurrentItem()).getView().findViewById(R.id.gv);
    }

    /** The day's cell of the shown month (cells before the 1st are weekday padding). */
    private static AuntLeaveBean day(AuntLeaveActivity a, int d) {
        // Example: when the 1st falls on a Wednesday, padding is 3, so day 10 is adapter item 3 +
        // 10 - 1 = 12.
        return (AuntLeaveBean) grid(a).getAdapter().getItem(padding(a) + d - 1);
    }

    private static int padding(AuntLeaveActivity a) {
        int n = 0;
        // Counts leading cells whose dateNo is "-1"; the count bound stops the loop on a grid that
        // holds nothing but padding.
        while (n < grid(a).getAdapter().getCount() && "-1".equals(((AuntLeaveBean) grid(a).getAdapter().getItem(n)).getDateNo())) {
            n++;
        }
        return n;
    }

    /** Waits until the shown page holds month m: its header, its length and the weekday of its 1st. */
    private static void waitForMonth(AuntLeaveActivity a, YearMonth m) throws InterruptedException {
        String head = m.format(DateTimeFormatter.ofPattern("yyyy年MM月"));
        // getValue() runs from Monday 1 to Sunday 7, so % 7 gives a Sunday-first week: a month
        // starting on Wednesday has 3 padding cells, one starting on Sunday has 0.
        int pad = m.atDay(1).getDayOfWeek().getValue() % 7;
        // All four checks must hold together, so a header that changed before the grid was
        // refilled, or a grid still holding the old month, is not taken as loaded.
        Ui.waitFor("the calendar of " + m, 10000, () -> head.equals(((TextView) a.findViewById(R.id.tvYearMonth)).getText().toString())
                && grid(a).getAdapter() != null && padding(a) == pad && grid(a).getAdapter().getCount() == pad + m.lengthOfMonth());
    }


    /**
     * A finger swipe across the pager (dx < 0 to the next page, dx > 0 to the previous one), then the
     * page settles as it would on screen (frames of 16 ms).
     */
    private static void swipe(ViewPager p, int dx) {
        long t = SystemClock.uptimeMillis();
        // The touch runs along a horizontal line through the pager's middle, 20 px from its top.
        float x = p.getWidth() / 2f;
        float y = 20;
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart, each adding a tenth of dx; with dx = -480 the finger is 48 px
            // further left at each step.
            p.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        }
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y, 0));
        // 60 frames of 16 ms give about a second of looper time; computeScroll is called by hand
        // each frame because nothing draws the pager here, and it is what advances the settling
        // scroll.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            p.computeScroll();
        }
    }

    private static AuntLeaveActivity openNextMonth() throws Exception {
        AuntLeaveActivity a = MineTab.open(R.id.rlLeave, AuntLeaveActivity.class);
        waitForMonth(a, NOW);
        // Two thirds of the width is past the half-way point, so the pager moves on to the
        // adjacent page rather than snapping back.
        swipe(pager(a), -pager(a).getWidth() * 2 / 3);
        waitForMonth(a, NEXT);
        return a;
    }

    private static void apply(AuntLeaveActivity a, int d, String reason) throws InterruptedException {
        // Uses the same position mapping as day(), padding + d - 1, so the click lands on the cell
        // of day d.
        grid(a).performItemClick(null, padding(a) + d - 1, 0);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtReason)).setText(reason);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        Ui.settle(50);
    }

    private static void waitForDay(AuntLeaveActivity a, int d, int enableType, int status) throws InterruptedException {
        // Pairs seen in these tests: 1/0 a day that can be applied for, 3/1 a pending request, 3/3
        // a rejected one, 2/0 the fixed rest day.
        Ui.waitFor("day " + d + " in state " + enableType + "/" + status, 10000, () -> day(a, d).getEnableType() == enableType
                && day(a, d).getStatus() == status);
    }

    @Test
    public void g1CalendarPagesBetweenMonthsButNotBeforeTheCurrentOne() throws Exception {
        AuntLeaveActivity a = openNextMonth();
        // The next month is open for leave from its 1st onward.
        assertEquals(1, (int) day(a, 1).getEnableType());
        swipe(pager(a), pager(a).getWidth() * 2 / 3);
        waitForMonth(a, NOW);
        assertEquals("today is not offered: leave is applied for a day ahead", 0, (int) day(a, LocalDate.now().getDayOfMonth()).getEnableType());
        // A second swipe toward earlier months must leave the current month shown, because the
        // pager has no page before it.
        swipe(pager(a), pager(a).getWidth() * 2 / 3);
        waitForMonth(a, NOW);
        swipe(pager(a), -pager(a).getWidth() * 2 / 3);
        waitForMonth(a, NEXT);
        swipe(pager(a), -pager(a).getWidth() * 2 / 3);
        waitForMonth(a, NEXT.plusMonths(1));
    }

    @Test
    public void g2ApplyReeditARejectedRequestAndTheMonthsLimitIsRefused() throws Exception {
        AuntLeaveActivity a = openNextMonth();
        apply(a, 10, "孩子开家长会");
        waitForDay(a, 10, 3, 1);
        String vacates = Backend.state("vacates");
        String date = NEXT.atDay(10).toString();
        // The stored request carries the new id 1000, the signed-in worker's empId 101, the ISO
        // date of day 10 in the next month and status 1.
        assertTrue(vacates, vacates.contains("\"vacateId\":1000,\"empId\":101,\"vacateDate\":\"" + date + "\",\"reason\":\"孩子开家长会\",\"status\":1"));
        // Status 3 with an approval note decides the request as rejected; the note is URL-encoded
        // because it travels as a form body.
        Backend.post("/stub/vacate/1000/decide", "status=3&approvalNote=" + java.net.URLEncoder.encode("当天订单多", "UTF-8"));

        // Reopening the screen reloads the month from the backend, which is how the rejection
        // reaches the cell.
        a = openNextMonth();
        waitForDay(a, 10, 3, 3);
        // Index padding + 9 is day 10; the cell view is built from the adapter so its enableType
        // view can be clicked to show the rejection note.
        View cell = grid(a).getAdapter().getView(padding(a) + 9, null, grid(a));
        cell.findViewById(R.id.enableType).performClick();
        assertEquals("当天订单多", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.reason)).getText().toString());
        // Applying again on a rejected day updates request 1000 in place, with the new reason and
        // status back to 1, instead of adding a second record.
        apply(a, 10, "改到下午请假");
        waitForDay(a, 10, 3, 1);
        assertTrue(Backend.state("vacates").contains("\"vacateId\":1000,\"empId\":101,\"vacateDate\":\"" + date + "\",\"reason\":\"改到下午请假\",\"status\":1"));

        // Days 10 to 13 make four requests in one month, which fills the limit named in the
        // refusal toast below.
        for (int d = 11; d <= 13; d++) {
            apply(a, d, "家中有事");
            waitForDay(a, d, 3, 1);
        }
        apply(a, 14, "家中有事");
        Ui.waitFor("the refusal", 10000, () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("每月请假不能超过4天", ShadowToast.getTextOfLatestToast());
        // After the refusal day 14 stays open (1) and no request exists for its date.
        assertEquals(1, (int) day(a, 14).getEnableType());
        assertFalse(Backend.state("vacates").contains(NEXT.atDay(14).toString()));
    }

    @Test
    public void g3WithdrawAPendingRequestFreesTheDay() throws Exception {
        AuntLeaveActivity a = openNextMonth();
        apply(a, 20, "回老家");
        waitForDay(a, 20, 3, 1);
        // Clicking a pending day opens the withdraw confirmation rather than the reason dialog.
        grid(a).performItemClick(null, padding(a) + 19, 0);
        assertEquals("撤销后立即生效，请确认是否撤销？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        waitForDay(a, 20, 1, 0);
        // A withdrawn request keeps its record with status 4, while the cell returns to the open
        // state 1/0.
        assertTrue(Backend.state("vacates").contains("\"reason\":\"回老家\",\"status\":4"));
    }

    @Test
    public void g4SetTheFixedRestDayAndTheCalendarShowsIt() throws Exception {
        AuntLeaveActivity a = MineTab.open(R.id.rlLeave, AuntLeaveActivity.class);
        a.findViewById(R.id.llyFR).performClick();
        FixationRestActivity fr = MineTab.start(FixationRestActivity.class, Ui.waitForStart(a, FixationRestActivity.class, 5000));
        GridView days = fr.findViewById(R.id.gv);
        Ui.waitFor("the weekdays", 10000, () -> days.getAdapter() != null && days.getAdapter().getCount() == 7);
        // The list of weekdays starts on Monday, so position 2 is Wednesday, saved as code 3.
        days.performItemClick(null, 2, 2);   // 星期三
        fr.findViewById(R.id.btn).performClick();
        Ui.waitFor("the saved day", 10000, () -> "每周三".equals(((TextView) fr.findViewById(R.id.week)).getText().toString()));
        assertTrue(Backend.state("workers").contains("\"fixedRestDateCode\":3"));

        AuntLeaveActivity again = openNextMonth();
        // The first Wednesday of the next month; if that month starts on a Friday, this is the
        // 6th.
        int wednesday = NEXT.atDay(1).with(java.time.temporal.TemporalAdjusters.nextOrSame(DayOfWeek.WEDNESDAY)).getDayOfMonth();
        waitForDay(again, wednesday, 2, 0);
        // The day after stays open, so only the rest weekday itself is marked.
        assertEquals(1, (int) day(again, wednesday + 1).getEnableType());
        // Opened with no intent once a day is saved, the screen shows the saved day and hides the
        // save button.
        FixationRestActivity shown = MineTab.start(FixationRestActivity.class, null);
        Ui.waitFor("the fixed day", 10000, () -> "每周三".equals(((TextView) shown.findViewById(R.id.week)).getText().toString()));
        assertEquals(View.GONE, shown.findViewById(R.id.btn).getVisibility());
    }

    @Test
    public void g5LeaveRules() throws Exception {
        AuntLeaveActivity a = MineTab.open(R.id.rlLeave, AuntLeaveActivity.class);
        a.findViewById(R.id.tvRight).performClick();
        LeaveRuleActivity rules = MineTab.start(LeaveRuleActivity.class, Ui.waitForStart(a, LeaveRuleActivity.class, 5000));
        RecyclerView list = rules.findViewById(R.id.rvLeaveRule);
        Ui.waitFor("the rules", 10000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        LeaveRuleBean first = (LeaveRuleBean) ((BaseRecyclerViewAdapter) list.getAdapter()).getList().get(0);
        // The first of the four rules says leave must be applied for at least a day ahead, which
        // g1 checks on today's cell.
        assertEquals("请假需至少提前1天申请，当天及以前的日期不能请假", first.description);
    }

    @Test
    public void leaveRowShowsOnlyForHolidayWorkers() throws Exception {
        // The row shows for the first account and is gone once the second account signs in.
        assertEquals(View.VISIBLE, MineTab.home().findViewById(R.id.rlLeave).getVisibility());
        SignedIn.as("13800000002");
        assertEquals(View.GONE, MineTab.home().findViewById(R.id.rlLeave).getVisibility());
    }
}
