/*
 * Decodes barcodes from image frames on the thread whose looper runs this handler. A decode
 * message carries the image bytes in obj, with the width in arg1 and the height in arg2. Each
 * frame is rotated a quarter turn clockwise and then decoded by ZbarManager inside the crop
 * rectangle the activity reports. On success, if the activity asks for it, the cropped area is
 * saved as a JPEG thumbnail. Then either the decoded text or a failure notice is posted back to
 * the activity's handler.
 */
package com.pridezo.platformemp.common.widgets.zbar.decode;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.ui.home.view.CaptureActivity;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.zbar.lib.ZbarManager;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 解码处理类.
 *
 */
final class DecodeHandler extends Handler {

	/**
	 * CaptureActivity对象.
	 */
	CaptureActivity activity = null;

	/**
	 * 构造方法.
	 *
	 * @param activity
	 */
	DecodeHandler(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// Any message id other than decode or quit is ignored.
		int id = message.what;
		if (id == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (id == R.id.quit) {
			// Stops this thread's message loop, so no later decode message is handled.
			Looper.myLooper().quit();
		}
	}

	/**
	 * 开始解析图片.
	 *
	 * @param data   图片数据，byte[]类型
	 * @param width  图片的宽度
	 * @param height 图片的高度
	 */
	private void decode(byte[] data, int width, int height) {
		// 将图片数据顺时针旋转90度
		byte[] rotatedData = new byte[data.length];
		// Pixel (x, y) moves to row x and column height-1-y of an image that is height pixels
		// wide. For width 4 and height 2, pixel (0,0) goes to index 0*2+2-0-1 = 1. Only the first
		// width*height bytes are moved, and any further bytes of rotatedData stay zero.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotatedData[x * height + height - y - 1] = data[x + y * width];
			}
		}
		// The rotated image is as wide as the old height, so the dimensions are swapped before
		// decoding.
		int tmp = width;
		width = height;
		height = tmp;
		data = rotatedData;
		ZbarManager manager = new ZbarManager();
		// The crop rectangle is taken from the activity and applied to the rotated image; a null
		// result means nothing was decoded.
		String decodeResult = manager.decode(data, width, height, true, activity.getX(), activity.getY(),
				activity.getCropWidth(), activity.getCropHeight());
		if (decodeResult != null) {
			// 根据参数判断是否保存截屏后的二维码图片
			if (activity.isNeedCapture()) {
				Bitmap bmp = null;
				// Crops the same rectangle, with false meaning no horizontal mirroring.
				// renderThumbnail returns downscaled pixels, so the bitmap uses the thumbnail's
				// own width as stride and size.
				PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, activity.getX(),
						activity.getY(), activity.getCropWidth(), activity.getCropHeight(), false);
                int[] pixels = source.renderThumbnail();
                int w = source.getThumbnailWidth();
                int h = source.getThumbnailHeight();
				bmp = Bitmap.createBitmap(pixels , 0, w, w, h,
						Bitmap.Config.ARGB_8888);
				try {
					// Each save replaces the one file Qrcode/Qrcode.jpg under external storage.
					// Any exception is only printed, so the success message is still sent.
					String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Qrcode/";
					File storeFile = new File(dirPath);
					if (!storeFile.exists()) {
						storeFile.mkdirs();
					}
					File file = new File(dirPath + "Qrcode.jpg");
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();
					FileOutputStream outputStream = new FileOutputStream(file);
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
					outputStream.flush();
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// When the activity has no handler, the result is dropped.
			if (activity.getHandler() != null) {
				Message msg = new Message();
				msg.obj = decodeResult;
				msg.what = R.id.decode_succeeded;
				activity.getHandler().sendMessage(msg);
			}
		} else {
			if (activity.getHandler() != null) {
				activity.getHandler().sendEmptyMessage(R.id.decode_failed);
			}
		}
	}
}
