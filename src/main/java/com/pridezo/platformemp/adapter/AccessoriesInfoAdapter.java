/*
 * Binds MaterialAccrualPriceBean items to price_info_item rows using the holder pattern.
 * createView inflates a row only when none is recycled, caches its four TextViews in the view tag,
 * and then fills them from the item at position. A missing price or accrued value is shown as
 * "--", and an empty unit name hides the unit line.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.MaterialAccrualPriceBean;

public class AccessoriesInfoAdapter extends MyBaseAdapter<MaterialAccrualPriceBean> {
    public AccessoriesInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout_* attributes on the row's root element
            // are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.price_info_item, null);
            holder.accessories_name = (TextView) convertView
                    .findViewById(R.id.material_name);

            holder.accessories_price = (TextView) convertView
                    .findViewById(R.id.material_price);

            holder.tvUnit = (TextView) convertView
                    .findViewById(R.id.tvUnit);

            holder.tvAccruedValue = (TextView) convertView
                    .findViewById(R.id.tvAccruedValue);

            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag, so the findViewById lookups
            // are skipped.
            holder = (ViewHolder) convertView.getTag();
        }

        MaterialAccrualPriceBean materialAccrualPriceBean = getItem(position);
        // For a null item nothing is rebound, so a recycled row keeps whatever it showed before.
        if (materialAccrualPriceBean != null) {

            if(materialAccrualPriceBean.getAccruedValue() != null){
                holder.tvAccruedValue.setText("计提：¥ " + materialAccrualPriceBean.getAccruedValue());
                // Visibility is set only in this branch; the "--" branch below keeps whatever
                // visibility the layout or recycled row already has.
                holder.tvAccruedValue.setVisibility(View.VISIBLE);
            } else {
                holder.tvAccruedValue.setText("计提：¥ --");
            }

            holder.accessories_name.setText(materialAccrualPriceBean.getMaterialName());
            if (materialAccrualPriceBean.getPrice() != null) {
                holder.accessories_price.setText("¥ " + materialAccrualPriceBean.getPrice());
            } else {
                holder.accessories_price.setText("¥ --");
            }

            // A null or empty unit name hides the line. Both branches set visibility, so a
            // recycled row never keeps a stale unit.
            if(TextUtils.isEmpty(materialAccrualPriceBean.getUnitName())){
                holder.tvUnit.setVisibility(View.GONE);
            } else {
                holder.tvUnit.setVisibility(View.VISIBLE);
                holder.tvUnit.setText("单位：" + materialAccrualPriceBean.getUnitName());
            }
        }

        return convertView;
    }

    /**
     * Holds the views found once per inflated row, stored in its tag for reuse.
     */
    class ViewHolder {
        TextView accessories_name; // 配件名称;
        TextView accessories_price;	//配件价格
        TextView tvUnit;
        TextView tvAccruedValue;
    }

}
