package com.pridezo.platformemp.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

/**
 * Universal-Image-Loader set-up: the loader configuration the application initialises it with, and
 * the display options screens pass with each image.
 */
public class ImageLoaderHelper {

    private static ImageLoaderHelper sInstance;

    private final Context mContext;

    private ImageLoaderHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ImageLoaderHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoaderHelper(context);
        }
        return sInstance;
    }

    /**
     * The loader configuration; images are cached on disk in cacheDir, or in the loader's default
     * cache folder when cacheDir is null.
     */
    public ImageLoaderConfiguration getImageLoaderConfiguration(File cacheDir) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(mContext)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(getDisplayOptions(null));
        if (cacheDir != null) {
            builder.diskCache(new UnlimitedDiskCache(cacheDir));
        }
        return builder.build();
    }

    /**
     * Options that show the given drawable while loading and when the address is empty or the
     * load fails, and cache the image in memory and on disk.
     */
    public DisplayImageOptions getDisplayOptions(Drawable placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
