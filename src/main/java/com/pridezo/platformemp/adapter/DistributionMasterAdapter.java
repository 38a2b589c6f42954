/*
 * RecyclerView adapter for choosing one worker from a list. Each row shows a name, a head image
 * and a selection mark. Tapping a row moves the single selection to it and reports the bean to the
 * hosting DistributionMasterActivity; tapping the phone icon dials that worker. Selection is kept
 * both in each bean's selected flag and in mSelectedPos, and the click handler keeps the two in
 * step. It uses rvMasterList to update the previously selected row directly when that row is on
 * screen.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridezo.lib.utils.PhoneUtils;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.DistributionMasterBean;
import com.pridezo.platformemp.common.utils.ImageLoaderHelper;
import com.pridezo.platformemp.common.widgets.RoundImageView;
import com.pridezo.platformemp.ui.home.view.DistributionMasterActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DistributionMasterAdapter extends RecyclerView.Adapter<DistributionMasterAdapter.MasterViewHolder> {

    private List<DistributionMasterBean> list;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts at 0, so the first tap clears item 0's flag whether or not it was selected.
     */
    private int mSelectedPos = 0;//选中的项序号
    private RecyclerView rvMasterList;

    public DistributionMasterAdapter(Context context, List<DistributionMasterBean> list, RecyclerView rvMasterList) {
        this.list = list;
        this.mContext = context;
        this.rvMasterList = rvMasterList;
        this.mInflater = LayoutInflater.from(mContext);

    }

    /**
     * Exposed through getBean and setBean; the click handler reports choices to the activity
     * rather than setting this field.
     */
    DistributionMasterBean bean;

    public DistributionMasterBean getBean() {
        return bean;
    }

    public void setBean(DistributionMasterBean bean) {
        this.bean = bean;
    }

    @Override
    public MasterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MasterViewHolder(mInflater.inflate(R.layout.item_rv_master_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final MasterViewHolder holder, final int position) {
        final DistributionMasterBean distributionMasterBean = list.get(position);
        holder.tvMasterName.setText(distributionMasterBean.workerName);
        // With no URL the default head image is shown.
        if (!TextUtils.isEmpty(distributionMasterBean.workerHeadImageUrl)) {
            ImageLoader.getInstance().displayImage(distributionMasterBean.workerHeadImageUrl, holder.imgMasterHead, ImageLoaderHelper.getInstance(mContext).getDisplayOptions(mContext.getResources().getDrawable(R.mipmap.ic_head)));
        } else {
            // Cancelling first stops an earlier load into this recycled view from later replacing
            // the default image.
            ImageLoader.getInstance().cancelDisplayTask(holder.imgMasterHead);
            holder.imgMasterHead.setImageResource(R.mipmap.ic_head);
        }
        // Both the selected state and the visibility come from the bean, so a recycled row shows
        // the mark for its new item.
        holder.isChooseMaster.setSelected(list.get(position).isSelected());
        holder.isChooseMaster.setVisibility(list.get(position).isSelected() ? View.VISIBLE : View.GONE);
        // Each bind installs a new listener that captures this row's position and holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the old row by layout position; null means it is off screen.
                MasterViewHolder viewHolder = (MasterViewHolder) rvMasterList.findViewHolderForLayoutPosition(mSelectedPos);
                if (viewHolder != null) {
                    viewHolder.isChooseMaster.setSelected(false);
                    viewHolder.isChooseMaster.setVisibility(View.GONE);
                } else {//如果试图已经被移除，则更新当前适配器
                    // The off-screen row is redrawn on its next bind from the bean flag, which is
                    // cleared just below.
                    notifyItemChanged(mSelectedPos);
                }

                // Example: with 0 selected, tapping row 3 clears row 0's flag, sets mSelectedPos
                // to 3, sets row 3's flag and shows its mark.
                list.get(mSelectedPos).setSelected(false);
                mSelectedPos = position;

                list.get(mSelectedPos).setSelected(true);
                // Only visibility is set here; the mark's selected state follows the bean on the
                // next bind. The context must be a DistributionMasterActivity for the report that
                // follows.
                holder.isChooseMaster.setVisibility(View.VISIBLE);
                ((DistributionMasterActivity) mContext).setBean(list.get(mSelectedPos));
            }
        });
        holder.imgMasterPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the number from the bean captured when this row was bound.
                PhoneUtils.call(mContext,distributionMasterBean.workerPhone);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public class MasterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as RecyclerView.ViewHolder's own itemView, assigned in the
         * constructor.
         */
        public View itemView;
        @BindView(R.id.imgMasterHead)
        public RoundImageView imgMasterHead;
        @BindView(R.id.isChooseMaster)
        public ImageView isChooseMaster;
        @BindView(R.id.tvMasterName)
        public TextView tvMasterName;
        @BindView(R.id.imgMasterPhone)
        public ImageView imgMasterPhone;

        public MasterViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, this.itemView);
        }
    }
}
