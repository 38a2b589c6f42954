/*
 * Fills each row of a grab-order list from a GrabOrderBean: money, service time, service name,
 * distance, address, an optional remark, and labels drawn into a flexbox. The row and its confirm
 * button both send taps to IntentGrabSingleDetail. That listener hands the bean to the
 * GrabSingleListener given at construction, but only while the bean's grab status is 0. Rows with
 * any other status are greyed, show "已被抢" and are made unclickable.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.GrabOrderBean;
import com.pridezo.platformemp.common.utils.OrderDetailUtil;
import com.pridezo.platformemp.common.utils.StringUtils;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.google.android.flexbox.FlexboxLayout;

public class GrabSingleAdater extends MyBaseAdapter<GrabOrderBean> {

    /**
     * Receives grab requests; if it is null, taps do nothing.
     */
    private GrabSingleListener listener;

    public GrabSingleAdater(Context context, GrabSingleListener listener) {
        super(context);

        this.listener = listener;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        View view;

        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();

            // Inflated with a null parent, so the XML root's layout params are not resolved
            // against the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_grab_single_item, null);
            holder.itemAll = (RelativeLayout) view.findViewById(R.id.itemAll);
            holder.tv_order_maney = (TextView) view.findViewById(R.id.tv_order_maney);
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            holder.tv_server_name = (TextView) view.findViewById(R.id.tv_server_name);
            holder.tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            holder.tv_user_add = (TextView) view.findViewById(R.id.tv_user_add);
            holder.tv_mark = (TextView) view.findViewById(R.id.tv_mark);
            holder.flexboxLayout = (FlexboxLayout) view.findViewById(R.id.flexboxLayout);
            holder.btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
            holder.imgQuestionMarkAddress = (ImageView) view.findViewById(R.id.imgQuestionMarkAddress);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final GrabOrderBean grabOrderBean = getItem(position);

        // The money text is "¥ " followed by the value, e.g. profits 80 shows "¥ 80".
        holder.tv_order_maney.setText("¥ " + grabOrderBean.getProfitsMoney());
        holder.tv_date.setText(grabOrderBean.getServiceTime());
        holder.tv_server_name.setText(grabOrderBean.getServiceClassName());
        holder.tv_distance.setText(grabOrderBean.getDistanceText());
        holder.tv_user_add.setText(grabOrderBean.getContactsAddress());

        // An empty remark hides the remark line with GONE, so it takes no space in the row.
        if (StringUtils.isNotEmpty(grabOrderBean.getOrderReamrk())) {
            holder.tv_mark.setVisibility(View.VISIBLE);
            holder.tv_mark.setText(grabOrderBean.getOrderReamrk());
        } else {
            holder.tv_mark.setVisibility(View.GONE);
        }

        // 渲染标签
        OrderDetailUtil.INSTANCE.setOrderLabel(mContext,holder.flexboxLayout,grabOrderBean.getOrderLable());

        // Fresh listeners are attached on each bind so they capture this position's bean, not a
        // recycled row's bean.
        holder.btn_confirm.setOnClickListener(new IntentGrabSingleDetail(grabOrderBean));
        holder.itemAll.setOnClickListener(new IntentGrabSingleDetail(grabOrderBean));

        // Clickability is set after the listeners because setOnClickListener makes a view
        // clickable again; setting false earlier would be undone.
        if(grabOrderBean.getGrabStatus()==0){

            holder.btn_confirm.setClickable(true);
            holder.itemAll.setClickable(true);
            holder.btn_confirm.setBackgroundResource(R.drawable.selector_pressed_btn);
            holder.btn_confirm.setText("抢单");

        }else {

            holder.btn_confirm.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
            holder.btn_confirm.setText("已被抢");
            holder.itemAll.setClickable(false);
            holder.btn_confirm.setClickable(false);

        }

        // The question mark by the address works whatever the grab status; ViewDataUtils handles
        // it with the adapter's context.
        holder.imgQuestionMarkAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewDataUtils.clickQuestionMarkAddress(mContext);
            }
        });


        return view;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        RelativeLayout itemAll;
        TextView tv_order_maney;
        TextView tv_date;
        TextView tv_server_name;
        TextView tv_distance;
        TextView tv_user_add;
        TextView tv_mark;
        FlexboxLayout flexboxLayout;
        TextView btn_confirm;
        ImageView imgQuestionMarkAddress;
    }

    class IntentGrabSingleDetail implements View.OnClickListener {
        GrabOrderBean grabOrderBean;

        public IntentGrabSingleDetail(GrabOrderBean grabOrderBean) {
            this.grabOrderBean = grabOrderBean;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.btn_confirm:
                case R.id.itemAll:
                    // The status is checked again here, so a tap that reaches an already-grabbed
                    // row still does not call grabSingle.
                    if (null != listener && grabOrderBean.getGrabStatus() == 0) {
                        listener.grabSingle(grabOrderBean);
                    }
                    break;
            }

        }
    }

    /**
     * Called once per qualifying tap with that row's bean.
     */
    public interface GrabSingleListener {
        void grabSingle(GrabOrderBean grabOrderBean);
    }
}
