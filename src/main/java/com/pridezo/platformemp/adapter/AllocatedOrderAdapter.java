/*
 * Renders each order summary as a row with its status text, order number, address, optional label
 * chips and up to two action buttons, and reports taps back through an onListener. The buttons
 * shown depend first on the order source (created orders, the two B-side sources, or any other
 * source) and then on the order status. The text written into tv1 and tv2 is what the listener
 * later receives, so that text doubles as the action key. After the branches, a final check on the
 * unpaid status and the QR code flag decides whether the whole button bar appears.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.BusinessLabelTypeDTO;
import com.pridezo.platformemp.bean.OrderDigestInfoBean;
import com.pridezo.platformemp.bean.UserBean;
import com.pridezo.platformemp.common.utils.OrderDetailUtil;
import com.pridezo.platformemp.enums.OrderLabelType;
import com.pridezo.platformemp.enums.OrderSourse;
import com.pridezo.platformemp.enums.OrderStatus;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

/**
 * 已分配的适配器
 */

public class AllocatedOrderAdapter extends MyBaseAdapter<OrderDigestInfoBean> {

    /**
     * Receives button and image-area taps; the click lambdas call it without a check, so it has to
     * be set before any row is tapped.
     */
    private onListener listener;

    public AllocatedOrderAdapter(Context context) {
        super(context);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up child views only for a new row; a recycled row gets its cached
        // holder from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_allocated_order, null);
            holder = new ViewHolder();
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_order_no = (TextView) convertView.findViewById(R.id.tv_order_no);
            holder.tv_adress = (TextView) convertView.findViewById(R.id.tv_adress);
            holder.tv_master = (TextView) convertView.findViewById(R.id.tv_master);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            holder.flexboxLayout = (FlexboxLayout) convertView.findViewById(R.id.flexboxLayout);
            holder.lly_time = (LinearLayout) convertView.findViewById(R.id.lly_time);
            holder.lly_master = (LinearLayout) convertView.findViewById(R.id.lly_master);
            holder.rlyImageView = (RelativeLayout) convertView.findViewById(R.id.rlyImageView);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.view = convertView.findViewById(R.id.view);
            holder.rlyBtn = (RelativeLayout) convertView.findViewById(R.id.rlyBtn);
            holder.horizontalLine = convertView.findViewById(R.id.horizontalLine);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bean is read straight from the backing list by position.
        OrderDigestInfoBean allocatedOrderBean = getList().get(position);

        // The raw status code is mapped through OrderStatus.parseOrderState and its description is
        // shown.
        holder.tv_state.setText(OrderStatus.parseOrderState(allocatedOrderBean.getOrderStatus()).getDesc());
        holder.tv_order_no.setText(allocatedOrderBean.getWorkOrderNo());
        holder.tv_adress.setText(allocatedOrderBean.getDetailAddress());

        // Label chips are filled only when at least one label exists; otherwise the strip is
        // hidden so a recycled row does not keep chips from a previous order.
        if (allocatedOrderBean.getOrderLabel() != null && allocatedOrderBean.getOrderLabel().size() > 0) {
            holder.flexboxLayout.setVisibility(View.VISIBLE);
            OrderDetailUtil.INSTANCE.setOrderLabel(mContext, holder.flexboxLayout, (ArrayList) allocatedOrderBean.getOrderLabel());
        } else {
            holder.flexboxLayout.setVisibility(View.GONE);
        }

        // Source split: CREAT_ORDER first, then any source other than B_BACKGROUND, B_APP and
        // CREAT_ORDER, and finally B_BACKGROUND or B_APP. A status matching none of the listed
        // codes inside a branch leaves the time, employee and button views as a recycled row last
        // set them.
        if (OrderSourse.CREAT_ORDER.code().equals(allocatedOrderBean.getOrderSource())) {
            //待付款：【取消】【分配】
            if (allocatedOrderBean.getOrderStatus().equals(OrderStatus.ORDER_PAYING.code())) {
                // Only an unpaid created order shows its service time and the image instead of the
                // assigned employee, offering 取消 and 分配.
                holder.lly_time.setVisibility(View.VISIBLE);
                holder.lly_master.setVisibility(View.GONE);
                holder.iv.setVisibility(View.VISIBLE);
                holder.tv_time.setText(allocatedOrderBean.getServiceTime());
                holder.tv1.setText("取消");
                holder.tv1.setVisibility(View.VISIBLE);
                holder.tv2.setText("分配");
                holder.tv2.setVisibility(View.VISIBLE);
                // 分配 gets the white-text primary style; the other branches set the grey style
                // explicitly, since a recycled tv2 may still carry this one.
                holder.tv2.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tv2.setBackgroundResource(R.drawable.selector_pressed_btn);
                //已派单、已出发：【取消】【重新分配】
            } else if (allocatedOrderBean.getOrderStatus().equals(OrderStatus.ORDER_SEND.code()) || allocatedOrderBean.getOrderStatus().equals(OrderStatus.ORDER_GOTO.code())) {
                // Once the order is dispatched or departed, the row switches from service time to
                // the employee name and offers 取消 and 重新分配.
                holder.lly_time.setVisibility(View.GONE);
                holder.lly_master.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
                holder.tv_master.setText(allocatedOrderBean.getEmpName());
                holder.tv1.setText("取消");
                holder.tv1.setVisibility(View.VISIBLE);
                holder.tv2.setText("重新分配");
                holder.tv2.setVisibility(View.VISIBLE);
                holder.tv2.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                holder.tv2.setBackgroundResource(R.drawable.selector_dialog_cancel_btn);
                //服务中：【关闭】
            } else if (allocatedOrderBean.getOrderStatus().equals(OrderStatus.ORDER_SERVING.code())) {
                // While serving, tv1 is hidden and tv2 carries the only action, 关闭.
                holder.lly_time.setVisibility(View.GONE);
                holder.lly_master.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
                holder.tv_master.setText(allocatedOrderBean.getEmpName());
                holder.tv1.setVisibility(View.GONE);
                holder.tv2.setText("关闭");
                holder.tv2.setVisibility(View.VISIBLE);
                holder.tv2.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                holder.tv2.setBackgroundResource(R.drawable.selector_dialog_cancel_btn);
                //已关闭（待付款）
            } else if (allocatedOrderBean.getOrderStatus().equals(OrderStatus.ORDER_NOPAY.code())) {
                holder.lly_time.setVisibility(View.GONE);
                holder.lly_master.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
                holder.tv_master.setText(allocatedOrderBean.getEmpName());
                holder.tv1.setVisibility(View.GONE);
                // The 收款码 text is set but tv2 stays hidden, so an unpaid closed created order
                // shows no action button at all.
                holder.tv2.setText("收款码");
                holder.tv2.setVisibility(View.GONE);
                holder.tv2.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                holder.tv2.setBackgroundResource(R.drawable.selector_dialog_cancel_btn);
            }

        } else if (!OrderSourse.B_BACKGROUND.code().equals(allocatedOrderBean.getOrderSource()) && !OrderSourse.B_APP.code().equals(allocatedOrderBean.getOrderSource()) && !OrderSourse.CREAT_ORDER.code().equals(allocatedOrderBean.getOrderSource())) {
            //已派单、已出发：【拒单】，非保洁类订单且为工长时可【改约】
            if (allocatedOrderBean.getOrderStatus().equals(OrderStatus.ORDER_SEND.code()) || allocatedOrderBean.getOrderStatus().equals(OrderStatus.ORDER_GOTO.code())) {
                // For other sources, a dispatched or departed order offers 拒单 in tv1 instead of a
                // cancel action.
                holder.lly_time.setVisibility(View.GONE);
                holder.lly_master.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
                holder.tv_master.setText(allocatedOrderBean.getEmpName());
                holder.tv1.setText("拒单");
                holder.tv1.setVisibility(View.VISIBLE);
                // 改约 appears only when no label carries the housekeeping code and the current user
                // is a foreman; otherwise tv2 is hidden, leaving 拒单 alone.
                if (!this.isHousekeepingOrder(allocatedOrderBean) && UserBean.isForeman()) {
                    holder.tv2.setText("改约");
                    holder.tv2.setVisibility(View.VISIBLE);
                    holder.tv2.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                    holder.tv2.setBackgroundResource(R.drawable.selector_dialog_cancel_btn);
                } else {
                    holder.tv2.setVisibility(View.GONE);
                }
                //服务中：【关闭】
            } else if (allocatedOrderBean.getOrderStatus().equals(OrderStatus.ORDER_SERVING.code())) {
                // Serving orders from these sources also show only 关闭, in tv2.
                holder.lly_time.setVisibility(View.GONE);
                holder.lly_master.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
                holder.tv_master.setText(allocatedOrderBean.getEmpName());
                holder.tv1.setVisibility(View.GONE);
                holder.tv2.setText("关闭");
                holder.tv2.setVisibility(View.VISIBLE);
                holder.tv2.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                holder.tv2.setBackgroundResource(R.drawable.selector_dialog_cancel_btn);
                //已关闭（待付款）
            } else if (allocatedOrderBean.getOrderStatus().equals(OrderStatus.ORDER_NOPAY.code())) {
                // As with created orders, the unpaid state sets 收款码 but keeps both buttons hidden.
                holder.lly_time.setVisibility(View.GONE);
                holder.lly_master.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
                holder.tv_master.setText(allocatedOrderBean.getEmpName());
                holder.tv1.setVisibility(View.GONE);
                holder.tv2.setText("收款码");
                holder.tv2.setVisibility(View.GONE);
                holder.tv2.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                holder.tv2.setBackgroundResource(R.drawable.selector_dialog_cancel_btn);
            }

        } else {
            //B端后台、B端APP来源订单
            if (allocatedOrderBean.getOrderStatus().equals(OrderStatus.ORDER_SEND.code()) || allocatedOrderBean.getOrderStatus().equals(OrderStatus.ORDER_GOTO.code())) {
                // B_BACKGROUND and B_APP orders behave like the previous group for the dispatched,
                // departed and serving states; they differ only in the unpaid state below.
                holder.lly_time.setVisibility(View.GONE);
                holder.lly_master.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
                holder.tv_master.setText(allocatedOrderBean.getEmpName());
                holder.tv1.setText("拒单");
                holder.tv1.setVisibility(View.VISIBLE);
                if (!this.isHousekeepingOrder(allocatedOrderBean) && UserBean.isForeman()) {
                    holder.tv2.setText("改约");
                    holder.tv2.setVisibility(View.VISIBLE);
                    holder.tv2.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                    holder.tv2.setBackgroundResource(R.drawable.selector_dialog_cancel_btn);
                } else {
                    holder.tv2.setVisibility(View.GONE);
                }
            } else if (allocatedOrderBean.getOrderStatus().equals(OrderStatus.ORDER_SERVING.code())) {
                holder.lly_time.setVisibility(View.GONE);
                holder.lly_master.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
                holder.tv_master.setText(allocatedOrderBean.getEmpName());
                holder.tv1.setVisibility(View.GONE);
                holder.tv2.setText("关闭");
                holder.tv2.setVisibility(View.VISIBLE);
                holder.tv2.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                holder.tv2.setBackgroundResource(R.drawable.selector_dialog_cancel_btn);
            } else if (allocatedOrderBean.getOrderStatus().equals(OrderStatus.ORDER_NOPAY.code())) {
                holder.lly_time.setVisibility(View.GONE);
                holder.lly_master.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
                holder.tv_master.setText(allocatedOrderBean.getEmpName());
                // Unlike the other two source groups, an unpaid B-side order shows 关闭 in tv1 while
                // tv2 stays hidden.
                holder.tv1.setText("关闭");
                holder.tv1.setVisibility(View.VISIBLE);
                holder.tv2.setText("收款码");
                holder.tv2.setVisibility(View.GONE);
                holder.tv2.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                holder.tv2.setBackgroundResource(R.drawable.selector_dialog_cancel_btn);
            }
        }
        // Runs after the source branches and overrides them: an unpaid order without a QR code
        // flag hides the button bar and its divider and shows the spacer view instead. For
        // example, an unpaid B_APP order with qrcodeFlag false shows no 关闭 button, while the same
        // order with the flag true shows the bar with 关闭 only.
        if (allocatedOrderBean.getOrderStatus().equals(OrderStatus.ORDER_NOPAY.code()) && !allocatedOrderBean.isQrcodeFlag()) {
            // 待付款且没有收款码时隐藏按钮栏
            holder.rlyBtn.setVisibility(View.GONE);
            holder.horizontalLine.setVisibility(View.GONE);
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.rlyBtn.setVisibility(View.VISIBLE);
            holder.horizontalLine.setVisibility(View.VISIBLE);
            holder.view.setVisibility(View.GONE);
        }


        // Listeners are set again on every bind so that a recycled view reports the bean and
        // position of the row it now shows; the trimmed button text tells the receiver which
        // action was tapped, such as 重新分配 or 拒单.
        holder.tv1.setOnClickListener((v) -> {
            listener.OnListener(holder.tv1.getText().toString().trim(), allocatedOrderBean, position);
        });

        holder.tv2.setOnClickListener((v) -> {
            listener.OnListener(holder.tv2.getText().toString().trim(), allocatedOrderBean, position);
        });

        // Image-area taps go to OnItem only for an unpaid created order, the same case in which
        // the image is made visible above.
        holder.rlyImageView.setOnClickListener((v) -> {
            if (OrderSourse.CREAT_ORDER.code().equals(allocatedOrderBean.getOrderSource()) && allocatedOrderBean.getOrderStatus().equals(OrderStatus.ORDER_PAYING.code())) {
                listener.OnItem(allocatedOrderBean, position);
            }
        });

        return convertView;
    }

    /**
     * Returns true on the first label whose code equals the housekeeping label code; a null or
     * empty label list, or a list whose labels all have null codes, gives false.
     */
    private boolean isHousekeepingOrder(OrderDigestInfoBean allocatedOrderBean) {
        if (allocatedOrderBean.getOrderLabel() != null && allocatedOrderBean.getOrderLabel().size() > 0) {
            for (BusinessLabelTypeDTO type : allocatedOrderBean.getOrderLabel()) {
                if (type.getLabelCode() != null && type.getLabelCode() == OrderLabelType.HOUSEKEEPING_ORDER.getCode()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Callback contract: OnListener gets the tapped button's text with the order and its row
     * position; OnItem gets taps on the image area.
     */
    public interface onListener {
        /**
         * msg is the trimmed text of tv1 or tv2 as set in createView, not a separate code.
         */
        public void OnListener(String msg, OrderDigestInfoBean orderDigestInfoBean, int position);

        /**
         * Called only from the image area, and only for unpaid created orders.
         */
        public void OnItem(OrderDigestInfoBean orderDigestInfoBean, int position);
    }


    /**
     * Child views of one inflated row, cached as the row's tag.
     */
    public class ViewHolder {
        TextView tv_state;
        TextView tv_order_no;
        TextView tv_adress;
        TextView tv_master;
        TextView tv_time;
        TextView tv1;
        TextView tv2;
        FlexboxLayout flexboxLayout;
        LinearLayout lly_time;
        LinearLayout lly_master;
        View view;
        RelativeLayout rlyImageView;
        ImageView iv;
        RelativeLayout rlyBtn;
        View horizontalLine;
    }

}
