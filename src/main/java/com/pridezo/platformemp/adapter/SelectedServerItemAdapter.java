/*
 * Binds each selected service item to a row showing its name, price and count, with increase and
 * reduce buttons and a count you can tap to edit it in a dialog. Each change writes the new count
 * into the item from getList(). It then calls the presenter's getSelectDataChangeView with that
 * item and 0, so the presenter decides how the selection and the views refresh. Reducing at a
 * count of 1 or less asks for confirmation first.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.AddServiceItemBean;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.pridezo.platformemp.ui.home.presenter.AddServiceItemPresenter;

/**
 * 已选择服务项的适配器
 */
public class SelectedServerItemAdapter extends MyBaseAdapter<AddServiceItemBean> {

    /**
     * Receives every count change; only the two-argument constructor sets it.
     */
    AddServiceItemPresenter mPresenter;

    public SelectedServerItemAdapter(Context mContext) {
        super(mContext);
    }

    public SelectedServerItemAdapter(Context mContext, AddServiceItemPresenter mPresenter) {
        super(mContext);
        this.mPresenter = mPresenter;
    }

    @Override
    public View createView(final int index, View convertView, ViewGroup parent) {
        ViewHolder v = null;
        // Rows are recycled: a new row inflates the layout and caches its views in a ViewHolder
        // tag, and a reused row reads them back from the tag.
        if (convertView == null) {
            v = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.accessories_info_item, null);
            v.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            v.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            v.iv_reduce = (ImageView) convertView.findViewById(R.id.iv_reduce);
            v.iv_increase = (ImageView) convertView.findViewById(R.id.iv_increase);
            v.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(v);
        } else {
            v = (ViewHolder) convertView.getTag();
        }
        final AddServiceItemBean item = getList().get(index);

        v.tv_name.setText(item.getServiceItemName());
        v.tv_price.setText("¥ " + item.getServiceFee());

        // Listeners are set again on every bind, so a recycled row's buttons act on the index it
        // now shows rather than the one it showed before.
        v.iv_increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read at click time, not bind time, so repeated taps add up: a count
                // of 2 tapped twice becomes 4.
                int count = getList().get(index).getServiceItemNum();
                getList().get(index).setServiceItemNum(count + 1);
                mPresenter.getSelectDataChangeView(getList().get(index), 0);
            }
        });


        v.iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // num is captured before the dialog opens, so the confirm handler lowers the count
                // that was shown when reduce was tapped.
                final int num = getList().get(index).getServiceItemNum();
                // At a count of 1 or less, reduce asks before the item goes; confirming lowers the
                // count to 0 or less, and the presenter drops the item from the selection.
                if (num <= 1) {
                    MyDialog.dialog2Btn(mContext, "是否确定删除服务项?", new MyDialog.Dialog2Listener() {
                        @Override
                        public void leftOnclick() {
                        }

                        @Override
                        public void rightOnclick() {
                            getList().get(index).setServiceItemNum(num - 1);
                            mPresenter.getSelectDataChangeView(getList().get(index), 0);
                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                    return;
                } else {
                    // Above 1, the count is lowered by one and the presenter is notified.
                    getList().get(index).setServiceItemNum(num - 1);
                    mPresenter.getSelectDataChangeView(getList().get(index), 0);
                }


            }
        });

        // Copied into a final local so the anonymous listener can read the row's current count
        // text when the dialog opens.
        final ViewHolder finalHolder = v;
        v.tv_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialog.dialog2BtnEiteText(mContext, "修改数量", "取消", "确定", new MyDialog.Dialog2EditTextListener() {
                    @Override
                    public void leftOnclick() {

                    }

                    @Override
                    public void rightOnclick(EditText edit) {
                        String num = edit.getText().toString();
                        // An empty entry leaves the count unchanged and does not notify the
                        // presenter; otherwise the text is parsed as an int, so "12" sets the
                        // count to 12.
                        if (num.length() > 0) {
                            getList().get(index).setServiceItemNum(Integer.valueOf(num));
                            mPresenter.getSelectDataChangeView(getList().get(index), 0);
                        }
                    }

                    @Override
                    public void changEdit(EditText edit) {

                    }

                    @Override
                    public void dismiss() {

                    }
                }, 999d, finalHolder.tv_number.getText().toString(), 0);
            }
        });

        // The count is shown as text, then parsed back to decide whether reduce is visible: a
        // count of 3 shows it, and a count of 0 hides it with INVISIBLE so the row keeps its
        // layout.
        v.tv_number.setText("" + item.getServiceItemNum());
        if (TextUtils.isEmpty(v.tv_number.getText().toString())) {
            v.tv_number.setText("0");
        }
        if (Double.valueOf(v.tv_number.getText().toString()) > 0) {
            v.iv_reduce.setVisibility(View.VISIBLE);
        } else {
            v.iv_reduce.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv_name, tv_price, tv_number;
        ImageView iv_reduce, iv_increase;

    }


}
