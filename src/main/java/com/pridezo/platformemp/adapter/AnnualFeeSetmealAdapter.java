/*
 * Lists annual-fee packages in a RecyclerView with single selection. The adapter keeps the
 * selected index in checked. Tapping a row stores its position, tells the optional
 * OnCheckedListener, and redraws every row so each checkbox is set from checked again, which
 * clears the previously ticked one.
 */
package com.pridezo.platformemp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.PaymentAnnualBean;

import java.util.List;

public class AnnualFeeSetmealAdapter extends RecyclerView.Adapter<AnnualFeeSetmealAdapter.MyViewHolder> {

    private List<PaymentAnnualBean.AnnualFeePackageVO> list;
    /**
     * -1 matches no position, so no box is ticked until a row is tapped.
     */
    private int checked = -1;//默认不选中
    private OnCheckedListener onCheckedListener;

    public AnnualFeeSetmealAdapter(List<PaymentAnnualBean.AnnualFeePackageVO> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_annualfee_setmeat, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.disPlay(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return list == null ? 0 : list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.checkBox)
        CheckBox checkBox;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.ll_root)
        LinearLayout rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

        public void disPlay(final int position) {
            PaymentAnnualBean.AnnualFeePackageVO item = list.get(position);
            tvTitle.setText(item.getAnnuityName());
            tvPrice.setText("¥" + item.getAnnuityAmount());
            tvDes.setText(item.getLabels());
            // Set in both cases because a recycled holder keeps its last checkbox state.
            if (position == checked) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time; tapping the ticked row again
                    // keeps it ticked and calls the listener once more.
                    checked = position;
                    if (onCheckedListener != null) {
                        onCheckedListener.onChecked(position);
                    }
                    // A full refresh is what unticks the old row; updating only this row would
                    // leave two boxes ticked.
                    notifyDataSetChanged();
                }
            });
        }
    }


    public interface OnCheckedListener {
        void onChecked(int position);
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }
}
