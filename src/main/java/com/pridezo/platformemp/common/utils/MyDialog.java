/*
 * Builds and shows the app's modal dialogs and one bottom popup from static helpers. Each helper
 * inflates a layout, wraps it in a Dialog through getDialog, fills text views with fallback labels
 * where a caller passes empty text, and wires clicks to a listener interface declared at the end
 * of the class. Button handlers mostly dismiss the dialog and then call the listener. A separate
 * cancel listener, where one is set, reports back-key or outside-touch closing through the
 * listener's dismiss method. Most helpers cast the Context to Activity and skip show() while it is
 * finishing. The certification popup and the order-detail dialog first run a request and build
 * their views only in its success callback.
 */
package com.pridezo.platformemp.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.adapter.GrabOrderSortAdapter;
import com.pridezo.platformemp.bean.AuthStateListBean;
import com.pridezo.platformemp.bean.CreateOrderDefineItem;
import com.pridezo.platformemp.bean.GrabOrderBean;
import com.pridezo.platformemp.bean.GrowthInfoBean;
import com.pridezo.platformemp.bean.UnfinishedCertifiedInfo;
import com.pridezo.platformemp.bean.UserBean;
import com.pridezo.platformemp.common.network.rxrequest.RequestListener;
import com.pridezo.platformemp.common.watcher.TextRestrictWatcher;
import com.pridezo.platformemp.common.widgets.ClearEditText;
import com.pridezo.platformemp.enums.ApprovalStatus;
import com.pridezo.platformemp.enums.EnumDateType;
import com.pridezo.platformemp.ui.grabsingle.model.GrabSingleManager;
import com.pridezo.platformemp.ui.home.view.EmploymentAgreementActivity;
import com.pridezo.platformemp.ui.home.view.ZmRealNameAuthActivity;
import com.pridezo.platformemp.ui.home.view.ZmRealNameAuthNotPassActivity;
import com.pridezo.platformemp.ui.mine.view.PayActivity;
import com.pridezo.platformemp.ui.mine.view.PaymentAnnualFeeActivity;
import com.pridezo.platformemp.ui.mine.view.TechniqueCertificationActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.jakewharton.rxbinding2.widget.RxAdapterView;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Holds no fields: every helper is static, and the state of a shown dialog lives only in the
 * lambdas and anonymous listeners created for that call, so two dialogs opened by separate calls
 * never share views or callbacks.
 */
public class MyDialog {
    /**
     * 得到自己定义的dialog
     */
    public static Dialog getDialog(Context context, View view) {
        // Central factory used by the helpers in this class, so every dialog they create gets the
        // MyLoadDialog theme; the caller still chooses cancelability, listeners and when to show.
        Dialog dialog = new Dialog(context, R.style.MyLoadDialog);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * @param msg 需要显示的提示语
     */
    public static void dialog2Btn(Context context, CharSequence msg, final Dialog2Listener listener) {
        // Empty strings, not null, are passed for the button labels, which makes the full overload
        // fall back to its default cancel and confirm texts.
        dialog2Btn(context, msg, "", "", listener);
    }

    /**
     * 2个按钮确认对话框
     *
     * @param msg 需要显示的提示语
     */
    public static void dialog2Btn(Context context, CharSequence msg, String left, String right, final Dialog2Listener listener) {
        // The view is inflated with a null parent, so root layout parameters from the XML are not
        // applied until setContentView attaches it to the dialog window.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_2_btn, null);
        final Dialog dialog = getDialog(context, root);
        LinearLayout root1 = (LinearLayout) root.findViewById(R.id.root);
        TextView tvCancel = (TextView) root.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) root.findViewById(R.id.tvConfirm);
        TextView tvMsg = (TextView) root.findViewById(R.id.tvMsg);

        // TextUtils.isEmpty is true for both null and "", so a null message hides the text view
        // just as an empty one does; gravity is only adjusted for a visible message.
        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
            setTvGravity(tvMsg);
        }
        // Null or empty labels fall back to the built-in defaults; any non-empty label, even
        // whitespace, is shown as given.
        if (TextUtils.isEmpty(left)) {
            tvCancel.setText("取消");
        } else {
            tvCancel.setText(left);
        }
        if (TextUtils.isEmpty(right)) {
            tvConfirm.setText("确定");
        } else {
            tvConfirm.setText(right);
        }

        // Tapping the root layout closes the dialog with dismiss(), which does not fire the
        // OnCancelListener, so the listener hears nothing about this way of closing.
        root1.setOnClickListener(view -> dialog.dismiss());
        // The dialog is dismissed before the callback runs, so a callback that opens a new dialog
        // does so after this one has already started closing.
        tvCancel.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.leftOnclick();
            }
        });
        tvConfirm.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.rightOnclick();
            }
        });
        // Runs only when the dialog is cancelled (back key or, if the theme allows it, a touch
        // outside). Button clicks and root taps call dismiss() instead, so for one showing the
        // listener gets at most one of dismiss, leftOnclick or rightOnclick.
        dialog.setOnCancelListener(dialogInterface -> {
            if (listener != null) {
                listener.dismiss();
            }
        });
        // The context must be an Activity or this cast throws; showing while the activity is
        // finishing is skipped, because adding a window for a finishing activity can fail with a
        // bad-token error. In that case no callback ever fires.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Line count is 0 until the text view has been laid out, so the gravity choice waits for the
     * first global layout pass instead of reading getLineCount() right away.
     */
    private static void setTvGravity(TextView tvMsg) {
        ViewTreeObserver vto = tvMsg.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                ViewTreeObserver obs = tvMsg.getViewTreeObserver();
                // The listener removes itself first, so the gravity is set once, from the first
                // layout; later text or size changes do not re-run this check.
                obs.removeGlobalOnLayoutListener(this);

                // A message that fits on one line is centred; one that wraps to two or more lines
                // is left-aligned and only centred vertically, so wrapped lines start at the same
                // edge.
                if (tvMsg.getLineCount() <= 1) {
                    tvMsg.setGravity(Gravity.CENTER);
                } else {
                    tvMsg.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }


            }
        });
    }

    /**
     * 带标题的2个按钮对话框
     */
    public static void dialog2BtnNew(Context context, CharSequence title, CharSequence msg, final Dialog2ListenerNew listener) {
        // Variant with a title row; unlike dialog2Btn it takes no custom button labels and reports
        // only the confirm click.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_2_btn_new, null);
        final Dialog dialog = getDialog(context, root);
        LinearLayout root1 = (LinearLayout) root.findViewById(R.id.root);
        TextView tvCancel = (TextView) root.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) root.findViewById(R.id.tvConfirm);
        TextView tvTitle = (TextView) root.findViewById(com.pridezo.lib.R.id.tvTitle);
        TextView tvMsg = (TextView) root.findViewById(R.id.tvMsg);

        // Title and message are hidden independently, so passing only a title yields a title-only
        // dialog and passing neither leaves just the buttons.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
            setTvGravity(tvMsg);
        }

        root1.setOnClickListener(view -> dialog.dismiss());
        // Cancel, like a root tap, closes silently; no OnCancelListener is set, so a back-key
        // cancel also reaches the listener with no call.
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        tvConfirm.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.rightOnclick();
            }
        });
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 2个按钮确认对话框
     *
     * @param msg 需要显示的提示语
     */
    public static void dialog2BtnNoClose(Context context, CharSequence msg, String left, String right, final Dialog2Listener listener) {
        // Same layout and label rules as dialog2Btn, but the dialog can only be closed through its
        // two buttons.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_2_btn, null);
        final Dialog dialog = getDialog(context, root);
        // With cancelable set to false the back key and outside touches do not cancel, so the
        // OnCancelListener below is reached only if cancel() is called on this dialog directly.
        dialog.setCancelable(false);
        TextView tvCancel = (TextView) root.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) root.findViewById(R.id.tvConfirm);
        TextView tvMsg = (TextView) root.findViewById(R.id.tvMsg);

        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
            setTvGravity(tvMsg);
        }
        if (TextUtils.isEmpty(left)) {
            tvCancel.setText("取消");
        } else {
            tvCancel.setText(left);
        }
        if (TextUtils.isEmpty(right)) {
            tvConfirm.setText("确定");
        } else {
            tvConfirm.setText(right);
        }

        // No root-tap listener is installed here, so a tap on the background does not close the
        // dialog.
        tvCancel.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.leftOnclick();
            }
        });
        tvConfirm.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.rightOnclick();
            }
        });
        dialog.setOnCancelListener(dialogInterface -> {
            if (listener != null) {
                listener.dismiss();
            }
        });
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * @param msg    需要显示的提示语
     * @param center 确认按钮文本
     */
    public static void dialog1Btn(Context context, CharSequence msg, String center,
                                  final Dialog1Listener listener, boolean isCanColse) {
        // Single-button message dialog; isCanColse decides whether back key and outside touch may
        // cancel it, and so whether listener.dismiss can ever be called.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_1_btn, null);
        final Dialog dialog = getDialog(context, root);
        dialog.setCancelable(isCanColse);
        TextView btnConfirm = (TextView) root.findViewById(R.id.tvConfirm);
        TextView tvMsg = (TextView) root.findViewById(R.id.tvMsg);

        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
            setTvGravity(tvMsg);
        }
        if (TextUtils.isEmpty(center)) {
            btnConfirm.setText("确定");
        } else {
            btnConfirm.setText(center);
        }

        // The only button dismisses and then reports centerOnclick; with a null listener it simply
        // closes.
        btnConfirm.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.centerOnclick();
            }
        });
        // Fires only for cancel, never after the button's dismiss(), so a listener sees either
        // centerOnclick or dismiss for one showing.
        dialog.setOnCancelListener(dialogInterface -> {
            if (listener != null) {
                listener.dismiss();
            }
        });
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * @param msg    需要显示的提示语
     * @param center 确认按钮文本
     */
    public static void dialog1Btn(Context context, CharSequence msg, String center, final Dialog1Listener listener) {
        // Default overload: the dialog is cancelable, so back key closes it and triggers
        // listener.dismiss.
        dialog1Btn(context, msg, center, listener, true);
    }

    /**
     * 有提示文字，一个按钮，不可取消
     *
     * @param msg    需要显示的提示语
     * @param center 确认按钮文本
     */
    public static void dialog1BtnNoClose(Context context, CharSequence msg, String center, final Dialog1Listener listener) {
        // Same dialog with cancelable false; the user must press the button, and listener.dismiss
        // is not reached by back key or outside touch.
        dialog1Btn(context, msg, center, listener, false);
    }

    /**
     * 排序选择对话框
     */
    public static void dialogSort(Context context, List list, int current, OnClickSortListener listener) {
        // Public entry point always passes true, so the sort dialog can be cancelled with the back
        // key.
        dialogSort(context, list, current, listener, true);
    }

    /**
     * 排序选择对话框
     */
    private static void dialogSort(Context context, List list, int current, OnClickSortListener listener, boolean isCanColse) {
        // The list is an untyped List handed straight to GrabOrderSortAdapter, so its element type
        // must match what that adapter reads.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sort, null);
        final Dialog mDialog = getDialog(context, view);
        mDialog.setCancelable(isCanColse);
        ListView lvSort = (ListView) view.findViewById(R.id.lvSort);

        // The current index is passed to the adapter along with the list, so the rows are built
        // knowing the caller's present choice.
        final GrabOrderSortAdapter mAdapter = new GrabOrderSortAdapter(context, list, current);
        lvSort.setAdapter(mAdapter);
        // RxAdapterView.itemClicks emits the clicked position. doOnNext runs first, so the
        // listener receives the position before the adapter selection is updated and the dialog
        // dismissed; for a tap on row 2, onClick(2) runs, then setSelectItem(2), then dismiss().
        RxAdapterView.itemClicks(lvSort).doOnNext(new Consumer<Integer>() {
            @Override
            public void accept(Integer o) throws Exception {
                if (listener != null) {
                    listener.onClick(o);
                }
            }
        }).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer o) throws Exception {
                mAdapter.setSelectItem(o);
                mDialog.dismiss();
            }
        });
        // Cancelling with the back key reports dismiss without any onClick, so the caller keeps
        // its previous sort choice.
        mDialog.setOnCancelListener(dialogInterface -> {
            if (listener != null) {
                listener.dismiss();
            }
        });
        if (!((Activity) context).isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * 消息中心删除选项对话框
     */
    public static void dialogMessageCenterDelete(Context context, final MessageCenterDeleteListener listener) {
        // Three-option sheet; each option dismisses the dialog and then calls its own listener
        // method, and no cancel listener is set, so a back-key close reports nothing.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_message_center_delete, null);
        final Dialog mDialog = getDialog(context, root);
        TextView tvSevenDaysAgo = (TextView) root.findViewById(R.id.tvSevenDaysAgo);
        TextView tvAMonthAgo = (TextView) root.findViewById(R.id.tvAMonthAgo);
        TextView tvClearAll = (TextView) root.findViewById(R.id.tvClearAll);

        tvSevenDaysAgo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.sevenDaysAgo();
                }
            }
        });
        tvAMonthAgo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.aMonthAgo();
                }
            }
        });
        tvClearAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.clearAll();
                }
            }
        });
        if (!((Activity) context).isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * @param msg 需要显示的提示语
     */
    public static void dialog2BtnEiteText(Context context, CharSequence msg, String left, String right,
                                          final Dialog2EditTextListener listener, double maxNum, String defaulContext, int decimalDigits) {
        // maxNum and decimalDigits pick the input type and restriction watcher; defaulContext
        // prefills the field. The listener sees every later edit and the confirmed field.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_2_btn_edittext, null);
        final Dialog dialog = getDialog(context, root);
        LinearLayout rootLin = (LinearLayout) root.findViewById(R.id.root);
        TextView tvCancel = (TextView) root.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) root.findViewById(R.id.tvConfirm);
        TextView tvMsg = (TextView) root.findViewById(R.id.tvMsg);
        ClearEditText editNum = (ClearEditText) root.findViewById(R.id.edit_num);
        // maxNum -1 means free text with no watcher. Otherwise decimalDigits 0 gives digits only,
        // and any other value allows a decimal point and is passed to setAfterDot. Any other
        // negative maxNum is replaced by 999; for example maxNum -5 with 2 digits gives a limit of
        // 999 and setAfterDot(2).
        if (maxNum == -1) {// 备注 不限制
            editNum.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            if (decimalDigits == 0) {// 整数
                editNum.setInputType(InputType.TYPE_CLASS_NUMBER);
                editNum.addTextChangedListener(TextRestrictWatcher.newInstance(editNum,
                        maxNum < 0 ? 999 : maxNum, 10001));
            } else {// 小数
                editNum.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                TextRestrictWatcher textRestrictWatcher = TextRestrictWatcher.newInstance(editNum,
                        maxNum < 0 ? 999 : maxNum);
                textRestrictWatcher.setAfterDot(decimalDigits);
                editNum.addTextChangedListener(textRestrictWatcher);
            }
        }
        // The default text is set after the restriction watcher is attached, so it passes through
        // that watcher like typed input.
        if (!TextUtils.isEmpty(defaulContext)) {
            editNum.setText(defaulContext);
        }
        // The cursor is placed at the end of whatever text is present; with no default text the
        // length is 0 and the cursor sits at the start.
        editNum.setSelection(editNum.getText().length());
        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(left)) {
            tvCancel.setText("取消");
        } else {
            tvCancel.setText(left);
        }
        if (TextUtils.isEmpty(right)) {
            tvConfirm.setText("确定");
        } else {
            tvConfirm.setText(right);
        }

        rootLin.setOnClickListener(view -> dialog.dismiss());
        // Unlike dialog2Btn, the listener is called before dismiss(), so it can still read the
        // field while the dialog is open.
        tvCancel.setOnClickListener(view -> {
            if (listener != null) {
                listener.leftOnclick();
            }
            dialog.dismiss();
        });
        tvConfirm.setOnClickListener(view -> {
            // Input is trimmed before the empty check, so "   " shows the toast and keeps the
            // dialog open; only non-blank text reaches rightOnclick, which receives the EditText
            // itself, not a string.
            if (TextUtils.isEmpty(editNum.getText().toString().trim())) {
                ToastUtils.getInstance().showToast("输入框不能为空");
            } else {
                if (listener != null) {
                    listener.rightOnclick(editNum);
                }
                dialog.dismiss();
            }
        });

        // Attached after the default text has been set, so changEdit is not triggered by the
        // prefill, only by later edits, including ones the restriction watcher makes.
        editNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (listener != null) {
                    listener.changEdit(editNum);
                }
            }
        });
        // Cancel reports dismiss; the root tap, the cancel button and a successful confirm all
        // close via dismiss() and do not reach this listener.
        dialog.setOnCancelListener(dialogInterface -> {
            if (listener != null) {
                listener.dismiss();
            }
        });
        // Clearing these window flags lets the dialog's EditText take input-method focus, and
        // ALWAYS_VISIBLE asks for the soft keyboard to open as the dialog window gains focus.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // This helper shows without an Activity cast or finishing check, so it accepts any Context
        // that getDialog and the inflater can use.
        dialog.show();
    }

    /**
     * @param msg           需要显示的提示语
     * @param defaulContext 输入框默认文本
     */
    public static void dialog2BtnEiteTextStr(Context context, CharSequence msg, CharSequence defaulContext,
                                             final Dialog2BtnEiteTextStrListener listener) {
        // Free-text variant that hands the listener a String. The message doubles as the name of
        // the field in the empty-input toast.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_2_btn_edittext_text, null);
        final Dialog dialog = getDialog(context, root);
        LinearLayout rootLin = (LinearLayout) root.findViewById(R.id.root);
        TextView tvCancel = (TextView) root.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) root.findViewById(R.id.tvConfirm);
        TextView tvMsg = (TextView) root.findViewById(R.id.tvMsg);
        EditText editText = (EditText) root.findViewById(R.id.edit);
        // setFilters replaces the whole filter array, so this 100-character limit is the only
        // length filter, whatever the layout declared.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
        }


        // Prefill and cursor move happen together only when a default is given; otherwise the
        // field starts empty with the cursor at 0.
        if (!TextUtils.isEmpty(defaulContext)) {
            editText.setText(defaulContext);
            editText.setSelection(defaulContext.length());
        }

        rootLin.setOnClickListener(v -> dialog.dismiss());
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.leftOnclick();
            }
        });
        // Validation runs only when a listener exists; with a null listener confirm just closes.
        // The text is not trimmed, so spaces alone count as input; empty text shows "请输入" followed
        // by msg and keeps the dialog open.
        tvConfirm.setOnClickListener(v -> {
            if (listener != null) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils.getInstance().showToast("请输入" + msg);
                    return;
                }
                listener.rightOnclick(editText.getText().toString());
            }
            dialog.dismiss();
        });
        dialog.setOnCancelListener(dialogInterface -> {
            if (listener != null) {
                listener.dismiss();
            }
        });
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }

    /**
     * 输入10位设备编码的单按钮对话框
     */
    public static void dialog1BtnEiteTextStr(Context context, final Dialog2BtnEiteTextStrListener listener) {
        // Single-button input for a device code; it shares the two-button listener type, but
        // leftOnclick is never called from here.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_1_btn_edittext_text, null);
        final Dialog dialog = getDialog(context, root);
        LinearLayout rootLin = (LinearLayout) root.findViewById(R.id.root);
        TextView btnConfirm = (TextView) root.findViewById(R.id.tvConfirm);
        EditText editText = (EditText) root.findViewById(R.id.edit);
        // Tapping the root closes the dialog via dismiss(), so listener.dismiss is not called for
        // it.
        rootLin.setOnClickListener(v -> dialog.dismiss());
        btnConfirm.setOnClickListener(v -> {
            if (listener != null) {
                String code = editText.getText().toString();
                // Only a minimum length is checked: "12345" is rejected with a toast, "1234567890"
                // passes. Longer codes also pass this check and reach rightOnclick unchanged.
                if (TextUtils.isEmpty(code) || code.length() < 10) {
                    ToastUtils.getInstance().showToast("请输入10位设备编码");
                    return;
                }
                listener.rightOnclick(editText.getText().toString());
            }
            dialog.dismiss();
        });
        dialog.setOnCancelListener(dialogInterface -> {
            if (listener != null) {
                listener.dismiss();
            }
        });
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
    }

    /**
     * 认证状态PopupWindow
     */
    public static void popWindowCertification(String userId, final Activity context, View rootView) {
        // Requests the user's authentication states, then either shows only the agreement prompt
        // or builds a bottom popup whose rows show skill, real-name, deposit and annual-fee
        // status. Every path through requestSuccess and requestFail ends in
        // dialogUserAgreementShow, with or without the popup.
        HttpRequestHelper.authStateList(userId, new RequestListener() {
            @Override
            public void requestSuccess(String requestCode, String result, String responseMessage) {
                // A null parse result is treated like a failed request: no popup, just the
                // agreement prompt.
                final AuthStateListBean authStateListBean = JsonUtils.object(result, AuthStateListBean.class);
                if (authStateListBean == null) {
                    ViewDataUtils.dialogUserAgreementShow(context);
                    return;
                }
                // Workers skip the popup entirely, whatever their approval states are.
                if (UserBean.isWorker()) {
                    ViewDataUtils.dialogUserAgreementShow(context);
                    return;
                }
                // With neither approval status present there are no rows to show, so the popup is
                // skipped.
                if (authStateListBean.skillApprovalStatus == null && authStateListBean.realNameApprovalStatus == null) {
                    ViewDataUtils.dialogUserAgreementShow(context);
                    return;
                }
                // When isApprovalStatus holds and the station counts as a distribution station, no
                // popup is shown; the same status with a non-distribution station shows the popup
                // with the waiting text instead.
                if (authStateListBean.isApprovalStatus(authStateListBean) && authStateListBean.isDistributionStation(authStateListBean.stationId)) {
                    ViewDataUtils.dialogUserAgreementShow(context);
                    return;
                }
                // The popup view is inflated only after the early returns, so skipped cases create
                // no views.
                View view = context.getLayoutInflater().inflate(R.layout.dialog_certification, null, false);
                // The last argument makes the popup focusable, so it takes touches and the back
                // key while open.
                final PopupWindow mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                // The window is dimmed to 0.7 before the popup is shown. It is restored to 1 only
                // by the dismiss listener set further down, or at once if the popup cannot be shown.
                ViewDataUtils.setAlpha(context, 0.7f);
                mPopupWindow.setAnimationStyle(R.style.popwin_anim_upDown_style);
                TextView tvInfo = (TextView) view.findViewById(R.id.tvInfo);
                TextView tvWaitPatiently = (TextView) view.findViewById(R.id.tvWaitPatiently);
                ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
                imgClose.setOnClickListener(v -> mPopupWindow.dismiss());
                // Mirrors the early-return test: only the approved but non-distribution case
                // reaches here with the waiting-patiently text; every other case that gets this
                // far shows the info text.
                if (authStateListBean.isApprovalStatus(authStateListBean) && !authStateListBean.isDistributionStation(authStateListBean.stationId)) {
                    tvInfo.setVisibility(View.GONE);
                    tvWaitPatiently.setVisibility(View.VISIBLE);
                } else {
                    tvInfo.setVisibility(View.VISIBLE);
                    tvWaitPatiently.setVisibility(View.GONE);
                }
                // 技能审批
                RelativeLayout rlSkill = view.findViewById(R.id.rlSkill);
                TextView tvSkillNotPass = view.findViewById(R.id.tvSkillNotPass);
                Button btnSkill = view.findViewById(R.id.btnSkill);
                TextView tvSkillExamine = view.findViewById(R.id.tvSkillExamineAndApproveOrPassed);
                // skillApprovalStatus可能为空
                if (authStateListBean.skillApprovalStatus == null) {
                    rlSkill.setVisibility(View.GONE);
                } else {
                    rlSkill.setVisibility(View.VISIBLE);
                    // The string code is mapped to an ApprovalStatus value; the action button is
                    // shown only for UNAUTHORIZED and NOT_PASS, NOT_PASS also showing its failure
                    // label, while EXAMINE_AND_APPROVE and PASSED show the status text instead.
                    switch (ApprovalStatus.Companion.getApprovalStatus(authStateListBean.skillApprovalStatus)) {
                        case UNAUTHORIZED:
                            btnSkill.setVisibility(View.VISIBLE);
                            tvSkillExamine.setVisibility(View.GONE);
                            tvSkillNotPass.setVisibility(View.GONE);
                            break;
                        case EXAMINE_AND_APPROVE:
                            btnSkill.setVisibility(View.GONE);
                            tvSkillExamine.setVisibility(View.VISIBLE);
                            tvSkillExamine.setText(ApprovalStatus.EXAMINE_AND_APPROVE.getStr());
                            tvSkillNotPass.setVisibility(View.GONE);
                            break;
                        case PASSED:
                            btnSkill.setVisibility(View.GONE);
                            tvSkillExamine.setVisibility(View.VISIBLE);
                            tvSkillExamine.setText(ApprovalStatus.PASSED.getStr());
                            tvSkillNotPass.setVisibility(View.GONE);
                            break;
                        case NOT_PASS:
                            btnSkill.setVisibility(View.VISIBLE);
                            tvSkillExamine.setVisibility(View.GONE);
                            tvSkillNotPass.setVisibility(View.VISIBLE);
                            break;
                    }
                    // The button is only visible in the UNAUTHORIZED and NOT_PASS states, so only
                    // those can reach this handler; it closes the popup before leaving for the
                    // certification screen.
                    btnSkill.setOnClickListener(v -> {
                        mPopupWindow.dismiss();
                        ActivityIntentUtil.readyGo(context, TechniqueCertificationActivity.class);
                    });
                }
                // 实名认证
                RelativeLayout rlRealNameAuth = view.findViewById(R.id.rlRealNameAuth);
                TextView tvRealNameAuthNotPass = view.findViewById(R.id.tvRealNameAuthNotPass);
                Button btnRealNameAuth = view.findViewById(R.id.btnRealNameAuth);
                TextView tvRealNameAuthExamine = view.findViewById(R.id.tvRealNameAuthExamineAndApproveOrPassed);
                // realNameApprovalStatus可能为空
                if (authStateListBean.realNameApprovalStatus == null) {
                    rlRealNameAuth.setVisibility(View.GONE);
                } else {
                    rlRealNameAuth.setVisibility(View.VISIBLE);
                    // Same mapping as the skill row, applied to the real-name status.
                    switch (ApprovalStatus.Companion.getApprovalStatus(authStateListBean.realNameApprovalStatus)) {
                        case UNAUTHORIZED:
                            btnRealNameAuth.setVisibility(View.VISIBLE);
                            tvRealNameAuthExamine.setVisibility(View.GONE);
                            tvRealNameAuthNotPass.setVisibility(View.GONE);
                            break;
                        case EXAMINE_AND_APPROVE:
                            btnRealNameAuth.setVisibility(View.GONE);
                            tvRealNameAuthExamine.setVisibility(View.VISIBLE);
                            tvRealNameAuthExamine.setText(ApprovalStatus.EXAMINE_AND_APPROVE.getStr());
                            tvRealNameAuthNotPass.setVisibility(View.GONE);
                            break;
                        case PASSED:
                            btnRealNameAuth.setVisibility(View.GONE);
                            tvRealNameAuthExamine.setVisibility(View.VISIBLE);
                            tvRealNameAuthExamine.setText(ApprovalStatus.PASSED.getStr());
                            tvRealNameAuthNotPass.setVisibility(View.GONE);
                            break;
                        case NOT_PASS:
                            btnRealNameAuth.setVisibility(View.VISIBLE);
                            tvRealNameAuthExamine.setVisibility(View.GONE);
                            tvRealNameAuthNotPass.setVisibility(View.VISIBLE);
                            break;
                    }
                    // The click handler branches on the current status: with no skill status and
                    // real-name UNAUTHORIZED it loads the employment agreement; UNAUTHORIZED with
                    // a skill status opens real-name auth; NOT_PASS loads the rejection note.
                    // Other statuses do nothing.
                    btnRealNameAuth.setOnClickListener(v -> {
                        // realNameApprovalStatus cannot be null here, because this listener is
                        // only set in the branch that found it non-null.
                        if (authStateListBean.skillApprovalStatus == null &&
                                authStateListBean.realNameApprovalStatus.equals(ApprovalStatus.UNAUTHORIZED.getCode())) {
                            // 无技能认证且未实名认证时，打开雇佣协议
                            CustomProgress.openprogress(context);
                            // The progress indicator opened above is closed in both requestSuccess
                            // and requestFail, so either outcome clears it.
                            HttpRequestHelper.labelTypeCode(userId, new RequestListener() {
                                @Override
                                public void requestSuccess(String code, String data, String message) {
                                    CustomProgress.closeprogress();
                                    // An empty response keeps the popup open and shows the generic
                                    // error toast; only a non-empty value closes it and opens the
                                    // agreement screen.
                                    if (!TextUtils.isEmpty(data)) {
                                        mPopupWindow.dismiss();
                                        Bundle bundle = new Bundle();
                                        // The response value is appended to a fixed address and
                                        // passed to the activity under the "url" key.
                                        String emPlotUrl = "https://wechat.example/platformworker/hire-protocol/" + data;
                                        bundle.putString("url", emPlotUrl);
                                        ActivityIntentUtil.readyGo(context, EmploymentAgreementActivity.class, bundle);
                                    } else {
                                        ToastUtils.getInstance().showToast(context.getResources().getString(R.string.generic_error));
                                    }
                                }

                                @Override
                                public void requestFail(String code, String data, int reason, String message) {
                                    CustomProgress.closeprogress();
                                    ToastUtils.getInstance().showToast(message);
                                }

                                @Override
                                public void onCompleted(String requestCode) {

                                }
                            });
                        } else if (authStateListBean.realNameApprovalStatus.equals(ApprovalStatus.UNAUTHORIZED.getCode())) {
                            // Here the popup is closed first and the real-name screen opened at
                            // once, with no request.
                            mPopupWindow.dismiss();
                            ActivityIntentUtil.readyGo(context, ZmRealNameAuthActivity.class);
                        } else if (authStateListBean.realNameApprovalStatus.equals(ApprovalStatus.NOT_PASS.getCode())) {
                            // The popup stays open during this request and is closed in
                            // onCompleted, not in the success or failure branch.
                            HttpRequestHelper.acquireCertifiedInfo(userId, new RequestListener() {
                                @Override
                                public void requestSuccess(String requestCode, String result, String responseMessage) {
                                    UnfinishedCertifiedInfo unfinishedCertifiedInfo = JsonUtils.object(result, UnfinishedCertifiedInfo.class);
                                    Bundle bundle = new Bundle();
                                    // A response that does not parse still opens the rejection
                                    // screen, with an empty approvalNote.
                                    bundle.putString("approvalNote", unfinishedCertifiedInfo == null ? "" : unfinishedCertifiedInfo.approvalNote);
                                    ActivityIntentUtil.readyGo(context, ZmRealNameAuthNotPassActivity.class, bundle);
                                }

                                @Override
                                public void requestFail(String code, String data, int reason, String message) {
                                    ToastUtils.getInstance().showToast(message);
                                }

                                @Override
                                public void onCompleted(String requestCode) {
                                    // Closing in onCompleted leaves the popup open while the
                                    // request is running.
                                    mPopupWindow.dismiss();
                                }
                            });
                        }
                    });
                }
                // 质保金支付
                RelativeLayout rlSkillsDeposit = view.findViewById(R.id.rlSkillsDeposit);
                Button btnPaySkillsDeposit = view.findViewById(R.id.btnPaySkillsDeposit);
                TextView tvPaySkillsHavePay = view.findViewById(R.id.tvPaySkillsHavePay);
                // needPaySkillDeposit is a nullable Boolean checked before unboxing; null or false
                // hide the row, and skillDeposit is read only when the row is shown.
                if (authStateListBean.needPaySkillDeposit != null && authStateListBean.needPaySkillDeposit) {
                    rlSkillsDeposit.setVisibility(View.VISIBLE);
                    if (authStateListBean.skillDeposit) {
                        tvPaySkillsHavePay.setVisibility(View.VISIBLE);
                        btnPaySkillsDeposit.setVisibility(View.GONE);
                    } else {
                        tvPaySkillsHavePay.setVisibility(View.GONE);
                        btnPaySkillsDeposit.setVisibility(View.VISIBLE);
                        // Opens payment with scacId in the bundle; the popup is not dismissed, so
                        // it is still there when the user returns.
                        btnPaySkillsDeposit.setOnClickListener(v -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("scacId", authStateListBean.scacId);
                            ActivityIntentUtil.readyGo(context, PayActivity.class, bundle);
                        });
                    }
                } else {
                    rlSkillsDeposit.setVisibility(View.GONE);
                }
                // 年费支付
                RelativeLayout rlSkillsAnnualFee = view.findViewById(R.id.rlSkillsAnnualFee);
                Button btnPaySkillsAnnualFee = view.findViewById(R.id.btnPaySkillsAnnualFee);
                TextView tvAnnualFeeHavePay = view.findViewById(R.id.tvAnnualFeeHavePay);
                // Same pattern as the deposit row, driven by needPayYearSalaryDeposit and
                // yearSalaryDeposit.
                if (authStateListBean.needPayYearSalaryDeposit != null && authStateListBean.needPayYearSalaryDeposit) {
                    rlSkillsAnnualFee.setVisibility(View.VISIBLE);
                    if (authStateListBean.yearSalaryDeposit) {
                        tvAnnualFeeHavePay.setVisibility(View.VISIBLE);
                        btnPaySkillsAnnualFee.setVisibility(View.GONE);
                    } else {
                        tvAnnualFeeHavePay.setVisibility(View.GONE);
                        btnPaySkillsAnnualFee.setVisibility(View.VISIBLE);
                        // Opens the annual-fee screen with no extras, again leaving the popup
                        // open.
                        btnPaySkillsAnnualFee.setOnClickListener(v -> {
                            ActivityIntentUtil.readyGo(context, PaymentAnnualFeeActivity.class);
                        });
                    }
                } else {
                    rlSkillsAnnualFee.setVisibility(View.GONE);
                }
                // Set before showAtLocation, so every later way of closing the popup restores the
                // alpha.
                mPopupWindow.setOnDismissListener(() -> ViewDataUtils.setAlpha(context, 1f));
                // A null rootView counts as unable to show, the same as a finishing activity, so
                // the alpha is reset and no popup appears.
                if (!context.isFinishing() && rootView != null) {
                    mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                } else {
                    ViewDataUtils.setAlpha(context, 1f);
                }
                // The agreement prompt is requested right after the popup is shown, so both can be
                // on screen together.
                ViewDataUtils.dialogUserAgreementShow(context);
            }

            @Override
            public void requestFail(String s1, String s2, int i, String s3) {
                // A failed request shows no popup; only the agreement prompt follows.
                ViewDataUtils.dialogUserAgreementShow(context);
            }

            @Override
            public void onCompleted(String s) {

            }
        });
    }

    /**
     * 添加自定义服务项目
     */
    public static void dialogAddCustomServiceProject(Context context, CreateOrderDefineItem createOrderDefineItem,
                                                     AddCustomServiceProjectListener listener) {
        // Used both to add a new item (null createOrderDefineItem) and to edit one; the confirmed
        // values go back as a freshly built CreateOrderDefineItem.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_custom_service_project, null);
        final Dialog mDialog = getDialog(context, view);
        ImageView imgClose = view.findViewById(R.id.imgClose);
        ClearEditText edName = view.findViewById(R.id.edName);
        ClearEditText edNumber = view.findViewById(R.id.edNumber);
        ClearEditText edPrice = view.findViewById(R.id.edPrice);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
        // Quantity is limited to 9999 and setAfterDot(0); price to 2000 and setAfterDot(2). Both
        // watchers are attached before the fields are prefilled.
        TextRestrictWatcher numberWatcher = TextRestrictWatcher.newInstance(edNumber, 9999.0);
        numberWatcher.setAfterDot(0);
        edNumber.addTextChangedListener(numberWatcher);
        TextRestrictWatcher priceWatcher = TextRestrictWatcher.newInstance(edPrice, 2000.0);
        priceWatcher.setAfterDot(2);
        edPrice.addTextChangedListener(priceWatcher);
        // When editing, the item's name, quantity and price formatted by keepTwoDecimal are shown;
        // for example num 3 is shown as "3".
        if (createOrderDefineItem != null) {
            edName.setText(createOrderDefineItem.itemName);
            edNumber.setText(createOrderDefineItem.num + "");
            edPrice.setText(DecimalFormatUtil.keepTwoDecimal(createOrderDefineItem.paidMoney));
        } else {
            // A new item starts with quantity "1" and empty name and price.
            edNumber.setText("1");
        }
        imgClose.setOnClickListener(view1 -> mDialog.dismiss());
        // Fields are checked in order (name, then quantity, then price), each trimmed; the first
        // empty one shows its toast and keeps the dialog open.
        tvConfirm.setOnClickListener(view1 -> {
            String name = edName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.getInstance().showToast("请输入名称");
                return;
            }
            String number = edNumber.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                ToastUtils.getInstance().showToast("请输入数量");
                return;
            }
            String price = edPrice.getText().toString().trim();
            if (TextUtils.isEmpty(price)) {
                ToastUtils.getInstance().showToast("请输入价格");
                return;
            }
            // The listener is called without a null check, so callers must pass one.
            mDialog.dismiss();
            CreateOrderDefineItem item = new CreateOrderDefineItem();
            // Edited items keep their defineItemId and isNew; new items get "" and null.
            item.defineItemId = createOrderDefineItem == null ? "" : createOrderDefineItem.defineItemId;
            item.itemName = name;
            item.isNew = createOrderDefineItem == null ? null : createOrderDefineItem.isNew;
            // The parsed number and price come from the restricted fields; for example "2" and
            // "15.50" become num 2 and paidMoney 15.5.
            item.num = Integer.parseInt(number);
            item.paidMoney = Double.parseDouble(price);
            listener.confirm(item);
        });
        if (!((Activity) context).isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * 填写请假原因的对话框
     */
    public static void dialogLeave(Context context, String date, String dateType, final LeaveListener listener) {
        // The confirm button starts with the unclickable style and switches as the reason field
        // fills or empties; the listener receives the reason text.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_leave, null);
        final Dialog mDialog = getDialog(context, view);
        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
        TextView tvDate = (TextView) view.findViewById(R.id.date);
        TextView tvWeek = (TextView) view.findViewById(R.id.week);
        tvDate.setText(date);
        // The weekday label comes from EnumDateType.parseString(dateType), so dateType must be a
        // value that parse accepts.
        tvWeek.setText(EnumDateType.parseString(dateType).getDayOfWeek());
        Button tvConfirm = (Button) view.findViewById(R.id.tvConfirm);
        ClearEditText tvReason = (ClearEditText) view.findViewById(R.id.edtReason);
        ViewDataUtils.setButtonClickableStyle(tvConfirm, false);
        tvReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any character, including a single space, enables the clickable style.
                if (editable.length() > 0) {
                    ViewDataUtils.setButtonClickableStyle(tvConfirm, true);
                } else {
                    ViewDataUtils.setButtonClickableStyle(tvConfirm, false);
                }
            }
        });
        imgClose.setOnClickListener(view1 -> mDialog.dismiss());
        // The handler re-checks the text rather than relying on the button style; an empty reason
        // leaves the dialog open and calls nothing.
        tvConfirm.setOnClickListener(view1 -> {
            if (!TextUtils.isEmpty(tvReason.getText().toString())) {
                mDialog.dismiss();
                listener.confirm(tvReason.getText().toString());
            }
        });
        if (!((Activity) context).isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * 显示驳回原因的对话框
     */
    public static void dialogTurnDown(Context context, String date, String dateType, String reason) {
        // Read-only dialog for date, weekday and rejection reason; only the close icon dismisses
        // it and nothing is reported back.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_turn_down, null);
        final Dialog mDialog = getDialog(context, view);
        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
        TextView tvDate = (TextView) view.findViewById(R.id.date);
        TextView tvWeek = (TextView) view.findViewById(R.id.week);
        TextView tvReason = (TextView) view.findViewById(R.id.reason);
        tvDate.setText(date);
        tvWeek.setText(EnumDateType.parseString(dateType).getDayOfWeek());
        tvReason.setText(reason);
        imgClose.setOnClickListener(view1 -> mDialog.dismiss());
        if (!((Activity) context).isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * 请假引导的Dialog
     */
    public static void dialogLeaveGuidance(Context context, final LeaveListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_leave_guidance, null);
        final Dialog mDialog = getDialog(context, view);
        ImageView icMeKnow = view.findViewById(R.id.icMeKnow);
        // The acknowledge icon closes the guide and calls confirm with an empty message; the
        // listener must not be null.
        icMeKnow.setOnClickListener(view1 -> {
            mDialog.dismiss();
            listener.confirm("");
        });
        if (!((Activity) context).isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * 抢单详情，先查询订单详情再判断是否能抢
     **/
    public static void dialogGrabTheOrder(final Context context, String token, String orderNo, final OnClickGrabTheOrderListener listener) {
        // Loads the order detail first, passing the longitude and latitude held by
        // BaseApplication, and builds the dialog only in the success callback.
        GrabSingleManager.getOrdersDetail(token, orderNo, BaseApplication.longitude, BaseApplication.latitude,
                new GrabSingleManager.GrabOrdersDetailListener() {
                    @Override
                    public void success(String json) {
                        final GrabOrderBean bean = JsonUtils.object(json, GrabOrderBean.class);
                        // A null parse shows a data-error toast instead of a dialog.
                        if (bean != null) {
                            View view = LayoutInflater.from(context).inflate(R.layout.dialog_grab_the_order, null);
                            final Dialog mDialog = getDialog(context, view);
                            RelativeLayout rlRoot = view.findViewById(R.id.rlRoot);
                            ImageView imgClose = view.findViewById(R.id.imgClose);
                            TextView tvHaveRobbed = view.findViewById(R.id.tvHaveRobbed);
                            TextView tvExpectIncome = view.findViewById(R.id.tvExpectIncome);
                            TextView tvServiceTime = view.findViewById(R.id.tvServiceTime);
                            TextView tvServiceClassName = view.findViewById(R.id.tvServiceClassName);
                            TextView tvContactsAddress = view.findViewById(R.id.tvContactsAddress);
                            ImageView imgQuestionMarkAddress = view.findViewById(R.id.imgQuestionMarkAddress);
                            TextView tvDistanceText = view.findViewById(R.id.tvDistanceText);
                            FlexboxLayout flexboxLayout = view.findViewById(R.id.flexboxLayout);
                            TextView tvOrderRemarks = view.findViewById(R.id.tvOrderRemarks);
                            TextView tvGrab = view.findViewById(R.id.tvGrab);
                            // Grab status 0 shows the grab button; any other value shows the taken
                            // label and leaves no grab action.
                            if (bean.getGrabStatus() == 0) {
                                tvHaveRobbed.setVisibility(View.GONE);
                                tvGrab.setVisibility(View.VISIBLE);
                                tvGrab.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (listener != null) {
                                            listener.grabTheOrder(orderNo);
                                        }
                                        mDialog.dismiss();
                                    }
                                });
                            } else {
                                tvHaveRobbed.setVisibility(View.VISIBLE);
                                tvGrab.setVisibility(View.GONE);
                            }
                            // The expected income is the yuan resource string followed by
                            // getProfitsMoney() as returned.
                            tvExpectIncome.setText(context.getResources().getString(R.string.yuan) + bean.getProfitsMoney());
                            tvServiceTime.setText(bean.getServiceTime());
                            tvServiceClassName.setText(bean.getServiceClassName());
                            tvContactsAddress.setText(bean.getContactsAddress());
                            tvDistanceText.setText(bean.getDistanceText());
                            // Order labels are laid out into the flexbox by OrderDetailUtil; empty
                            // remarks hide their row.
                            OrderDetailUtil.INSTANCE.setOrderLabel(context, flexboxLayout, bean.getOrderLable());
                            if (TextUtils.isEmpty(bean.getOrderReamrk())) {
                                tvOrderRemarks.setVisibility(View.GONE);
                            } else {
                                tvOrderRemarks.setVisibility(View.VISIBLE);
                                tvOrderRemarks.setText(bean.getOrderReamrk());
                            }
                            // 点击？查看详细信息
                            imgQuestionMarkAddress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ViewDataUtils.clickQuestionMarkAddress(context);
                                }
                            });
                            imgClose.setOnClickListener(v -> mDialog.dismiss());
                            // The request finishes later, so the activity may be finishing by
                            // then; the cast still requires an Activity context.
                            if (!((Activity) context).isFinishing()) {
                                mDialog.show();
                            }
                        } else {
                            ToastUtils.getInstance().showToast("数据返回异常");
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        // Request failures show the returned message as a toast and build no
                        // dialog.
                        ToastUtils.getInstance().showToast(msg);
                    }

                    @Override
                    public void complete() {

                    }
                });


    }

    /**
     * 个人成长信息对话框
     *
     * @param bean 成长信息
     */
    @SuppressLint("SetTextI18n")
    public static void dialogHonestOrSkillScore(Context context, GrowthInfoBean bean, final DialogHonestOrSkillScoreListener listener) {
        // A null bean returns at once: no dialog is created and the listener is never called.
        if (bean == null) {
            return;
        }
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_honest_or_skill_score, null);
        final Dialog mDialog = getDialog(context, root);
        // The width is set before show(); see setDialogWidth for how it is derived.
        setDialogWidth(mDialog);

        ImageView imgClose = root.findViewById(R.id.imgClose);
        ImageView imgHead = root.findViewById(R.id.imgHead);
        TextView tvEmpName = root.findViewById(R.id.tvEmpName);
        TextView tvCompanyName = root.findViewById(R.id.tvCompanyName);
        //成长积分
        RelativeLayout rlGrowthPoints = root.findViewById(R.id.rlGrowthPoints);
        TextView tvGrowthPoints = root.findViewById(R.id.tvGrowthPoints);

        RelativeLayout rlEmpNo = root.findViewById(R.id.rlEmpNo);
        TextView tvEmpNo = root.findViewById(R.id.tvEmpNo);
        RelativeLayout rlServiceCount = root.findViewById(R.id.rlServiceCount);
        TextView tvServiceCount = root.findViewById(R.id.tvServiceCount);
        // 评价分数
        RelativeLayout rlRemarkScore = root.findViewById(R.id.rlRemarkScore);
        RatingBar ratingBar = root.findViewById(R.id.rbRemarkScore);
        TextView tvRemarkScore = root.findViewById(R.id.tvRemarkScore);

        // 成长积分
        if (bean.growthScore != null && bean.growthScore.intValue() > 0) {
            // Growth points show only for a non-null score above zero; null or 0 hide the row.
            rlGrowthPoints.setVisibility(View.VISIBLE);
            tvGrowthPoints.setText("" + bean.growthScore);
        } else {
            rlGrowthPoints.setVisibility(View.GONE);
        }

        // An empty header URL shows the default head icon; otherwise the image loader shows the
        // URL with that icon as its placeholder option.
        if (!TextUtils.isEmpty(bean.headerInfoUrl)) {
            ImageLoader.getInstance().displayImage(bean.headerInfoUrl, imgHead,
                    ImageLoaderHelper.getInstance(context).getDisplayOptions(ContextCompat.getDrawable(context, R.mipmap.ic_head)));
        } else {
            imgHead.setImageResource(R.mipmap.ic_head);
        }

        tvEmpName.setText(bean.empName);
        tvCompanyName.setText(bean.companyName);
        // Employee number and service count are strings; null, empty or "0" hide their rows.
        if (TextUtils.isEmpty(bean.empNo) || bean.empNo.equals("0")) {
            rlEmpNo.setVisibility(View.GONE);
        } else {
            rlEmpNo.setVisibility(View.VISIBLE);
            tvEmpNo.setText(bean.empNo);
        }

        if (TextUtils.isEmpty(bean.serviceCount) || bean.serviceCount.equals("0")) {
            rlServiceCount.setVisibility(View.GONE);
        } else {
            rlServiceCount.setVisibility(View.VISIBLE);
            tvServiceCount.setText(bean.serviceCount);
        }

        // Scores below 4 hide the rating row; for example 3.9 is hidden, while 4.5 sets the bar to
        // 4.5 and shows "4.5".
        if (bean.remarkScore < 4) {
            rlRemarkScore.setVisibility(View.GONE);
        } else {
            rlRemarkScore.setVisibility(View.VISIBLE);
            ratingBar.setRating((float) bean.remarkScore);
            tvRemarkScore.setText(bean.remarkScore + "");
        }

        // Close calls listener.close and then dismiss; the back-key path reports close through the
        // cancel listener, so each way of closing calls close once.
        imgClose.setOnClickListener(v -> {
            if (listener != null) {
                listener.close();
            }
            mDialog.dismiss();
        });
        mDialog.setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.close();
            }
        });
        if (!((Activity) context).isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * 用户协议对话框
     */
    public static void dialogUserAgreement(final Context context) {
        // Non-cancelable prompt: only its two buttons close it. Confirm records consent; cancel
        // logs a logged-in user out.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_agreement, null);
        final Dialog mDialog = getDialog(context, view);
        mDialog.setCancelable(false);
        TextView tvInfo = view.findViewById(R.id.tvInfo);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        // 设置部分文字点击事件
        SpannableStringBuilder ss = new SpannableStringBuilder();
        // The span offsets below index into this filtered string, so the resource text and the
        // results of ToDBC and stringFilter must keep those characters in place; an offset past
        // the end makes setSpan throw.
        ss.append(ViewDataUtils.stringFilter(ViewDataUtils.ToDBC(context.getString(R.string.user_agreement))));
        int color = context.getResources().getColor(R.color.color_222222);
        ClickableSpan click1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ViewDataUtils.intentAgreeUrlWebView(context);
            }
        };
        // The first three spans link to the user agreement, the privacy agreement and a fixed
        // third-party agreement page, each with the dark text colour.
        ss.setSpan(click1, 67, 73, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), 67, 73, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        ClickableSpan click2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ViewDataUtils.privacyAgreementWebView(context);
            }
        };
        ss.setSpan(click2, 75, 81, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), 75, 81, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan click5 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ViewDataUtils.intentWebView(context, "https://www.etsafe.cn/eid/agreement.html");
            }
        };
        ss.setSpan(click5, 84, 92, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), 84, 92, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan click3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ViewDataUtils.intentAgreeUrlWebView(context);
            }
        };
        // A second set of spans later in the text opens the same three targets as the first set.
        ss.setSpan(click3, 263, 269, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), 263, 269, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan click4 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ViewDataUtils.privacyAgreementWebView(context);
            }
        };
        ss.setSpan(click4, 271, 277, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), 271, 277, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan click6 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ViewDataUtils.intentWebView(context, "https://www.etsafe.cn/eid/agreement.html");
            }
        };
        ss.setSpan(click6, 280, 288, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), 280, 288, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvInfo.setText(ss);
        // A transparent highlight keeps a tapped link from showing a coloured background.
        tvInfo.setHighlightColor(ContextCompat.getColor(context, android.R.color.transparent));//设置高亮背景颜色为透明色
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance());// 响应点击事件的

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining logs out only a logged-in user. The dialog is dismissed at once, while
                // the logout request finishes in the background. A failed logout only closes the
                // progress spinner.
                if (BaseApplication.getInstance().isLogined()) {
                    // The progress indicator is closed in both requestSuccess and requestFail;
                    // success also runs the logout flow.
                    CustomProgress.openprogress(context, "");
                    HttpRequestHelper.empLogout("", new RequestListener() {
                        @Override
                        public void requestSuccess(String requestCode, String result, String responseMessage) {
                            CustomProgress.closeprogress();
                            ViewDataUtils.loginOutLogic("退出登录");
                        }

                        @Override
                        public void requestFail(String s, String s1, int i, String s2) {
                            CustomProgress.closeprogress();
                        }

                        @Override
                        public void onCompleted(String s) {

                        }
                    });
                }
                mDialog.dismiss();
            }
        });
        // Consent is saved under the key "agreeUserAgreemen" only on confirm; cancel stores
        // nothing.
        tvConfirm.setOnClickListener(view1 -> {
            mDialog.dismiss();
            SpUtil.setSpValue("agreeUserAgreemen", true);
        });
        // Shown without an Activity cast or finishing check.
        mDialog.show();
    }


    /**
     * Used by dialog2Btn and dialog2BtnNoClose. leftOnclick and rightOnclick come after the button
     * has dismissed the dialog; dismiss is reported only when the dialog is cancelled.
     */
    public interface Dialog2Listener {
        void dismiss();

        void leftOnclick();

        void rightOnclick();
    }

    /**
     * Receives a new item built from the validated fields; it is called only after all three
     * fields are non-empty.
     */
    public interface AddCustomServiceProjectListener {
        void confirm(CreateOrderDefineItem item);
    }

    /**
     * Only confirm is reported; cancel, root taps and back key close dialog2BtnNew without a
     * callback.
     */
    public interface Dialog2ListenerNew {
        void rightOnclick();
    }

    /**
     * centerOnclick follows the button press; dismiss follows a cancel, which dialog1BtnNoClose
     * blocks.
     */
    public interface Dialog1Listener {
        void dismiss();

        void centerOnclick();
    }

    /**
     * onClick receives the list position tapped in the sort dialog; dismiss means it was cancelled
     * with no choice.
     */
    public interface OnClickSortListener {
        void onClick(int type);

        void dismiss();
    }

    /**
     * Each option method is called after the dialog has been dismissed.
     */
    public interface MessageCenterDeleteListener {
        void sevenDaysAgo();

        void aMonthAgo();

        void clearAll();

        void dismiss();
    }

    /**
     * rightOnclick and changEdit receive the EditText itself, so callers read or change its text
     * directly.
     */
    public interface Dialog2EditTextListener {
        void dismiss();

        void leftOnclick();

        /**
         * Called after each text change made after setup, not for the default text.
         */
        void changEdit(EditText et);

        void rightOnclick(EditText et);
    }

    /**
     * Shared by the two- and one-button text dialogs; rightOnclick gets the raw, untrimmed input.
     */
    public interface Dialog2BtnEiteTextStrListener {
        void dismiss();

        void leftOnclick();

        void rightOnclick(String text);
    }

    /**
     * confirm receives the typed reason, or "" from the leave-guide dialog.
     */
    public interface LeaveListener {
        void confirm(String message);
    }


    // 抢单详情
    public interface OnClickGrabTheOrderListener {
        /**
         * Receives the same order number that was used to load the details.
         */
        void grabTheOrder(String orderNo);
    }


    // dialogHonestOrSkillScore
    public interface DialogHonestOrSkillScoreListener {
        /**
         * Called once when the growth dialog closes, by close icon or cancel.
         */
        void close();
    }

    /**
     * Sizes the dialog window to a fraction of the display width; dialogHonestOrSkillScore calls
     * it before show().
     */
    public static void setDialogWidth(Dialog dialog) {
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is 80% of the display width, truncated to int; a 1080-pixel display gives 864.
        params.width = (int) (display.getWidth() * 0.8);//引用Display，返回屏幕宽度
    }


    /**
     * Makes the back key close the dialog with dismiss() instead of cancel().
     */
    public static void setKeyListener(final Dialog dialog) {
        // With cancelable false, outside touches and the default back handling no longer cancel,
        // so OnCancelListeners are not triggered.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_DOWN of the back key is acted on, so one press dismisses once rather
                // than on both down and up.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    dialog.dismiss();
                }
                // Returning false passes the key on, but the dialog is not cancelable, so the
                // default handling does not cancel it.
                return false;
            }
        });
    }
}
