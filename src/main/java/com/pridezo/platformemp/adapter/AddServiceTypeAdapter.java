/*
 * Shows a list of strings as rows in which the row whose index equals sPosition is drawn
 * highlighted (visible underline, white background, blue text) and every other row plain. The
 * caller changes the highlighted index through setPositionSelect, and createView reads sPosition
 * each time it draws a row, so the new highlight shows once the list redraws its rows.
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

public class AddServiceTypeAdapter extends MyBaseAdapter<String> {
    /**
     * Index of the highlighted row; starting at 0 makes the first row highlighted before any
     * selection is set.
     */
    private int sPosition = 0;

    public AddServiceTypeAdapter(Context context) {
        super(context);
    }

    /**
     * 设置选中的 position
     *
     * @param position:选中位置
     */
    public void setPositionSelect(int position) {
        sPosition = position;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row view is inflated and its child lookups are cached in a ViewHolder tag only once;
        // recycled views take the holder back from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.accessories_type_item, null);
            holder.viewLine = convertView.findViewById(R.id.viewLine);
            holder.tv_accessoriesType = (TextView) convertView.findViewById(R.id.accessories_type);
            holder.bg_select = (LinearLayout) convertView.findViewById(R.id.bg_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String room = getItem(position);
        holder.tv_accessoriesType.setText(room);
        // Both branches set all three properties because a recycled view still carries the styling
        // of the row it showed before.
        if (position == sPosition) {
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

    /**
     * 优化listview的ViewHolder
     */
    class ViewHolder {
        TextView tv_accessoriesType;
        LinearLayout bg_select;
        View viewLine;
    }
}
