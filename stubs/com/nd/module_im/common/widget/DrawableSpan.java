// Stand-in for the IM module's drawable span (package absent from the first commit), written from its caller (the
// group level name): the given drawable in place of the spanned character, centred on the text line.
package com.nd.module_im.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        int shift = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x, shift);
        drawable.draw(canvas);
        canvas.restore();
    }
}
