/*
 * An eraser stroke whose paint uses CLEAR, so drawing it wipes the pixels under it; the color
 * argument is ignored.
 */
package nd.com.handwrite;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 橡皮擦的一笔：擦掉经过处的笔迹
 */
public class EraserPath extends PathStroke {

	public EraserPath(float x, float y, int size, int color) {
		super(x, y, size, Color.TRANSPARENT);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}
}
