/*
 * Robolectric tests of the Mine tab. mine() signs a seed account in, opens HomeActivity, switches
 * to Mine and returns the tab's view once the growth score text is non-empty, the sign that the
 * tab's requests have answered. Each test then reads texts, visibilities, started intents, toasts
 * and Backend state. Pages the tab opens in BaseWebActivity are checked by fetching the intent's
 * url extra from the Backend and looking for their heading.
 */
package com.pridezo.platformemp.home;

import com.pridezo.platformemp.support.SignedIn;
import static com.pridezo.platformemp.home.HomeScreens.frag;
import static com.pridezo.platformemp.home.HomeScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseWebActivity;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.home.view.HomeFrag;
import com.pridezo.platformemp.ui.mine.view.MineFrag;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab of HomeActivity: I1 profile and menu, I3 customer service, I4 account, H4 message dot, L3 growth score. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private static View mine(String mobile) throws Exception {
        SignedIn.as(mobile);
        HomeActivity home = open(null);
        home.findViewById(R.id.rbMine).performClick();
        View mine = frag(home, MineFrag.class).requireView();
        // Any non-empty score text ends the wait; tests that need exact values assert them
        // afterwards.
        Ui.waitFor("the Mine tab's requests", 10000, () -> ((TextView) mine.findViewById(R.id.tvGrowthScore)).getText().length() > 0);
        return mine;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void foremanSeesNameHotlineAndTheForemanMenu() throws Exception {
        View mine = mine("13800000002");
        assertEquals("李工长", text(mine, R.id.tvName));
        assertEquals("13800000002", text(mine, R.id.tvMobileNo));
        assertEquals("4000000000", text(mine, R.id.imgCustomerServicesRight));
        // A foreman gets the worker, order and supervisor entries but not the leave entry.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rlworker).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rlOrder).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.lly_supervisor).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.rlLeave).getVisibility());
        mine.findViewById(R.id.rlinvite).performClick();
        String invites = Ui.waitForStart((HomeActivity) mine.getContext(), BaseWebActivity.class, 10000).getStringExtra("url");
        assertTrue(Backend.get(invites).contains("<h1>邀请记录</h1>"));
        // Unlike the invite entry, this one is read without a wait, from the newest recorded
        // intent.
        mine.findViewById(R.id.lly_servenoteboo).performClick();
        List<Intent> started = Ui.startedIntents((HomeActivity) mine.getContext());
        assertTrue(Backend.get(started.get(started.size() - 1).getStringExtra("url")).contains("<h1>服务必知</h1>"));
    }

    @Test
    public void selfRunManagerSeesItsBlockAndWorkerIsRefusedTheSkills() throws Exception {
        // A self-run manager sees the opposite split: its own block and leave, but no worker
        // entry.
        View manager = mine("13800000001");
        assertEquals(View.VISIBLE, manager.findViewById(R.id.lly_autotrophy).getVisibility());
        assertEquals(View.GONE, manager.findViewById(R.id.rlworker).getVisibility());
        assertEquals(View.VISIBLE, manager.findViewById(R.id.rlLeave).getVisibility());

        // A second mine() signs another account in and opens a fresh HomeActivity within the same
        // test.
        View worker = mine("13800000003");
        assertEquals("王工人", text(worker, R.id.tvName));
        // For a plain worker the skills entry is refused with a toast.
        worker.findViewById(R.id.lly_Skill).performClick();
        assertEquals("你没有权限使用此功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerServiceDialsTheHotlineAfterConfirming() throws Exception {
        View mine = mine("13800000002");
        HomeActivity home = (HomeActivity) mine.getContext();
        mine.findViewById(R.id.rlCustomerServices).performClick();
        // The dial intent is checked only after the confirmation dialog naming the hotline has
        // been confirmed.
        Ui.dialogWith("确定要拨打4000000000吗？").findViewById(R.id.tvConfirm).performClick();
        assertEquals("tel:4000000000", HomeScreens.startedWith(home, Intent.ACTION_DIAL).getDataString());
    }

    @Test
    public void myAccountOpensTheWalletPageWithTheRegisteredAccount() throws Exception {
        View mine = mine("13800000002");
        HomeActivity home = (HomeActivity) mine.getContext();
        mine.findViewById(R.id.llyAccount).performClick();
        Intent web = Ui.waitForStart(home, BaseWebActivity.class, 10000);
        assertEquals("https://acc.corp.example/", web.getStringExtra("url"));
        assertEquals("13800000002", web.getStringExtra("accountPhone"));
        // The accountId extra must name an account the Backend holds in salaryAccounts.
        assertTrue(Backend.state("salaryAccounts").contains("\"accountId\":\"" + web.getStringExtra("accountId") + "\""));
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, web).setup().get();
        // Building the page shows the address it loads: the base url with accountId and then
        // accountPhone appended as its query.
        String loaded = shadowOf((WebView) page.findViewById(R.id.core_web_view)).getLastLoadedUrl();
        assertEquals("https://acc.corp.example/?accountId=" + web.getStringExtra("accountId") + "&accountPhone=13800000002", loaded);
        // the account page that address gets, with the account's values from its query
        String html = Backend.get(loaded);
        // The html is the assertion message, so a failure shows the page that came back.
        assertTrue(html, html.contains("账户：" + web.getStringExtra("accountId")) && html.contains("手机号：13800000002"));
    }

    @Test
    public void newMessageDotFollowsTheUnreadCount() throws Exception {
        View dot = mine("13800000002").findViewById(R.id.imgHaveNewMessage);
        // The dot is waited for because the unread count arrives later; for the other account the
        // dot is INVISIBLE, not GONE.
        Ui.waitFor("the new-message dot", 10000, () -> dot.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, mine("13800000003").findViewById(R.id.imgHaveNewMessage).getVisibility());
    }

    @Test
    public void growthScoreAndRedDotShowOnMineAndHome() throws Exception {
        View mine = mine("13800000001");
        assertEquals("成长分86 >", text(mine, R.id.tvGrowthScore));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.imgRedDotFlag).getVisibility());
        HomeActivity home = (HomeActivity) mine.getContext();
        View head = frag(home, HomeFrag.class).requireView();
        // The head's score arrives separately from Mine's, so it is waited for before its red dot
        // is asserted. Tapping the score then starts GrowthPointsActivity.
        Ui.waitFor("the Home head's score", 10000, () -> "86".equals(text(head, R.id.tvHonestOrSkillScore)));
        assertEquals(View.VISIBLE, head.findViewById(R.id.imgRedDotFlag).getVisibility());
        mine.findViewById(R.id.tvGrowthScore).performClick();
        assertEquals("com.pridezo.platformemp.ui.home.view.GrowthPointsActivity",
                HomeScreens.lastOpened(home).getComponent().getClassName());
    }
}
