package com.pridezo.platformemp.base.html;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The object a web page of the app reaches as window.platformEmp (EmploymentAgreementActivity's
 * agreement page): the page can close the screen that shows it.
 */
public class JsInteractor {

    private final Activity activity;

    public JsInteractor(Activity activity) {
        this.activity = activity;
    }

    /**
     * Closes the screen (called from JavaScript, run on the UI thread).
     */
    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        });
    }
}
