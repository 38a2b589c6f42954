/*
 * Draws a calendar-style grid of leave days, one AuntLeaveBean per cell. A cell whose date number
 * is "-1" is kept as an invisible filler. Every other cell shows its day number, with its colour
 * and circle background chosen by the enable type and, for type 3, by the request status. Type 3
 * cells also show a caption, and tapping that caption passes the cell's position to the
 * OnClickItem given at construction.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.AuntLeaveBean;

public class LeaveAdapter extends MyBaseAdapter<AuntLeaveBean> {

    /**
     * Called with no null check, so it must be non-null whenever a caption can be tapped.
     */
    private OnClickItem onClickItem;

    public LeaveAdapter(Context ctx, OnClickItem onClickItem) {
        super(ctx);
        this.onClickItem = onClickItem;
    }

    @Override
    public AuntLeaveBean getItem(int postion) {
        return (AuntLeaveBean) getList().get(postion);
    }

    @Override
    public View createView(final int postion, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;
        // Each new cell is inflated once and its four views are cached in the tag. Recycled cells
        // reuse those views, so each branch below sets every attribute it touches.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_gv_leave, null);
            holder = new ViewHolder();
            holder.dateNo = (TextView) view.findViewById(R.id.dateNo);
            holder.enableType = (TextView) view.findViewById(R.id.enableType);
            holder.bgLayout = (LinearLayout) view.findViewById(R.id.bG);
            holder.rly = (RelativeLayout) view.findViewById(R.id.rly);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        AuntLeaveBean auntLeaveBean = (AuntLeaveBean) getList().get(postion);

        // INVISIBLE, not GONE, keeps the filler's space in the grid, so the real days stay in
        // their columns. getDateNo must not be null here, or equals throws.
        if (auntLeaveBean.getDateNo().equals("-1")) {
            holder.rly.setVisibility(View.INVISIBLE);
        } else {
            holder.rly.setVisibility(View.VISIBLE);
            holder.dateNo.setText(auntLeaveBean.getDateNo());

            // Enable types 0 and 5 share one look, while 1, 2 and 4 each have their own. Type 3
            // depends on the status. Every branch other than type 3 hides the caption.
            if (auntLeaveBean.getEnableType() == 0 || auntLeaveBean.getEnableType() == 5) {
                // 灰色数字和白色背景
                holder.dateNo.setTextColor(mContext.getResources().getColor(R.color.color_c6c6c6));
                holder.bgLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.ic_circle_white));
                holder.enableType.setVisibility(View.GONE);
            } else if (auntLeaveBean.getEnableType() == 1) {
                // 黑色数字和白色背景
                holder.dateNo.setTextColor(mContext.getResources().getColor(R.color.color_222222));
                holder.bgLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.ic_circle_white));
                holder.enableType.setVisibility(View.GONE);
            } else if (auntLeaveBean.getEnableType() == 2) {
                // 白色数字和蓝色背景
                holder.dateNo.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.bgLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.ic_circle_blue));
                holder.enableType.setVisibility(View.GONE);
            } else if (auntLeaveBean.getEnableType() == 4) {
                // 白色数字和灰色背景
                holder.dateNo.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.bgLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.ic_circle_gray));
                holder.enableType.setVisibility(View.GONE);
            } else if (auntLeaveBean.getEnableType() == 3) {
                // 已申请休息
                if (auntLeaveBean.getStatus() == 1) {
                    // 红色数字和白色背景
                    holder.dateNo.setTextColor(mContext.getResources().getColor(R.color.color_fb7251));
                    holder.bgLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.ic_circle_white));
                    holder.enableType.setVisibility(View.VISIBLE);
                    holder.enableType.setText("撤销");
                    holder.enableType.setTextColor(mContext.getResources().getColor(R.color.color_fb7251));
                }
                else if (auntLeaveBean.getStatus() == 2) {
                    // 白色数字和红色背景
                    holder.dateNo.setTextColor(mContext.getResources().getColor(R.color.white));
                    holder.bgLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.ic_circle_red));
                    holder.enableType.setVisibility(View.VISIBLE);
                    holder.enableType.setText("撤销");
                    holder.enableType.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                else if (auntLeaveBean.getStatus() == 3) {
                    // 黑色数字和白色背景 驳回
                    holder.dateNo.setTextColor(mContext.getResources().getColor(R.color.color_222222));
                    holder.bgLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.ic_circle_white));
                    holder.enableType.setVisibility(View.VISIBLE);
                    holder.enableType.setText("驳回");
                    holder.enableType.setTextColor(mContext.getResources().getColor(R.color.color_c6c6c6));
                }
                else if (auntLeaveBean.getStatus() == 4) {
                    // 黑色数字和白色背景 已撤销
                    holder.dateNo.setTextColor(mContext.getResources().getColor(R.color.color_222222));
                    holder.bgLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.ic_circle_white));
                    holder.enableType.setVisibility(View.VISIBLE);
                    holder.enableType.setText("已撤销");
                    holder.enableType.setTextColor(mContext.getResources().getColor(R.color.color_c6c6c6));
                }
            }

            // The listener is set on every visible cell, but a tap reaches it only while the
            // caption is visible, and only enable type 3 sets that. Example: tapping the caption
            // of the cell at position 9 calls onClickItem.onClick(9).
            holder.enableType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem.onClick(postion);
                }
            });

        }
        return view;
    }

    /**
     * Caches one cell's day number, caption, circle background container and outer layout.
     */
    public class ViewHolder {
        TextView dateNo;
        TextView enableType;
        LinearLayout bgLayout;
        RelativeLayout rly;
    }

    /**
     * Receives the adapter position of the cell whose caption was tapped.
     */
    public interface OnClickItem {
        void onClick(int pos);
    }
}
