/*
 * Image view whose placement is driven entirely by an ImageMatrixHelper, which installs itself as
 * the view's touch listener. Every way of setting content or resizing calls refresh, so the image
 * is re-fitted to fill the view. Rotation, scaling, touch, clicks and the crop result are all
 * forwarded to the helper. A caller rotates or scales, lets the user drag once setCanTouch is on,
 * then reads getCroppedBitmap and isChanged.
 */
package com.nd.android.weiboui.widget.cropimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CropImageView extends AppCompatImageView {

    private ImageMatrixHelper helper;

    public CropImageView(Context context) {
        super(context);
        initHelper();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelper();
    }

    private void initHelper() {
        helper = new ImageMatrixHelper(this);
        // The matrix scale type is required for the helper's setImageMatrix calls to take effect.
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can set an image from a src attribute before initHelper runs,
        // so helper may still be null here.
        if (helper != null) {
            helper.refresh();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (helper != null) {
            helper.refresh();
        }
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
        if (helper != null) {
            helper.refresh();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (helper != null) {
            helper.refresh();
        }
    }

    public void setRotationBy(float deg) {
        helper.rotateBy(deg);
    }

    public void setScale(float sx, float sy) {
        helper.scaleBy(sx, sy);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Refreshes only on an actual size change. refresh discards any rotation, scaling and
        // dragging and clears the changed flag.
        if (changed) {
            helper.refresh();
        }
        return changed;
    }

    public Bitmap getCroppedBitmap() {
        return helper.getCroppedBitmap();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is kept by the helper, not the View. It fires from the helper's gesture
        // detector on a confirmed single tap, and that detector only sees events while touch is
        // enabled.
        helper.setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        helper.setOnLongClickListener(l);
    }

    public void setCanTouch(boolean canTouch) {
        helper.setCanTouch(canTouch);
    }

    public boolean isChanged() {
        return helper.isChanged();
    }
}
