/*
 * Lists the dates on which rest cannot be taken, each with a description, from LeaveRuleBean
 * items.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseRecyclerViewAdapter;
import com.pridezo.platformemp.bean.LeaveRuleBean;

public class LeaveRuleAdapter extends BaseRecyclerViewAdapter {

    public LeaveRuleAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void createView(int position, BaseViewHolder baseViewHolder) {
        MyViewHolder viewHolder = new MyViewHolder(baseViewHolder.itemView);

        LeaveRuleBean leaveRuleBean = (LeaveRuleBean) getList().get(position);
        if (leaveRuleBean != null) {
            viewHolder.tvCannotRestDate.setText(leaveRuleBean.date);
            viewHolder.tvCannotRestDesc.setText(leaveRuleBean.description);
        }
    }

    /**
     * Keeps itemView in its own field next to the base holder's; ButterKnife.bind fills the two
     * text views in the constructor.
     */
    static class MyViewHolder extends BaseViewHolder {
        public View itemView;

        @BindView(R.id.tvCannotRestDate)
        public TextView tvCannotRestDate;
        @BindView(R.id.tvCannotRestDesc)
        public TextView tvCannotRestDesc;

        MyViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
