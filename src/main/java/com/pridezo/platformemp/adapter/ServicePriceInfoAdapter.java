/*
 * Fills each price row with a bean's item name and its commission value prefixed by "¥ ",
 * recycling rows through a ViewHolder kept in the view's tag.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.ServicePriceBean;

/**
 * @ 获取绩效详情列表数据
 */
public class ServicePriceInfoAdapter extends MyBaseAdapter<ServicePriceBean> {


    public ServicePriceInfoAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.service_price_info_item, null);
            vh = new ViewHolder();
            vh.accessories_name = (TextView) convertView.findViewById(R.id.tv_service_name);
            vh.tvAccruedValue = (TextView) convertView.findViewById(R.id.tv_service_price);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ServicePriceBean servicePriceBean = getItem(position);
        // Text is only set when getItem returns a non-null bean; a null entry leaves the row's
        // views as they were.
        if (servicePriceBean != null) {

            vh.accessories_name.setText(servicePriceBean.getItemName());

            vh.tvAccruedValue.setText("¥ " + servicePriceBean.getCommissionValue());

        }
        return convertView;
    }

    /**
     * Holds the two text views: accessories_name shows the item name and tvAccruedValue the
     * commission value.
     */
    class ViewHolder {
        TextView accessories_name;
        TextView tvAccruedValue;

    }
}
