/*
 * Binds ServiceBigClassBean category names to accessories_type_item rows using the holder pattern,
 * highlighting one selected position. The selected row shows its line marker, a white background
 * and color_2288e4 text. Every other row hides the marker and uses the sr_window_background and
 * color_222222 colors.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.ServiceBigClassBean;

public class AccessoriesTypeAdapter extends MyBaseAdapter<ServiceBigClassBean> {

    /**
     * Starts at 0, so the first row is highlighted until setPositionSelect is called.
     */
    private int sPosition = 0;

    public AccessoriesTypeAdapter(Context context) {
        super(context);
    }

    /**
     * Only stores the index and does not redraw the list, so the new highlight shows once the rows
     * are bound again.
     */
    public void setPositionSelect(int position){
        sPosition = position;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.accessories_type_item, null);
            holder.viewLine = (View) convertView.findViewById(R.id.viewLine);
            holder.tv_accessoriesType = (TextView) convertView.findViewById(R.id.accessories_type);
            holder.bg_select = (LinearLayout) convertView.findViewById(R.id.bg_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ServiceBigClassBean serviceBigClassBean = getItem(position);
        // A null item leaves the recycled row's previous name in place.
        if(null != serviceBigClassBean){
            holder.tv_accessoriesType.setText(serviceBigClassBean.bigClassName);
        }

        // Every branch sets the marker, background and text color, so a recycled row never keeps a
        // stale highlight. A position outside the list leaves every row unhighlighted.
        if(position == sPosition){
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.bg_select.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.tv_accessoriesType.setTextColor(mContext.getResources().getColor(R.color.color_2288e4));
        } else {
            holder.viewLine.setVisibility(View.GONE);
            holder.bg_select.setBackgroundColor(mContext.getResources().getColor(R.color.sr_window_background));
            holder.tv_accessoriesType.setTextColor(mContext.getResources().getColor(R.color.color_222222));
        }

        return convertView;
    }

    class ViewHolder {
        View viewLine;
        TextView tv_accessoriesType;// 配件类型
        LinearLayout	bg_select;  //背景色
    }
}
