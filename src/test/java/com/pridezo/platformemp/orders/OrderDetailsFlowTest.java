/*
 * Takes orders from the Home list into their detail screens, then through refuse, close,
 * reschedule, submit and payment. Each step checks what the screens show and what Backend stored
 * afterwards. OrderScreens.openFromHome taps the order's row and builds the detail activity from
 * the intent that was started. waitLoaded holds until the work order number is on screen, and only
 * then are other fields read. Each later screen is built from the intent the screen before it
 * started, with results handed back by receiveResult where a screen waits for one. The stored
 * order, read through OrderScreens.order, shows whether an action reached Backend.
 */
package com.pridezo.platformemp.orders;

import com.pridezo.platformemp.support.SignedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.ChangeOrderActivity;
import com.pridezo.platformemp.ui.home.view.CloseRefuseActivity;
import com.pridezo.platformemp.ui.home.view.CodeActivity;
import com.pridezo.platformemp.ui.home.view.DoorTimeActivity;
import com.pridezo.platformemp.ui.home.view.OrderDetailsActivity;
import com.pridezo.platformemp.ui.home.view.OrderDetailsBeforeServiceActivity;
import com.pridezo.platformemp.ui.home.view.PaymentMethodActivity;
import com.pridezo.platformemp.ui.home.view.PaymentSuccessfulActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** C1, C2, C5, C9, C10: order details and the service flow, from the Home list to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsFlowTest {

    @Before
    public void setUp() throws Exception {
        // Backend is started before the sign-in, so the sign-in and every later request in the
        // test go to it.
        Backend.start();
        SignedIn.as("13800000001");
    }

    private static String text(android.app.Activity a, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends android.app.Activity> void waitLoaded(T a, String workOrderNo) throws Exception {
        // Other fields are asserted only after this wait, so they are read once the shown order
        // number matches the one requested.
        Ui.waitFor("the order's details", 10000, () -> workOrderNo.equals(text(a, R.id.tvWorkOrderNo)));
    }

    @Test
    public void c1PreServiceDetailShowsFieldsBusinessBlockPhotosAndMoreMenu() throws Exception {
        OrderDetailsBeforeServiceActivity b = OrderScreens.openFromHome("WO20261217006", OrderDetailsBeforeServiceActivity.class);
        waitLoaded(b, "WO20261217006");
        // This order is dispatched and has a business attached, so its business name shows and the
        // main button reads 出发.
        assertEquals("已派工", text(b, R.id.tvOrderStatus));
        assertEquals("冰箱维修", text(b, R.id.tvServiceClassName));
        assertEquals("2026-12-19 09:00", text(b, R.id.tvBookStartTime));
        assertEquals("城南家电卖场", text(b, R.id.tvBusinessName));
        assertEquals("出发", text(b, R.id.btnGoOrStartService));
        assertEquals(View.VISIBLE, b.findViewById(R.id.imgbtnRight).getVisibility());
        // The more button opens a popup whose lv_operation list holds three rows; the c5 tests
        // choose them by position: 0 refuse, 1 close, 2 reschedule.
        b.findViewById(R.id.imgbtnRight).performClick();
        ListView menu = OrderScreens.latestPopup()
                .getContentView().findViewById(R.id.lv_operation);
        assertEquals(3, menu.getAdapter().getCount());

        OrderDetailsBeforeServiceActivity c = OrderScreens.openFromHome("WO20261217001", OrderDetailsBeforeServiceActivity.class);
        waitLoaded(c, "WO20261217001");
        // This order has no business, so the whole business block is GONE, and its operation-image
        // grid holds one image.
        assertEquals(View.GONE, c.findViewById(R.id.llAllBusiness).getVisibility());
        assertEquals(1, ((GridView) c.findViewById(R.id.mgvOperationImage)).getAdapter().getCount());
    }

    @Test
    public void c5RefuseNeedsAReasonThenTheOrderLeavesTheWorker() throws Exception {
        OrderDetailsBeforeServiceActivity b = OrderScreens.openFromHome("WO20261217001", OrderDetailsBeforeServiceActivity.class);
        waitLoaded(b, "WO20261217001");
        b.findViewById(R.id.imgbtnRight).performClick();
        OrderScreens.chooseOperation(0);
        Intent i = Ui.waitForStart(b, CloseRefuseActivity.class, 5000);
        // Refusal starts CloseRefuseActivity with changeReason 8; the close at position 1 starts
        // the same screen.
        assertEquals(8, i.getIntExtra("changeReason", 0));

        CloseRefuseActivity refuse = OrderScreens.open(i, CloseRefuseActivity.class);
        ListView reasons = refuse.findViewById(R.id.lvReason);
        // The reasons come from a request, so the test waits for all 3 rows before submitting.
        Ui.waitFor("the refuse reasons", 10000, () -> reasons.getAdapter().getCount() == 3);
        refuse.findViewById(R.id.btnSubmit).performClick();
        // A submit with no reason chosen gives a toast and sends nothing: the stored orderStatus
        // is still 2.
        assertEquals("请选择拒单原因", ShadowToast.getTextOfLatestToast());
        assertEquals(2, OrderScreens.order("WO20261217001").get("orderStatus").getAsInt());

        // Chooses reason 1. With the remark, the stored operationReason becomes the reason's text
        // and the remark joined by a full-width colon, as the last assertion shows.
        Shadows.shadowOf(reasons).performItemClick(1);
        ((EditText) refuse.findViewById(R.id.edRemark)).setText("今天在外区");
        refuse.findViewById(R.id.btnSubmit).performClick();
        Ui.waitFor("the refusal to finish the screen", 10000, refuse::isFinishing);
        JsonObject order = OrderScreens.order("WO20261217001");
        // After the refusal the order is back at status 1 and has no empId, so it no longer
        // belongs to this worker.
        assertEquals(1, order.get("orderStatus").getAsInt());
        assertTrue(!order.has("empId"));
        assertEquals("距离太远：今天在外区", order.get("operationReason").getAsString());
    }

    @Test
    public void c5CloseWithAReasonAndRescheduleToANewSlot() throws Exception {
        OrderDetailsBeforeServiceActivity b = OrderScreens.openFromHome("WO20261217002", OrderDetailsBeforeServiceActivity.class);
        waitLoaded(b, "WO20261217002");
        b.findViewById(R.id.imgbtnRight).performClick();
        // Position 2 starts the reschedule screen, and submitting before a time is picked is
        // refused with a toast.
        OrderScreens.chooseOperation(2);
        Intent change = Ui.waitForStart(b, ChangeOrderActivity.class, 10000);
        ChangeOrderActivity reschedule = OrderScreens.open(change, ChangeOrderActivity.class);
        reschedule.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请选择改约时间", ShadowToast.getTextOfLatestToast());
        reschedule.findViewById(R.id.rlChangeTime).performClick();
        Intent pick = Ui.waitForStart(reschedule, DoorTimeActivity.class, 5000);
        // DoorTimeActivity is built from the started intent, so its result intent can be handed on
        // below.
        DoorTimeActivity door = OrderScreens.open(pick, DoorTimeActivity.class);
        GridView slots = door.findViewById(R.id.gvGridView);
        pickTomorrow(door);
        // Slots load only after the date is applied, so the wait repeats freeSlot until it finds a
        // free slot.
        Ui.waitFor("free time slots", 10000, () -> freeSlot(slots) >= 0);
        com.pridezo.platformemp.bean.ChangeOrderDoorTimeBean slot =
                (com.pridezo.platformemp.bean.ChangeOrderDoorTimeBean) slots.getAdapter().getItem(freeSlot(slots));
        // Clicks itemAll on an item view that the adapter builds fresh for that position.
        slots.getAdapter().getView(freeSlot(slots), null, slots).findViewById(R.id.itemAll).performClick();
        // The wait ends once DoorTimeActivity is finishing after the slot click.
        Ui.waitFor("the slot to be locked", 10000, door::isFinishing);
        // The two activities were built apart, so DoorTimeActivity's result intent is passed to
        // the reschedule screen by hand with RESULT_OK.
        Shadows.shadowOf(reschedule).receiveResult(pick, android.app.Activity.RESULT_OK, Shadows.shadowOf(door).getResultIntent());
        String date = ((com.pridezo.platformemp.bean.OrderRescheduledParamVO) Shadows.shadowOf(door).getResultIntent()
                .getSerializableExtra("orderTimeTableParamVO")).getDate();
        // The shown time is the date from the result's OrderRescheduledParamVO, a space, and the
        // slot's startTime.
        assertEquals(date + " " + slot.startTime, text(reschedule, R.id.tvChangeTime));
        reschedule.findViewById(R.id.btnSubmit).performClick();
        Ui.waitFor("the reschedule to finish the screen", 10000, reschedule::isFinishing);
        // Only the time part of the stored bookStartTime is compared.
        assertTrue(OrderScreens.order("WO20261217002").get("bookStartTime").getAsString().endsWith(" " + slot.startTime));

        b.findViewById(R.id.imgbtnRight).performClick();
        // Position 1 closes the order. Reason 0 with no remark is enough, and the stored status
        // becomes 150.
        OrderScreens.chooseOperation(1);
        CloseRefuseActivity close = OrderScreens.open(Ui.waitForStart(b, CloseRefuseActivity.class, 5000), CloseRefuseActivity.class);
        ListView reasons = close.findViewById(R.id.lvReason);
        Ui.waitFor("the close reasons", 10000, () -> reasons.getAdapter().getCount() == 3);
        Shadows.shadowOf(reasons).performItemClick(0);
        close.findViewById(R.id.btnSubmit).performClick();
        Ui.waitFor("the close to finish the screen", 10000, close::isFinishing);
        assertEquals(150, OrderScreens.order("WO20261217002").get("orderStatus").getAsInt());
    }

    /** Chooses tomorrow on the date picker, so that the day's slots are still ahead whatever the hour. */
    private static void pickTomorrow(DoorTimeActivity door) throws Exception {
        // The right icon opens the date picker as a popup window.
        door.findViewById(R.id.iv_right).performClick();
        android.widget.PopupWindow picker = OrderScreens.latestPopup();
        // Calendar.add carries into the month and the year, so from a month's last day this gives
        // day 1 of the next month. MONTH is 0-based, hence the +1 below.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        String[][] fields = {{"selectYear", "" + day.get(java.util.Calendar.YEAR)},
                {"selectMonth", "" + (day.get(java.util.Calendar.MONTH) + 1)}, {"selectDay", "" + day.get(java.util.Calendar.DAY_OF_MONTH)}};
        // Sets the picker's private selectYear, selectMonth and selectDay string fields by
        // reflection instead of turning its wheels; a field missing under that name makes
        // getDeclaredField throw NoSuchFieldException.
        for (String[] f : fields) {
            java.lang.reflect.Field field = picker.getClass().getDeclaredField(f[0]);
            field.setAccessible(true);
            field.set(picker, f[1]);
        }
        // The ok button is clicked only after all three fields are set.
        picker.getContentView().findViewById(R.id.okwheelbutton).performClick();
    }

    /**
     * Returns the first position whose ChangeOrderDoorTimeBean has optionalState 0. It returns -1
     * when the grid has no adapter yet or no slot is free; the null check sits in the loop
     * condition, so it is made before each step.
     */
    private static int freeSlot(GridView slots) {
        for (int i = 0; slots.getAdapter() != null && i < slots.getAdapter().getCount(); i++) {
            if (((com.pridezo.platformemp.bean.ChangeOrderDoorTimeBean) slots.getAdapter().getItem(i)).optionalState == 0) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void c2InServiceDetailShowsItemsAndFeesAndPollingReloadsWhenPaid() throws Exception {
        // The in-service order has one extra service item and a 100.00 amount, and its bottom bar
        // offers choosing a payment method.
        OrderDetailsActivity d = OrderScreens.openFromHome("WO20261217003", OrderDetailsActivity.class);
        waitLoaded(d, "WO20261217003");
        assertEquals("服务中", text(d, R.id.tvOrderStatus));
        assertEquals(1, ((ListView) d.findViewById(R.id.lvOtherServiceProject)).getAdapter().getCount());
        assertEquals("¥100.00", text(d, R.id.tvOrderMoney));
        assertEquals(View.VISIBLE, d.findViewById(R.id.rlBottom).getVisibility());
        assertEquals("选择支付方式", text(d, R.id.tvSelectPayment));

        OrderDetailsActivity p = OrderScreens.openFromHome("WO20261217004", OrderDetailsActivity.class);
        waitLoaded(p, "WO20261217004");
        // This order awaits payment, with 200.00 payable.
        assertEquals("待支付", text(p, R.id.tvOrderStatus));
        assertEquals("¥200.00", text(p, R.id.tvCope));
        Backend.post("/stub/customerPay/WO20261217004", "");
        // The test does not refresh the screen after marking the payment in Backend; the detail
        // screen's polling must reload it, hence the 15000 ms limit.
        Ui.waitFor("the poll to reload the paid order", 15000, () -> "已完成未评价".equals(text(p, R.id.tvOrderStatus)));
        assertEquals("评价码", text(p, R.id.tvRight));
    }

    @Test
    public void c9SubmitWithNothingToPayShowsTheEvaluationCode() throws Exception {
        OrderDetailsActivity d = OrderScreens.openFromHome("WO20261217005", OrderDetailsActivity.class);
        waitLoaded(d, "WO20261217005");
        // With nothing to pay, the bottom button reads 提交订单 and leads to a confirm dialog rather
        // than the payment screen.
        assertEquals("提交订单", text(d, R.id.tvSelectPayment));
        d.findViewById(R.id.tvSelectPayment).performClick();
        OrderScreens.confirm();
        Intent code = Ui.waitForStart(d, CodeActivity.class, 10000);
        // codeType 2 goes with the evaluation code: the order is stored at status 6, and its
        // evaluationCode becomes the codeUrl extra.
        assertEquals(2, code.getIntExtra("codeType", 0));
        JsonObject order = OrderScreens.order("WO20261217005");
        assertEquals(6, order.get("orderStatus").getAsInt());
        assertEquals(order.get("evaluationCode").getAsString(), code.getStringExtra("codeUrl"));
    }

    @Test
    public void c9c10CollectionCodeShowsQrAndAmountAndOpensSuccessOncePaid() throws Exception {
        OrderDetailsActivity d = OrderScreens.openFromHome("WO20261217003", OrderDetailsActivity.class);
        waitLoaded(d, "WO20261217003");
        d.findViewById(R.id.tvSelectPayment).performClick();
        PaymentMethodActivity pay = OrderScreens.open(Ui.waitForStart(d, PaymentMethodActivity.class, 5000), PaymentMethodActivity.class);
        // Confirm is pressed only once its button is clickable and both payment methods are
        // listed.
        Ui.waitFor("the payment methods", 10000, () -> pay.findViewById(R.id.btnConfirm).isClickable()
                && ((ListView) pay.findViewById(R.id.lvPaymentMethods)).getAdapter().getCount() == 2);
        pay.findViewById(R.id.btnConfirm).performClick();
        Intent codeIntent = Ui.waitForStart(pay, CodeActivity.class, 10000);
        // codeType 1 is the collection code, and starting it leaves the stored order at status 5.
        assertEquals(1, codeIntent.getIntExtra("codeType", 0));
        assertEquals(5, OrderScreens.order("WO20261217003").get("orderStatus").getAsInt());

        CodeActivity code = OrderScreens.open(codeIntent, CodeActivity.class);
        assertEquals("¥100.00", text(code, R.id.tvMoney));
        // The QR code must be set as a BitmapDrawable with a bitmap; the cast fails if another
        // kind of drawable is set.
        assertNotNull(((BitmapDrawable) ((ImageView) code.findViewById(R.id.imgQRCode)).getDrawable()).getBitmap());
        Ui.settle(300);
        // After 300 ms with nothing paid, the success screen must not have started, so the later
        // start can only follow the payment.
        assertTrue(Ui.started(code, PaymentSuccessfulActivity.class) == null);
        Backend.post("/stub/customerPay/WO20261217003", "");
        Intent done = Ui.waitForStart(code, PaymentSuccessfulActivity.class, 15000);
        assertEquals("WO20261217003", done.getStringExtra("workOrderNo"));
        // The stored hadPay matches the 100.00 order amount shown on the code screen.
        assertEquals("100.00", OrderScreens.order("WO20261217003").get("hadPay").getAsString());
    }
}
