/*
 * Shows the user's workers in a list, one DistributionMasterBean per row, with name, phone and
 * approval-status text. The approval status decides the status colour and which actions the row
 * offers: a delete icon, a re-create row, or both. Re-create starts the real-name auth screen for
 * a result, using MyWorkerActivity's request code. Delete is handed to an OnDeleteClickListener
 * registered through setOnDeleteClickListener.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseRecyclerViewAdapter;
import com.pridezo.platformemp.bean.DistributionMasterBean;
import com.pridezo.platformemp.common.utils.ActivityIntentUtil;
import com.pridezo.platformemp.ui.home.view.RealNameAuthActivity;
import com.pridezo.platformemp.ui.mine.view.MyWorkerActivity;

/**
 * 描述：我的师傅
 */
public class MyWorkerAdapter extends BaseRecyclerViewAdapter {
    /**
     * Set from outside via setOnDeleteClickListener and read only when a delete icon is tapped.
     */
    OnDeleteClickListener onDeleteClickListener;

    public MyWorkerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }


    @Override
    public void createView(final int position, BaseViewHolder holder) {
        // A fresh holder is bound to the item view on every call, so its fields always point at
        // this item's views.
        MyWorkerViewHolder myWorkerViewHolder = new MyWorkerViewHolder(holder.itemView);
        // The base list is untyped, so each entry is cast to DistributionMasterBean here.
        final DistributionMasterBean bean = (DistributionMasterBean) getList().get(position);
        myWorkerViewHolder.tvWorkerName.setText(bean.workerName);
        myWorkerViewHolder.tvWorkerPhone.setText(bean.workerPhone);
        myWorkerViewHolder.tvWorkerState.setText(bean.approvalStatusName);
        // Sets the defaults before the switch: re-create hidden, delete shown. Each case then
        // changes only what differs from them. Resetting here keeps a reused item view from
        // showing the previous record's buttons.
        myWorkerViewHolder.llRecreateWorker.setVisibility(View.GONE);
        myWorkerViewHolder.imgWorkerDelete.setVisibility(View.VISIBLE);
        // Status 1 uses color_2288e4 and keeps the defaults. Status 0 uses the same colour but
        // also hides delete. Statuses -1 and 2 use color_fd714b and show the re-create row next to
        // delete. Any other status keeps the defaults and leaves the text colour as it was.
        switch (bean.approvalStatus) {
            case 1:
                myWorkerViewHolder.tvWorkerState.setTextColor(ContextCompat.getColor(mContext, R.color.color_2288e4));
                break;
            case 0:
                myWorkerViewHolder.tvWorkerState.setTextColor(ContextCompat.getColor(mContext, R.color.color_2288e4));
                myWorkerViewHolder.imgWorkerDelete.setVisibility(View.GONE);
                break;
            case -1:
                myWorkerViewHolder.tvWorkerState.setTextColor(ContextCompat.getColor(mContext, R.color.color_fd714b));
                myWorkerViewHolder.llRecreateWorker.setVisibility(View.VISIBLE);
                break;
            case 2:
                myWorkerViewHolder.tvWorkerState.setTextColor(ContextCompat.getColor(mContext, R.color.color_fd714b));
                myWorkerViewHolder.llRecreateWorker.setVisibility(View.VISIBLE);
                break;
        }
        myWorkerViewHolder.llRecreateWorker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isHasPhoneCode is always 2 here. approvalNote is added only when the record has
                // one, so the key is absent from the bundle when the note is null.
                Bundle bundle = new Bundle();
                bundle.putInt("isHasPhoneCode", 2);
                if (null != bean.approvalNote) {
                    bundle.putString("approvalNote", bean.approvalNote);
                }
                ActivityIntentUtil.readyGoForResult(mContext, RealNameAuthActivity.class, MyWorkerActivity.CREATE_WORKER_CODE, bundle);
            }
        });
        myWorkerViewHolder.imgWorkerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position and bean captured at bind time. The listener must be set
                // before the first tap, since it is called without a null check.
                onDeleteClickListener.onItemClick(position, bean);
            }
        });
    }

    static class MyWorkerViewHolder extends BaseViewHolder {
        @BindView(R.id.tvWorkerName)
        public TextView tvWorkerName;
        @BindView(R.id.tvWorkerPhone)
        public TextView tvWorkerPhone;
        @BindView(R.id.tvWorkerState)
        public TextView tvWorkerState;
        @BindView(R.id.imgWorkerDelete)
        public ImageView imgWorkerDelete;
        @BindView(R.id.llRecreateWorker)
        public LinearLayout llRecreateWorker;
        /**
         * Keeps its own reference to the row's root view alongside the one given to the base
         * holder.
         */
        public View itemView;

        MyWorkerViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnDeleteClickListener {
        /**
         * Called with the tapped row's position and its record.
         */
        void onItemClick(int position, DistributionMasterBean distributionMaster);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }
}
