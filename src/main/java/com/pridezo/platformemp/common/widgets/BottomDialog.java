/*
 * A bottom-anchored dialog that offers up to four text options plus a cancel entry and reports the
 * tapped option's position to OnBottomDialogSelected. The constructor only stores the items and
 * listeners. onCreate inflates the layout, fills and hides rows by item count, wires each option
 * to report its index and close, and places the window at the bottom. Closing goes through the
 * overridden dismiss(), which does nothing once the owning activity is finishing.
 */
package com.pridezo.platformemp.common.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.platformemp.R;

import java.util.List;

/**
 * The ..._BTN_CLICK constants are zero-based positions, equal to the index of the matching entry
 * in the item list passed to the constructor.
 */
public class BottomDialog extends Dialog {

    //按钮1点击选择返回值
    public static final int ONE_BTN_CLICK = 0;
    //按钮2点击选择返回值
    public static final int TWO_BTN_CLICK = 1;
    //按钮3点击选择返回值
    public static final int THREE_BTN_CLICK = 2;
    //按钮4点击选择返回值
    public static final int FOUR_BTN_CLICK = 3;

    private Context ctx = null;

    private List<String> mItemData;

    /**
     * Checked by dismiss() so the dialog is only closed while this activity is not finishing.
     */
    private Activity mParentActivity;

    private DialogInterface.OnCancelListener mCancelListener;

    private OnBottomDialogSelected mOnBottomDialogSelected;

    /**
     * The context must be an Activity, since it is cast to one here and a ClassCastException
     * follows otherwise; either listener may be null.
     */
    public BottomDialog(Context context, List<String> itemList,OnBottomDialogSelected onDateSelectListener, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.bottomDialog);
        this.ctx = context;
        mItemData = itemList;
        mParentActivity = (Activity)context;
        mOnBottomDialogSelected = onDateSelectListener;
        mCancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.activity_profile_dialog_bottom, null);
        // A minimum width larger than any screen makes the content spread across the full width
        // the window allows.
        view.setMinimumWidth(10000);

        TextView tvOne = (TextView) ButterKnife.findById(view, R.id.tvOne);
        TextView tvTwo = (TextView) ButterKnife.findById(view, R.id.tvTwo);
        LinearLayout llTwo = (LinearLayout) ButterKnife.findById(view, R.id.llTwo);
        TextView tvThree = (TextView) ButterKnife.findById(view, R.id.tvThree);
        LinearLayout llThree = (LinearLayout) ButterKnife.findById(view, R.id.llThree);
        TextView tvFour = (TextView) ButterKnife.findById(view, R.id.tvFour);
        if (mItemData != null) {


            // Sizes 1 to 4 fill that many rows and hide the rest, so three items hide only tvFour.
            // Any other size, like a null list, leaves all four rows showing the layout's own
            // text.
            switch (mItemData.size()) {
                case 1:
                    tvOne.setText(mItemData.get(0));
                    llTwo.setVisibility(View.GONE);
                    llThree.setVisibility(View.GONE);
                    tvFour.setVisibility(View.GONE);

                    break;
                case 2:
                    tvOne.setText(mItemData.get(0));
                    tvTwo.setText(mItemData.get(1));
                    llThree.setVisibility(View.GONE);
                    tvFour.setVisibility(View.GONE);
                    break;
                case 3:
                    tvOne.setText(mItemData.get(0));
                    tvTwo.setText(mItemData.get(1));
                    tvThree.setText(mItemData.get(2));
                    tvFour.setVisibility(View.GONE);
                    break;
                case 4:
                    tvOne.setText(mItemData.get(0));
                    tvTwo.setText(mItemData.get(1));
                    tvThree.setText(mItemData.get(2));
                    tvFour.setText(mItemData.get(3));
                    break;
            }
        }
        TextView tvCancel = (TextView) ButterKnife.findById(view, R.id.tvCancel);

        // Each option reports its position first and then dismisses, so the listener runs while
        // the dialog is still open.
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBottomDialogSelected != null) {
                    mOnBottomDialogSelected.onClick(ONE_BTN_CLICK);
                }
                dismiss();
            }
        });
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBottomDialogSelected != null) {
                    mOnBottomDialogSelected.onClick(TWO_BTN_CLICK);
                }
                dismiss();
            }
        });

        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBottomDialogSelected != null) {
                    mOnBottomDialogSelected.onClick(THREE_BTN_CLICK);
                }
                dismiss();
            }
        });

        tvFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBottomDialogSelected != null) {
                    mOnBottomDialogSelected.onClick(FOUR_BTN_CLICK);
                }
                dismiss();
            }
        });
        // Cancel only dismisses, so neither listener hears of it; mCancelListener runs only when
        // the dialog is cancelled by back press or an outside touch.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Bottom gravity with x 0 keeps the window at the lower edge; onWindowAttributesChanged
        // applies the edited params to the window.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);

        if (mCancelListener != null) {
            this.setOnCancelListener(mCancelListener);
        }

        setContentView(view);
    }

    /**
     * The call does nothing when the parent activity is null or finishing, and this also covers
     * the item and cancel clicks, which all close through here.
     */
    @Override
    public void dismiss() {
        if (mParentActivity != null && !mParentActivity.isFinishing()) {
            super.dismiss();
        }
    }

    /**
     * whichBtn is one of the four ..._BTN_CLICK constants, 0 to 3.
     */
    public interface OnBottomDialogSelected {
        public void onClick(int whichBtn);
    }
}
