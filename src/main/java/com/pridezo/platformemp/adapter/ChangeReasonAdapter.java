/*
 * Lists change reasons, one row per SvcOrderChangeReasonPo with the reason name, a check box
 * mirroring the item's selected flag, and a divider. Rows are recycled through the ViewHolder kept
 * in each view's tag.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.SvcOrderChangeReasonPo;

public class ChangeReasonAdapter extends MyBaseAdapter<SvcOrderChangeReasonPo> {
    public ChangeReasonAdapter(Context context) {
        super(context);
    }
    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHodle = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_lv_order_cancle, null);
            mHodle = new ViewHolder();
            mHodle.textView = ButterKnife.findById(convertView, R.id.tv_content);
            mHodle.cbSelect=ButterKnife.findById(convertView,R.id.cbSelect);
            mHodle.vLine=ButterKnife.findById(convertView,R.id.vLine);
            convertView.setTag(mHodle);
        } else {
            mHodle = (ViewHolder) convertView.getTag();
        }
        // Reads the backing list directly, so position must lie within getList().
        SvcOrderChangeReasonPo po= getList().get(position);
        mHodle.textView.setText(po.getReasonName());
        // No listener is attached to the check box here, so its state comes only from isSelect.
        // Both branches run because a reused row may still be checked from another reason.
        if (po.isSelect()==true){
            mHodle.cbSelect.setChecked(true);
        }else{
            mHodle.cbSelect.setChecked(false);
        }
        // The last row's divider is GONE and takes no space; with 4 reasons only position 3 loses
        // it.
        if (getCount()-1==position){
            mHodle.vLine.setVisibility(View.GONE);
        }else{
            mHodle.vLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    public class ViewHolder {
        TextView textView;
        CheckBox cbSelect;
        View vLine;
    }

}
