// Stand-in for the IM module's tag span (package absent from the first commit), written from its caller (group
// member role tags): the spanned text in its text colour on a rounded rectangle of the background colour.
package com.nd.module_im.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {
    private final int mBackgroundColor;
    private final int mTextColor;
    private int mPadding;
    private int mRadius;

    public RoundedBackgroundSpan(int backgroundColor, int textColor) {
        mBackgroundColor = backgroundColor;
        mTextColor = textColor;
    }

    public void setPadding(int padding) {
        mPadding = padding;
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end)) + 2 * mPadding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        int color = paint.getColor();
        RectF rect = new RectF(x, top, x + getSize(paint, text, start, end, null), bottom);
        paint.setColor(mBackgroundColor);
        canvas.drawRoundRect(rect, mRadius, mRadius, paint);
        paint.setColor(mTextColor);
        canvas.drawText(text, start, end, x + mPadding, y, paint);
        paint.setColor(color);
    }
}
