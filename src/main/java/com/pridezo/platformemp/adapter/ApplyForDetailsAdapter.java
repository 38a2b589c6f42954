/*
 * Fills a list row for each material in an apply request: material number and name, requested and
 * actual quantities with their unit, and a divider. createView reuses a recycled row through the
 * ViewHolder kept in its tag, or else inflates one and caches its views. The flag chosen at
 * construction decides whether the actual-quantity row shows, and the row's position decides
 * whether the divider shows.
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
import com.pridezo.platformemp.bean.EmpMaterialApplyDTO;
import com.pridezo.platformemp.common.constants.Constants;
import com.pridezo.platformemp.common.utils.MathUtil;

public class ApplyForDetailsAdapter extends MyBaseAdapter<EmpMaterialApplyDTO> {
    /**
     * Stays -1 when the one-argument constructor is used; createView compares it with
     * Constants.REFUSED and Constants.CORRESPONDENCE.
     */
    int flag=-1;
    public ApplyForDetailsAdapter(Context context) {
        super(context);
    }
    public ApplyForDetailsAdapter(Context context, int flag) {
        super(context);
        this.flag = flag;
    }
    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.material_info_apply_item,
                    null);
            viewHolder.tv_meterialName = (TextView) convertView.findViewById(R.id.tv_meterialName);
            viewHolder.tv_meterialApplyNum = (TextView) convertView.findViewById(R.id.tv_meterialApplyNum);
            viewHolder.tv_meterialActiveNum = (TextView) convertView.findViewById(R.id.tv_meterialActiveNum);
            viewHolder.tv_unitActiveNum = (TextView) convertView.findViewById(R.id.tv_unitActiveNum);
            viewHolder.tv_unitApplyNum = (TextView) convertView.findViewById(R.id.tv_unitApplyNum);
            viewHolder.lin_meterialActiveNum = (LinearLayout) convertView.findViewById(R.id.lin_meterialActiveNum);
            viewHolder.line = convertView.findViewById(R.id.line);
            // Storing the holder in the tag lets later calls with this convertView skip the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        EmpMaterialApplyDTO item = getItem(position);
        // A null item leaves the text views untouched, so a recycled row keeps the previous
        // entry's text.
        if (item!=null){
            viewHolder.tv_meterialName.setText(item.getMaterialNo() + " " + item.getMaterialName());
            try {
                // Quantities get three leading spaces and one trailing space around the formatted
                // value; if a call here throws, the stack trace is printed and the views after it
                // keep their earlier content.
                viewHolder.tv_meterialApplyNum.setText("   " + MathUtil.formatBigDecimal(item.getApplyCount()) + " ");
                viewHolder.tv_meterialActiveNum.setText("   " + MathUtil.formatBigDecimal(item.getActualCount()) + " ");
                viewHolder.tv_unitActiveNum.setText(item.getMeasureUnit());
                viewHolder.tv_unitApplyNum.setText(item.getMeasureUnit());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A detail built with flag Constants.REFUSED or Constants.CORRESPONDENCE hides the whole
        // actual-quantity row; the else branch restores it because rows are reused.
        if (flag==Constants.REFUSED||flag==Constants.CORRESPONDENCE){
            viewHolder.lin_meterialActiveNum.setVisibility(View.GONE);
        }else {
            viewHolder.lin_meterialActiveNum.setVisibility(View.VISIBLE);
        }

        // With 5 items only position 4 hides its divider; INVISIBLE keeps that row the same height
        // as the others.
        if ((getCount()-1)==position){
            viewHolder.line.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_meterialName, tv_meterialApplyNum, tv_meterialActiveNum, tv_unitActiveNum, tv_unitApplyNum;

        LinearLayout lin_meterialActiveNum;
        View line;
    }
}
