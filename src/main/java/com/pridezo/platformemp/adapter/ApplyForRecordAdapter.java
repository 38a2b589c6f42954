/*
 * Builds one list row per material apply record, showing the station name, the apply time and the
 * status text, with a divider under every row except the last. Recycled rows are reused through
 * the ViewHolder stored in their tag.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.EmpMaterialApplyDTO;
import com.pridezo.platformemp.common.utils.DateUtils;

public class ApplyForRecordAdapter extends MyBaseAdapter<EmpMaterialApplyDTO> {
    public ApplyForRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHodle = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.apply_record_item, null);
            mHodle = new ViewHolder();
            mHodle.tv_name = ButterKnife.findById(convertView, R.id.tv_name);
            mHodle.tv_date = ButterKnife.findById(convertView, R.id.tv_date);
            mHodle.tv_state = ButterKnife.findById(convertView, R.id.tv_applicationstate);
            mHodle.line = convertView.findViewById(R.id.line);
            // Keeping the holder in the tag saves the lookups when this view comes back as
            // convertView.
            convertView.setTag(mHodle);
        } else {
            mHodle = (ViewHolder) convertView.getTag();
        }
        EmpMaterialApplyDTO item = getItem(position);
        // A null item leaves a recycled row showing its previous texts, but the divider below is
        // still updated.
        if (item!=null){
            mHodle.tv_name.setText(item.getStationName());
            // The apply time is turned into text with the DateUtils.fullPattern2 pattern.
            mHodle.tv_date.setText(DateUtils.getFormatDate(item.getApplyTime(),DateUtils.fullPattern2));
            mHodle.tv_state.setText(item.getStatusValue());
        }
        // For 3 records, position 2 gets an invisible divider and positions 0 and 1 a visible one;
        // both branches run because rows are reused.
        if ((getCount()-1)==position){
            mHodle.line.setVisibility(View.INVISIBLE);
        }else {
            mHodle.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        TextView tv_name;
        TextView tv_date;
        TextView tv_state;
        View line;
    }

}
