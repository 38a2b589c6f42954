/*
 * Robolectric tests of the growth-score screens, run after the Backend is started and a seed
 * account is logged in. Activities are built with Robolectric, and Ui.waitFor polls until
 * asynchronous requests have filled the views. details() chains homeOnMine with a tap on the score
 * and builds GrowthPointsActivity from the intent Home started; two tests start there, and right()
 * goes on by touching a badge and building the page that touch starts. The third test takes an
 * order's pre-service screen through the growth card and the start confirmation, then checks the
 * order in the Backend.
 */
package com.pridezo.platformemp.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.account.Session;
import com.pridezo.platformemp.common.utils.SpUtil;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.GrowthEquityActivity;
import com.pridezo.platformemp.ui.home.view.GrowthPointsActivity;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.home.view.HomeFrag;
import com.pridezo.platformemp.ui.home.view.OrderDetailsBeforeServiceActivity;
import com.pridezo.platformemp.ui.mine.view.MineFrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** L1 score details from Mine, L2 a right's page and its redeem code, L4 the card before starting service. */
@RunWith(RobolectricTestRunner.class)
public class GrowthTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Session.login("13800000001", "abc12345");
        // The key is stored exactly as spelled and set to true before any activity in the test is
        // built.
        SpUtil.setSpValue("agreeUserAgreemen", true);
    }

    /**
     * Returns the view of the first fragment of that class held by the support fragment manager.
     * With none, the AssertionError names the class, so a missing tab fails here rather than later
     * as a NullPointerException.
     */
    private static View viewOf(HomeActivity home, Class<? extends Fragment> frag) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (frag.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + frag.getSimpleName());
    }

    /** Opens Home on the Mine tab and waits for the score; returns whether the red dot shows on Mine and Home. */
    private static HomeActivity homeOnMine(boolean dot) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rbMine).performClick();
        View mine = viewOf(home, MineFrag.class);
        // dot picks the visibility both red dots must have: true expects VISIBLE, false expects
        // GONE. The wait passes only when the score text and both dots match at the same moment,
        // so a dot still in its old state keeps it polling up to the 10 s limit.
        int shown = dot ? View.VISIBLE : View.GONE;
        Ui.waitFor("the score on Mine", 10000, () -> "成长分86 >".equals(((TextView) mine.findViewById(R.id.tvGrowthScore)).getText().toString())
                && mine.findViewById(R.id.imgRedDotFlag).getVisibility() == shown
                && viewOf(home, HomeFrag.class).findViewById(R.id.imgRedDotFlag).getVisibility() == shown);
        return home;
    }

    private static GrowthPointsActivity details() throws Exception {
        HomeActivity home = homeOnMine(true);
        viewOf(home, MineFrag.class).findViewById(R.id.tvGrowthScore).performClick();
        // Robolectric records the intent Home started instead of launching it, so the test builds
        // GrowthPointsActivity from that intent itself.
        GrowthPointsActivity points = Robolectric.buildActivity(GrowthPointsActivity.class,
                Ui.waitForStart(home, GrowthPointsActivity.class, 2000)).setup().get();
        Ui.waitFor("the details", 10000, () -> "86".equals(((TextView) points.findViewById(R.id.tvTotalScore)).getText().toString()));
        return points;
    }

    @Test
    public void scoreDetailsFromMineShowTheExplanationAndClearTheRedDot() throws Exception {
        GrowthPointsActivity points = details();
        assertEquals("0%", ((TextView) points.findViewById(R.id.tvBeyondScoreRatio)).getText().toString());
        assertEquals("2026年12月01日更新", ((TextView) points.findViewById(R.id.tvScoreUpdateTime)).getText().toString());
        assertEquals(5, Ui.listItems(points, R.id.lvModelElement).size());
        assertEquals(4, ((ViewGroup) points.findViewById(R.id.flRightList)).getChildCount());

        points.findViewById(R.id.imgbtnExplain).performClick();
        assertTrue(Ui.shownDialogWith("成长值由服务质量") != null);
        // The flag is matched in the Backend's serialized growth state, so empId, growthScore and
        // redDotFlag must appear side by side in that order. An IOException from reading the state
        // is rethrown unchecked, which ends the wait with its cause.
        Ui.waitFor("the red dot to be cleared", 10000, () -> {
            try {
                return Backend.state("growth").contains("{\"empId\":101,\"growthScore\":86,\"redDotFlag\":1");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
        // A fresh HomeActivity must now show both dots GONE, so the cleared flag is seen on Mine
        // and Home and not only in the Backend.
        homeOnMine(false);
    }

    /** Waits for every right's tag image and returns the colour of each badge's middle pixel. */
    private static int[] badgeColours(GrowthPointsActivity points) throws Exception {
        // Tag images load asynchronously. A badge whose drawable is not yet a BitmapDrawable, or
        // has no width, keeps the wait polling; it returns true only when every badge has one.
        ViewGroup badges = points.findViewById(R.id.flRightList);
        Ui.waitFor("the rights' tag images", 10000, () -> {
            for (int i = 0; i < badges.getChildCount(); i++) {
                Drawable d = ((ImageView) badges.getChildAt(i)).getDrawable();
                if (!(d instanceof BitmapDrawable) || d.getIntrinsicWidth() <= 0) {
                    return false;
                }
            }
            return true;
        });
        int[] colours = new int[badges.getChildCount()];
        for (int i = 0; i < colours.length; i++) {
            Bitmap b = ((BitmapDrawable) ((ImageView) badges.getChildAt(i)).getDrawable()).getBitmap();
            // Masking with 0xffffff drops the alpha byte so only RGB is compared: an opaque
            // 0xFFE8A33D becomes 0xE8A33D, the value asserted for held rights.
            colours[i] = b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xffffff;
        }
        return colours;
    }

    /** Taps the badge as a finger does, at its middle through the window: a badge without a size can't be hit. */
    private static GrowthEquityActivity right(GrowthPointsActivity points, int index) throws Exception {
        View badge = ((ViewGroup) points.findViewById(R.id.flRightList)).getChildAt(index);
        View root = badge.getRootView();
        // Measuring and laying out the whole window at exactly 1080 by 1920 gives every badge a
        // size and a position before its centre is worked out.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        badge.getLocationInWindow(at);
        // The centre is the badge's window offset plus half its size. A badge at 40, 300 that is
        // 200 wide and 100 high is hit at 140, 350.
        float x = at[0] + badge.getWidth() / 2f;
        float y = at[1] + badge.getHeight() / 2f;
        // The count taken before the tap lets the wait tell a new start from intents left by
        // earlier taps in the same test.
        int before = Ui.startedIntents(points).size();
        long t = SystemClock.uptimeMillis();
        // DOWN and UP go to the root at the same point with event times 50 ms apart, so the window
        // routes them to the badge as one short tap.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Ui.waitFor("the right's page", 2000, () -> Ui.startedIntents(points).size() > before);
        Intent intent = Ui.startedIntents(points).get(Ui.startedIntents(points).size() - 1);
        assertEquals(GrowthEquityActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GrowthEquityActivity.class, intent).setup().get();
    }

    @Test
    public void aHeldRightsRedeemCodeIsCopiedAndARightNotHeldOffersNoCopy() throws Exception {
        GrowthPointsActivity points = details();
        // Score 86: the first three rights are held (one tile colour), the fourth is not (another).
        int[] colours = badgeColours(points);
        assertEquals(0xE8A33D, colours[0]);
        assertEquals(0xE8A33D, colours[2]);
        assertEquals(0xBDBDBD, colours[3]);
        // Index 1 is also held, so its page shows a redeem code, which the copy button puts on the
        // clipboard together with a toast.
        GrowthEquityActivity held = right(points, 1);
        assertEquals("GT2026120101", ((TextView) held.findViewById(R.id.tvRedeemCode)).getText().toString());
        held.findViewById(R.id.tvCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GT2026120101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // Index 3 is the right that is not held. Its page shows the condition for reaching it and
        // hides both the code and the copy button.
        GrowthEquityActivity notHeld = right(points, 3);
        assertEquals("成长值达到95分", ((TextView) notHeld.findViewById(R.id.tvRightConditionIns)).getText().toString());
        assertEquals(View.GONE, notHeld.findViewById(R.id.tvCopy).getVisibility());
        assertEquals(View.GONE, notHeld.findViewById(R.id.tvRedeemCode).getVisibility());
    }

    @Test
    public void startingServiceShowsTheGrowthCardAndGoesOnWhenItIsClosed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsBeforeServiceActivity.class);
        intent.putExtra("workOrderNo", "WO20261217002");
        OrderDetailsBeforeServiceActivity detail = Robolectric.buildActivity(OrderDetailsBeforeServiceActivity.class, intent).setup().get();
        TextView go = detail.findViewById(R.id.btnGoOrStartService);
        // The order number travels as the workOrderNo extra. The button turning to the
        // start-service label shows that the order has loaded in a startable state.
        Ui.waitFor("the order", 10000, () -> "开始服务".equals(go.getText().toString()));

        go.performClick();
        // Tapping start first shows the growth card, which is found by the station name it shows.
        // Closing the card leads on to the start confirmation.
        Ui.waitFor("the growth card", 10000, () -> Ui.shownDialogWith("城东服务站") != null);
        Dialog card = Ui.shownDialogWith("城东服务站");
        assertEquals("张师傅", ((TextView) card.findViewById(R.id.tvEmpName)).getText().toString());
        assertEquals("86", ((TextView) card.findViewById(R.id.tvGrowthPoints)).getText().toString());
        assertEquals("PW2024000101", ((TextView) card.findViewById(R.id.tvEmpNo)).getText().toString());
        Session.click(card, R.id.imgClose);

        Ui.waitFor("the start confirmation", 5000, () -> Ui.shownDialogWith("是否确定立即开始服务？") != null);
        Session.click(Ui.shownDialogWith("是否确定立即开始服务？"), R.id.tvConfirm);
        // Confirming moves the order to status 4, which is checked in the Backend's serialized
        // order state for this order and empId 101.
        Ui.waitFor("the order to be in service", 10000, () -> {
            try {
                return Backend.state("orders").contains("\"workOrderNo\":\"WO20261217002\",\"empId\":101,\"orderStatus\":4");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
