/*
 * Drives a signed-in account's Home screen through building a reservation order under Robolectric,
 * then checks the order the backend stored. home signs in and builds HomeActivity, and
 * openBuildSheet taps the header button and builds the form from the intent Home started.
 * runForResult builds each picker screen from its request, lets a Picker act on it, waits for it
 * to finish and passes its result back to the form. order finds a stored order by number, and DAY
 * fixes the date that every time-slot check expects.
 */
package com.pridezo.platformemp.foreman;

import com.pridezo.platformemp.support.SignedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.ServiceAddressBean;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.AddServiceItemActivity;
import com.pridezo.platformemp.ui.home.view.DoorTimeActivity;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.home.view.OperateCompleteActivity;
import com.pridezo.platformemp.ui.home.view.ReservationBuildSheetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/** B8 create a reservation order and G6 its time slot, from Home as a FOREMAN. */
@RunWith(RobolectricTestRunner.class)
public class ReservationOrderTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the backend that the app's requests reach, and whose state
        // order() reads, is up before any activity is built.
        Backend.start();
    }

    private static HomeActivity home(String mobile) throws Exception {
        // Signing in has to come before the activity is built, so that Home's setup already runs
        // as that account.
        SignedIn.as(mobile);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Runs the screen started for a result and hands its result back, as the framework does. */
    private static Intent runForResult(Activity from, Class<? extends Activity> cls, Picker picker) throws Exception {
        // Waits up to ten seconds for from to start cls and keeps that request, because
        // receiveResult below is matched against it.
        Intent request = Ui.waitForStart(from, cls, 10000);
        // A copy, so the extra added for the screen leaves request unchanged for receiveResult.
        Intent shown = new Intent(request);
        if (cls == DoorTimeActivity.class && request.getSerializableExtra("appointmentTime") == null) {
            // The day the date picker would show on the first pick; a reopened screen gets the form's.
            shown.putExtra("appointmentTime", DAY.getTime());
        }
        Activity screen = Robolectric.buildActivity(cls, shown).setup().get();
        picker.pick(screen);
        // The picker may finish asynchronously, so this polls isFinishing rather than reading the
        // result at once.
        Ui.waitFor(cls.getSimpleName() + " to finish", 10000, screen::isFinishing);
        Intent result = shadowOf(screen).getResultIntent();
        // Feeds the screen's result code and intent to from's onActivityResult, as if the real
        // screen had returned.
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), result);
        return result;
    }

    /** The 8th of next month, 07:00: a one-digit day, with its slots ahead whatever the hour. */
    private static final java.util.Calendar DAY = java.util.Calendar.getInstance();

    static {
        // The month is added before the day is set, so a short next month cannot push the date
        // past it: on 31 January, adding a month gives 28 February, and setting the day then gives
        // 8 February. Minutes and seconds keep the current time's values.
        DAY.add(java.util.Calendar.MONTH, 1);
        DAY.set(java.util.Calendar.DAY_OF_MONTH, 8);
        DAY.set(java.util.Calendar.HOUR_OF_DAY, 7);
    }

    private static String day(String pattern) {
        // Formats DAY in the default locale; tests compare the stored order with yyyy-MM-dd and
        // the form's label with yyyy.MM.dd.
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(DAY.getTime());
    }

    /**
     * Acts on the screen that runForResult built and must make it finish, because runForResult
     * waits for that before reading the result.
     */
    interface Picker {
        void pick(Activity screen) throws Exception;
    }

    private static void typeInDialog(int editId, String text) {
        // Works on the latest dialog, so it must be called right after the click that opened the
        // amount dialog; confirming applies the typed text.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(editId)).setText(text);
        d.findViewById(R.id.tvConfirm).performClick();
    }

    /**
     * Scans the data array of the backend's orders state for a matching workOrderNo and returns
     * null when none matches.
     */
    static JsonObject order(String workOrderNo) throws Exception {
        for (JsonElement e : new JsonParser().parse(Backend.state("orders")).getAsJsonObject().getAsJsonArray("data")) {
            if (workOrderNo.equals(e.getAsJsonObject().get("workOrderNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static ReservationBuildSheetActivity openBuildSheet(HomeActivity home) throws Exception {
        // Home's header loads after setup, so the button may not exist yet when the activity is
        // returned.
        Ui.waitFor("the header", 10000, () -> home.findViewById(R.id.tvNotReservationBtn) != null);
        home.findViewById(R.id.tvNotReservationBtn).performClick();
        Intent i = Ui.waitForStart(home, ReservationBuildSheetActivity.class, 10000);
        // The form is only built if the guid extra Home passes is 32 characters long.
        assertEquals(32, i.getExtras().getString("guid").length());
        return Robolectric.buildActivity(ReservationBuildSheetActivity.class, i).setup().get();
    }

    private static void pickSlot(Activity door) throws Exception {
        android.widget.AdapterView<?> grid = door.findViewById(R.id.gvGridView);
        // Waits for exactly five slots, then picks the first one whose optionalState is 0. It
        // checks that the rendered cell shows that slot's start time before clicking it, and
        // throws if no slot is free.
        Ui.waitFor("the slots", 10000, () -> grid.getAdapter().getCount() == 5);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            com.pridezo.platformemp.bean.ChangeOrderDoorTimeBean slot =
                    (com.pridezo.platformemp.bean.ChangeOrderDoorTimeBean) grid.getAdapter().getItem(i);
            if (slot.optionalState == 0) {
                // getView builds a new, unattached cell for the row; clicking itemAll runs that
                // row's listener just as a tap would.
                android.view.View cell = grid.getAdapter().getView(i, null, grid);
                assertEquals(slot.startTime, ((TextView) cell.findViewById(R.id.tvTime)).getText().toString());
                cell.findViewById(R.id.itemAll).performClick();
                return;
            }
        }
        throw new AssertionError("no free slot");
    }

    @Test
    public void b8FilledOrderWithinTheMaximumIsCreatedAndOpensTheCompletionScreen() throws Exception {
        ReservationBuildSheetActivity sheet = openBuildSheet(home("13800000020"));

        ServiceAddressBean address = new ServiceAddressBean();
        address.province = "北京市";
        address.city = "北京市";
        address.district = "朝阳区";
        address.community = "建国路88号";
        address.latitude = 39.9075;
        address.longitude = 116.4700;
        // Posts the address with event code 4 on the default bus, as the address picker would, to
        // fill the form's service address.
        EventBus.getDefault().post(new EventCenter<>(4, address));

        sheet.findViewById(R.id.rlServiceTime).performClick();
        Intent picked = runForResult(sheet, DoorTimeActivity.class, ReservationOrderTest::pickSlot);
        // The picked start time is kept to check the stored bookStartTime at the end.
        String start = ((com.pridezo.platformemp.bean.OrderRescheduledParamVO) picked.getSerializableExtra("orderTimeTableParamVO")).getStartTime();

        sheet.findViewById(R.id.rlServiceProject).performClick();
        runForResult(sheet, AddServiceItemActivity.class, picker -> {
            ListView items = picker.findViewById(R.id.list_search_info);
            Ui.waitFor("the service items", 10000, () -> items.getAdapter() != null && items.getAdapter().getCount() > 0);
            // Raises the first item's count once, lets the screen settle for 100 ms, then
            // confirms, so the form gets exactly one project row.
            items.getAdapter().getView(0, null, items).findViewById(R.id.iv_increase).performClick();
            Ui.settle(100);
            picker.findViewById(R.id.btn_confirm).performClick();
        });
        ListView projects = sheet.findViewById(R.id.lvServiceProject);
        assertEquals(1, projects.getAdapter().getCount());
        projects.getAdapter().getView(0, null, projects).findViewById(R.id.tvEditMoney).performClick();
        Ui.waitFor("the amount dialog", 10000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.edit_num) != null);
        // Sets the project's amount to 120, which with the material fee below makes up the order
        // total.
        typeInDialog(R.id.edit_num, "120");

        ((EditText) sheet.findViewById(R.id.edDetailedAddress)).setText("3号楼502");
        ((EditText) sheet.findViewById(R.id.edContactsName)).setText("陈女士");
        EditText mobile = sheet.findViewById(R.id.edContactsMobile);
        mobile.setText("13755550001");
        // Runs the mobile check three times. A good number enables submit, and a flagged one is
        // cleared with a toast while submit stays off. A further good number makes submit
        // clickable again.
        Ui.waitFor("the good mobile's check", 10000, () -> sheet.findViewById(R.id.btnSubmitOrders).isClickable());
        mobile.setText("13900009999");
        Ui.waitFor("the flagged mobile's refusal", 10000, () -> mobile.getText().length() == 0);
        assertEquals("该手机号存在异常，不能用于建单", ShadowToast.getTextOfLatestToast());
        assertFalse("the cleared mobile keeps submit off", sheet.findViewById(R.id.btnSubmitOrders).isClickable());
        mobile.setText("13900000077");
        Ui.waitFor("the mobile check", 10000, () -> sheet.findViewById(R.id.btnSubmitOrders).isClickable());

        sheet.findViewById(R.id.tvMaterialFee).performClick();
        typeInDialog(R.id.edit_num, "450");
        // 120 plus a material fee of 450 makes 570, over the limit of 500, so submit stays off and
        // a toast is shown; refilling the fee with 30 gives 150, which is allowed.
        assertFalse("a total over the foreman's 500 keeps submit off", sheet.findViewById(R.id.btnSubmitOrders).isClickable());
        assertEquals("订单金额已超过限额，请重新输入", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.tvMaterialFee).performClick();
        typeInDialog(R.id.edit_num, "30");
        assertTrue(sheet.findViewById(R.id.btnSubmitOrders).isClickable());

        sheet.findViewById(R.id.btnSubmitOrders).performClick();
        // Submitting starts the completion screen, whose workOrderNo extra is used to fetch the
        // stored order.
        Intent done = Ui.waitForStart(sheet, OperateCompleteActivity.class, 10000);
        JsonObject created = order(done.getExtras().getString("workOrderNo"));
        assertEquals(120, created.get("leaderEmpId").getAsInt());
        assertEquals(1, created.get("orderStatus").getAsInt());
        assertEquals("13900000077", created.get("contactsMobile").getAsString());
        // The expected income is the total 120 + 30, stored with two decimals as "150.00"; the
        // booking start is DAY's dashed date followed by the chosen slot's start.
        assertEquals("150.00", created.get("expectIncome").getAsString());
        assertEquals(day("yyyy-MM-dd") + " " + start, created.get("bookStartTime").getAsString());
    }

    @Test
    public void g6ChosenSlotIsReturnedToTheFormAsItsServiceTime() throws Exception {
        ReservationBuildSheetActivity sheet = openBuildSheet(home("13800000020"));
        sheet.findViewById(R.id.rlServiceTime).performClick();
        Intent picked = runForResult(sheet, DoorTimeActivity.class, ReservationOrderTest::pickSlot);
        com.pridezo.platformemp.bean.OrderRescheduledParamVO vo =
                (com.pridezo.platformemp.bean.OrderRescheduledParamVO) picked.getSerializableExtra("orderTimeTableParamVO");
        // On a new pick the reschedule time matches the start time, and the form shows DAY's
        // dotted date followed by that start.
        assertEquals(vo.getStartTime(), vo.getRescheduleTime());
        assertEquals(day("yyyy.MM.dd") + " " + vo.getStartTime(), ((TextView) sheet.findViewById(R.id.tvServiceTime)).getText().toString());

        sheet.findViewById(R.id.rlServiceTime).performClick();
        // On the second open the form sends its own appointmentTime, so runForResult adds no
        // default; the label must still carry DAY's date.
        picked = runForResult(sheet, DoorTimeActivity.class, ReservationOrderTest::pickSlot);
        vo = (com.pridezo.platformemp.bean.OrderRescheduledParamVO) picked.getSerializableExtra("orderTimeTableParamVO");
        assertEquals("the reopened screen keeps the day's form", day("yyyy.MM.dd") + " " + vo.getStartTime(),
                ((TextView) sheet.findViewById(R.id.tvServiceTime)).getText().toString());
    }

    @Test
    public void b8UncertifiedForemanIsToldToWaitAndGetsNoForm() throws Exception {
        // Uses a different account from the other tests; per the test's name it is a foreman not
        // yet certified.
        HomeActivity home = home("13800000002");
        Ui.waitFor("the header", 10000, () -> home.findViewById(R.id.tvNotReservationBtn) != null);
        home.findViewById(R.id.tvNotReservationBtn).performClick();
        // Searches the text of every shown dialog rather than only the latest, for the refusal
        // message.
        Ui.waitFor("the refusal dialog", 10000, () -> ShadowDialog.getLatestDialog() != null
                && Ui.texts(home).size() >= 0 && String.valueOf(dialogTexts()).contains("审核分配成功后，才可建单哦"));
        // After a 300 ms pause, Home must not have started the build sheet at all.
        Ui.settle(300);
        assertNull(Ui.started(home, ReservationBuildSheetActivity.class));
    }

    private static java.util.List<String> dialogTexts() {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Every dialog shown, as Home's certification popup may open after the refusal.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            collect(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    /**
     * Walks the view tree depth first, adding a TextView's text before visiting any children;
     * subclasses such as buttons and edit fields are included.
     */
    private static void collect(android.view.View v, java.util.List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
