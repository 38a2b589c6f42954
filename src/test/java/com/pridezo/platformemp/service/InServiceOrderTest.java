/*
 * Covers changes made to in-service order WO20261217301 from OrderDetailsActivity: adding and
 * removing service items, adding materials with decimal counts and stock limits, taking service
 * photos and writing notes until payment opens, and viewing examples. setUp resets the backend,
 * signs in, opens the order from Home and waits for its number to show. Child screens are built
 * from the intent the detail screen started, and their results are handed back by hand with
 * receiveResult. Each change is checked both in the detail screen's fee and lists and in the order
 * JSON that OrderScreens.order returns.
 */
package com.pridezo.platformemp.service;

import com.pridezo.platformemp.support.SignedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.orders.OrderScreens;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.AddServiceItemActivity;
import com.pridezo.platformemp.ui.home.view.AddServiceMaterielActivity;
import com.pridezo.platformemp.ui.home.view.ExampleActivity;
import com.pridezo.platformemp.ui.home.view.OrderDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

/** C3, C6, C7: what an in-service order holds, changed from OrderDetailsActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InServiceOrderTest {

    private static final String NO = "WO20261217301";

    private OrderDetailsActivity detail;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        SignedIn.as("13800000001");
        detail = OrderScreens.openFromHome(NO, OrderDetailsActivity.class);
        Ui.waitFor("the order's details", 10000, () -> NO.equals(text(detail, R.id.tvWorkOrderNo)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A row view of the list with that id, made by its adapter. */
    private static View row(Activity a, int listId, int position) {
        // getView with a null convertView inflates and binds a new row, which the caller clicks or
        // reads in place of the one shown.
        ListView lv = a.findViewById(listId);
        return lv.getAdapter().getView(position, null, lv);
    }

    @Test
    public void c3AddItemsByTypeAndKeywordThenRemoveOne() throws Exception {
        // The order starts at ¥150.00; the later fee checks build on this figure.
        assertEquals("¥150.00", text(detail, R.id.tvOrderMoney));
        detail.findViewById(R.id.tvModifyServiceProject).performClick();
        Intent open = Ui.waitForStart(detail, AddServiceItemActivity.class, 5000);
        AddServiceItemActivity add = OrderScreens.open(open, AddServiceItemActivity.class);
        ListView items = add.findViewById(R.id.list_search_info);
        // The first type's items arrive only after the catalogue request, so the wait is for its
        // three items.
        Ui.waitFor("the catalogue's first type", 10000, () -> items.getAdapter().getCount() == 3);
        assertEquals(3, ((ListView) add.findViewById(R.id.list_service_type)).getAdapter().getCount());
        // The row is made again before each tap, so the second tap acts on the data as the first
        // tap left it.
        items.getAdapter().getView(1, null, items).findViewById(R.id.iv_increase).performClick();
        items.getAdapter().getView(1, null, items).findViewById(R.id.iv_increase).performClick();

        ((EditText) add.findViewById(R.id.et_search_name_code)).setText("报警器");
        add.findViewById(R.id.tv_right_search).performClick();
        ListView found = add.findViewById(R.id.list_search_item);
        Ui.waitFor("the keyword's items", 10000, () -> found.getAdapter().getCount() == 1);
        found.getAdapter().getView(0, null, found).findViewById(R.id.iv_increase).performClick();
        // Two units of one item plus one unit found by keyword total ¥ 300.00.
        assertEquals("¥ 300.00", text(add, R.id.tv_money));
        add.findViewById(R.id.btn_confirm).performClick();
        Ui.waitFor("the selection to be confirmed", 10000, add::isFinishing);

        // The screen's result intent is delivered to the detail screen by hand, as
        // onActivityResult.
        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // ¥150.00 + ¥300.00 = ¥450.00, and the item list grows to four rows.
        Ui.waitFor("the new fee", 10000, () -> "¥450.00".equals(text(detail, R.id.tvOrderMoney)));
        assertEquals(4, ((ListView) detail.findViewById(R.id.lvOtherServiceProject)).getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llDeviceInformation).getVisibility());

        View added = row(detail, R.id.lvOtherServiceProject, 2);
        // The row made by getView has no parent, so it is given one before the long click.
        new android.widget.FrameLayout(detail).addView(added);
        added.performLongClick();
        OrderScreens.confirm();
        // Removing the third row drops the fee from ¥450.00 to ¥210.00, so that row accounted for
        // ¥240.00; the backend's order keeps three items.
        Ui.waitFor("the fee without the removed item", 10000, () -> "¥210.00".equals(text(detail, R.id.tvOrderMoney)));
        assertEquals(3, OrderScreens.order(NO).getAsJsonArray("orderServiceItemList").size());
    }

    @Test
    public void c4MaterialsKeepTheirScaleAndStockChangeTheFeeAndOneIsRemoved() throws Exception {
        // Materials are added to the first service item through its own add-material link.
        row(detail, R.id.lvOtherServiceProject, 0).findViewById(R.id.rlAddMaterial).performClick();
        Intent open = Ui.waitForStart(detail, AddServiceMaterielActivity.class, 5000);
        AddServiceMaterielActivity add = OrderScreens.open(open, AddServiceMaterielActivity.class);
        ListView materials = add.findViewById(R.id.list_search_info);
        Ui.waitFor("the first type's materials", 10000, () -> materials.getAdapter().getCount() == 3);
        assertEquals(2, ((ListView) add.findViewById(R.id.list_service_type)).getAdapter().getCount());
        materials.getAdapter().getView(1, null, materials).findViewById(R.id.iv_increase).performClick();
        materials.getAdapter().getView(1, null, materials).findViewById(R.id.tv_number).performClick();
        EditText count = ShadowDialog.getLatestDialog().findViewById(R.id.edit_num);
        // Typing three decimals leaves "2.55", so the count field accepts at most two decimals for
        // this material.
        count.setText("2.555");
        assertEquals("PVC水管 takes two decimals", "2.55", count.getText().toString());
        OrderScreens.confirm();
        // One tap plus the count typed in the dialog bring the total to ¥ 31.88.
        assertEquals("¥ 31.88", text(add, R.id.tv_money));

        add.findViewById(R.id.et_searchNameCode).performClick();
        ((EditText) add.findViewById(R.id.et_searchNameCode)).setText("清洗剂");
        add.findViewById(R.id.tv_rightSearch).performClick();
        ListView found = add.findViewById(R.id.list_search_item);
        Ui.waitFor("the keyword's material", 10000, () -> found.getAdapter().getCount() == 1);
        found.getAdapter().getView(0, null, found).findViewById(R.id.iv_increase).performClick();
        found.getAdapter().getView(0, null, found).findViewById(R.id.iv_increase).performClick();
        // The second increment stops at 1.5, the quantity in stock, rather than going to 2.
        assertEquals("the second step stops at the 1.5 in stock", "1.5", text(found.getAdapter().getView(0, null, found), R.id.tv_number));
        found.getAdapter().getView(0, null, found).findViewById(R.id.iv_reduce).performClick();
        found.getAdapter().getView(0, null, found).findViewById(R.id.iv_reduce).performClick();
        // After two reductions a dialog asks for confirmation, and confirming removes the
        // material; the next increment then starts from 0 again and gives 1.
        OrderScreens.confirm();
        found.getAdapter().getView(0, null, found).findViewById(R.id.iv_increase).performClick();
        assertEquals("0.5 taken away to removal starts again from 0", "1", text(found.getAdapter().getView(0, null, found), R.id.tv_number));
        found.getAdapter().getView(0, null, found).findViewById(R.id.iv_increase).performClick();
        // The keyword material adds ¥ 45.00, taking the total from ¥ 31.88 to ¥ 76.88.
        assertEquals("¥ 76.88", text(add, R.id.tv_money));
        add.findViewById(R.id.btn_confirm).performClick();
        Ui.waitFor("the materials to be confirmed", 10000, add::isFinishing);

        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // ¥150.00 + ¥76.88 = ¥226.88 once the materials are attached to the first item.
        Ui.waitFor("the fee with the materials", 10000, () -> "¥226.88".equals(text(detail, R.id.tvOrderMoney)));
        ListView used = row(detail, R.id.lvOtherServiceProject, 0).findViewById(R.id.lvMaterial);
        assertEquals(2, used.getAdapter().getCount());
        // The order of the two used materials is not relied on, so the row whose fittingId is 321
        // is picked whichever position it has.
        int agent = ((com.pridezo.platformemp.bean.MaterialUsed) used.getAdapter().getItem(0)).getFittingId() == 321 ? 0 : 1;
        View agentRow = used.getAdapter().getView(agent, null, used);
        new android.widget.FrameLayout(detail).addView(agentRow);
        agentRow.performLongClick();
        OrderScreens.confirm();
        // Removing that material takes ¥45.00 off, ¥226.88 − ¥45.00 = ¥181.88, and leaves only the
        // pipe with its 2.55 count.
        Ui.waitFor("the fee without the cleaning agent", 10000, () -> "¥181.88".equals(text(detail, R.id.tvOrderMoney)));
        com.google.gson.JsonArray left = OrderScreens.order(NO).getAsJsonArray("orderServiceItemList").get(0).getAsJsonObject().getAsJsonArray("materialUsedList");
        assertEquals(1, left.size());
        assertEquals("2.55", left.get(0).getAsJsonObject().get("usedCount").getAsString());
        assertEquals(1, ((ListView) row(detail, R.id.lvOtherServiceProject, 0).findViewById(R.id.lvMaterial)).getAdapter().getCount());
    }

    /** Taps the photo slot of the item row and group, answers the camera with a JPEG, waits for the upload. */
    private void takePhoto(int itemRow, int group, int color) throws Exception {
        View row = row(detail, R.id.lvServicePhoto, itemRow);
        GridView slots = row.findViewById(R.id.mgvServing);
        slots.getAdapter().getView(group, null, slots).findViewById(R.id.imgAddPhoto).performClick();
        // Waits until the screen has started an ACTION_IMAGE_CAPTURE intent.
        Ui.waitFor("the camera to open", 5000, () -> camera() != null);
        Intent camera = camera();
        // The intent is taken out of the started list, so the next takePhoto's camera() does not
        // find this old one first.
        Ui.startedIntents(detail).remove(camera);
        // The picture is written to the private imagePath the screen gave the camera, because no
        // real camera writes it under Robolectric.
        Field f = OrderDetailsActivity.class.getDeclaredField("imagePath");
        f.setAccessible(true);
        File shot = new File((String) f.get(detail));
        // The folder may not exist yet, and ImageIO cannot write into a missing directory.
        shot.getParentFile().mkdirs();
        // A 64x48 JPEG filled with one colour; each call uses a different colour, so the photos
        // differ.
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new java.awt.Color(color));
        g.fillRect(0, 0, 64, 48);
        ImageIO.write(img, "jpg", shot);
        // The result comes back with no data intent, as a camera does when it has written to a
        // given path.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /**
     * Returns the first image-capture intent the detail screen started, or null when there is
     * none.
     */
    private Intent camera() {
        for (Intent i : Ui.startedIntents(detail)) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    /** Whether the detail screen's photo list holds a photo in that item row's group. */
    private boolean shown(int itemRow, int group) {
        com.pridezo.platformemp.bean.ServicePhoto p = (com.pridezo.platformemp.bean.ServicePhoto)
                ((ListView) detail.findViewById(R.id.lvServicePhoto)).getAdapter().getItem(itemRow);
        // A null photo list means the slot is still empty.
        return p.getExampleImageGroupList().get(group).getServiceItemPhotoList() != null;
    }

    /**
     * Looks the item up by serviceItemId, not by position, and returns null when no entry has that
     * id.
     */
    private JsonObject photoGroup(int item, int group) throws Exception {
        for (com.google.gson.JsonElement e : OrderScreens.order(NO).getAsJsonArray("servicePhotoList")) {
            if (e.getAsJsonObject().get("serviceItemId").getAsInt() == item) {
                return e.getAsJsonObject().getAsJsonArray("exampleImageGroupList").get(group).getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Taps the row's field, types the note into the dialog that opens and confirms it.
     */
    private void writeNote(int itemRow, int rowId, String note) throws Exception {
        row(detail, R.id.lvServicePhoto, itemRow).findViewById(rowId).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit)).setText(note);
        OrderScreens.confirm();
    }

    @Test
    public void c6PhotosAreUploadedAndRegisteredAndSubmitWaitsForEverySlotAndNote() throws Exception {
        // The camera permission and mounted external storage are set first, so tapping a photo
        // slot goes on to start the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Payment starts out unclickable and stays so until every photo slot and note is filled.
        assertFalse(detail.findViewById(R.id.tvSelectPayment).isClickable());

        takePhoto(0, 0, 0x336699);
        Ui.waitFor("the first photo in its slot", 15000, () -> shown(0, 0));
        // The first photo's imageSummary must also be stored under "dp/" in the backend's
        // ossObjects, and its public URL must serve data.
        String summary = photoGroup(201, 0).getAsJsonArray("serviceItemPhotoList").get(0).getAsJsonObject().get("imageSummary").getAsString();
        assertTrue(Backend.state("ossObjects").contains("dp/" + summary));
        try (java.io.InputStream served = new java.net.URL(com.pridezo.platformemp.common.utils.ImageUrlUtil.getImageUrl(summary)).openStream()) {
            assertTrue(served.read(new byte[16]) > 0);
        }
        // One photo of two does not yet open payment.
        assertFalse(detail.findViewById(R.id.tvSelectPayment).isClickable());

        takePhoto(0, 1, 0x993366);
        Ui.waitFor("the second photo in its slot", 15000, () -> shown(0, 1));
        assertFalse(detail.findViewById(R.id.tvSelectPayment).isClickable());

        // Row 1 needs a fault note and a handling note; payment opens only after both have been
        // saved.
        writeNote(1, R.id.llFaultDesc, "排水管老化开裂");
        Ui.waitFor("the fault note", 10000, () -> "排水管老化开裂".equals(text(row(detail, R.id.lvServicePhoto, 1), R.id.tvFaultDesc)));
        assertFalse(detail.findViewById(R.id.tvSelectPayment).isClickable());
        writeNote(1, R.id.llHandleResult, "已更换新排水管");
        Ui.waitFor("the handling note", 10000, () -> "已更换新排水管".equals(text(row(detail, R.id.lvServicePhoto, 1), R.id.tvHandleResult)));
        Ui.waitFor("submit to open up", 10000, () -> detail.findViewById(R.id.tvSelectPayment).isClickable());
        // The backend keeps both notes on the second service photo entry.
        JsonObject notes = OrderScreens.order(NO).getAsJsonArray("servicePhotoList").get(1).getAsJsonObject();
        assertEquals("排水管老化开裂", notes.get("faultDesc").getAsString());
        assertEquals("已更换新排水管", notes.get("handleResult").getAsString());
    }

    /**
     * The View overload of text, used to read rows and other views that are not activities.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void c7ExamplesOfAnItemAndTheEmptyTextForOneWithout() throws Exception {
        // Row 0's item has examples: two groups are listed and the empty text stays hidden.
        row(detail, R.id.lvServicePhoto, 0).findViewById(R.id.imgExampleDes).performClick();
        ExampleActivity examples = OrderScreens.open(Ui.waitForStart(detail, ExampleActivity.class, 5000), ExampleActivity.class);
        ListView groups = examples.findViewById(R.id.lv_num);
        Ui.waitFor("the examples", 10000, () -> groups.getAdapter().getCount() == 2);
        assertEquals(View.GONE, examples.findViewById(R.id.tv_content).getVisibility());

        // The started intents are cleared, so the next wait finds the second ExampleActivity and
        // not the first.
        Ui.startedIntents(detail).clear();
        row(detail, R.id.lvServicePhoto, 1).findViewById(R.id.imgExampleDes).performClick();
        ExampleActivity none = OrderScreens.open(Ui.waitForStart(detail, ExampleActivity.class, 5000), ExampleActivity.class);
        // Row 1's item has no examples, so the list is hidden and the empty text is shown.
        Ui.waitFor("the list to give way to the empty text", 10000, () -> none.findViewById(R.id.lv_num).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_content).getVisibility());
    }
}
