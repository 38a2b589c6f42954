/*
 * Renders each withdrawn order as a row grouped by date. A date header appears on the first row
 * and on any row whose getPayEndTimeStr differs from the row before; when the date matches, a
 * divider view appears instead. Each row also shows the pay amount, order number, time, either the
 * service employee or the address, a star rating, four money parts, a status text and an optional
 * reward or penalty line. Grouping compares neighbours in getList() order, so each date gets a
 * single header only when the list is already sorted by date.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.OrderDetailsDTO;
import com.pridezo.platformemp.enums.OrderStatus;

/**
 * 已提现的适配器
 */
public class WitndrawingAdapter extends MyBaseAdapter<OrderDetailsDTO> {
    public WitndrawingAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View createView(int index, View convertView, ViewGroup parent) {
        // Views are cached in the tag on first inflation; recycled rows reuse them and have their
        // fields set again below.
        ViewHolder v;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mine_withdrawing_child, null);
            v = new ViewHolder();
            v.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            v.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            v.tv_number_r = (TextView) convertView.findViewById(R.id.tv_number_r);
            v.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            v.tv_adress_r = (TextView) convertView.findViewById(R.id.tv_adress_r);
            v.rbEmpScore = (RatingBar) convertView.findViewById(R.id.rbEmpScore);
            v.tvEmpScore = (TextView) convertView.findViewById(R.id.tvEmpScore);
            v.tv_other = (TextView) convertView.findViewById(R.id.tv_other);
            v.tv_by_the_piece = (TextView) convertView.findViewById(R.id.tv_by_the_piece);
            v.tv_income = (TextView) convertView.findViewById(R.id.tv_income);
            v.tv_evaluate_income = (TextView) convertView.findViewById(R.id.tv_evaluate_income);
            v.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            v.serviceEmpNamer = (TextView) convertView.findViewById(R.id.serviceEmpNamer);
            v.rlyServiceEmpName = (RelativeLayout) convertView.findViewById(R.id.rlyServiceEmpName);
            v.rlyAdress = (RelativeLayout) convertView.findViewById(R.id.rlyAdress);
            v.llRewardPenalty = (LinearLayout) convertView.findViewById(R.id.llRewardPenalty);
            v.tvRewardPenaltyText = (TextView) convertView.findViewById(R.id.tvRewardPenaltyText);
            v.tvRewardPenalty = (TextView) convertView.findViewById(R.id.tvRewardPenalty);
            v.v = convertView.findViewById(R.id.v);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }
        OrderDetailsDTO item = getList().get(index);

        // The first row always starts a group, so its header shows and the divider hides.
        if (index == 0) {
            v.tv_date.setVisibility(View.VISIBLE);
            v.v.setVisibility(View.GONE);
        }

        //如果是第一条,或是与上一条不一样
        if (index > 0) {

            // For dates A, A, B, row 0 gets a header, row 1 the divider and row 2 a header. Both
            // branches set both views because a recycled row may carry either state.
            if (!item.getPayEndTimeStr().equals(getList().get(index - 1).getPayEndTimeStr())) {
                v.tv_date.setVisibility(View.VISIBLE);
                v.v.setVisibility(View.GONE);
            } else {
                v.tv_date.setVisibility(View.GONE);
                v.v.setVisibility(View.VISIBLE);
            }
        }
        v.tv_date.setText(item.getPayEndTimeStr());
        // The money getters here and below are called with toString, so those values must be
        // non-null.
        v.tv_money.setText("¥ " + item.getWorkPayMoney().toString());
        v.tv_number_r.setText(item.getWorkOrderNo());
        v.tv_time.setText(item.getPayEndTimeHHmm());

        // A non-empty service employee name takes the place of the address line; otherwise the
        // address shows and the name row is hidden.
        if (!TextUtils.isEmpty(item.getServiceEmpName())) {

            v.rlyServiceEmpName.setVisibility(View.VISIBLE);
            v.rlyAdress.setVisibility(View.GONE);
            v.serviceEmpNamer.setText(item.getServiceEmpName());

        } else {

            v.rlyServiceEmpName.setVisibility(View.GONE);
            v.rlyAdress.setVisibility(View.VISIBLE);
            v.tv_adress_r.setText(item.getDetailAddress());
        }

        // A missing star level is written back into the bean as 0, so later reads of this item see
        // 0 rather than null.
        if (item.getEvaluateStarLevel() == null) {
            item.setEvaluateStarLevel(0);
        }


        // The rating bar shows the level in every case, with 0 as empty stars; only the number
        // text is hidden for 0. A level of 4 shows four stars and "4".
        v.rbEmpScore.setRating(item.getEvaluateStarLevel());
        v.tvEmpScore.setText("" + item.getEvaluateStarLevel());
        if (item.getEvaluateStarLevel() == 0) {//评分为0不显示
            v.tvEmpScore.setVisibility(View.GONE);
        } else {
            v.tvEmpScore.setVisibility(View.VISIBLE);
        }

        // Four amounts fill plain text views through toString, without the "¥ " prefix used for
        // the pay amount.
        v.tv_other.setText(item.getOtherMoney().toString());
        v.tv_by_the_piece.setText(item.getServiceMoney().toString());
        v.tv_income.setText(item.getMaterialMoney().toString());
        v.tv_evaluate_income.setText(item.getEvaluateMoney().toString());

        // Five OrderStatus codes are matched in turn, each setting that status's getDesc text; any
        // other code leaves tv_state's text unchanged.
        if (item.getOrderStatus() == OrderStatus.ORDER_CANCLE.code()) {
            v.tv_state.setText(OrderStatus.ORDER_CANCLE.getDesc());
        } else if (item.getOrderStatus() == OrderStatus.ORDER_CLOSE.code()) {
            v.tv_state.setText(OrderStatus.ORDER_CLOSE.getDesc());
        } else if (item.getOrderStatus() == OrderStatus.ORDER_NOCOMMENT.code()) {
            v.tv_state.setText(OrderStatus.ORDER_NOCOMMENT.getDesc());
        } else if (item.getOrderStatus() == OrderStatus.ORDER_COMPLETED.code()) {
            v.tv_state.setText(OrderStatus.ORDER_COMPLETED.getDesc());
        } else if (item.getOrderStatus() == OrderStatus.ORDER_REFUSE.code()) {
            v.tv_state.setText(OrderStatus.ORDER_REFUSE.getDesc());
        }

        // The label and value show only when isHasRewardPenalty is true; otherwise the whole block
        // is hidden with GONE.
        if (item.isHasRewardPenalty()) {
            v.llRewardPenalty.setVisibility(View.VISIBLE);
            v.tvRewardPenaltyText.setText(item.getRewardPenaltyText());
            v.tvRewardPenalty.setText(item.getRewardPenalty());
        } else {
            v.llRewardPenalty.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds every view a row binds; v is the divider shown between rows that share a date.
     */
    public class ViewHolder {
        TextView tv_date;
        TextView tv_money;
        TextView tv_number_r;
        TextView tv_time;
        TextView tv_adress_r;
        RatingBar rbEmpScore;
        TextView tvEmpScore;
        TextView tv_other;
        TextView tv_by_the_piece;
        TextView tv_income;
        TextView tv_evaluate_income;
        TextView tv_state;
        TextView serviceEmpNamer;
        RelativeLayout rlyServiceEmpName;
        RelativeLayout rlyAdress;
        LinearLayout llRewardPenalty;
        TextView tvRewardPenaltyText;
        TextView tvRewardPenalty;
        View v;
    }
}
