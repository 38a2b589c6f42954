// Stand-in for CompressHelper's CompressHelper (com.nanchen.compresshelper), which no package
// registry serves.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Re-encodes an image file as JPEG at the quality asked, into a new file in the app's cache
 * directory. A file that cannot be decoded as an image is returned unchanged.
 */
public class CompressHelper {

    /** JPEG quality used when setQuality is not called. */
    private static final int DEFAULT_QUALITY = 80;

    private final Context context;
    private final int quality;

    private CompressHelper(Context context, int quality) {
        this.context = context;
        this.quality = quality;
    }

    public File compressToFile(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return file;
        }
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + "_"
                + System.nanoTime() + ".jpg");
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
                throw new IOException("JPEG encoding failed for " + file);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + out, e);
        } finally {
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // the data was written or the failure is already reported
                }
            }
        }
        return out;
    }

    /** Configures a CompressHelper. */
    public static class Builder {

        private final Context context;
        private int quality = DEFAULT_QUALITY;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public CompressHelper build() {
            return new CompressHelper(context, quality);
        }
    }
}
