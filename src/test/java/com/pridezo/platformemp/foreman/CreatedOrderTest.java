/*
 * Walks a foreman through order assignment, the created and allocated order lists, and the detail
 * screen of a created order, against the Backend started before each test. SignedIn.as chooses the
 * account by mobile before a screen is built. Activities are built with Robolectric from the
 * Intents earlier screens fire, and results are handed back with receiveResult. Assertions read
 * both the views and the Backend's stored order through order(); waitForState polls it when a
 * change is saved asynchronously. Three fixed orders cover the pending, in-service and own-order
 * cases.
 */
package com.pridezo.platformemp.foreman;

import com.pridezo.platformemp.support.SignedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.AddServiceItemActivity;
import com.pridezo.platformemp.ui.home.view.CodeActivity;
import com.pridezo.platformemp.ui.home.view.DistributionMasterActivity;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.home.view.OrderDetailsForemanActivity;
import com.pridezo.platformemp.ui.mine.view.AllocatedOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Predicate;

/** B7 assign, B10 the created and allocated lists, C11-C15 a created order's life, as a FOREMAN. */
@RunWith(RobolectricTestRunner.class)
public class CreatedOrderTest {

    /**
     * Order statuses seen in these tests: 1 pending, 4 in service, 5 submitted and awaiting
     * payment, 6 paid, 8 cancelled, 150 closed.
     */
    private static final String PENDING = "WO20261217L7001";   // leader 102, status 1
    private static final String SERVING = "WO20261217L7002";   // leader and worker 102, status 4
    private static final String OWN = "WO20261217L7003";       // leader and worker 120, status 4

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    private static HomeActivity home(String mobile) throws Exception {
        // Sign-in must come before the build, since the screen loads its data for the signed-in
        // account.
        SignedIn.as(mobile);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent i) {
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static OrderDetailsForemanActivity details(String mobile, String workOrderNo) throws Exception {
        SignedIn.as(mobile);
        OrderDetailsForemanActivity a = open(OrderDetailsForemanActivity.class,
                new Intent().putExtra("workOrderNo", workOrderNo));
        // The order number appearing on screen shows the details have loaded.
        Ui.waitFor("the order", 10000, () -> text(a, R.id.tvWorkOrderNo).equals(workOrderNo));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A fresh row view of the list's adapter (header rows skipped) whose item passes the test. */
    private static View row(ListView list, Predicate<Object> which) {
        ListAdapter a = list.getAdapter();
        // Unwrapping a HeaderViewListAdapter makes index i match item i, with no header rows
        // counted.
        Adapter inner = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
        for (int i = 0; i < inner.getCount(); i++) {
            if (which.test(inner.getItem(i))) {
                // A null convertView makes a new view for every call, showing the adapter's
                // current data and not the row drawn on screen.
                return inner.getView(i, null, list);
            }
        }
        // Reached when no item passes the predicate, including on an empty list.
        throw new AssertionError("no such row");
    }

    private static View firstRow(Activity a, int listId) {
        return row(a.findViewById(listId), o -> true);
    }

    private static Dialog confirm(String message) throws Exception {
        // Waits until the latest dialog has a message field containing the text, then confirms it.
        Ui.waitFor("the dialog " + message, 10000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString().contains(message));
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tvConfirm).performClick();
        return d;
    }

    private static void typeInDialog(int editId, String text) throws Exception {
        // The dialog must be showing and contain the edit field before text is typed and
        // confirmed.
        Ui.waitFor("an input dialog", 10000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(editId) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(editId)).setText(text);
        d.findViewById(R.id.tvConfirm).performClick();
    }

    private static JsonObject order(String no) throws Exception {
        // Reads the Backend's stored order by number through ReservationOrderTest's helper.
        return ReservationOrderTest.order(no);
    }

    private static void waitForState(String what, String no, Predicate<JsonObject> test) throws Exception {
        Ui.waitFor(what, 10000, () -> {
            try {
                return test.test(order(no));
            } catch (Exception e) {
                // Rethrown unchecked because the polling lambda may not throw checked exceptions.
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void b7ForemanHandsAnOrderFromHomeToATeamWorker() throws Exception {
        HomeActivity home = home("13800000002");
        ListView lv = home.findViewById(R.id.lv);
        // More than one row means the home orders have loaded.
        Ui.waitFor("the home orders", 10000, () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        // The row is chosen by its item's order number, not by its position.
        row(lv, o -> "WO20261217101".equals(((com.pridezo.platformemp.bean.Order) o).getWorkOrderNo()))
                .findViewById(R.id.tvDistribution).performClick();
        Intent i = Ui.waitForStart(home, DistributionMasterActivity.class, 10000);

        DistributionMasterActivity screen = open(DistributionMasterActivity.class, i);
        RecyclerView workers = screen.findViewById(R.id.rvMasterList);
        Ui.waitFor("the team", 10000, () -> {
            // RecyclerView creates child views only when measured and laid out, so each poll lays
            // it out 1080 wide and at most 1920 tall until the three team rows appear.
            workers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            workers.layout(0, 0, 1080, workers.getMeasuredHeight());
            return workers.getChildCount() == 3;
        });
        View wang = null;
        // Keeps the last row with the matching name; if none matches, the variable stays null and
        // performClick throws NullPointerException.
        for (int c = 0; c < workers.getChildCount(); c++) {
            if ("王工人".equals(((TextView) workers.getChildAt(c).findViewById(R.id.tvMasterName)).getText().toString())) {
                wang = workers.getChildAt(c);
            }
        }
        wang.performClick();
        screen.findViewById(R.id.btnConfirm).performClick();
        Ui.waitFor("the assignment", 10000, screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject o = order("WO20261217101");
        // The order goes to worker 103, and 102 stays the leader.
        assertEquals(103, o.get("empId").getAsInt());
        assertEquals(102, o.get("leaderEmpId").getAsInt());
    }

    @Test
    public void b7AForemanAssignsAnApprovedWorkerItCreated() throws Exception {
        SignedIn.as("13800000014");
        // The order number is passed as the extra that the screen loads its workers for.
        DistributionMasterActivity screen = open(DistributionMasterActivity.class, new Intent().putExtra("workOrderNo", "WO20261217L7004"));
        RecyclerView workers = screen.findViewById(R.id.rvMasterList);
        Ui.waitFor("the foreman's workers", 10000, () -> {
            workers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            workers.layout(0, 0, 1080, workers.getMeasuredHeight());
            return workers.getChildCount() > 0;
        });
        // 陈工人 was created by this foreman and approved; 周工人 was rejected.
        assertEquals(1, workers.getChildCount());
        assertEquals("陈工人", ((TextView) workers.getChildAt(0).findViewById(R.id.tvMasterName)).getText().toString());
        workers.getChildAt(0).performClick();
        screen.findViewById(R.id.btnConfirm).performClick();
        Ui.waitFor("the assignment", 10000, screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The order now belongs to the approved worker, empId 111.
        assertEquals(111, order("WO20261217L7004").get("empId").getAsInt());
    }

    @Test
    public void b7AnOrderInServiceCannotBeAssignedAndTheScreenStays() throws Exception {
        SignedIn.as("13800000002");
        DistributionMasterActivity screen = open(DistributionMasterActivity.class, new Intent().putExtra("workOrderNo", SERVING));
        // The worker is set directly instead of being picked from the list, so only the order's
        // in-service status can cause the refusal.
        screen.setBean(new com.pridezo.platformemp.bean.DistributionMasterBean("王工人"));
        screen.getBean().workerId = 103;
        screen.findViewById(R.id.btnConfirm).performClick();
        Ui.waitFor("the refusal", 10000, () -> "当前订单状态不能分配".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open and the order keeps worker 102.
        assertFalse(screen.isFinishing());
        assertEquals(102, order(SERVING).get("empId").getAsInt());
    }

    @Test
    public void b10CreatedListFromHomeOffersAssignDetailsAndCancel() throws Exception {
        HomeActivity home = home("13800000002");
        // The notice is checked for null as well as visibility, because it may not be found before
        // loading finishes.
        Ui.waitFor("the pending notice", 10000, () -> home.findViewById(R.id.reTopNotice) != null
                && home.findViewById(R.id.reTopNotice).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.reTopNotice).performClick();
        AllocatedOrderActivity list = open(AllocatedOrderActivity.class, Ui.waitForStart(home, AllocatedOrderActivity.class, 10000));
        // This foreman has exactly one created order waiting.
        Ui.waitFor("the created orders", 10000, () -> Ui.listItems(list, R.id.loadmoreList).size() == 1);

        View row = firstRow(list, R.id.loadmoreList);
        assertEquals(PENDING, ((TextView) row.findViewById(R.id.tv_order_no)).getText().toString());
        // In the created list, tv1 cancels, tv2 opens assignment and the image opens the details,
        // each carrying the order number.
        assertEquals("取消", ((TextView) row.findViewById(R.id.tv1)).getText().toString());
        row.findViewById(R.id.tv2).performClick();
        assertEquals(PENDING, Ui.waitForStart(list, DistributionMasterActivity.class, 10000).getStringExtra("workOrderNo"));
        row.findViewById(R.id.rlyImageView).performClick();
        assertEquals(PENDING, Ui.waitForStart(list, OrderDetailsForemanActivity.class, 10000).getStringExtra("workOrderNo"));

        row.findViewById(R.id.tv1).performClick();
        confirm("确定要取消订单吗？");
        Ui.waitFor("the emptied list", 10000, () -> Ui.texts(list).contains("你没有待处理的建单"));
        // Cancelling empties the list and sets the stored status to 8.
        assertEquals(8, order(PENDING).get("orderStatus").getAsInt());
    }

    @Test
    public void b10AllocatedListFromMineClosesAnOrderInService() throws Exception {
        HomeActivity home = home("13800000020");
        Ui.waitFor("Mine", 10000, () -> home.findViewById(R.id.rlOrder) != null
                && home.findViewById(R.id.rlOrder).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.rlOrder).performClick();
        Intent i = Ui.waitForStart(home, AllocatedOrderActivity.class, 10000);
        // Opened from Mine, the list gets orderSourse 1.
        assertEquals(1, i.getIntExtra("orderSourse", -1));
        AllocatedOrderActivity list = open(AllocatedOrderActivity.class, i);
        Ui.waitFor("the allocated orders", 10000, () -> Ui.listItems(list, R.id.loadmoreList).size() == 1);
        View row = firstRow(list, R.id.loadmoreList);
        // In the allocated list tv1 is hidden and tv2 closes the order.
        assertEquals(View.GONE, row.findViewById(R.id.tv1).getVisibility());
        assertEquals("关闭", ((TextView) row.findViewById(R.id.tv2)).getText().toString());

        row.findViewById(R.id.tv2).performClick();
        confirm("确定要关闭订单吗？");
        // firstRow is called again on each poll, because a row built earlier is a separate view
        // that never updates.
        Ui.waitFor("the closed row", 10000, () -> "已关闭".equals(((TextView) firstRow(list, R.id.loadmoreList)
                .findViewById(R.id.tv_state)).getText().toString()));
        // A closed order has status 150.
        assertEquals(150, order(OWN).get("orderStatus").getAsInt());
    }

    @Test
    public void c11DetailsFollowTheStatus() throws Exception {
        OrderDetailsForemanActivity pending = details("13800000002", PENDING);
        assertEquals("受理中", text(pending, R.id.tvOrderStatus));
        // A pending order shows the assign buttons but no submit and no photo section; its total
        // ends in 40.00.
        assertEquals(View.VISIBLE, pending.findViewById(R.id.llPayingAllBtn).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.btnSubmitOrders).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.llServicePhotoAll).getVisibility());
        assertTrue(text(pending, R.id.tvOrderAmount).endsWith("40.00"));
        pending.findViewById(R.id.btnPaying).performClick();
        assertEquals(PENDING, Ui.waitForStart(pending, DistributionMasterActivity.class, 10000).getStringExtra("workOrderNo"));

        OrderDetailsForemanActivity serving = details("13800000002", SERVING);
        assertEquals("服务中", text(serving, R.id.tvOrderStatus));
        assertEquals("提交订单", text(serving, R.id.btnSubmitOrders));
        assertEquals(View.VISIBLE, serving.findViewById(R.id.llServicePhotoAll).getVisibility());
        assertEquals(View.VISIBLE, serving.findViewById(R.id.rlMaterialFee).getVisibility());
        // An in-service order shows submit and photos, but submit stays disabled until photos and
        // notes are present.
        assertFalse("photo and notes are missing", serving.findViewById(R.id.btnSubmitOrders).isEnabled());
    }

    @Test
    public void c12ItemsAndMaterialFeeAreEditedInTheServersCache() throws Exception {
        OrderDetailsForemanActivity a = details("13800000002", SERVING);
        a.findViewById(R.id.tvMaterialFee).performClick();
        typeInDialog(R.id.edit_num, "30");
        // The base total is 80.00; a material fee of 30 gives 80 + 30 = 110.00.
        Ui.waitFor("the new amount", 10000, () -> text(a, R.id.tvOrderAmount).endsWith("110.00"));

        firstRow(a, R.id.lvSpecifiedServiceProject).findViewById(R.id.tvEditMoney).performClick();
        typeInDialog(R.id.edit_num, "100");
        // The appointed item was 80, so setting it to 100 adds 20: 110 + 20 = 130.00.
        Ui.waitFor("the appointed item's amount", 10000, () -> text(a, R.id.tvOrderAmount).endsWith("130.00"));

        a.findViewById(R.id.rlOtherSelectServiceProject).performClick();
        Intent pick = Ui.waitForStart(a, AddServiceItemActivity.class, 10000);
        assertTrue(pick.getBooleanExtra("createOrderData", false));
        AddServiceItemActivity picker = open(AddServiceItemActivity.class, pick);
        ListView items = picker.findViewById(R.id.list_search_info);
        Ui.waitFor("the service items", 10000, () -> items.getAdapter() != null && items.getAdapter().getCount() > 0);
        // Increases the first service item once, then settles so the count is recorded before
        // confirming.
        items.getAdapter().getView(0, null, items).findViewById(R.id.iv_increase).performClick();
        Ui.settle(100);
        picker.findViewById(R.id.btn_confirm).performClick();
        Ui.waitFor("the picker's result", 10000, picker::isFinishing);
        // Hands the picker's result back so the details screen adds the picked item.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ListView others = a.findViewById(R.id.lvServiceProject);
        assertEquals(1, others.getAdapter().getCount());
        firstRow(a, R.id.lvServiceProject).findViewById(R.id.tvEditMoney).performClick();
        typeInDialog(R.id.edit_num, "20");
        // The new item priced at 20 gives 130 + 20 = 150.00.
        Ui.waitFor("the other item's amount", 10000, () -> text(a, R.id.tvOrderAmount).endsWith("150.00"));

        // The Backend holds all three edits: fee "30", appointed item 100, other item 20.
        JsonObject o = order(SERVING);
        assertEquals("30", o.get("customMaterialMoney").getAsString());
        assertEquals(100, o.getAsJsonArray("appointItems").get(0).getAsJsonObject().get("paidMoney").getAsInt());
        assertEquals(20, o.getAsJsonArray("otherItems").get(0).getAsJsonObject().get("paidMoney").getAsInt());
    }

    @Test
    public void c12AFeeThatLiftsTheTotalOverTheMaximumIsRefused() throws Exception {
        OrderDetailsForemanActivity a = details("13800000002", SERVING);
        a.findViewById(R.id.tvMaterialFee).performClick();
        // 80 + 7950 = 8030 is over the 8000 limit, so the fee is refused.
        typeInDialog(R.id.edit_num, "7950");
        Ui.waitFor("the refusal", 10000, () -> "订单金额不能超过8000元".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the total stays 80.00 and the stored fee stays "0".
        assertTrue(text(a, R.id.tvOrderAmount).endsWith("80.00"));
        assertEquals("0", order(SERVING).get("customMaterialMoney").getAsString());
    }

    @Test
    public void c13NotesAndAPhotoAreRecordedAndOpenTheSubmit() throws Exception {
        OrderDetailsForemanActivity a = details("13800000002", SERVING);
        firstRow(a, R.id.lvServicePhoto).findViewById(R.id.llFaultDesc).performClick();
        typeInDialog(R.id.edit, "下水管堵塞");
        // The note is saved asynchronously, so the Backend is polled; live() reads the first
        // live-photo entry.
        waitForState("the fault", SERVING, o -> "下水管堵塞".equals(live(o).get("faultDesc").getAsString()));
        firstRow(a, R.id.lvServicePhoto).findViewById(R.id.llHandleResult).performClick();
        typeInDialog(R.id.edit, "已疏通");
        waitForState("the result", SERVING, o -> "已疏通".equals(live(o).get("handleResult").getAsString()));

        // Mounted storage and the camera permission let the add-photo button start the camera.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AdapterView<?> grid = firstRow(a, R.id.lvServicePhoto).findViewById(R.id.mgvServing);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgAddPhoto).performClick();
        Ui.waitFor("the camera", 10000, () -> camera(a) != null);
        Intent camera = camera(a);
        assertNotNull("the camera", camera);
        // The private imagePath field holds where the activity expects the camera output, and the
        // test writes a 64x48 JPEG there in the camera's place.
        java.lang.reflect.Field path = OrderDetailsForemanActivity.class.getDeclaredField("imagePath");
        path.setAccessible(true);
        File shot = new File((String) path.get(a));
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data; the photo is taken from imagePath.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // A non-empty imageSummary shows the photo reached the Backend.
        waitForState("the photo", SERVING, o -> !live(o).getAsJsonArray("exampleImageGroupList").get(0)
                .getAsJsonObject().get("imageSummary").getAsString().isEmpty());
        // With notes and a photo saved, submit becomes enabled.
        Ui.waitFor("the submit to open", 10000, () -> a.findViewById(R.id.btnSubmitOrders).isEnabled());
    }

    private static Intent camera(Activity a) {
        for (Intent i : Ui.startedIntents(a)) {
            // Returns the first image-capture Intent this activity started, or null if there is
            // none.
            if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    private static JsonObject live(JsonObject order) {
        // First entry of the order's livePhotos; an empty array makes this throw.
        return order.getAsJsonArray("livePhotos").get(0).getAsJsonObject();
    }

    private static void locationOn(boolean on) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Both providers follow the flag, and a fix is simulated only when location is on.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        if (on) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(39.9131);
            fix.setLongitude(116.3741);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(fix);
        }
    }

    @Test
    public void c14SubmitWithLocationOpensTheCollectionCode() throws Exception {
        locationOn(true);
        // Location permissions are granted so submitting can read the simulated fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        OrderDetailsForemanActivity a = details("13800000020", OWN);
        // The own order can be submitted as loaded, with no edits made in this test.
        assertTrue(a.findViewById(R.id.btnSubmitOrders).isEnabled());
        a.findViewById(R.id.btnSubmitOrders).performClick();
        confirm("确认提交订单吗？");
        Intent code = Ui.waitForStart(a, CodeActivity.class, 10000);
        assertTrue(code.getBooleanExtra("createOrder", false));
        // Submitting passes the 50.00 total and the order's payment code to CodeActivity and sets
        // status 5.
        assertEquals("50.00", code.getStringExtra("totalPayableMoney"));
        JsonObject o = order(OWN);
        assertEquals(5, o.get("orderStatus").getAsInt());
        assertEquals(o.get("paidMoneyCode").getAsString(), code.getStringExtra("codeUrl"));

        OrderDetailsForemanActivity paying = details("13800000020", OWN);
        // An order awaiting payment shows the right button, which reopens the collection code in a
        // dialog.
        assertEquals(View.VISIBLE, paying.findViewById(R.id.imgbtnRight).getVisibility());
        paying.findViewById(R.id.imgbtnRight).performClick();
        Ui.waitFor("the collection code", 10000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.imgCode) != null);

        // The customer pays the code: the payment is the order's total that the code screen shows.
        assertEquals("¥50.00", text(open(CodeActivity.class, code), R.id.tvMoney));
        // The /stub/customerPay route pays the order's total: the amount, hadPay and status 6 all
        // follow.
        JsonObject paid = JsonParser.parseString(Backend.post("/stub/customerPay/" + OWN, "")).getAsJsonObject();
        assertEquals("50.00", paid.getAsJsonObject("data").get("amount").getAsString());
        assertEquals("50.00", order(OWN).get("hadPay").getAsString());
        assertEquals(6, order(OWN).get("orderStatus").getAsInt());
    }

    @Test
    public void c14WithLocationOffTheGpsPromptShowsAndNothingIsSent() throws Exception {
        locationOn(false);
        OrderDetailsForemanActivity a = details("13800000020", OWN);
        a.findViewById(R.id.btnSubmitOrders).performClick();
        // After 300 ms the GPS prompt is the latest dialog; no code screen started and the status
        // stays 4.
        Ui.settle(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertNull(Ui.started(a, CodeActivity.class));
        assertEquals(4, order(OWN).get("orderStatus").getAsInt());
    }

    @Test
    public void c15CancelConfirmedClosesTheDetailsWithOk() throws Exception {
        OrderDetailsForemanActivity a = details("13800000002", PENDING);
        a.findViewById(R.id.btnCancelOrder).performClick();
        confirm("确定要取消订单吗？");
        Ui.waitFor("the screen to close", 10000, a::isFinishing);
        // Cancelling from the details closes them with RESULT_OK and sets the stored status to 8.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(8, order(PENDING).get("orderStatus").getAsInt());
    }
}
