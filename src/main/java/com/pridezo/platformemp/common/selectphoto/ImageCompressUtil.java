/*
 * Loads an image file downsampled toward a target width and height, re-encodes it as JPEG until it
 * is at most about 100 KB, and decodes the result. getImage picks the sample size from the file
 * bounds, compress lowers the quality, and compressQuality turns the bytes back into a Bitmap with
 * the same options.
 */
package com.pridezo.platformemp.common.selectphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pridezo.platformemp.common.utils.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 *
 * @description:图像压缩工具
 */
public class ImageCompressUtil {


    /**
     * 质量压缩方法
     *
     * @param image
     * @return
     */
    private static Bitmap compressQuality(Bitmap image, int maxKB, BitmapFactory.Options options) {
        byte[] bytes = compress(image, maxKB);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        // The compressed bytes are already at the sampled size, so they are decoded without
        // further downsampling.
        options.inSampleSize = 1;
        return BitmapFactory.decodeStream(inputStream, null, options);
    }

    /**
     * The first pass uses quality 80; if that is still too large, retries start at 100 and drop by
     * 10 each time. Sizes are compared in whole KB, so with maxKB 100 a result of 100 KB plus 1023
     * bytes passes. Example: 180 KB at 80 leads to tries at 100, 90, 80, 70 until one fits.
     */
    private static byte[] compress(Bitmap image, int maxKB) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > maxKB) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        byte[] bytes = baos.toByteArray();
        IOUtils.coloseOutputStream(baos);
        return bytes;
    }


    /**
     * 等比缩放图片
     *
     * @param imagePath 图片路径
     * @param pixelW    宽度
     * @param pixelH    高度
     * @return
     */
    public static Bitmap getImage(String imagePath, float pixelW, float pixelH) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // Only the dimensions are read here; no pixels are decoded until inJustDecodeBounds is
        // cleared.
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int width = newOpts.outWidth;
        int height = newOpts.outHeight;
        int be = 1;//be=1表示不缩放
        // Examples with targets 1024 by 768: 4000x3000 gives 4000/1024 = 3, 3000x4000 gives
        // 4000/768 = 5, and 2000x2000 gives 2000/768 = 2. The decoder applies a power of two at or
        // below the chosen value.
        if (width > height && width > pixelW) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / pixelW);
        } else if (width < height && height > pixelH) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / pixelH);
        } else if (width == height && width > pixelW && pixelW > pixelH) {//宽高相等时按较小的目标边缩放
            be = (int) (newOpts.outWidth / pixelH);
        } else if (width == height && height > pixelH && pixelW <= pixelH) {//宽高相等时按较小的目标边缩放
            be = (int) (newOpts.outHeight / pixelW);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;//设置缩放比例
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, newOpts);
        return compressQuality(bitmap, 100, newOpts);
    }
}
