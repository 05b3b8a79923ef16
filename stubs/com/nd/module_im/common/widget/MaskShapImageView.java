/*
 * Stands in for the IM module's masked picture view (com.nd.module_im.common.widget), absent from
 * the sources: a chat picture drawn inside the bubble's shape (the mask drawable) and, when set,
 * with the bubble drawn over it.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class MaskShapImageView extends AppCompatImageView {
    private Drawable mMask;
    private boolean mShowMask;
    private boolean mShowShap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskShapImageView(Context context) {
        super(context);
    }

    public MaskShapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskShapImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaskImageResource(int resId) {
        mMask = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    /** Draw the bubble over a picture that is not cut to its shape. */
    public void setShowMask(boolean showMask) {
        mShowMask = showMask;
        invalidate();
    }

    /** Cut the picture to the bubble's shape. */
    public void setShowShap(boolean showShap) {
        mShowShap = showShap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (mMask == null || width <= 0 || height <= 0 || !mShowShap) {
            super.onDraw(canvas);
            drawMask(canvas, width, height);
            return;
        }
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        super.onDraw(new Canvas(picture));
        Bitmap shape = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas shapeCanvas = new Canvas(shape);
        mMask.setBounds(0, 0, width, height);
        mMask.draw(shapeCanvas);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        shapeCanvas.drawBitmap(picture, 0, 0, mPaint);
        mPaint.setXfermode(null);
        canvas.drawBitmap(shape, 0, 0, null);
        picture.recycle();
        shape.recycle();
    }

    private void drawMask(Canvas canvas, int width, int height) {
        if (mShowMask && mMask != null && width > 0 && height > 0) {
            mMask.setBounds(0, 0, width, height);
            mMask.draw(canvas);
        }
    }
}
