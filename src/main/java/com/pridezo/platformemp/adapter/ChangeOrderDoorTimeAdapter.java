/*
 * Shows reschedule time slots as rows with a time label, a tvMan marker and an iv_time check
 * image. createView binds views through a ViewHodle cached in the row's tag, then styles the row
 * from the item's optionalState and sets a click handler. Taps on a slot whose state equals
 * DO_NOT_CHOOSE.code are dropped. Other taps go to the OnClickItem given to the constructor, along
 * with the slot and its position.
 */
package com.pridezo.platformemp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.ChangeOrderDoorTimeBean;
import com.pridezo.platformemp.enums.OptionalState;

public class ChangeOrderDoorTimeAdapter extends MyBaseAdapter<ChangeOrderDoorTimeBean> {
    /**
     * May be null, in which case taps are ignored.
     */
    private OnClickItem onClickItem;

    public ChangeOrderDoorTimeAdapter(Context context, OnClickItem onClickItem) {
        super(context);
        this.onClickItem = onClickItem;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View createView(int position, View convertView, ViewGroup parent) {

        ViewHodle hodle = null;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_gv_service_time, null);
            hodle = new ViewHodle(convertView);
            convertView.setTag(hodle);
        } else {
            hodle = (ViewHodle) convertView.getTag();
        }
        ChangeOrderDoorTimeBean bean = getItem(position);
        hodle.tvTime.setText(bean.rescheduleTime);
        // The lambda captures this call's bean and position and is replaced on every bind, so a
        // reused row never reports the item it showed before.
        hodle.itemAll.setOnClickListener(view -> {
            if (bean.optionalState == OptionalState.DO_NOT_CHOOSE.code) {
                return;
            }
            if (onClickItem != null) {
                onClickItem.onClick(bean, position);
            }
        });
        // Reset on each bind so a reused row starts from a white background.
        hodle.itemAll.setBackgroundResource(R.color.white);
        // OPTIONAL gives black text with both markers hidden, DO_NOT_CHOOSE gives grey text with
        // tvMan shown, and SELECTED gives blue text with iv_time shown. Any other state goes to
        // default and changes none of these, so the row keeps its previous styling.
        switch (OptionalState.getOptionalState(bean.optionalState)) {
            case OPTIONAL:
                hodle.tvTime.setTextColor(mContext.getResources().getColor(R.color.black));
                hodle.tvMan.setVisibility(View.GONE);
                hodle.iv_time.setVisibility(View.GONE);
                break;
            case DO_NOT_CHOOSE:
                hodle.tvTime.setTextColor(mContext.getResources().getColor(R.color.color_969696));
                hodle.tvMan.setVisibility(View.VISIBLE);
                hodle.iv_time.setVisibility(View.GONE);
                break;
            case SELECTED:
                hodle.tvTime.setTextColor(mContext.getResources().getColor(R.color.color_2288e4));
                hodle.tvMan.setVisibility(View.GONE);
                hodle.iv_time.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return convertView;
    }

    public interface OnClickItem {
        void onClick(ChangeOrderDoorTimeBean key, int position);
    }

    /**
     * Built once per inflated row; ButterKnife fills its four fields from the row view.
     */
    class ViewHodle {

        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvMan)
        TextView tvMan;
        @BindView(R.id.itemAll)
        RelativeLayout itemAll;
        @BindView(R.id.iv_time)
        ImageView iv_time;

        public ViewHodle(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

}
