package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.enums.EnumDateType;

/**
 * The weekdays offered as fixed rest day, one grid cell each ("星期一" ...). The day whose flag is
 * set is shown selected (white on blue); the screen keeps at most one flag set.
 */
public class FixationRestAdapter extends MyBaseAdapter<EnumDateType> {

    private static final int COLOR_SELECTED = Color.parseColor("#2288e4");
    private static final int COLOR_NORMAL_TEXT = Color.parseColor("#222222");
    private static final int COLOR_NORMAL_BACKGROUND = Color.parseColor("#f2f2f2");

    public FixationRestAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        TextView tvWeek;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fixation_rest, parent, false);
        }
        tvWeek = (TextView) convertView.findViewById(R.id.tvRestWeek);
        EnumDateType dateType = getList().get(position);
        tvWeek.setText(dateType.getDayOfWeek());
        // Both states are set, because a recycled cell may carry the other one.
        if (dateType.isFlag()) {
            tvWeek.setTextColor(Color.WHITE);
            tvWeek.setBackgroundColor(COLOR_SELECTED);
        } else {
            tvWeek.setTextColor(COLOR_NORMAL_TEXT);
            tvWeek.setBackgroundColor(COLOR_NORMAL_BACKGROUND);
        }
        return convertView;
    }
}
