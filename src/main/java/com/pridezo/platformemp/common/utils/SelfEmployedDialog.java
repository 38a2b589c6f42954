package com.pridezo.platformemp.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.UserBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;

/**
 * The check before a self-employed worker (EmpCat.PROPRIETARY_WORK) starts or enters the service
 * of an order: the server's prompt for self-employed workers (CHECK_PROMPTS, GET) is shown and
 * must be confirmed; with "don't remind again" ticked the confirmation also tells the server
 * (CHECK_PROMPTS, PUT remainAgain=false), which then answers no prompt any more.
 * <p>
 * The prompt's data is the text to show; empty (or null) data means no prompt. Other workers, an
 * empty prompt and a failed prompt request go straight on (next()). Cancelling the prompt stops
 * there, next() is not called.
 */
public class SelfEmployedDialog {

    public static void check(final Context context, final String requestKey, final CheckListener listener) {
        if (!UserBean.isProprietaryWork()) {
            next(listener);
            return;
        }
        CustomProgress.openprogress(context);
        HttpRequestHelper.checkPrompts(requestKey, new RequestListener() {
            @Override
            public void requestSuccess(String url, String json, String msg) {
                CustomProgress.closeprogress();
                if (TextUtils.isEmpty(json) || "null".equals(json)) {
                    next(listener);
                } else {
                    showPrompt(context, requestKey, json, listener);
                }
            }

            @Override
            public void requestFail(String url, String json, int typeCode, String msg) {
                CustomProgress.closeprogress();
                TLog.e("check prompts failed: " + typeCode + " " + msg);
                next(listener);
            }

            @Override
            public void onCompleted(String url) {
            }
        });
    }

    private static void showPrompt(Context context, final String requestKey, String prompt, final CheckListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_utils_self_employed, null);
        final Dialog dialog = MyDialog.getDialog(context, root);
        TextView tvMsg = root.findViewById(R.id.tvSelfEmployedMsg);
        final CheckBox cbNoRemind = root.findViewById(R.id.cbNoRemindAgain);
        tvMsg.setText(prompt);
        root.findViewById(R.id.tvSelfEmployedCancel).setOnClickListener(v -> dialog.dismiss());
        root.findViewById(R.id.tvSelfEmployedConfirm).setOnClickListener(v -> {
            dialog.dismiss();
            if (cbNoRemind.isChecked()) {
                remainAgain(requestKey);
            }
            next(listener);
        });
        dialog.show();
    }

    /**
     * Tells the server to prompt no more; the outcome changes nothing here.
     */
    private static void remainAgain(String requestKey) {
        HttpRequestHelper.remainAgain(requestKey, new RequestListener() {
            @Override
            public void requestSuccess(String url, String json, String msg) {
            }

            @Override
            public void requestFail(String url, String json, int typeCode, String msg) {
                TLog.e("remain again failed: " + typeCode + " " + msg);
            }

            @Override
            public void onCompleted(String url) {
            }
        });
    }

    private static void next(CheckListener listener) {
        if (listener != null) {
            listener.next();
        }
    }

    public interface CheckListener {
        /**
         * The worker may go on.
         */
        void next();
    }
}
