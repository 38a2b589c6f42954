/*
 * Binds each service item of a list to a row showing its name, price and a count stepper, and
 * routes every committed count change through a presenter. Rows are built from one layout and
 * recycled through a ViewHolder kept in the view tag. Click handlers are reattached on every bind,
 * so they act on the item now at that position. A count can change through the plus button, the
 * minus button, or by tapping the count and typing a value in a dialog. Lowering a count to zero,
 * or lowering any item whose scan flag is 1, first asks for confirmation, and in those cases only
 * the confirm callback writes the bean and calls the presenter.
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

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.AddServiceItemBean;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.ui.home.presenter.AddServiceItemPresenter;

public class AddServiceInfoAdapter extends MyBaseAdapter<AddServiceItemBean> {
    /**
     * Receives each committed count change; it is set only by the three-argument constructor, so
     * the one-argument constructor leaves it null.
     */
    AddServiceItemPresenter mPresenter;
    /* createOrder == 1 hides the prices */
    int createOrder;

    /**
     * Leaves createOrder at 0, so prices stay visible.
     */
    public AddServiceInfoAdapter(Context context) {
        super(context);
    }

    public AddServiceInfoAdapter(Context context, AddServiceItemPresenter mPresenter, int createOrder) {
        super(context);
        this.mPresenter = mPresenter;
        this.createOrder = createOrder;
    }

    /**
     * Builds or recycles the row, fills its text and visibility from the bean at position, then
     * attaches fresh listeners that capture that position and this holder; any exception is
     * printed and the view is returned as it stands.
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
                // The strike-through flag is set once at inflation and stays on the paint when the
                // row is recycled.
                holder.material_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.iv_reduce = (ImageView) view.findViewById(R.id.iv_reduce);
                holder.iv_increase = (ImageView) view.findViewById(R.id.iv_increase);
                holder.tv_number = (TextView) view.findViewById(R.id.tv_number);
                holder.lin_change_num = (LinearLayout) view.findViewById(R.id.lin_change_num);
                holder.relat_stock = (RelativeLayout) view.findViewById(R.id.relat_stock);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final AddServiceItemBean accessoriesPriceBean = (AddServiceItemBean) getItem(position);
            // The stock row from the shared layout is never shown for service items.
            holder.relat_stock.setVisibility(View.GONE);
            if (accessoriesPriceBean != null) {
                holder.accessories_name.setText(accessoriesPriceBean.getServiceItemName());
                // With a preferential price, that price is the main one and the service fee
                // appears struck through beside it, e.g. preferential 80 and fee 100 show '¥ 80'
                // and a crossed-out '¥ 100'; without one, the fee is the main price and the
                // struck-through view is hidden.
                if (accessoriesPriceBean.getPreferentialPrice() != null) {
                    holder.accessories_price.setText("¥ " + accessoriesPriceBean.getPreferentialPrice());
                    holder.material_origin_price.setText("¥ " + accessoriesPriceBean.getServiceFee());
                    holder.material_origin_price.setVisibility(View.VISIBLE);
                } else {
                    holder.accessories_price.setText("¥ " + accessoriesPriceBean.getServiceFee());
                    holder.material_origin_price.setVisibility(View.GONE);
                }
            }
            holder.material_origin_price.setText("¥ " + accessoriesPriceBean.getServiceFee());
            if (createOrder == 1) {
                holder.material_origin_price.setVisibility(View.GONE);
                holder.accessories_price.setVisibility(View.GONE);
            }
            // The handlers below read the count back from this text rather than from the bean.
            holder.tv_number.setText("" + accessoriesPriceBean.getServiceItemNum());
            holder.iv_increase.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Stepping stops once the next value would pass 999.99, so 999 is the
                        // highest count this button reaches: 999 + 1 = 1000 is rejected.
                        if (getItem(position).getServiceItemNum() + 1 > 999.99) {
                            return;
                        }
                        // The displayed text is parsed as a double and truncated before adding
                        // one, e.g. '4' gives 5.
                        int number = Double.valueOf(holder.tv_number.getText().toString()).intValue() + 1;
                        ((AddServiceItemBean)(getItem(position))).setServiceItemNum(number);
                        // The updated bean goes to the presenter, and the list is redrawn so the
                        // stepper visibility follows the new count.
                        mPresenter.getSelectDataChangeView(getList().get(position), 0);

                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            holder.iv_reduce.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the shown count and subtracts one; the branches below treat results
                    // below zero, exactly zero and above zero differently.
                    final int number = Integer.valueOf(holder.tv_number.getText().toString()) - 1;
                    // A count already at 0 gives -1; it is clamped to 0 and only the list is
                    // redrawn, with no dialog and no presenter call.
                    if (number < 0) {
                        ((AddServiceItemBean)(getItem(position))).setServiceItemNum(0);
                        notifyDataSetChanged();
                    } else if (number <= 0) { // 等于0删除服务项目 大于0减去数量
                        // The warning text depends on whether the item's scan flag is 1; the count
                        // is set to 0 and reported only if the user confirms.
                        String msg = accessoriesPriceBean.getScanQrFlag() == 1 ? "提示：所有对应的设备信息和物料，将一并被删除" : "提示：若已添加了物料，将一并被删除";
                        MyDialog.dialog2BtnNew(mContext, "确定要删除服务项目吗?", msg, () -> {
                            ((AddServiceItemBean)(getItem(position))).setServiceItemNum(number);
                            mPresenter.getSelectDataChangeView(getList().get(position), 0);
                        });
                    } else {
                        // For a flagged item even a positive decrease, e.g. 3 to 2, needs
                        // confirmation; for any other item it is applied at once.
                        if (accessoriesPriceBean.getScanQrFlag() == 1) {
                            MyDialog.dialog2BtnNew(mContext, "确定要修改服务项目的数量吗?", "提示：所有对应的设备信息，将一并被删除", () -> {
                                ((AddServiceItemBean)(getItem(position))).setServiceItemNum(number);
                                mPresenter.getSelectDataChangeView(getList().get(position), 0);
                            });
                        } else {
                            ((AddServiceItemBean)(getItem(position))).setServiceItemNum(number);
                            mPresenter.getSelectDataChangeView(getList().get(position), 0);
                        }
                    }
                }
            });

            holder.tv_number.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens an input dialog prefilled with the current count; only the right
                    // button applies the entry.
                    MyDialog.dialog2BtnEiteText(mContext, "修改数量", "取消", "确定", new MyDialog.Dialog2EditTextListener() {
                        @Override
                        public void rightOnclick(EditText tv) {

                            try {
                                String s = tv.getText().toString();
                                // An empty entry changes nothing, and non-numeric text makes
                                // Integer.valueOf throw so the catch leaves the count as it was.
                                if (s.length() > 0) {
                                    int oldNum = Integer.valueOf(holder.tv_number.getText().toString());
                                    int newNum = Integer.valueOf(s);
                                    // Only a decrease can need confirmation: a flagged item always
                                    // asks, using the delete wording when the new value is 0 or
                                    // less (e.g. old 3, new 0), while an unflagged item asks only
                                    // when the new value is 0 or less.
                                    if (newNum < oldNum) {
                                        if (accessoriesPriceBean.getScanQrFlag() == 1) {
                                            String title = newNum <= 0 ? "确定要删除服务项目吗?" : "确定要修改服务项目的数量吗?";
                                            String msg = newNum <= 0 ? "提示：所有对应的设备信息和物料，将一并被删除" : "提示：所有对应的设备信息，将一并被删除";
                                            MyDialog.dialog2BtnNew(mContext, title, msg, () -> {
                                                getItem(position).setServiceItemNum(newNum);
                                                mPresenter.getSelectDataChangeView(getList().get(position), 0);
                                            });
                                        } else {
                                            if (newNum <= 0) {
                                                MyDialog.dialog2BtnNew(mContext, "确定要删除服务项目吗?", "提示：若已添加了物料，将一并被删除", () -> {
                                                    getItem(position).setServiceItemNum(newNum);
                                                    mPresenter.getSelectDataChangeView(getList().get(position), 0);
                                                });
                                            } else {
                                                getList().get(position).setServiceItemNum(newNum);
                                                mPresenter.getSelectDataChangeView(getList().get(position), 0);
                                            }
                                        }
                                    } else {
                                        // Equal or larger entries are applied without a dialog.
                                        getList().get(position).setServiceItemNum(newNum);
                                        mPresenter.getSelectDataChangeView(getList().get(position), 0);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Cancel, text-change and dismiss events need no action here.
                        @Override
                        public void leftOnclick() {

                        }

                        @Override
                        public void changEdit(EditText et_deposit_money) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    }, 999, holder.tv_number.getText().toString(), 0);
                }
            });
            // The minus button and the count are shown only for counts above zero, so a count of
            // '0' leaves just the plus button.
            try {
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
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the row is still returned, possibly only partly bound.
            return view;
        }
    }

    /**
     * Caches the row's child views in the view tag so recycled rows skip the lookups.
     */
    class ViewHolder {

        TextView accessories_name;

        TextView accessories_price;

        TextView material_origin_price;

        ImageView iv_reduce;

        ImageView iv_increase;

        TextView tv_number;

        LinearLayout lin_change_num;

        RelativeLayout relat_stock;
    }


}
