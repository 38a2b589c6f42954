/*
 * Shows message-centre entries as rows of title, time and content, reusing recycled rows through a
 * tagged ViewHolder.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.MessageCenterBean;

public class MessageCenterAdapter extends MyBaseAdapter<MessageCenterBean> {

    public MessageCenterAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View createView(int postion, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_message_center, null);
            holder = new ViewHolder();
            holder.tvMsgTitle = (TextView) view.findViewById(R.id.tvMsgTitle);
            holder.tvTime = (TextView) view.findViewById(R.id.tvTime);
            holder.tvMessageContent = (TextView) view.findViewById(R.id.tvMessageContent);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        MessageCenterBean messageCenterBean = (MessageCenterBean) getList().get(postion);

        holder.tvMsgTitle.setText(messageCenterBean.getMessageHeader());
        holder.tvMessageContent.setText(messageCenterBean.getMessageContent());
        holder.tvTime.setText(messageCenterBean.createTime);

        return view;
    }

    /**
     * Holds one row's three text views, found once when the row is inflated.
     */
    public class ViewHolder {
        TextView tvMsgTitle;
        TextView tvTime;
        TextView tvMessageContent;
    }
}
