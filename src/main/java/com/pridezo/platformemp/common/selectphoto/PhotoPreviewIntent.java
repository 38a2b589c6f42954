package com.pridezo.platformemp.common.selectphoto;

import android.content.Context;
import android.content.Intent;

import com.pridezo.platformemp.common.utils.ImageUrlUtil;
import com.pridezo.platformemp.ui.home.view.AtlasImgPagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Intent that opens the picked photos in AtlasImgPagerActivity for preview. The photos are file
 * ids of uploaded images; the viewer gets their image URLs, and with delete support it returns the
 * ids left under "preview_result".
 */
public class PhotoPreviewIntent extends Intent {

    public PhotoPreviewIntent(Context context) {
        super(context, AtlasImgPagerActivity.class);
    }

    /**
     * The page shown first.
     */
    public void setCurrentItem(int currentItem) {
        putExtra(AtlasImgPagerActivity.KEY_IMAGE_INDEX, currentItem);
    }

    public void setPhotoPaths(List<String> photoPaths) {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<>();
        if (photoPaths != null) {
            for (String path : photoPaths) {
                paths.add(path);
                urls.add(ImageUrlUtil.getImageUrl(path));
            }
        }
        putStringArrayListExtra(AtlasImgPagerActivity.KEY_PREVIEW_PATHS, paths);
        putStringArrayListExtra(AtlasImgPagerActivity.KEY_IMAGE_URLS, urls);
    }

    public void setIsSupportDelete(boolean isSupportDelete) {
        putExtra(AtlasImgPagerActivity.KEY_SUPPORT_DELETE, isSupportDelete);
    }
}
