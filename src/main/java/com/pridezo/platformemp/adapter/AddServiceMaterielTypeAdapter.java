/*
 * Shows a list of labels in which the row at the selected index gets a visible indicator line, a
 * white background and color_00a2d0 text, while every other row gets sr_window_background and
 * color_585858 text. The index is stored by setPositionSelect and read only while rows are bound,
 * so a change shows once the rows are redrawn.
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

public class AddServiceMaterielTypeAdapter extends MyBaseAdapter<String> {

    /**
     * Index of the highlighted row; it defaults to 0, so the first label starts highlighted.
     */
    private int sPosition = 0;
    public AddServiceMaterielTypeAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the index without refreshing; rows pick it up only when next bound, e.g. after
     * notifyDataSetChanged.
     */
    public void setPositionSelect(int position){
        this.sPosition = position;
    }
    @Override
    public View createView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        View convertView;
        if (view == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.accessories_type_item, null);
            holder.viewLine = convertView.findViewById(R.id.viewLine);
            holder.tv_accessoriesType = (TextView) convertView.findViewById(R.id.accessories_type);
            holder.bg_select = (LinearLayout) convertView.findViewById(R.id.bg_select);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
            convertView = view;
        }
        String data = getItem(i);
        holder.tv_accessoriesType.setText(data);
        // Both branches set all three properties, so a recycled row never keeps an earlier
        // highlight.
        if (i == sPosition){
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.bg_select.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.tv_accessoriesType.setTextColor(mContext.getResources().getColor(R.color.color_00a2d0));
        }else{
            holder.viewLine.setVisibility(View.GONE);
            holder.bg_select.setBackgroundColor(mContext.getResources().getColor(R.color.sr_window_background));
            holder.tv_accessoriesType.setTextColor(mContext.getResources().getColor(R.color.color_585858));
        }
        return convertView;
    }


    /**
     * Holds the row's indicator line, label and background container, cached in the view tag.
     */
    class ViewHolder{
        View viewLine;

        TextView tv_accessoriesType;

        LinearLayout bg_select;
    }
}
