/*
 * Feeds an expandable list in which each group is an AptitudeInfo and each child is one entry of
 * that group's getAptitudePhotoExampleList. A group shows its name and, when there is a remark, a
 * reason line; a child shows a name, a note and an image. Tapping a child's camera icon stores its
 * group and child positions in the public groupP and childP fields, then starts image selection
 * through ViewDataUtils with the activity and 100. The constructor keeps the list reference it is
 * given, so counts and rows follow whatever that list holds when the view refreshes.
 */
package com.pridezo.platformemp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.bean.AptitudeInfo;
import com.pridezo.platformemp.bean.AptitudePhoto;
import com.pridezo.platformemp.common.utils.GlideUtils;
import com.pridezo.platformemp.common.utils.ImageUrlUtil;
import com.pridezo.platformemp.common.utils.StringUtils;
import com.pridezo.platformemp.common.utils.ViewDataUtils;
import com.pridezo.platformemp.ui.mine.view.TechniqueCertificationActivity;

import java.util.List;

public class TechniqueCertificationAdapter extends BaseExpandableListAdapter {
    /**
     * Positions of the child whose camera icon was tapped last; both stay -1 until the first tap
     * and are overwritten on each tap.
     */
    public int groupP = -1, childP = -1;
    /**
     * Used both to inflate rows and as the host passed to ViewDataUtils.selectImage.
     */
    private TechniqueCertificationActivity mContext;
    private List<AptitudeInfo> aptitudeInfoList;

    public TechniqueCertificationAdapter(TechniqueCertificationActivity mContext, List<AptitudeInfo> aptitudeInfoList) {
        this.mContext = mContext;
        this.aptitudeInfoList = aptitudeInfoList;
    }

    class GroupViewHolder {
        TextView tvCertificationName;
        TextView tvRefueDes;
    }

    class ChildViewHolder {
        TextView tvCertificationImgeName;
        TextView tvCertificationImgeMark;
        ImageView imgCertification;
        ImageView imgCamera;
        ImageView imgSample;
    }

    @Override
    public int getGroupCount() {
        return aptitudeInfoList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes straight from the group's photo example list, so that list must be
        // non-null for each group.
        return aptitudeInfoList.get(groupPosition).getAptitudePhotoExampleList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return aptitudeInfoList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return aptitudeInfoList.get(groupPosition).getAptitudePhotoExampleList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // IDs are plain positions, so an ID names a slot, not a particular bean, and stable IDs
        // are reported as false.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder = null;
        if (convertView == null) {
            groupHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.technique_certification_title_item,
                    null);
            groupHolder.tvCertificationName = (TextView) convertView.findViewById(R.id.tv_certification_name);
            groupHolder.tvRefueDes = (TextView) convertView.findViewById(R.id.tv_refue_des);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        AptitudeInfo aptitudeInfoBean = aptitudeInfoList.get(groupPosition);
        if (aptitudeInfoBean != null) {
            groupHolder.tvCertificationName.setText(aptitudeInfoBean.getAptitudeName());
            // A non-empty remark shows the reason line prefixed with "未通过原因："; an empty one hides
            // it with GONE, so the header holds only the name.
            if (StringUtils.isNotEmpty(aptitudeInfoBean.getRemark())) {
                groupHolder.tvRefueDes.setVisibility(View.VISIBLE);
                groupHolder.tvRefueDes.setText("未通过原因：" + aptitudeInfoBean.getRemark());
            } else {
                groupHolder.tvRefueDes.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder childHolder = null;
        if (convertView == null) {
            childHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.technique_certification_imge_item,
                    null);
            childHolder.tvCertificationImgeName = (TextView) convertView.findViewById(R.id.tv_certification_imge_name);
            childHolder.tvCertificationImgeMark = (TextView) convertView.findViewById(R.id.tv_certification_imge_mark);
            childHolder.imgCertification = (ImageView) convertView.findViewById(R.id.img_certification);
            childHolder.imgCamera = (ImageView) convertView.findViewById(R.id.img_camera);
            childHolder.imgSample = (ImageView) convertView.findViewById(R.id.imgSample);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        AptitudePhoto aptitudePhotoBean = aptitudeInfoList.get(groupPosition).getAptitudePhotoExampleList().get
                (childPosition);
        if (aptitudePhotoBean != null) {

            childHolder.tvCertificationImgeName.setText(aptitudePhotoBean.getName());
            childHolder.tvCertificationImgeMark.setText(aptitudePhotoBean.getNote());
            // With no path, the sample marker is shown and the image loads from getUrl. With a
            // path, the marker is hidden and the image loads from the URL that
            // ImageUrlUtil.getDeviceImageUrl builds from getSummary. Both cases pass
            // default_image_big to GlideUtils.
            if (StringUtils.isEmpty(aptitudePhotoBean.getPath())) {
                childHolder.imgSample.setVisibility(View.VISIBLE);
                GlideUtils.INSTANCE.loadNetworkImage(aptitudePhotoBean.getUrl(), childHolder.imgCertification, R
                        .mipmap.default_image_big);
            } else {
                childHolder.imgSample.setVisibility(View.GONE);
                GlideUtils.INSTANCE.loadNetworkImage(ImageUrlUtil.getDeviceImageUrl(aptitudePhotoBean
                        .getSummary()), childHolder.imgCertification, R
                        .mipmap.default_image_big);

            }
        }
        // Set on every bind, so a recycled child's camera icon records the positions it now shows,
        // not those of the row it held before.
        childHolder.imgCamera.setOnClickListener(v -> {
            groupP = groupPosition;
            childP = childPosition;
            takingPictures();
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children take no selection clicks; in this adapter the camera icon's own listener is the
        // only tap handled in a child row.
        return false;
    }

    /**
     * 拍照
     */
    private void takingPictures() {
        // Passes the activity and 100 to ViewDataUtils.selectImage; groupP and childP are already
        // set by the time this runs.
        ViewDataUtils.selectImage(mContext, 100);
    }
}
