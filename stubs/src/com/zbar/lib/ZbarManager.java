// Stand-in for the zbar native decoder wrapper ZbarManager (com.zbar.lib), which no package
// registry serves; it hands the frame on to zxing core.
package com.zbar.lib;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Decodes a bar or QR code in a camera frame (YUV, luminance plane first) with zxing's
 * MultiFormatReader.
 */
public class ZbarManager {

    /**
     * Returns the text of the code found in the frame, or null when there is none. With isCrop
     * only the rectangle (x, y, cropWidth, cropHeight) is searched, otherwise the whole frame.
     */
    public String decode(byte[] data, int width, int height, boolean isCrop, int x, int y,
                         int cropWidth, int cropHeight) {
        PlanarYUVLuminanceSource source = isCrop
                ? new PlanarYUVLuminanceSource(data, width, height, x, y, cropWidth, cropHeight, false)
                : new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            Result result = new MultiFormatReader().decode(bitmap);
            return result.getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
