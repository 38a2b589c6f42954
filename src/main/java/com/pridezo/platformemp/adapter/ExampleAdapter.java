/*
 * Shows example images, each with a name and an explanation. createView inflates or reuses a row,
 * caches its three child views in ViewHolder, and fills them from the ExampleImageGroupVO at that
 * position in the base adapter's list.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.platformemp.BaseApplication;
import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.bean.ServiceItemPhotoInfoVO;
import com.pridezo.platformemp.common.utils.ImageLoaderHelper;
import com.pridezo.platformemp.common.utils.ImageUrlUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 功能描述：实例的图片和示例说明
 */
public class ExampleAdapter extends MyBaseAdapter<ServiceItemPhotoInfoVO.ExampleImageGroupVO> {

    public ExampleAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are found once per inflated row and kept in the tag; a reused row reads them
        // back instead of searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_lv_seceneondition_example, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_exampleImageName = (TextView) convertView.findViewById(R.id.tv_exampleImageName);
            viewHolder.tv_exampleImageExplain = (TextView) convertView.findViewById(R.id.tv_exampleImageExplain);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position indexes getList() directly, so it must lie within the list size.
        ServiceItemPhotoInfoVO.ExampleImageGroupVO serviceItemPhotoVO=getList().get(position);
        viewHolder.tv_exampleImageName.setText(serviceItemPhotoVO.exampleImageName);
        viewHolder.tv_exampleImageExplain.setText(serviceItemPhotoVO.exampleImageExplain);
        // The stored URL passes through ImageUrlUtil.getExampleUrl before loading. The display
        // options are built with a small default drawable from the application's resources, and
        // each bind starts a new load into the reused view.
        ImageLoader.getInstance().displayImage(ImageUrlUtil.getExampleUrl(serviceItemPhotoVO.exampleImageUrl), viewHolder.imageView, ImageLoaderHelper.getInstance(BaseApplication.getInstance()).getDisplayOptions(BaseApplication.getInstance().getResources().getDrawable(R.mipmap.default_image_small)));
        return convertView;
    }

    /**
     * Plain holder, filled by hand with findViewById in createView rather than by annotations.
     */
    public class ViewHolder {
        TextView tv_exampleImageName;
        TextView tv_exampleImageExplain;
        ImageView imageView;
    }

}
