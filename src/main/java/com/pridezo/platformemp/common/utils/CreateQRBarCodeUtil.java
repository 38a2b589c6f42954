package com.pridezo.platformemp.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes (zxing) as bitmaps.
 */
public class CreateQRBarCodeUtil {

    /** Share of the code's side a logo in the middle may take. */
    private static final float LOGO_SCALE = 0.2f;

    /**
     * The text as a black-on-white QR code of the given size in pixels, with the logo (if not
     * null) drawn in the middle; null when the text is null or cannot be encoded.
     */
    public static Bitmap createQRImage(String content, int widthPix, int heightPix, Bitmap logo) {
        if (content == null || widthPix <= 0 || heightPix <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // High error correction keeps the code readable under a logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    pixels[y * widthPix + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logo != null) {
                drawLogo(bitmap, logo);
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            TLog.e("qr code: " + e.getMessage());
            return null;
        }
    }

    private static void drawLogo(Bitmap code, Bitmap logo) {
        int side = (int) (Math.min(code.getWidth(), code.getHeight()) * LOGO_SCALE);
        int left = (code.getWidth() - side) / 2;
        int top = (code.getHeight() - side) / 2;
        new Canvas(code).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
    }
}
