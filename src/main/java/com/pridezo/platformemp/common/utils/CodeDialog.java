package com.pridezo.platformemp.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.platformemp.R;

/**
 * Dialogs that show a QR code drawn on the device: an order's payment code with its amount, the
 * worker's promotion code, and the WeChat payment code of an order.
 */
public class CodeDialog {

    /**
     * The code of qrcode under the title, with the amount below it ("¥ 12.00").
     */
    public static void dialogCode(Activity activity, String qrcode, String title, String amount) {
        String info = TextUtils.isEmpty(amount) ? null : activity.getString(R.string.yuan) + " " + amount;
        show(activity, title, qrcode, info);
    }

    /**
     * The promotion page as a code, with the promotion code below it when there is one.
     */
    public static void dialogPromotionCode(Activity activity, String promotionCodeUrl, String promotionCode) {
        String info = TextUtils.isEmpty(promotionCode) ? null
                : activity.getString(R.string.utils_promotion_code_value, promotionCode);
        show(activity, activity.getString(R.string.utils_promotion_code), promotionCodeUrl, info);
    }

    /**
     * The WeChat payment address of an order as a code.
     */
    public static void dialogWeChatCode(Activity activity, String codeUrl) {
        show(activity, activity.getString(R.string.utils_wechat_code), codeUrl, null);
    }

    private static void show(Activity activity, String title, String content, String info) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_utils_code, null);
        final Dialog dialog = MyDialog.getDialog(activity, root);
        dialog.setCanceledOnTouchOutside(true);
        TextView tvTitle = root.findViewById(R.id.tvCodeTitle);
        ImageView imgCode = root.findViewById(R.id.imgCode);
        TextView tvInfo = root.findViewById(R.id.tvCodeInfo);
        root.findViewById(R.id.imgCodeClose).setOnClickListener(v -> dialog.dismiss());

        tvTitle.setText(title);
        int size = activity.getResources().getDimensionPixelSize(R.dimen.utils_code_size);
        // An empty address still gives a (blank-content) code, the same as CodeActivity does.
        imgCode.setImageBitmap(CreateQRBarCodeUtil.createQRImage(content == null ? "" : content, size, size, null));
        if (TextUtils.isEmpty(info)) {
            tvInfo.setVisibility(View.GONE);
        } else {
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(info);
        }
        dialog.show();
    }
}
