package com.pridezo.platformemp.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pridezo.platformemp.R;

/**
 * The app's modal progress dialog (a spinner with an optional message). One is shown at a time:
 * openprogress replaces any open one, closeprogress closes it.
 */
public class CustomProgress extends Dialog {

    private static CustomProgress sProgress;

    private CustomProgress(Context context) {
        super(context, R.style.CoreProgressDialog);
    }

    public static void openprogress(Context context) {
        openprogress(context, null);
    }

    /**
     * Shows the dialog over context (an Activity) with the message, if any; the back key does not
     * close it.
     */
    public static void openprogress(Context context, String message) {
        closeprogress();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        CustomProgress progress = new CustomProgress(context);
        progress.setContentView(R.layout.layout_core_progress);
        TextView messageView = (TextView) progress.findViewById(R.id.core_progress_message);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        sProgress = progress;
    }

    public static void closeprogress() {
        CustomProgress progress = sProgress;
        sProgress = null;
        if (progress != null && progress.isShowing()) {
            try {
                progress.dismiss();
            } catch (RuntimeException e) {
                // its activity is already gone
            }
        }
    }
}
