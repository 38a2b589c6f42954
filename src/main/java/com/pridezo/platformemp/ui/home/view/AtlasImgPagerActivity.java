package com.pridezo.platformemp.ui.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图集浏览: pages through the images of "image_urls" from "image_index", one
 * AtlasImageDetailFrag each. When the caller hands over the photo slot ("matchingServicePhotoBean",
 * or "ExampleImageGroupVO" with "remake"), a retake button returns that slot with RESULT_OK so the
 * caller opens the camera again. Opened by PhotoPreviewIntent with "support_delete", a delete
 * button removes the current image and "preview_result" returns the paths left.
 */
public class AtlasImgPagerActivity extends BaseActivity {

    public static final String KEY_IMAGE_URLS = "image_urls";
    public static final String KEY_IMAGE_INDEX = "image_index";
    public static final String KEY_MATCHING_SERVICE_PHOTO_BEAN = "matchingServicePhotoBean";
    public static final String KEY_EXAMPLE_IMAGE_GROUP_VO = "ExampleImageGroupVO";
    public static final String KEY_REMAKE = "remake";
    public static final String KEY_PREVIEW_PATHS = "preview_paths";
    public static final String KEY_SUPPORT_DELETE = "support_delete";
    public static final String KEY_PREVIEW_RESULT = "preview_result";

    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * The paths behind imageUrls in preview mode, index for index; null otherwise.
     */
    ArrayList<String> previewPaths;
    int imageIndex;
    boolean supportDelete;
    /**
     * The extra key and the photo slot to hand back on retake; null when retaking is not offered.
     */
    String remakeKey;
    Serializable remakeBean;

    ViewPager vpAtlas;
    PagerAdapter pagerAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_atlas_img_pager;
    }

    @Override
    protected void initByBundle(Bundle extras) {
        ArrayList<String> urls = extras.getStringArrayList(KEY_IMAGE_URLS);
        if (urls != null) {
            imageUrls.addAll(urls);
        }
        imageIndex = extras.getInt(KEY_IMAGE_INDEX);
        previewPaths = extras.getStringArrayList(KEY_PREVIEW_PATHS);
        supportDelete = extras.getBoolean(KEY_SUPPORT_DELETE) && previewPaths != null;
        if (extras.getSerializable(KEY_MATCHING_SERVICE_PHOTO_BEAN) != null) {
            remakeKey = KEY_MATCHING_SERVICE_PHOTO_BEAN;
        } else if (extras.getBoolean(KEY_REMAKE) && extras.getSerializable(KEY_EXAMPLE_IMAGE_GROUP_VO) != null) {
            remakeKey = KEY_EXAMPLE_IMAGE_GROUP_VO;
        }
        if (remakeKey != null) {
            remakeBean = extras.getSerializable(remakeKey);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        vpAtlas = findViewById(R.id.vpAtlas);
        Button btnRemake = findViewById(R.id.btnRemake);
        Button btnDelete = findViewById(R.id.btnDelete);
        btnRemake.setVisibility(remakeBean != null ? View.VISIBLE : View.GONE);
        btnDelete.setVisibility(supportDelete ? View.VISIBLE : View.GONE);
        btnRemake.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return AtlasImageDetailFrag.newInstance(imageUrls.get(position));
            }

            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // Pages are rebuilt after a delete, so no stale image stays on screen.
                return POSITION_NONE;
            }
        };
        vpAtlas.setAdapter(pagerAdapter);
        vpAtlas.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setPageTitle(position);
            }
        });
        if (imageIndex < 0 || imageIndex >= imageUrls.size()) {
            imageIndex = 0;
        }
        vpAtlas.setCurrentItem(imageIndex);
        setPageTitle(imageIndex);
    }

    private void setPageTitle(int position) {
        if (imageUrls.isEmpty()) {
            setTitleString("");
        } else {
            setTitleString((position + 1) + "/" + imageUrls.size());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnRemake:
                // 重新拍照: the caller opens the camera for the slot it gets back.
                Intent intent = new Intent();
                intent.putExtra(remakeKey, remakeBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.btnDelete:
                deleteCurrent();
                break;
            default:
                break;
        }
    }

    /**
     * Removes the current image; the paths left are the result at every step, and the screen
     * closes when none is left.
     */
    private void deleteCurrent() {
        int position = vpAtlas.getCurrentItem();
        if (position < 0 || position >= imageUrls.size()) {
            return;
        }
        imageUrls.remove(position);
        if (position < previewPaths.size()) {
            previewPaths.remove(position);
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(KEY_PREVIEW_RESULT, previewPaths);
        setResult(Activity.RESULT_OK, intent);
        if (imageUrls.isEmpty()) {
            finish();
            return;
        }
        pagerAdapter.notifyDataSetChanged();
        int current = Math.min(position, imageUrls.size() - 1);
        vpAtlas.setCurrentItem(current);
        setPageTitle(current);
    }
}
