/*
 * Lists payment records, one row per PaymentHistoryBean.PaymentRecord, over a list handed in by
 * the caller. Each row shows type, amount and pay time. Records that still need paying also show a
 * divider, a pay button and a deadline hint, and annual-fee records add their package name and
 * content. Taps on the pay button go to an OnItemClickListener along with the row position.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.PaymentHistoryBean;

import java.util.List;

public class PaymentHistoryListAdapter extends BaseAdapter {
    /**
     * Stored as passed in, so it is the caller's list object; it may be null, which getCount
     * treats as empty.
     */
    private List<PaymentHistoryBean.PaymentRecord> list;
    private Context mContext;

    /**
     * Compared with each record's annuity type in disPaly; only this value gets the package name
     * and content lines.
     */
    public static final String ANNUAL_FEE = "1";//年费类型
    public static final String PAY_DEPOSIT = "2";//保证金类型
    public static final String PAY_DEPOSIT_COMPLEMENT = "3";//补交保证金类型
    private OnItemClickListener mOnItemClickListener;

    public PaymentHistoryListAdapter(List<PaymentHistoryBean.PaymentRecord> list, Context context) {
        super();
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view draws nothing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MviewHolder holder;
        // Inflates once per new row and stores the holder as the tag; reused rows read it back.
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_payment_list, null);
            holder = new MviewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MviewHolder) view.getTag();
        }
        // All binding is done by the holder, from the adapter's list at this position.
        holder.disPaly(position);
        return view;
    }

    public class MviewHolder {
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.tv_pay_price)
        TextView tvPayPrice;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.tv_data)
        TextView tvData;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.tv_commit)
        TextView tvCommit;
        @BindView(R.id.view_line)
        View line;

        public MviewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void disPaly(final int position) {
            PaymentHistoryBean.PaymentRecord record = list.get(position);
            tvPayType.setText(record.getAnnuityTypeName());
            // An amount of 100 shows as "￥100".
            tvPayPrice.setText("￥" + record.getPayAmount());
            if (record.isNeedPay()) {//需要支付时，展示文字提示 和 支付按钮
                line.setVisibility(View.VISIBLE);
                tvCommit.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.VISIBLE);
                // The hint appears only when a deadline time exists. Its text is fixed markup
                // rendered through Html.fromHtml, so the font tag colours the time part.
                if (!TextUtils.isEmpty(record.getPayDeadTime())) {
                    String content = "请于今日<font color='#f18e43' size='22'>23：59：59</font>前完成支付";
                    tvTip.setText(Html.fromHtml(content));
                } else {
                    tvTip.setVisibility(View.GONE);
                }
            } else {//不需要支付时，隐藏分割线、支付按钮和文字提示
                line.setVisibility(View.GONE);
                tvCommit.setVisibility(View.GONE);
                tvTip.setVisibility(View.GONE);
            }
            // TextUtils.equals accepts null, so a record with no annuity type goes to the else
            // branch and hides both lines.
            if (TextUtils.equals(ANNUAL_FEE, record.getAnnuityType())) {//年费类型
                if (!TextUtils.isEmpty(record.getAnnuityPackageName())) {
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(record.getAnnuityPackageName());
                } else {
                    tvName.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(record.getAnnuityPackageContent())) {
                    tvDes.setVisibility(View.VISIBLE);
                    tvDes.setText(record.getAnnuityPackageContent());
                } else {
                    tvDes.setVisibility(View.GONE);
                }

            } else {
                // Non-annual records never show name or description, so values left over from a
                // reused row are hidden.
                tvDes.setVisibility(View.GONE);
                tvName.setVisibility(View.GONE);
            }
            // Pay time is shown as the record's string unchanged, and hidden when null or empty.
            if (!TextUtils.isEmpty(record.getPayTime())) {
                tvData.setVisibility(View.VISIBLE);
                tvData.setText(record.getPayTime());
            } else {
                tvData.setVisibility(View.GONE);
            }
            // The listener is set on every bind, even when the button is hidden, and reports the
            // position captured for this bind. It checks for a registered listener at tap time, so
            // setting one later still works.
            tvCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(position, view);
                    }
                }
            });

        }
    }

    /**
     * May be called before or after rows are drawn, since the field is read on each tap.
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int position, View view);
    }
}
