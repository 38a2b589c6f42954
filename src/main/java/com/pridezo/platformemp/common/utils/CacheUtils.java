package com.pridezo.platformemp.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A file cache of pictures in the app's cache folder: put stores a bitmap under a key, file gives
 * the file that holds the key's picture (it exists only after a put).
 */
public class CacheUtils {

    private static final String DIR_NAME = "photo_cache";
    private static final int JPEG_QUALITY = 100;

    private final File cacheDir;

    private CacheUtils(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static CacheUtils get(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new CacheUtils(dir);
    }

    /**
     * Writes the bitmap as JPEG under the key, replacing what the key held.
     */
    public void put(String key, Bitmap bitmap) {
        if (TextUtils.isEmpty(key) || bitmap == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
        } catch (IOException e) {
            TLog.e("cache put " + key + ": " + e.getMessage());
        } finally {
            IOUtils.coloseOutputStream(out);
        }
    }

    /**
     * The file of the key (the key's MD5 names it, so any key text is allowed).
     */
    public File file(String key) {
        return new File(cacheDir, key == null ? "0" : MD5.getMd5(key));
    }
}
