package com.pridezo.platformemp.keepalive.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells a listener when the screen goes on or off and when the user unlocks the device (Home
 * uses it to show and close the one-pixel keep-alive screen).
 */
public class ScreenReceiverUtil {

    private final Context context;
    private ScreenStateListener listener;
    private ScreenBroadcastReceiver receiver;

    public ScreenReceiverUtil(Context context) {
        this.context = context;
    }

    /**
     * Registers for the screen broadcasts; a second call only replaces the listener.
     */
    public void setScreenReceiverListener(ScreenStateListener listener) {
        this.listener = listener;
        if (receiver != null) {
            return;
        }
        receiver = new ScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    public void stopScreenReceiverListener() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        listener = null;
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ScreenStateListener current = listener;
            if (current == null || intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                current.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                current.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                current.onUserPresent();
            }
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
