package com.pridezo.platformemp.keepalive;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.pridezo.platformemp.keepalive.utils.ScreenManager;

/**
 * The one-pixel screen ScreenManager shows while the display is off: a 1×1 window in the top
 * left corner, which keeps the process in front. It finishes when the screen comes on (or when
 * anything touches it).
 */
public class SinglePixelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        ScreenManager.getScreenManagerInstance(this).setSingleActivity(this);
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        finish();
        return true;
    }
}
