/*
 * Loads images into an ImageView with Glide, from a network URL, from an image summary turned into
 * a URL, or from a local file path. Every load shows one drawable as both placeholder and error
 * image, with a default chosen when the caller passes -1.
 */
package com.pridezo.platformemp.common.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.pridezo.platformemp.BaseApplication
import com.pridezo.platformemp.R
import java.io.File

object GlideUtils{
    fun loadNetworkImage(path: String, imageView: ImageView, errorResourceId: Int) {
        var errorResourceId = errorResourceId
        // A value of -1 means no image was chosen, so the large default is used.
        if (errorResourceId == -1) {
            errorResourceId = R.mipmap.default_image_big
        }
        Glide.with(BaseApplication.getInstance())
                .load(path)
                .placeholder(errorResourceId)
                .error(errorResourceId)
                .crossFade()
                .into(imageView)
    }

    fun loadItemPhoto(imageSummary: String, imageView: ImageView, errorResourceId: Int) {
        // The summary is turned into a URL by ImageUrlUtil, then loaded like any network path.
        var path = ImageUrlUtil.getImageUrl(imageSummary)
        loadNetworkImage(path, imageView, errorResourceId)
    }

    fun loadLocalImage(localPath: String, imageView: ImageView, errorResourceId: Int) {
        var errorResourceId = errorResourceId
        // Local images fall back to the small default, not the large one used for network images.
        if (errorResourceId == -1) {
            errorResourceId = R.mipmap.default_image_small
        }
        Glide.with(BaseApplication.getInstance())
                .load(File(localPath))
                .placeholder(errorResourceId)
                .error(errorResourceId)
                .crossFade()
                .into(imageView)
    }

    fun loadLocalImage(localPath: String, imageView: ImageView) {
        // Passing -1 selects the small default image.
        loadLocalImage(localPath, imageView, -1)
    }
}
