package utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放与保存
 */
public class ImageUtils {
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static boolean saveJPEGImage(String path, Bitmap bitmap, int width, int height, int quality) {
		Bitmap out = bitmap.getWidth() == width && bitmap.getHeight() == height ? bitmap
				: Bitmap.createScaledBitmap(bitmap, width, height, true);
		try {
			FileOutputStream fos = new FileOutputStream(path);
			out.compress(Bitmap.CompressFormat.JPEG, quality, fos);
			fos.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
