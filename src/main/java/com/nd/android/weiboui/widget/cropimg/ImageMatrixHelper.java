/*
 * Keeps an image filling its ImageView and produces a crop of exactly the visible area. The
 * displayed matrix is baseMatrix, a center-crop fit rebuilt by refresh, followed by suppMatrix,
 * which accumulates rotations, scales and drags. getDisplayMatrix combines the two into drawMatrix
 * before each setImageMatrix. Touch events go to a TouchGestureHelper, whose drag callback moves
 * suppMatrix and lets clampToBounds pull edges back, and to a GestureDetector that forwards taps
 * and long presses. getCroppedBitmap renders the drawable's bitmap through the display matrix and
 * cuts out the view-sized window.
 */
package com.nd.android.weiboui.widget.cropimg;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SquaringDrawable;

/**
 * 图片的偏移，缩小、放大及旋转辅助类。
 * 处理手势或代码引起的矩阵的改变及矩阵越界问题。
 */

public class ImageMatrixHelper implements View.OnTouchListener {


    /**
     * Holds the fit-to-view scale and centering, rebuilt from scratch by fitToView.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Scratch result of getDisplayMatrix, reused on every call so earlier returned references
     * change with it.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Holds user changes applied after baseMatrix. fitToView resets it, so a new image or view
     * size loses them.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Shared output of getDisplayRect; a caller holding it sees it overwritten on the next call.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private ImageView imageView;
    private TouchGestureHelper gestureHelper;
    private GestureDetector gestureDetector;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    private int rotation = 0;
    private boolean canTouch = false;
    /**
     * Set by rotate, scale and drag, and cleared when fitToView re-fits.
     */
    private boolean changed = false;

    public ImageMatrixHelper(ImageView imageView) {
        this.imageView = imageView;
        gestureHelper = new TouchGestureHelper(imageView.getContext(), touchCallback);
        // Replaces any existing touch listener on the view.
        this.imageView.setOnTouchListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (clickListener != null) {
                            clickListener.onClick(imageView);
                        }
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (longClickListener != null) {
                            longClickListener.onLongClick(imageView);
                        }
                    }

                });
           }

    public void refresh() {
        fitToView(imageView.getDrawable());
    }

    private void fitToView(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        float viewWidth = getViewWidth(imageView);
        float viewHeight = getViewHeight(imageView);

        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        changed = false;

        // Reset the Base Matrix back to the raw scale
        baseMatrix.reset();
        suppMatrix.reset();

        // The larger ratio makes both sides cover the view (center-crop). A 1000x500 view with a
        // 500x500 drawable gives ratios 2 and 1, so fitScale is 2, yielding a 1000x1000 image
        // shifted by (0, -250).
        final float widthScale = viewWidth / drawableWidth;
        final float heightScale = viewHeight / drawableHeight;

        float fitScale = Math.max(widthScale, heightScale);
        baseMatrix.setScale(fitScale, fitScale);
        // 居中显示
        baseMatrix.postTranslate(
                (viewWidth - drawableWidth * fitScale) / 2,
                (viewHeight - drawableHeight * fitScale) / 2);
        imageView.setImageMatrix(getDisplayMatrix());
    }

    /**
     * 获取ImageView的实际可用宽度
     *
     * @param view ImageView
     * @return 宽度
     */
    private int getViewWidth(ImageView view) {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    /**
     * 获取ImageView的实际可用高度
     *
     * @param view ImageView
     * @return 高度
     */
    private int getViewHeight(ImageView view) {
        return view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
    }

    /**
     * 获取当前Matrix
     *
     * @return 注意不要对返回的矩阵进行修改，会影响到内部状态。
     */
    private Matrix getDisplayMatrix() {
        // Base is applied first, then supp, so suppMatrix operations work in view coordinates.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * 获取显示Rect
     *
     * @param matrix
     * @return RectF
     */
    private RectF getDisplayRect(Matrix matrix) {
        Drawable d = imageView.getDrawable();
        if (d != null) {
            displayRect.set(0, 0, d.getIntrinsicWidth(),
                    d.getIntrinsicHeight());
            // Maps the drawable's intrinsic bounds through the matrix; under rotation this gives
            // the axis-aligned bounding box.
            matrix.mapRect(displayRect);
            return displayRect;
        }
        return null;
    }

    /**
     * 将矩阵限制在边界内。
     *
     * @return 有图片时返回true。
     */
    private boolean clampToBounds() {
        RectF rect = getDisplayRect(getDisplayMatrix());
        if (rect == null) {
            return false;
        }
        float deltaX = 0, deltaY = 0;
        final int viewHeight = getViewHeight(imageView);
        // Each axis gets at most one correction, and a gap at the top or left wins over one at the
        // bottom or right. Example: a rect with top 20 and bottom 620 in a 500-high view gives
        // deltaY = -20.
        if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        final int viewWidth = getViewWidth(imageView);
        if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }
        suppMatrix.postTranslate(deltaX,deltaY);
        return true;
    }

    /**
     * 旋转绘制
     *
     * @param deg 旋转角度
     */
    public void rotateBy(float deg) {
        changed = true;
        float viewWidth = getViewWidth(imageView);//view宽度
        float viewHeight = getViewHeight(imageView);//view高度

        rotation += deg;
        RectF displayRect = getDisplayRect(getDisplayMatrix());
        float px = (displayRect.left + displayRect.right) / 2F;
        float py = (displayRect.top + displayRect.bottom) / 2F;
        // Rotates about the current image center, so the image turns in place.
        suppMatrix.postRotate(deg % 360, px, py);
        displayRect = getDisplayRect(getDisplayMatrix());
        px = (displayRect.left + displayRect.right) / 2F;
        py = (displayRect.top + displayRect.bottom) / 2F;
        // Rescales so the rotated bounding box covers the view again. Example: a 1000x500 view
        // showing a 1000x500 image, rotated 90 degrees, gives a 500x1000 box; ratios 2 and 0.5
        // give fitScale 2 and a 1000x2000 box. A box larger than needed on both axes is shrunk
        // until one side matches, so earlier zoom is undone.
        float widthScale = viewWidth / (displayRect.right - displayRect.left);
        float heightScale = viewHeight / (displayRect.bottom - displayRect.top);
        float fitScale = Math.max(widthScale, heightScale);
        suppMatrix.postScale(fitScale,fitScale,px,py);

        // The box is scaled about its own center, which need not be the view center after drags,
        // so edges are pulled back afterwards.
        clampToBounds();
        imageView.setImageMatrix(getDisplayMatrix());
    }

    /**
     * 放大或缩小绘制
     *
     * @param sx 横向比例
     * @param sy 纵向比例
     */
    public void scaleBy(float sx, float sy) {
        changed = true;
        // Scales about the image center with no clamping afterwards; if this exposes the view
        // background, getCroppedBitmap returns null.
        RectF displayRect = getDisplayRect(getDisplayMatrix());
        float px = (displayRect.left + displayRect.right) / 2F;
        float py = (displayRect.top + displayRect.bottom) / 2F;
        suppMatrix.postScale(sx, sy, px, py);

        imageView.setImageMatrix(getDisplayMatrix());
    }

    /**
     * 设置是否可以拖动
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * 响应图片手势事件
     */
    private TouchGestureHelper.TouchCallback touchCallback = new TouchGestureHelper.TouchCallback() {
        @Override
        public void onDrag(float dx, float dy) {
            changed = true;
            // The move is applied first, then clampToBounds removes any part that would open a
            // gap, so dragging stops at the image edges.
            suppMatrix.postTranslate(dx, dy);
            if (clampToBounds()) {
                imageView.setImageMatrix(getDisplayMatrix());
            }
        }

        // Fling and pinch gestures leave the matrix unchanged.
        @Override
        public void onFling(float startX, float startY, float velocityX,
                            float velocityY) {

        }

        @Override
        public void onScale2(float scaleFactor, float focusX, float focusY) {

        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false when touch is off or there is no image lets the view handle the event
        // itself.
        if (!canTouch || imageView.getDrawable() == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture once a finger goes down on
                // the image.
                ViewParent parent = v.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        boolean handle = false;
        if (gestureHelper != null) {
            // Both recognizers see every event, and the event counts as handled if either claims
            // it; TouchGestureHelper claims every event.
            handle = gestureHelper.onTouch(event);
        }
        if (gestureDetector != null) {
            if (gestureDetector.onTouchEvent(event)) {
                handle = true;
            }
        }
        return handle;
    }

    /**
     * 获取Drawable的Bitmap数据
     *
     * @return Bitmap Bitmap数据
     */
    public Bitmap getDrawableBitmap() {
        Bitmap result = null;
        Drawable d = imageView.getDrawable();
        if (d != null) {
            // Checks GlideBitmapDrawable first, then any BitmapDrawable. A SquaringDrawable is
            // cast as wrapping a GlideBitmapDrawable, a GIF yields its first frame, and any other
            // drawable gives null.
            if (d instanceof GlideBitmapDrawable) {
                result = ((GlideBitmapDrawable) d).getBitmap();
            } else if (d instanceof BitmapDrawable) {
                result = ((BitmapDrawable) d).getBitmap();
            } else if (d instanceof SquaringDrawable) {
                 GlideBitmapDrawable glideBitmapDrawable = (GlideBitmapDrawable) d.getCurrent();
                 result = glideBitmapDrawable.getBitmap();
            } else if (d instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) d;
                result = gifDrawable.getFirstFrame();
            }
        }
        return result;
    }

    public Bitmap getCroppedBitmap() {
        RectF displayRect = getDisplayRect(getDisplayMatrix());
        // Returns null when the image no longer covers the whole view, because the crop would
        // otherwise fall outside the rendered bitmap.
        if (displayRect.left > 0 || displayRect.top > 0
                || displayRect.right < getViewWidth(imageView) || displayRect.bottom < getViewHeight(imageView)) {
            return null;
        }

        Bitmap drawableBitmap = getDrawableBitmap();
        // createBitmap with the display matrix renders the whole transformed image, sized to its
        // mapped bounds with their top-left at (0,0). The crop therefore starts at (-left, -top):
        // a display rect with left -120 and top -40 takes a view-sized window from (120, 40). The
        // int casts truncate fractional offsets.
        Bitmap b = Bitmap.createBitmap(drawableBitmap, 0, 0, imageView.getDrawable().getIntrinsicWidth(), imageView.getDrawable().getIntrinsicHeight(), getDisplayMatrix(), true);
        Bitmap cropBitmap = Bitmap.createBitmap(b, (int) (-displayRect.left), (int) (-displayRect.top), getViewWidth(imageView), getViewHeight(imageView));
        // createBitmap may return its input unchanged, so the intermediate is recycled only when
        // it is neither the crop result nor the drawable's own bitmap.
        if (b != cropBitmap && b != drawableBitmap) {
            b.recycle();
        }
        return cropBitmap;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setOnLongClickListener(@Nullable View.OnLongClickListener l) {
        longClickListener = l;
    }

    /**
     * True after any rotate, scale or drag since the last re-fit.
     */
    public boolean isChanged() {
        return changed;
    }

}
