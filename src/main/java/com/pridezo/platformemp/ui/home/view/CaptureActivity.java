package com.pridezo.platformemp.ui.home.view;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;
import com.pridezo.platformemp.bean.AlarmInfoBean;
import com.pridezo.platformemp.common.constants.IntentKey;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.utils.HttpRequestHelper;
import com.pridezo.platformemp.common.utils.JsonUtils;
import com.pridezo.platformemp.common.widgets.zbar.decode.DecodeThread;

/**
 * 扫码: scans a device code with the camera (android.hardware.Camera). Each preview frame goes to
 * DecodeHandler on a DecodeThread, which decodes the part under the scan frame and answers on
 * getHandler(): a failure asks for the next frame, a code is looked up through getDeviceInfo for
 * the device ("scanAlarmInfoParameter") of the order ("workOrderId"), and the answer opens
 * DeviceInformationActivity. Without a usable camera the screen only says so.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * inputType sent with a scanned code.
     */
    private static final int INPUT_TYPE_SCAN = 1;

    AlarmInfoBean scanAlarmInfoParameter;
    int workOrderId;

    SurfaceView svPreview;
    View vScanCrop;
    View flPreview;
    TextView tvScanHint;

    private Camera camera;
    private Camera.Size previewSize;
    private DecodeThread decodeThread;
    private boolean hasSurface;
    /**
     * True while frames are decoded; false while a found code is looked up or the camera is off.
     */
    private boolean scanning;
    /**
     * Whether DecodeHandler saves the found code's image; the scan does not need it.
     */
    private boolean needCapture = false;
    /**
     * Scan frame in the coordinates of the frame as DecodeHandler turns it (portrait).
     */
    private int x;
    private int y;
    private int cropWidth;
    private int cropHeight;

    /**
     * Main-thread handler that gets DecodeHandler's results.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == R.id.decode_succeeded) {
                onCodeFound((String) msg.obj);
            } else if (msg.what == R.id.decode_failed) {
                requestPreviewFrame();
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initByBundle(Bundle extras) {
        scanAlarmInfoParameter = (AlarmInfoBean) extras.getSerializable("scanAlarmInfoParameter");
        workOrderId = extras.getInt(IntentKey.WORKORDERID);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("扫一扫");
        svPreview = findViewById(R.id.svPreview);
        vScanCrop = findViewById(R.id.vScanCrop);
        flPreview = findViewById(R.id.flPreview);
        tvScanHint = findViewById(R.id.tvScanHint);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = svPreview.getHolder();
        if (hasSurface) {
            startCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        stopCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void startCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            if (Camera.getNumberOfCameras() == 0) {
                noCamera();
                return;
            }
            camera = Camera.open();
            if (camera == null) {
                noCamera();
                return;
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            previewSize = camera.getParameters().getPreviewSize();
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            noCamera();
            return;
        }
        initCrop();
        decodeThread = new DecodeThread(this);
        decodeThread.start();
        scanning = true;
        requestPreviewFrame();
    }

    private void noCamera() {
        tvScanHint.setText("无法打开相机");
        showToast("无法打开相机，请检查相机权限");
    }

    /**
     * Maps the scan frame from the screen onto the turned preview frame, whose width is the
     * preview height and whose height is the preview width.
     */
    private void initCrop() {
        int frameWidth = previewSize.height;
        int frameHeight = previewSize.width;
        int containerWidth = flPreview.getWidth();
        int containerHeight = flPreview.getHeight();
        if (containerWidth <= 0 || containerHeight <= 0) {
            // Not laid out yet: the whole frame is decoded.
            x = 0;
            y = 0;
            cropWidth = frameWidth;
            cropHeight = frameHeight;
            return;
        }
        Rect crop = new Rect(vScanCrop.getLeft(), vScanCrop.getTop(), vScanCrop.getRight(), vScanCrop.getBottom());
        x = crop.left * frameWidth / containerWidth;
        y = crop.top * frameHeight / containerHeight;
        cropWidth = Math.min(crop.width() * frameWidth / containerWidth, frameWidth - x);
        cropHeight = Math.min(crop.height() * frameHeight / containerHeight, frameHeight - y);
    }

    /**
     * Hands the next preview frame to the decode thread.
     */
    private void requestPreviewFrame() {
        if (camera == null || !scanning || decodeThread == null) {
            return;
        }
        final Handler decodeHandler = decodeThread.getHandler();
        camera.setOneShotPreviewCallback((data, cam) -> {
            if (scanning && previewSize != null) {
                decodeHandler.obtainMessage(R.id.decode, previewSize.width, previewSize.height, data).sendToTarget();
            }
        });
    }

    private void stopCamera() {
        scanning = false;
        if (decodeThread != null) {
            Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
            try {
                decodeThread.join(500L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            decodeThread = null;
        }
        handler.removeMessages(R.id.decode_succeeded);
        handler.removeMessages(R.id.decode_failed);
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Looks the scanned code up for the device being replaced; the scan resumes when that fails.
     */
    private void onCodeFound(String deviceNo) {
        if (!scanning) {
            return;
        }
        scanning = false;
        openprogress();
        HttpRequestHelper.getDeviceInfo(REQUEST_KEY, String.valueOf(workOrderId), scanAlarmInfoParameter, deviceNo, INPUT_TYPE_SCAN, new RequestListener() {
            @Override
            public void requestSuccess(String url, String json, String msg) {
                closeprogress();
                AlarmInfoBean alarmInfoBean = JsonUtils.object(json, AlarmInfoBean.class);
                if (alarmInfoBean == null) {
                    showToast(msg);
                    resumeScan();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable(IntentKey.ALARM_INFO_BEAN, alarmInfoBean);
                bundle.putSerializable("scanAlarmInfoParameter", scanAlarmInfoParameter);
                bundle.putInt(IntentKey.WORKORDERID, workOrderId);
                bundle.putInt(IntentKey.INPUT_TYPE, INPUT_TYPE_SCAN);
                readyGo(DeviceInformationActivity.class, bundle);
                finish();
            }

            @Override
            public void requestFail(String url, String json, int typeCode, String msg) {
                closeprogress();
                showToast(msg);
                resumeScan();
            }

            @Override
            public void onCompleted(String url) {

            }
        });
    }

    private void resumeScan() {
        if (camera != null && decodeThread != null) {
            scanning = true;
            requestPreviewFrame();
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isNeedCapture() {
        return needCapture;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }
}
