/*
 * Robolectric tests that sign in as a given account, open the home screen on the Mine tab, tap one
 * of its controls and then drive the screen that control starts. A click only records the start
 * request, so each screen is built by hand from the intent the previous screen tried to start.
 * Asynchronous loads are awaited with Ui.waitFor before the tests check visible text, list rows,
 * toasts or the backend's state. The income tests use pickMonth, the worker-list dialog and
 * indexOf to narrow rows by month and by worker. The certification test fills each photo slot
 * through fillSlot before it submits.
 */
package com.pridezo.platformemp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.GrabSortBean;
import com.pridezo.platformemp.bean.OrderDetailsDTO;
import com.pridezo.platformemp.common.widgets.wheel.WheelView;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Pictures;
import com.pridezo.platformemp.support.SignedIn;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.mine.view.MineWithdrawingActivity;
import com.pridezo.platformemp.ui.mine.view.MyProfileActivity;
import com.pridezo.platformemp.ui.mine.view.MySkillActivity;
import com.pridezo.platformemp.ui.mine.view.TechniqueCertificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** I2 profile, I5 income, I6 skills and I7 skill certification, from the Mine tab, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTabJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the backend is up before any screen makes its first request.
        Backend.start();
    }

    private static String text(android.app.Activity a, int id) {
        // The cast is unchecked: the id must name a TextView on the given activity, or this throws
        // ClassCastException or NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the Mine tab's control and opens the screen it starts. */
    private static <T extends android.app.Activity> T openFromMine(int controlId, Class<T> screen) throws Exception {
        // Every caller signs in with SignedIn.as before this, so the home screen opens for that
        // account.
        HomeActivity home = SignedIn.home(R.id.rbMine);
        home.findViewById(controlId).performClick();
        // waitForStart returns the recorded intent and fails after 10 seconds if the screen is
        // never requested; building the screen from that intent gives it the same extras.
        Intent intent = Ui.waitForStart(home, screen, 10000);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void profileShowsTheWorkersDetailsWithTheCredentialMasked() throws Exception {
        SignedIn.as("13800000001");
        MyProfileActivity profile = openFromMine(R.id.imgHead, MyProfileActivity.class);
        // The profile fills in asynchronously, so the name is polled first; the credential number
        // is expected with its last four digits shown as asterisks.
        Ui.waitFor("the profile", 10000, () -> text(profile, R.id.tvEmpName).equals("张师傅"));
        assertEquals("北京市", text(profile, R.id.tvCity));
        assertEquals("PW2024000101", text(profile, R.id.tvMultiSkillEmpPlatNo));
        assertEquals("身份证", text(profile, R.id.tvCredentialTpye));
        assertEquals("11010119900101****", text(profile, R.id.tvCredentialNo));
        assertEquals("男", text(profile, R.id.tvGender));
    }

    /**
     * Collects the work order numbers of the income list's rows in adapter order; the assertions
     * compare them as List.toString text such as [A, B, C].
     */
    private static List<String> orderNos(MineWithdrawingActivity a) {
        List<String> out = new ArrayList<>();
        for (Object o : Ui.listItems(a, R.id.loadmoreList)) {
            // Every item is cast to OrderDetailsDTO, so an item of any other type fails the test.
            out.add(((OrderDetailsDTO) o).getWorkOrderNo());
        }
        return out;
    }

    /** Picks year and month on the month wheel and confirms, once the screen's first load has shown. */
    private static void pickMonth(MineWithdrawingActivity a, String year, String month) throws Exception {
        // Waiting for the month income to end in the currency unit keeps the pick from happening
        // while the first load is still in flight.
        Ui.waitFor("the first load", 10000, () -> text(a, R.id.tv_month_income).endsWith("元"));
        a.findViewById(R.id.lly_month).performClick();
        // The month picker is a popup window, so it is reached through the application's latest
        // popup rather than through the activity.
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelView years = wheel.findViewById(R.id.id_province);
        WheelView months = wheel.findViewById(R.id.id_city);
        // The year wheel counts backwards from the current year: if the current year is Y, year Y
        // is item 0 and year Y-1 is item 1, and a year after Y would give a negative index.
        years.setCurrentItem(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - Integer.parseInt(year));
        // The month wheel is zero-based, so month 12 is item 11.
        months.setCurrentItem(Integer.parseInt(month) - 1);
        wheel.findViewById(R.id.okwheelbutton).performClick();
    }

    /**
     * Returns the sort list from the first showing dialog that holds one, or null while none is
     * shown, which lets callers poll on it.
     */
    private static ListView workerList() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.lvSort) != null) {
                return d.findViewById(R.id.lvSort);
            }
        }
        return null;
    }

    @Test
    public void foremanIncomeReloadsForAnotherMonthAndForOneWorker() throws Exception {
        SignedIn.as("13800000002");
        MineWithdrawingActivity income = openFromMine(R.id.lly_MyPlan, MineWithdrawingActivity.class);
        assertEquals(View.VISIBLE, income.findViewById(R.id.lly_all).getVisibility());
        // On open the label shows the current month in YearMonth's yyyy-MM form.
        assertEquals("the month shown on open", java.time.YearMonth.now().toString(), text(income, R.id.tv_month));

        pickMonth(income, "2026", "12");
        // Polls until exactly three rows are shown, and only then checks their order and the two
        // income texts.
        Ui.waitFor("December's rows", 10000, () -> orderNos(income).size() == 3);
        assertEquals("2026-12", text(income, R.id.tv_month));
        assertEquals("[WO20261211002, WO20261210001, WO20261209003]", orderNos(income).toString());
        assertEquals("本月收入515.00元", text(income, R.id.tv_month_income));
        assertEquals("640.00", text(income, R.id.tv_total_income));

        income.findViewById(R.id.lly_all).performClick();
        // Home's certification popup may show late, after the worker list: look at every dialog.
        Ui.waitFor("the worker list", 10000, () -> workerList() != null);
        ListView workers = workerList();
        int row = indexOf(workers, "张师傅");
        // performItemClick needs a row view, so one is built from the adapter for the found
        // position, and that position also serves as the item id.
        workers.performItemClick(workers.getAdapter().getView(row, null, workers), row, row);
        // Choosing a worker narrows the same month to two of the three rows, and the month income
        // falls from 515.00 to 260.00.
        Ui.waitFor("the chosen worker's rows", 10000,
                () -> orderNos(income).toString().equals("[WO20261211002, WO20261210001]"));
        assertEquals("张师傅", text(income, R.id.tv_all));
        assertEquals("本月收入260.00元", text(income, R.id.tv_month_income));

        pickMonth(income, "2026", "11");
        Ui.waitFor("November's row", 10000, () -> orderNos(income).toString().equals("[WO20261120001]"));
        assertEquals("2026-11", text(income, R.id.tv_month));
        // A pause and resume cycle must keep the picked month: after settling, both the label and
        // the list still show November.
        android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(income);
        host.callActivityOnResume(income);
        Ui.settle(300);
        Ui.waitFor("November's row after a resume", 10000, () -> orderNos(income).toString().equals("[WO20261120001]"));
        assertEquals("2026-11", text(income, R.id.tv_month));
    }

    @Test
    public void foremanIncomeFiltersByAnApprovedWorkerItCreated() throws Exception {
        SignedIn.as("13800000014");
        MineWithdrawingActivity income = openFromMine(R.id.lly_MyPlan, MineWithdrawingActivity.class);
        pickMonth(income, "2026", "12");
        Ui.waitFor("December's row", 10000, () -> orderNos(income).toString().equals("[WO20261214004]"));

        income.findViewById(R.id.lly_all).performClick();
        Ui.waitFor("the worker list", 10000, () -> workerList() != null);
        ListView workers = workerList();
        // "全部" and 陈工人 (created and approved); 周工人 was rejected and has no place in the list.
        assertEquals(2, workers.getCount());
        int row = indexOf(workers, "陈工人");
        workers.performItemClick(workers.getAdapter().getView(row, null, workers), row, row);
        assertEquals("陈工人", text(income, R.id.tv_all));
        // Nothing is polled after this click, so a fixed settle gives the reload time before the
        // rows and totals are read.
        Ui.settle(500);
        assertEquals("[WO20261214004]", orderNos(income).toString());
        assertEquals("本月收入175.00元", text(income, R.id.tv_month_income));
        assertEquals("305.00", text(income, R.id.tv_total_income));
    }

    /**
     * Returns the first position whose GrabSortBean name matches; a missing name fails with a
     * clear AssertionError instead of passing -1 on to performItemClick.
     */
    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(((GrabSortBean) list.getAdapter().getItem(i)).name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not in the list");
    }
    @Test
    public void skillsShowDepositAndAnnualFeeState() throws Exception {
        SignedIn.as("13800000002");
        MySkillActivity skills = openFromMine(R.id.lly_Skill, MySkillActivity.class);
        // Polls on the annual fee message, then reads the other fields once it has shown.
        Ui.waitFor("the annual fee state", 10000, () -> text(skills, R.id.tvPayYearMoneyMessage).contains("年费"));
        assertEquals("1", text(skills, R.id.tvSkillsNum));
        assertEquals("您需缴纳技能押金800.00元", text(skills, R.id.tvPayDepositMessage));
        assertEquals(View.VISIBLE, skills.findViewById(R.id.btnPayDeposit).getVisibility());
        assertEquals("您需缴纳年费365.00元", text(skills, R.id.tvPayYearMoneyMessage));
        assertEquals(skills.getString(R.string.pay), text(skills, R.id.btnPayAnnualFee));
        // The certify button is expected to be hidden for this account, unlike the account used in
        // the certification test.
        assertEquals(View.GONE, skills.findViewById(R.id.btnCertification).getVisibility());
    }

    /** Taps the camera of slot (group, child) and answers the picker; waits for the upload. */
    private static void fillSlot(TechniqueCertificationActivity a, int group, int child, String content) throws Exception {
        ExpandableListView list = a.findViewById(R.id.list_certification);
        // Builds the slot's child view straight from the adapter instead of searching laid-out
        // rows, so its camera can be tapped without laying out the list.
        View slot = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        slot.findViewById(R.id.img_camera).performClick();
        Pictures.pick(a, content);
        // Uploads get 15 seconds; the toasts are reset afterwards so this upload's message cannot
        // satisfy the next slot's wait.
        Ui.waitFor("the upload", 15000, () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void certificationNeedsEveryPhotoThenStoresTheApplicationAsReviewing() throws Exception {
        SignedIn.as("13800000001");
        MySkillActivity skills = openFromMine(R.id.lly_Skill, MySkillActivity.class);
        Ui.waitFor("the certify button", 10000, () -> skills.findViewById(R.id.btnCertification).getVisibility() == View.VISIBLE);
        skills.findViewById(R.id.btnCertification).performClick();
        TechniqueCertificationActivity cert = Robolectric.buildActivity(TechniqueCertificationActivity.class,
                Ui.waitForStart(skills, TechniqueCertificationActivity.class, 3000)).setup().get();
        Ui.waitFor("the aptitudes", 10000, () -> text(cert, com.pridezo.lib.R.id.tvTitle).equals("家电清洗"));
        cert.findViewById(R.id.tv_user_protocol).performClick();
        // The protocol link starts a web screen; its url extra is fetched from the backend to
        // check the agreement's heading.
        String protocol = Ui.waitForStart(cert, com.pridezo.platformemp.base.BaseWebActivity.class, 3000).getStringExtra("url");
        assertTrue(protocol, Backend.get(protocol).contains("<h3>家电清洗服务合作协议</h3>"));
        Button submit = cert.findViewById(R.id.btn_submit);

        ((CheckBox) cert.findViewById(R.id.img_checkBox)).setChecked(true);
        // Ticking the agreement alone leaves submit disabled; it enables only after both child
        // slots of group 0 are filled.
        assertFalse(submit.isEnabled());
        fillSlot(cert, 0, 0, "train-front");
        assertFalse(submit.isEnabled());
        fillSlot(cert, 0, 1, "train-back");
        assertTrue(submit.isEnabled());

        submit.performClick();
        Ui.waitFor("the screen to close", 10000, cert::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        String stored = Backend.state("aptitudeApplications");
        // Submitting must store an application for work id 202 with status 0.
        assertTrue(stored, stored.contains("\"svcSpecialWorkId\":202") && stored.contains("\"status\":0"));
        // The uploaded photos must appear among the stored objects under a bi/ key prefix.
        assertTrue(Backend.state("ossObjects").contains("bi/"));
    }
}
