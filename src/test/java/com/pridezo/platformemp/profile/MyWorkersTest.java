/*
 * Robolectric tests for a foreman's worker management, reached from the Mine tab: listing workers
 * with their approval state, deleting one, creating one through the real-name form and sending a
 * rejected one again. setUp starts the backend and signs in as the same foreman for every test,
 * and openWorkers opens the list and waits until a known worker's row appears. Recycler rows are
 * found by forcing a layout and searching each row's text recursively with row and shows. Form
 * steps go through type, upload and pickNativePlace; pickNativePlace builds the province screen
 * from the form's start request and hands that screen's result back to the form.
 */
package com.pridezo.platformemp.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Pictures;
import com.pridezo.platformemp.support.SignedIn;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.HomeActivity;
import com.pridezo.platformemp.ui.home.view.NativePlaceActivity;
import com.pridezo.platformemp.ui.home.view.RealNameAuthActivity;
import com.pridezo.platformemp.ui.mine.view.MyWorkerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** I10 a foreman's workers (list, delete) and I11 creating or re-submitting a worker, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkersTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        SignedIn.as("13800000014");
    }

    private static MyWorkerActivity openWorkers() throws Exception {
        HomeActivity home = SignedIn.home(R.id.rbMine);
        home.findViewById(R.id.rlworker).performClick();
        MyWorkerActivity workers = Robolectric.buildActivity(MyWorkerActivity.class,
                Ui.waitForStart(home, MyWorkerActivity.class, 10000)).setup().get();
        // Waiting for a known row means the list's first load is done before any test touches it.
        Ui.waitFor("the workers", 10000, () -> row(workers, R.id.rvMyWork, "陈工人") != null);
        return workers;
    }

    /** The laid-out row of the recycler view that shows text, or null. */
    private static View row(Activity a, int listId, String text) {
        RecyclerView list = a.findViewById(listId);
        // Measures and lays out the list at a fixed 1080 by 20000 pixels so the recycler binds
        // child views; only rows that fit in that height become children, and a row beyond it is
        // reported as missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        // Depth-first search that is true when this view or any descendant is a TextView whose
        // whole text equals the given text; partial matches do not count.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void foremanSeesWorkersWithTheirStateAndDeletesOne() throws Exception {
        MyWorkerActivity workers = openWorkers();
        View chen = row(workers, R.id.rvMyWork, "陈工人");
        // The approved worker's row shows its state text, while the rejected worker's row shows
        // the re-create control.
        assertEquals("已通过", ((TextView) chen.findViewById(R.id.tvWorkerState)).getText().toString());
        View zhou = row(workers, R.id.rvMyWork, "周工人");
        assertEquals(View.VISIBLE, zhou.findViewById(R.id.llRecreateWorker).getVisibility());

        chen.findViewById(R.id.imgWorkerDelete).performClick();
        // Delete asks for confirmation, and the latest dialog is taken to be that confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        Ui.waitFor("the row to go", 10000, () -> row(workers, R.id.rvMyWork, "陈工人") == null);
        // The backend's worker list must lose the deleted worker's phone number and keep the other
        // worker's.
        assertFalse(Backend.state("workers").contains("13800000011"));
        assertTrue(Backend.state("workers").contains("13800000012"));
    }

    /** Types into the create-worker form field. */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void upload(RealNameAuthActivity form, int slotId, String content) throws Exception {
        // Clears the toasts first so that an earlier upload's success message cannot satisfy this
        // wait.
        ShadowToast.reset();
        form.findViewById(slotId).performClick();
        Pictures.pick(form, content);
        Ui.waitFor("the upload", 15000, () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks the province on NativePlaceActivity, opened by the form, and hands the choice back. */
    private static void pickNativePlace(RealNameAuthActivity form, String province) throws Exception {
        form.findViewById(R.id.tvNativePlace).performClick();
        // The form only records the start request, so the province screen is built from that
        // intent.
        Intent request = Ui.waitForStart(form, NativePlaceActivity.class, 3000);
        NativePlaceActivity places = Robolectric.buildActivity(NativePlaceActivity.class, request).setup().get();
        Ui.waitFor("the provinces", 10000, () -> row(places, R.id.recyclerView, province) != null);
        View rowView = row(places, R.id.recyclerView, province);
        rowView.findViewById(R.id.tvSortName).performClick();
        // Tapping a province must finish the screen; otherwise there is no result to pass back.
        assertTrue(places.isFinishing());
        // Delivers the province screen's result code and intent to the form, as the system would
        // when the screen returns.
        shadowOf(form).receiveResult(request, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
    }

    @Test
    public void foremanCreatesAWorkerWhoWaitsForApproval() throws Exception {
        MyWorkerActivity workers = openWorkers();
        workers.findViewById(R.id.tvGoOnCreateWorker).performClick();
        Intent open = Ui.waitForStart(workers, RealNameAuthActivity.class, 10000);
        // Create mode is marked by the int extra isHasPhoneCode set to 2; if the extra were
        // missing, the default 0 would fail this check.
        assertEquals(2, open.getIntExtra("isHasPhoneCode", 0));
        RealNameAuthActivity form = Robolectric.buildActivity(RealNameAuthActivity.class, open).setup().get();
        Button submit = form.findViewById(R.id.btnSubmit);

        type(form, R.id.edName, "吴工人");
        type(form, R.id.edIdPhone, "13800000015");
        type(form, R.id.edIdNumber, "110101199508089012");
        pickNativePlace(form, "河北省");
        assertEquals("河北省", ((TextView) form.findViewById(R.id.tvNativePlace)).getText().toString());
        upload(form, R.id.llHeadPortrait, "head of wu");
        // Submit stays disabled with only the head portrait uploaded and enables once the ID front
        // photo is uploaded too.
        assertFalse(submit.isEnabled());
        upload(form, R.id.llIdCardHeadFace, "id front of wu");
        assertTrue(submit.isEnabled());

        submit.performClick();
        Ui.waitFor("the form to close", 10000, form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        String stored = Backend.state("workers");
        // The (?s) flag lets .* cross line breaks in the stored JSON; the new worker must be
        // linked to the foreman through leaderEmpId 114.
        assertTrue(stored, stored.matches("(?s).*\"mobileNo\":\"13800000015\".*\"leaderEmpId\":114.*"));
        // The stored record must keep the province code next to its name and start with
        // approvalStatus 0.
        assertTrue(stored, stored.matches("(?s).*\"empName\":\"吴工人\",\"credentialNo\":\"110101199508089012\",\"nativePlace\":\"130000\",\"nativePlaceName\":\"河北省\".*\"approvalStatus\":0.*"));
    }

    @Test
    public void rejectedWorkerIsSentAgainWithItsReasonShown() throws Exception {
        MyWorkerActivity workers = openWorkers();
        row(workers, R.id.rvMyWork, "周工人").findViewById(R.id.llRecreateWorker).performClick();
        RealNameAuthActivity form = Robolectric.buildActivity(RealNameAuthActivity.class,
                Ui.waitForStart(workers, RealNameAuthActivity.class, 3000)).setup().get();
        // A rejected worker's form opens with the rejection reason already shown.
        assertEquals("未通过原因：身份证正面照片模糊，请重新上传", ((TextView) form.findViewById(R.id.tvNotByReason)).getText().toString());

        type(form, R.id.edIdPhone, "13800000012");
        TextView hint = form.findViewById(R.id.tvCheckPhoneTxt);
        // Typing the rejected worker's phone starts an asynchronous check, whose hint says the
        // worker will be reviewed again after submitting.
        Ui.waitFor("the phone check", 10000, () -> "该工人审核未通过，提交后将重新审核".equals(hint.getText().toString()));
        assertEquals(View.VISIBLE, hint.getVisibility());
        type(form, R.id.edName, "周工人");
        type(form, R.id.edIdNumber, "110101199406067890");
        pickNativePlace(form, "河南省");
        upload(form, R.id.llHeadPortrait, "head of zhou");
        upload(form, R.id.llIdCardHeadFace, "id front of zhou, sharp");
        form.findViewById(R.id.btnSubmit).performClick();
        Ui.waitFor("the form to close", 10000, form::isFinishing);
        String stored = Backend.state("workers");
        // Sending the worker again must update the existing record, empId 112, setting
        // approvalStatus back to 0 and approvalNote to an empty string.
        assertTrue(stored, stored.matches("(?s).*\"empId\":112,.*\"approvalStatus\":0,\"approvalNote\":\"\".*"));
    }

    @Test
    public void aRegisteredPhoneIsRefusedAndCleared() throws Exception {
        MyWorkerActivity workers = openWorkers();
        workers.findViewById(R.id.tvGoOnCreateWorker).performClick();
        RealNameAuthActivity form = Robolectric.buildActivity(RealNameAuthActivity.class,
                Ui.waitForStart(workers, RealNameAuthActivity.class, 10000)).setup().get();
        type(form, R.id.edName, "冯工人");
        type(form, R.id.edIdPhone, "13800000001");
        // A phone that is already registered is refused with a toast.
        Ui.waitFor("the refusal", 10000, () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the phone field is cleared, the photo slot stays hidden, submit stays
        // disabled and the province screen is never started.
        assertEquals("", ((EditText) form.findViewById(R.id.edIdPhone)).getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.llHeadPortrait).getVisibility());
        assertFalse(form.findViewById(R.id.btnSubmit).isEnabled());
        assertNull(Ui.started(form, NativePlaceActivity.class));
    }
}
