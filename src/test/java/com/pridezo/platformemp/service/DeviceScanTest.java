/*
 * Drives the scanning of a device for in-service order WO20261217302, from the order detail screen
 * through CaptureActivity to DeviceInformationActivity. setUp resets the backend, signs in,
 * registers a back-facing camera with Robolectric's ShadowCamera and waits for the detail screen
 * to show the order number. The scanner is fed synthetic NV21 preview frames. showCode reads the
 * scanner's private previewSize and camera fields by reflection, paints a QR code into the scan
 * area turned to match the decoder, and delivers the frame through the shadow camera's preview
 * callback. The test covers refusing an unknown code, showing device details, rescanning after an
 * info error, and the device saved into the order.
 */
package com.pridezo.platformemp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.AlarmInfoBean;
import com.pridezo.platformemp.orders.OrderScreens;
import com.pridezo.platformemp.support.Backend;
import com.pridezo.platformemp.support.SignedIn;
import com.pridezo.platformemp.support.Ui;
import com.pridezo.platformemp.ui.home.view.CaptureActivity;
import com.pridezo.platformemp.ui.home.view.DeviceInformationActivity;
import com.pridezo.platformemp.ui.home.view.OrderDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** C8: a device of an in-service order is scanned (a camera frame holding a QR code), confirmed and listed. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanTest {

    private static final String NO = "WO20261217302";

    private OrderDetailsActivity detail;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        SignedIn.as("13800000001");
        // Adds a back-facing camera at id 0 to ShadowCamera, so the scanner finds a camera to open
        // under Robolectric.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        detail = OrderScreens.openFromHome(NO, OrderDetailsActivity.class);
        // The number is read from the screen, so the wait ends only when the order's details have
        // loaded, not merely when the activity exists.
        Ui.waitFor("the order's details", 10000, () -> NO.equals(((TextView) detail.findViewById(R.id.tvWorkOrderNo)).getText().toString()));
    }

    /**
     * Builds a fresh row from the adapter on every call, so each check sees the adapter's current
     * data and not a stale view.
     */
    private View deviceRow() {
        ListView lv = detail.findViewById(R.id.lvDeviceInformation);
        return lv.getAdapter().getView(0, null, lv);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Reads a private field declared on CaptureActivity itself. A misspelt name throws
     * NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = CaptureActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Opens the scanner the intent names and lets its preview surface come up, as the camera's would. */
    private static CaptureActivity scanner(Intent intent) throws Exception {
        CaptureActivity capture = OrderScreens.open(intent, CaptureActivity.class);
        SurfaceHolder holder = capture.<SurfaceView>findViewById(R.id.svPreview).getHolder();
        // Calls surfaceCreated by hand on each registered callback. It loops over a copy, so a
        // callback that adds or removes callbacks meanwhile does not break the loop.
        for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf((SurfaceView) capture.findViewById(R.id.svPreview)).getFakeSurfaceHolder().getCallbacks())) {
            c.surfaceCreated(holder);
        }
        return capture;
    }

    /**
     * Hands the scanner one NV21 preview frame (landscape, as the camera gives it) whose scan area, seen turned
     * upright as the decoder turns it, holds a QR code of the text.
     */
    private static void showCode(CaptureActivity capture, String text) throws Exception {
        Camera.Size size = (Camera.Size) field(capture, "previewSize");
        int w = size.width;
        int h = size.height;
        // NV21 holds a full-size luma plane followed by interleaved chroma at a quarter
        // resolution. For example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        // All luma set to 0xff makes the frame white; dark QR modules are later written as 0.
        java.util.Arrays.fill(frame, (byte) 0xff);
        // The chroma plane from w*h onward is set to 0x80, the neutral value, so the frame carries
        // no colour.
        java.util.Arrays.fill(frame, w * h, frame.length, (byte) 0x80);
        // The code is made square and as large as the smaller side of the scan area, so it fits
        // inside the crop.
        int side = Math.min(capture.getCropWidth(), capture.getCropHeight());
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int r = 0; r < side; r++) {
            for (int c = 0; c < side; c++) {
                // BitMatrix.get takes x then y, hence column before row.
                if (qr.get(c, r)) {
                    int col = capture.getX() + c;
                    int row = capture.getY() + r;
                    // The upright image the decoder sees is the frame turned 90° clockwise.
                    // Upright (col,row) therefore sits at frame x = row and y = h-1-col, with
                    // index y*w + x; upright (0,0) lands at the start of the frame's last row.
                    frame[row + (h - 1 - col) * w] = 0;
                }
            }
        }
        // Hands the frame to the preview callback the scanner registered on its camera, as a real
        // preview would.
        shadowOf((Camera) field(capture, "camera")).invokePreviewCallback(frame);
    }

    @Test
    public void c8ScannedDeviceIsConfirmedAndListedAndInfoErrorScansAgain() throws Exception {
        assertEquals("扫一扫", text(deviceRow(), R.id.tvScan));
        deviceRow().findViewById(R.id.tvScan).performClick();
        CaptureActivity capture = scanner(Ui.waitForStart(detail, CaptureActivity.class, 5000));

        // A code the backend does not know is refused with a toast, and no information screen is
        // started.
        showCode(capture, "GA2099999999");
        Ui.waitFor("the unknown code to be refused", 10000, () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("未查询到该设备信息"));
        assertNull(Ui.started(capture, DeviceInformationActivity.class));
        showCode(capture, "GA2026000003");
        // A known code opens the information screen with that device's model, number and expiry.
        DeviceInformationActivity info = OrderScreens.open(Ui.waitForStart(capture, DeviceInformationActivity.class, 10000), DeviceInformationActivity.class);
        assertEquals("JT-AQ-5000", text(info.getWindow().getDecorView(), R.id.tvDeviceModel));
        assertEquals("GA2026000003", text(info.getWindow().getDecorView(), R.id.tvDeviceNo));
        assertEquals("2032-06-30", text(info.getWindow().getDecorView(), R.id.tvDeviceExpiry));

        info.findViewById(R.id.tvInfoError).performClick();
        // Confirming the info-error dialog sends the worker back to the scanner.
        OrderScreens.confirm();
        Intent again = Ui.waitForStart(info, CaptureActivity.class, 5000);
        // The new scanner intent carries the order's AlarmInfoBean with temp service item id 902.
        assertEquals(902, ((AlarmInfoBean) again.getSerializableExtra("scanAlarmInfoParameter")).getTempServiceItemId().intValue());
        CaptureActivity capture2 = scanner(again);
        showCode(capture2, "GA2026000001");
        DeviceInformationActivity info2 = OrderScreens.open(Ui.waitForStart(capture2, DeviceInformationActivity.class, 10000), DeviceInformationActivity.class);
        info2.findViewById(R.id.tvOk).performClick();
        // After OK, the scanned device shows in the order's device list, and the scan label
        // changes from its first text.
        Ui.waitFor("the saved device in the order's list", 10000, () -> "设备编码：GA2026000001".equals(text(deviceRow(), R.id.tvDeviceNo)));
        assertEquals("重新扫码", text(deviceRow(), R.id.tvScan));
        JsonObject slot = OrderScreens.order(NO).getAsJsonArray("alarmInfoDTOList").get(0).getAsJsonObject();
        assertEquals("GA2026000001", slot.get("deviceNo").getAsString());
        // The backend's order keeps the device number in the first alarm slot with flag 2.
        assertEquals(2, slot.get("flag").getAsInt());
    }
}
