/*
 * Shows skill labels in a RecyclerView using the item_unpay_annualfee row layout, one row per
 * entry with the label name and a picture, and passes row taps to an optional
 * OnbeExpireClickListener. onCreateViewHolder inflates and binds a row, then onBindViewHolder
 * hands the position to the holder's display, which fills the row from that list entry. Every
 * holder shares the list and context given to the constructor.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.PaymentAnnualBean;
import com.pridezo.platformemp.common.utils.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AnnualFeebeExpireAdapter extends RecyclerView.Adapter<AnnualFeebeExpireAdapter.MyViewHolder> {

    /**
     * Held by reference as passed in; a null list counts as empty in getItemCount.
     */
    private List<PaymentAnnualBean.SkillLabelVO> list;

    private Context context;

    /**
     * Holds an OnbeExpireClickListener despite its name; set through setOnUnPayClickListener.
     */
    private OnbeExpireClickListener onUnPayClickListener;

    public AnnualFeebeExpireAdapter(List<PaymentAnnualBean.SkillLabelVO> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unpay_annualfee, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.display(position);
    }

    @Override
    public int getItemCount() {
        return list == null?0:list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview)
        ImageView imageview;
        @BindView(R.id.tx_name)
        TextView txName;
        @BindView(R.id.rootView)
        LinearLayout rootView;
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        public void display(final int position) {
            // Only positions the RecyclerView binds reach here, and those are below getItemCount.
            PaymentAnnualBean.SkillLabelVO position_bean=list.get(position);
            txName.setText(position_bean.getSkillLabelName());
            // With a non-empty picture address the image loads asynchronously, showing
            // default_image_small as placeholder.
            if (!TextUtils.isEmpty(position_bean.getFinishedDisplayPic())){
                ImageLoader.getInstance().displayImage(position_bean.getFinishedDisplayPic(),imageview ,
                        ImageLoaderHelper.getInstance(context).getDisplayOptions(context.getResources().getDrawable(R.mipmap.default_image_small)));
            }else {
                // Needed because a recycled row may still show the picture of an earlier entry.
                imageview.setImageResource(R.mipmap.default_image_small);
            }
            // Replaced on every bind so the captured position matches the entry now shown.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at tap time, so a listener set after binding still receives taps; with
                    // none set, taps are ignored.
                    if (onUnPayClickListener!=null){
                        onUnPayClickListener.onbeExpireclick(position,view);
                    }
                }
            });

        }
    }

    public void setOnUnPayClickListener(OnbeExpireClickListener onUnPayClickListener) {
        this.onUnPayClickListener = onUnPayClickListener;
    }

    public interface OnbeExpireClickListener {
        void onbeExpireclick(int position, View view);
    }
}
