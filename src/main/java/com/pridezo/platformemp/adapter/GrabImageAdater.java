/*
 * Shows one image per string in the list, turning each string into a full URL with ImageUrlUtil
 * and loading it with Universal Image Loader.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.MyBaseAdapter;
import com.pridezo.platformemp.common.utils.ImageUrlUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GrabImageAdater extends MyBaseAdapter<String> {
    public GrabImageAdater(Context context) {
        super(context);
    }

    @Override
    public View createView(int i, View view, ViewGroup viewGroup) {

        // The holder is created and stored in the tag only for a newly inflated view; recycled
        // views reuse it.
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_grab_image_item, null);
            viewHolder.img_grab = (ImageView) view.findViewById(R.id.img_grab);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The image is requested on every bind, so a recycled cell gets the image for its new
        // position.
        ImageLoader.getInstance().displayImage(ImageUrlUtil.getImageUrl(getList().get(i)), viewHolder.img_grab);
        return view;
    }

    class ViewHolder {

        ImageView   img_grab;

    }
}
