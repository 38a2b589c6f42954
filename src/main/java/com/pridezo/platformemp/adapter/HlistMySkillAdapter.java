/*
 * Shows the employee's skills as list rows: an image, the skill label name, and a payment message
 * whose colour depends on the annuity pay state. Rows are recycled through a ViewHolder whose
 * fields ButterKnife fills when the holder is built.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.MySkillInfoVO;
import com.pridezo.platformemp.common.utils.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HlistMySkillAdapter extends MyBaseAdapter<MySkillInfoVO.EmpHaveSkillDTO> {

    public HlistMySkillAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View createView(int postion, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_lv_hlist_my_skill, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        MySkillInfoVO.EmpHaveSkillDTO dto = (MySkillInfoVO.EmpHaveSkillDTO) getList().get(postion);

        // With a URL, the small default image is passed into the loader's display options. With an
        // empty or null URL, the default image is set directly, which also clears a recycled row's
        // old picture.
        if (!TextUtils.isEmpty(dto.finishedDisplayPic)) {
            ImageLoader.getInstance().displayImage(dto.finishedDisplayPic, holder.imgSkill, ImageLoaderHelper.getInstance(mContext).getDisplayOptions(mContext.getResources().getDrawable(R.mipmap.default_image_small)));
        } else {
            holder.imgSkill.setImageResource(R.mipmap.default_image_small);
        }
        // Pay states 3 and 6 get the color_fd714b text colour; every other state gets
        // color_acacac.
        if (dto.annuityPayState == 3 || dto.annuityPayState == 6) {
            holder.tvSkillInfo.setTextColor(ContextCompat.getColor(mContext, R.color.color_fd714b));
        } else {
            holder.tvSkillInfo.setTextColor(ContextCompat.getColor(mContext, R.color.color_acacac));
        }

        holder.tvSkillName.setText(dto.skillLabelName);
        holder.tvSkillInfo.setText(dto.payMessage);

        return view;
    }

    /**
     * Holds the three views that ButterKnife.bind fills in the constructor, through the lookups in
     * HlistMySkillAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder {
        @BindView(R.id.imgSkill)
        ImageView imgSkill;
        @BindView(R.id.tvSkillName)
        TextView tvSkillName;
        @BindView(R.id.tvSkillInfo)
        TextView tvSkillInfo;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
