// Stand-in for the common UI SDK's DrawUtil (package not in the first commit), written from its callers.
package com.nd.sdp.android.common.ui.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 绘制辅助
 */
public final class DrawUtil {

    private DrawUtil() {
    }

    /**
     * 在矩形中心画文字（水平、垂直都居中）
     */
    public static void drawTextAtRectCenter(Canvas canvas, String text, Rect rect, Paint paint) {
        if (text == null || rect == null) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2;
        float x;
        if (paint.getTextAlign() == Paint.Align.CENTER) {
            x = rect.centerX();
        } else if (paint.getTextAlign() == Paint.Align.RIGHT) {
            x = rect.centerX() + paint.measureText(text) / 2;
        } else {
            x = rect.centerX() - paint.measureText(text) / 2;
        }
        canvas.drawText(text, x, baseline, paint);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
