/*
 * Fills a list of model elements, one row per GrowthDetailInfoBean.ModelElement, showing an icon
 * loaded through Universal Image Loader, a name, a description and a score with the "分" suffix.
 * Each row view is inflated once and reused through a ViewHolder kept in the view's tag. An
 * explain button appears only for identify flags 1 and 2, and tapping it opens a one-button dialog
 * holding the element's identifyFlagDesc.
 */
package com.pridezo.platformemp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.GrowthDetailInfoBean;
import com.pridezo.platformemp.common.utils.MyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 等级模型列表适配器
 */
public class ModelElementAdapter extends MyBaseAdapter<GrowthDetailInfoBean.ModelElement> {

    public ModelElementAdapter(Context mContext) {
        super(mContext);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View createView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A new view gets a new holder stored as its tag; a recycled view already carries one, so
        // the else branch just reads it back.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lv_model_element, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // Hides the divider under the last row only: with three items, position 2 hides vBottom
        // and positions 0 and 1 show it. Both branches set visibility because a reused view may
        // still carry the other state.
        if (position == getList().size() - 1) {
            holder.vBottom.setVisibility(View.GONE);
        } else {
            holder.vBottom.setVisibility(View.VISIBLE);
        }

        final GrowthDetailInfoBean.ModelElement bean = getList().get(position);
        ImageLoader.getInstance().displayImage(bean.iconUrl, holder.imgIcon);
        holder.tvModelElementName.setText(bean.modelElementName);
        holder.tvModelElementDesc.setText(bean.modelElementDesc);
        // A score of 85 shows as "85分".
        holder.tvModelElementScore.setText(bean.modelElementScore + "分");

        // Flags 1 and 2 show the button; any other value, including 0, hides it.
        switch (bean.identifyFlag) {
            case 1:
            case 2:
                holder.imgbtnExplain.setVisibility(View.VISIBLE);
                break;
            default:
                holder.imgbtnExplain.setVisibility(View.GONE);
                break;
        }

        // The listener is replaced on every bind, so it always refers to this position's bean. It
        // re-checks the flag, so a tap does nothing for any other flag.
        holder.imgbtnExplain.setOnClickListener(v -> {
            switch (bean.identifyFlag) {

                case 1:
                case 2:
                    showDialog(bean.identifyFlagDesc);
                    break;

                default:
                    break;
            }
        });

        return convertView;
    }

    /**
     * 展示弹窗
     */
    private void showDialog(String content){

        // The dialog is built on the adapter's context, with "确定" as its only button label.
        MyDialog.dialog1Btn(mContext, content, "确定", null);
    }

    class ViewHolder {
        @BindView(R.id.imgIcon)                 ImageView imgIcon;
        @BindView(R.id.tvModelElementName)      TextView tvModelElementName;
        @BindView(R.id.tvModelElementDesc)      TextView tvModelElementDesc;
        @BindView(R.id.tvModelElementScore)     TextView tvModelElementScore;
        @BindView(R.id.imgbtnExplain)           ImageButton imgbtnExplain;
        @BindView(R.id.vBottom)                 View vBottom;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
