// Stand-in for the ZM certification SDK's ZMCertification (com.zmxy), which no package registry
// serves. The identity-verification (face) service is not rebuilt.
package com.zmxy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Face certification. The service is not rebuilt, so it never passes anyone: every
 * startCertification ends, posted to the main looper, with isCanceled=false, succeeded=false and
 * code UNSUPPORTED_DEVICE, told to the listener set at that time.
 */
public class ZMCertification {

    /** Result code sent with every outcome: this device is on the not-supported list. */
    public static final int UNSUPPORTED_DEVICE = 2;

    private static final ZMCertification INSTANCE = new ZMCertification();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ZMCertificationListener listener;

    private ZMCertification() {
    }

    public static ZMCertification getInstance() {
        return INSTANCE;
    }

    public void setZMCertificationListener(ZMCertificationListener listener) {
        this.listener = listener;
    }

    public void startCertification(Activity activity, String bizNo, String merchantId, Object extInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ZMCertificationListener current = listener;
                if (current != null) {
                    current.onFinish(false, false, UNSUPPORTED_DEVICE);
                }
            }
        });
    }
}
