package com.pridezo.platformemp.keepalive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.common.utils.TLog;

/**
 * Keep-alive: a started service that the system restarts when it kills the process (START_STICKY),
 * so the app keeps reporting the worker's location and receiving orders.
 */
public class DaemonService extends Service {

    /**
     * Starts the service from the application context (Home calls this while in front).
     */
    public static void startDaemonService() {
        BaseApplication app = BaseApplication.getInstance();
        try {
            app.startService(new Intent(app, DaemonService.class));
        } catch (IllegalStateException | SecurityException e) {
            // not allowed while the app is in the background
            TLog.e("daemon service not started: " + e.getMessage());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
