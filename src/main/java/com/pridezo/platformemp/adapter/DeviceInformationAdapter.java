/*
 * Fills rows of device entries from AlarmInfoBean items. createView inflates or reuses a row,
 * binds its widgets through ViewHolder, and sets text and visibility from the bean and from the
 * order status given by setOrderStatus. While the order is in service a scan button is shown, and
 * a click passes that row's bean to the MOnClick callback supplied at construction.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.AlarmInfoBean;
import com.pridezo.platformemp.enums.OrderStatus;

public class DeviceInformationAdapter extends MyBaseAdapter<AlarmInfoBean> {
    /**
     * Stays 0 until setOrderStatus is called; the setter does not notify the adapter, so rows
     * already drawn keep their scan button state until they are drawn again.
     */
    private int orderStatus;

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    private MOnClick mOnClick;

    public DeviceInformationAdapter(Context context,
                                    MOnClick mOnClick) {
        super(context);
        this.mOnClick = mOnClick;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_device_information, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the last row shows the bottom divider; both branches set visibility because views
        // are reused.
        if (position == getList().size() - 1) {
            viewHolder.vLineBottom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vLineBottom.setVisibility(View.GONE);
        }

        final AlarmInfoBean bean = getList().get(position);

        if (orderStatus == OrderStatus.ORDER_SERVING.code()) {
            viewHolder.tvScan.setVisibility(View.VISIBLE);
            // The flag is a boxed value, so it is null-checked before unboxing; flag 2 gives the
            // "rescan" label, anything else gives "scan".
            if (bean.getFlag() != null && bean.getFlag() == 2) {
                viewHolder.tvScan.setText("重新扫码");
            } else {
                viewHolder.tvScan.setText("扫一扫");
                // This hide does not last, because the device-model check below sets llDeviceInfo
                // for every row.
                viewHolder.llDeviceInfo.setVisibility(View.GONE);
            }
            // The listener captures this row's final bean, and a reused view gets a new listener
            // on each bind, so a click reports the item currently shown.
            viewHolder.tvScan.setOnClickListener(view -> {
                if (mOnClick != null) {
                    mOnClick.scan(bean);
                }
            });
        } else {
            viewHolder.tvScan.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getDeviceModel())) {
            viewHolder.llDeviceInfo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llDeviceInfo.setVisibility(View.GONE);
        }

        viewHolder.tvItemName.setText(bean.getItemName());
        viewHolder.tvDeviceModel.setText("设备型号：" + bean.getDeviceModel());
        viewHolder.tvDeviceNo.setText("设备编码：" + bean.getDeviceNo());

        String expiry = bean.getDeviceExpiry();
        // The expiry line is hidden when empty so that a reused row does not keep an earlier date.
        if (!TextUtils.isEmpty(expiry)) {
            viewHolder.tvDeviceExpiry.setVisibility(View.VISIBLE);
            viewHolder.tvDeviceExpiry.setText("保质期：" + expiry);
        } else {
            viewHolder.tvDeviceExpiry.setVisibility(View.GONE);
        }

        return convertView;
    }

    public interface MOnClick {
        void scan(AlarmInfoBean bean);
    }

    @SuppressWarnings("all")
    class ViewHolder {
        @BindView(R.id.tvItemName)
        TextView tvItemName;
        @BindView(R.id.tvScan)
        TextView tvScan;
        @BindView(R.id.llDeviceInfo)
        LinearLayout llDeviceInfo;
        @BindView(R.id.tvDeviceModel)
        TextView tvDeviceModel;
        @BindView(R.id.tvDeviceNo)
        TextView tvDeviceNo;
        @BindView(R.id.tvDeviceExpiry)
        TextView tvDeviceExpiry;
        @BindView(R.id.vLineBottom)
        View vLineBottom;

        public ViewHolder(View convertView) {
            // Fills the @BindView fields from convertView; this must happen before createView
            // touches any of them.
            ButterKnife.bind(this, convertView);
        }
    }
}
