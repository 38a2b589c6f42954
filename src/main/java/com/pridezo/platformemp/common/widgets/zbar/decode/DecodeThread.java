package com.pridezo.platformemp.common.widgets.zbar.decode;

import android.os.Handler;
import android.os.Looper;

import com.pridezo.platformemp.ui.home.view.CaptureActivity;

import java.util.concurrent.CountDownLatch;

/**
 * Thread with its own looper on which DecodeHandler decodes the preview frames of CaptureActivity,
 * so decoding never blocks the main thread. Frames go in as R.id.decode messages to getHandler();
 * R.id.quit ends the thread.
 */
public final class DecodeThread extends Thread {

    private final CaptureActivity activity;
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(CaptureActivity activity) {
        this.activity = activity;
    }

    /**
     * Waits until the thread has made its handler.
     */
    public Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
