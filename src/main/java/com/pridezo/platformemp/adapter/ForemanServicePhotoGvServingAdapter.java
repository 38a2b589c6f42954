/*
 * Fills a grid of photo cells for one service item while its order is being served. Each cell
 * shows an example image, its label, and either the photo already taken or an add-photo icon.
 * Tapping the example opens it full-screen. Tapping the photo slot is passed up through
 * CallbackListener; ForemanServicePhotoAdapter uses this to forward the request to its own owner.
 */
package com.pridezo.platformemp.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.pridezo.platformemp.bean.ServiceItemPhotoInfoVO;
import com.pridezo.platformemp.common.utils.GlideUtils;
import com.pridezo.platformemp.common.utils.ImageUrlUtil;
import com.pridezo.platformemp.ui.home.view.AtlasImgPagerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * * 服务项目图片下属 正在服务时聚合图片adapter.
 */
public class ForemanServicePhotoGvServingAdapter extends MyBaseAdapter<ServiceItemPhotoInfoVO.ExampleImageGroupVO> {

    /**
     * May be null; add-photo taps are then ignored.
     */
    private CallbackListener listener;

    public ForemanServicePhotoGvServingAdapter(Context context, ForemanServicePhotoGvServingAdapter.CallbackListener listener) {
        super(context);
        this.listener = listener;
    }


    /**
     * Recycled cells keep their holder in the tag, so both images and both click listeners are
     * reset on every bind.
     */
    @Override
    public View createView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_gv_service_photo_serving, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ServiceItemPhotoInfoVO.ExampleImageGroupVO exampleImageGroupVO = getList().get(i);
        viewHolder.tvExampleImageExplain.setText(exampleImageGroupVO.exampleImageName);
        // The example URL is computed once and used both to load the image and for the full-screen
        // viewer, so the two always match.
        if (!TextUtils.isEmpty(exampleImageGroupVO.exampleImageUrl)) {
            String exampleUrl = ImageUrlUtil.getExampleUrl(exampleImageGroupVO.exampleImageUrl);
            GlideUtils.INSTANCE.loadNetworkImage(exampleUrl, viewHolder.imgSample, R.mipmap.default_image_small);
            viewHolder.imgSample.setOnClickListener(new MyOnclickListener(exampleUrl, exampleImageGroupVO));
        } else {
            viewHolder.imgSample.setImageResource(R.mipmap.default_image_small);
            // Removing the listener stops a recycled cell from opening the previous item's example
            // when this item has none.
            viewHolder.imgSample.setOnClickListener(null);
        }
        // A non-empty imageSummary means the slot already holds a photo, which is loaded in place
        // of the add icon.
        if (!TextUtils.isEmpty(exampleImageGroupVO.imageSummary)) {
            GlideUtils.INSTANCE.loadItemPhoto(exampleImageGroupVO.imageSummary, viewHolder.imgAddPhoto, R.mipmap.default_image_small);
        } else {
            viewHolder.imgAddPhoto.setImageResource(R.mipmap.ic_add_photo);
        }
        // The add-photo slot stays tappable even when it already shows a photo; its URL is empty
        // because that branch never reads it.
        viewHolder.imgAddPhoto.setOnClickListener(new MyOnclickListener("", exampleImageGroupVO));

        return view;
    }

    class ViewHolder {
        @BindView(R.id.tvExampleImageExplain)
        TextView tvExampleImageExplain;
        @BindView(R.id.imgSample)
        ImageView imgSample;
        @BindView(R.id.imgAddPhoto)
        ImageView imgAddPhoto;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    public class MyOnclickListener implements View.OnClickListener {

        private ServiceItemPhotoInfoVO.ExampleImageGroupVO bean;
        private String imgUrl;

        MyOnclickListener(String imgUrl, ServiceItemPhotoInfoVO.ExampleImageGroupVO bean) {
            this.imgUrl = imgUrl;
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            // Both image views share this listener class; the tapped view's id picks the action.
            switch (view.getId()) {
                case R.id.imgAddPhoto:
                    if (listener != null) {
                        listener.addAddPhoto(bean);
                    }
                    break;
                case R.id.imgSample:
                    // The viewer receives a one-item list and starts at index 0, so it shows only
                    // this example.
                    List<String> urls = new ArrayList<String>();
                    urls.add(imgUrl);
                    Intent intent = new Intent(mContext, AtlasImgPagerActivity.class);
                    intent.putExtra("image_urls", (Serializable) urls);
                    intent.putExtra("image_index", 0);
                    mContext.startActivity(intent);
                    break;
            }
        }

    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface CallbackListener {

        void addAddPhoto(ServiceItemPhotoInfoVO.ExampleImageGroupVO exampleImageGroupVO);
    }


}
