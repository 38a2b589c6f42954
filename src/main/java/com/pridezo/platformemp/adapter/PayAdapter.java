/*
 * Lists payment methods as rows with an icon, name, check box and divider, acting as a
 * single-choice list. Tapping anywhere on a row makes that method the only selected one and
 * redraws the list. If the tapped method has the PayState.WX code, the adapter also calls back
 * MOnClick.wxPay. The selection lives in each PayMode's isSelect flag, so it survives redraws and
 * view reuse.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.Pay4CashPledgeAndAnnualFeeResultVO;
import com.pridezo.platformemp.enums.PayState;

public class PayAdapter extends MyBaseAdapter<Pay4CashPledgeAndAnnualFeeResultVO.PayMode> {
    /**
     * Optional; wxPay is called only when this is non-null.
     */
    private MOnClick mOnClick;

    public PayAdapter(Context mContext, MOnClick onClick) {
        super(mContext);
        this.mOnClick = onClick;
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_payment_methods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Pay4CashPledgeAndAnnualFeeResultVO.PayMode bean = getList().get(position);
        // payModeCode must be non-null, since equals is called on it. Only the PayState.WX code
        // sets an icon here; for any other code the image view is left as it is.
        if (bean.payModeCode.equals(PayState.WX.code)) {
            holder.img.setImageResource(R.mipmap.ic_wx);
        }
        holder.tvName.setText(bean.payModeName);
        holder.checkBox.setChecked(bean.isSelect);
        holder.rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rewrites every flag so exactly one item is selected: tapping position 1 of three
                // gives false, true, false. Redrawing then updates each row's check box from its
                // flag.
                for (int i = 0; i < getList().size(); i++) {
                    getList().get(i).isSelect = i == position;
                }
                PayAdapter.this.notifyDataSetChanged();
                if (bean.payModeCode.equals(PayState.WX.code) && mOnClick != null) {
                    mOnClick.wxPay();
                }
            }
        });
        // The last row hides its divider. Both branches set visibility because the row view may be
        // reused.
        if (position == getCount() - 1) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(com.pridezo.platformemp.R.id.img)
        ImageView img;
        @BindView(com.pridezo.platformemp.R.id.tvName)
        TextView tvName;
        @BindView(com.pridezo.platformemp.R.id.checkBox)
        CheckBox checkBox;
        @BindView(com.pridezo.platformemp.R.id.vLine)
        View vLine;
        @BindView(R.id.rlAll)
        RelativeLayout rlAll;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface MOnClick {

        void wxPay();
    }

}
