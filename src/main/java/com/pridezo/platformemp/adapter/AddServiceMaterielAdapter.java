/*
 * Binds material entries to rows with a name, city price, unit, optional stock and a quantity
 * stepper, and sends each committed quantity change through getSelectData to the presenter.
 * Quantities are BigDecimal values, so fractional amounts are kept exactly, and every handler
 * reads the current value back from the count text. For the proprietary-work employee category the
 * stock is shown and increases are checked against it; for other categories the plus button checks
 * only the 999.99 cap. Rows recycle through a ViewHolder in the view tag, and listeners are
 * rebound on every bind to capture the current position.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.AddServicemMaterialBean;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.common.utils.ToastUtils;
import com.pridezo.platformemp.enums.EmpCat;
import com.pridezo.platformemp.ui.home.presenter.AddServiceMaterielPresenter;

import java.math.BigDecimal;

/* *
*加配物料列表
*/
public class AddServiceMaterielAdapter extends MyBaseAdapter<AddServicemMaterialBean> {

    /**
     * Receives every committed quantity change through getSelectData; the one-argument constructor
     * leaves it null.
     */
    AddServiceMaterielPresenter mPresenter;
    public AddServiceMaterielAdapter(Context context) {
        super(context);
    }

    public AddServiceMaterielAdapter(Context context, AddServiceMaterielPresenter mPresenter) {
        super(context);
        this.mPresenter = mPresenter;
    }

    /**
     * Fills the row from the bean at position and attaches fresh listeners; exceptions are printed
     * and the view is returned as it stands.
     */
    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {

            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.accessories_info_item1, null);
                holder.accessories_name = (TextView) view.findViewById(R.id.material_name);
                holder.accessories_price = (TextView) view.findViewById(R.id.material_price);
                holder.material_origin_price = (TextView) view.findViewById(R.id.material_origin_price);
                holder.material_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.iv_reduce = (ImageView) view.findViewById(R.id.iv_reduce);
                holder.iv_increase = (ImageView) view.findViewById(R.id.iv_increase);
                holder.tv_number = (TextView) view.findViewById(R.id.tv_number);
                holder.lin_change_num = (LinearLayout) view.findViewById(R.id.lin_change_num);
                holder.tvUnit = (TextView) view.findViewById(R.id.tvUnit);
                holder.tvstockValue = (TextView) view.findViewById(R.id.tvstockValue);
                holder.relat_stock = (RelativeLayout) view.findViewById(R.id.relat_stock);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final AddServicemMaterialBean accessoriesPriceBean = (AddServicemMaterialBean) getItem(position);
            // The struck-through original price is always hidden in this list.
            holder.material_origin_price.setVisibility(View.GONE);

            if (accessoriesPriceBean != null) {
                holder.accessories_name.setText(accessoriesPriceBean.getPlatformMaterialShowName());
                // A material with no city price shows '¥ --' instead of a number.
                if (accessoriesPriceBean.getCityPrice() == null) {
                    holder.accessories_price.setText("¥ --");
                } else {
                    holder.accessories_price.setText("¥ " + accessoriesPriceBean.getCityPrice());
                }

            }
            //初始化默认数量是0
            if (accessoriesPriceBean.getUsedCount() == null) {
                // The default is written into the bean itself, so the count text and later
                // arithmetic start from 0.
                accessoriesPriceBean.setUsedCount(new BigDecimal(0));
            }
            // Only the proprietary-work category sees the stock; a null stock count is displayed
            // as 0.
            if (BaseApplication.getInstance().getUserBean().empCat == EmpCat.PROPRIETARY_WORK.getCode()) {
                holder.tvstockValue.setVisibility(View.VISIBLE);
                String stockNum = accessoriesPriceBean.getStockCount() != null ? accessoriesPriceBean.getStockCount().toString() : "0";
                holder.tvstockValue.setText("库存: " + stockNum);
            } else {
                holder.tvstockValue.setVisibility(View.GONE);
            }

            // BigDecimal.toString keeps the scale, e.g. 1.50 shows as '1.50', and the handlers
            // parse this text back.
            holder.tv_number.setText("" + accessoriesPriceBean.getUsedCount());
            holder.tvUnit.setText("单位: " + accessoriesPriceBean.getUnitName());
            holder.iv_increase.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        String number = holder.tv_number.getText().toString();
                        // The candidate quantity is the displayed value plus one, e.g. '1.5' gives
                        // 2.5.
                        BigDecimal bigDecimal = new BigDecimal(number).add(new BigDecimal(1));
                        if (BaseApplication.getInstance().getUserBean().empCat == EmpCat.PROPRIETARY_WORK.getCode()) {
                            // For proprietary workers an increase needs a price and a positive
                            // stock; each failure shows a toast and leaves the quantity unchanged.
                            if (accessoriesPriceBean.getCityPrice() == null) {
                                ToastUtils.getInstance().showToast("物料没有定价，请联系运营人员");
                                return;
                            } else if (accessoriesPriceBean.getStockCount() == null) {
                                ToastUtils.getInstance().showToast("物料库存不足，请及时申领");
                                return;
                            } else if (accessoriesPriceBean.getStockCount() != null && accessoriesPriceBean.getStockCount().doubleValue() > 0) {
                                // When one step would overshoot the stock from below, the quantity
                                // is filled to exactly the stock: with stock 2.5 and shown 2, the
                                // candidate 3 becomes 2.5.
                                if (Double.parseDouble(number) < accessoriesPriceBean.getStockCount().doubleValue() && bigDecimal.doubleValue() > accessoriesPriceBean.getStockCount().doubleValue()) {
                                    // 加到满，自动改成库存
                                    accessoriesPriceBean.setUsedCount(accessoriesPriceBean.getStockCount());
                                    getSelectData(getList().get(position));
                                    return;
                                }
                                // Once the quantity is already at the stock, e.g. shown 2.5 with
                                // candidate 3.5, the step is refused with the shortage toast.
                                if (bigDecimal.doubleValue() > accessoriesPriceBean.getStockCount().doubleValue()) {
                                    ToastUtils.getInstance().showToast("物料库存不足，请及时申领");
                                    return;
                                }
                            } else {
                                ToastUtils.getInstance().showToast("物料库存不足，请及时申领");
                                return;
                            }
                        }
                        // Stepping up is allowed only while the new count does not exceed
                        // 999.99. compareTo == -1 means 999.99 is less than it.
                        if (new BigDecimal("999.99").compareTo(bigDecimal) == -1) {
                            return;
                        }
                        accessoriesPriceBean.setUsedCount(bigDecimal);
                        getSelectData(getList().get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            holder.iv_reduce.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String number = holder.tv_number.getText().toString();
                    // The candidate is the displayed value minus one, e.g. '1' gives 0 and '0.5'
                    // gives -0.5.
                    BigDecimal bigDecimalNum = new BigDecimal(number).subtract(new BigDecimal(1));
                    // A negative result sets the bean to 0 at once, before the dialog below is
                    // answered.
                    if (bigDecimalNum.compareTo(new BigDecimal(0)) == -1) {
                        accessoriesPriceBean.setUsedCount(new BigDecimal(0));
                    }
                    if (bigDecimalNum.compareTo(new BigDecimal(0)) != 1) {
                        // dialog确定删除服务项目
                        MyDialog.dialog2Btn(mContext, "是否确定删除服务项?", new MyDialog.Dialog2Listener() {
                            @Override
                            public void leftOnclick() {

                            }

                            @Override
                            public void rightOnclick() {
                                // Confirming stores the result floored at 0, so -0.5 becomes 0,
                                // and reports it; cancelling calls nothing further.
                                accessoriesPriceBean.setUsedCount(bigDecimalNum.max(new BigDecimal(0)));
                                getSelectData(getList().get(position));
                            }

                            @Override
                            public void dismiss() {

                            }
                        });
                    } else {
                        // A positive result, e.g. 2.5 to 1.5, is applied without a dialog.
                        accessoriesPriceBean.setUsedCount(bigDecimalNum);
                        getSelectData(getList().get(position));
                    }
                }
            });

            holder.tv_number.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The input dialog is prefilled with the shown quantity and receives the
                    // item's decimal scale as its last argument.
                    MyDialog.dialog2BtnEiteText(mContext, "修改数量", "取消", "确定",
                            new MyDialog.Dialog2EditTextListener() {
                                @Override
                                public void leftOnclick() {

                                }

                                @Override
                                public void rightOnclick(EditText tv) {
                                    try {
                                        String s = tv.getText().toString();
                                        if (s.length() > 0) {
                                            // 订单自动判断库存
                                            if (BaseApplication.getInstance().getUserBean().empCat == EmpCat.PROPRIETARY_WORK.getCode()) {
                                                // For proprietary workers an entry above the stock
                                                // is dropped silently; with a null stock the
                                                // comparison throws and the catch leaves the
                                                // quantity unchanged.
                                                if (new BigDecimal(s).compareTo(accessoriesPriceBean.getStockCount()) == 1) {
                                                    return;
                                                }
                                            }
                                            // Non-numeric text makes the BigDecimal constructor
                                            // throw, which the catch absorbs; other categories
                                            // accept any parsed value here.
                                            getList().get(position).setUsedCount(new BigDecimal(s));
                                            getSelectData(getList().get(position));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void changEdit(EditText et_deposit_money) {

                                }

                                @Override
                                public void dismiss() {

                                }
                            }, 999, holder.tv_number.getText().toString(), getList().get(position).getDecimalScale());
                }

            });
            try {
                // The minus button and the count show only for quantities above zero, e.g. '0'
                // hides them while '0.5' shows them.
                double number2 = Double.valueOf(holder.tv_number.getText().toString());
                if (number2 > 0) {
                    holder.iv_reduce.setVisibility(View.VISIBLE);
                    holder.tv_number.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_reduce.setVisibility(View.GONE);
                    holder.tv_number.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * The single route from every handler to the presenter, always passing 0 as the second
     * argument.
     */
    private void getSelectData(AddServicemMaterialBean list) {
        mPresenter.getSelectDataChangeView(list, 0);
    }


    /**
     * Per-row view cache kept in the tag; beyond the price and stepper views it also holds the
     * unit and stock labels.
     */
    class ViewHolder {

        TextView accessories_name;

        TextView accessories_price;

        TextView material_origin_price;

        ImageView iv_reduce;

        ImageView iv_increase;

        TextView tv_number;

        LinearLayout lin_change_num;

        TextView tvUnit, tvstockValue;

        RelativeLayout relat_stock;
    }
}
