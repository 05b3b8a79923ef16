/*
 * Small null-tolerant helpers for the pads, plus a background decoder that shrinks by powers of
 * two and then scales exactly to fit.
 */
package nd.com.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

/**
 * 手写板、涂鸦板的工具
 */
public final class HandWriteUtils {

	private HandWriteUtils() {
	}

	public static void showToast(Context context, int resId) {
		if (context != null) {
			Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
		}
	}

	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public static void setMenuIcon(MenuItem item, int iconResId) {
		if (item != null) {
			item.setIcon(iconResId);
		}
	}

	/**
	 * 按涂鸦窗口（未布局时为 scrawlSize 的正方形）缩小解码背景图，不放大；文件不是图片时返回 null
	 */
	public static Bitmap decodeBackground(String path, View view, int scrawlSize) {
		int maxWidth = view.getWidth() > 0 ? view.getWidth() : scrawlSize;
		int maxHeight = view.getHeight() > 0 ? view.getHeight() : scrawlSize;
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// Reads only the size; when the file is not an image, the size is not positive.
		BitmapFactory.decodeFile(path, bounds);
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Example: a 4000x3000 image aimed at 1000x1000 doubles up to sample 4, since 4000/8 and
		// 3000/8 both fall below 1000. The decode is then about 1000x750, which fits.
		while (maxWidth > 0 && maxHeight > 0
				&& (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight)) {
			sample *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap decoded = BitmapFactory.decodeFile(path, options);
		if (decoded == null || maxWidth <= 0 || maxHeight <= 0
				|| (decoded.getWidth() <= maxWidth && decoded.getHeight() <= maxHeight)) {
			return decoded;
		}
		// Example: a 1600x1200 image aimed at 1000x1000 keeps sample 1 and scales by 0.625 to
		// 1000x750, keeping its aspect ratio.
		float scale = Math.min((float) maxWidth / decoded.getWidth(), (float) maxHeight / decoded.getHeight());
		Bitmap scaled = Bitmap.createScaledBitmap(decoded, Math.max(1, (int) (decoded.getWidth() * scale)),
				Math.max(1, (int) (decoded.getHeight() * scale)), true);
		// createScaledBitmap may hand back the same object, and that one must not be recycled.
		if (scaled != decoded) {
			decoded.recycle();
		}
		return scaled;
	}
}
