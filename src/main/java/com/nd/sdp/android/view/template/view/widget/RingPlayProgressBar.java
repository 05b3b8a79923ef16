/*
 * Draws a progress ring (an oval if the view is not square) across the view's bounds, next to a
 * play icon that is placed at the left and centred vertically. The constructors read colours, the
 * icon margin and the stroke width from styled attributes and add the icon. setProgress stores a
 * percentage and asks for a redraw. onDraw then paints a full background ring and a clockwise
 * foreground arc that starts at twelve o'clock. A positive percentage shows the blue icon and the
 * background colour; zero or less shows the gray icon and the disabled colour.
 */
package com.nd.sdp.android.view.template.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;


public class RingPlayProgressBar extends RelativeLayout {

    private int mWidth, mFgColor, mBgColor, mUnableColor, mMargin;
    private int mPercent;
    private Paint mPaint;
    private ImageView imageView;
    private RectF rectF;

    public RingPlayProgressBar(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RingPlayProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingPlayProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RingPlayProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Attributes are read by index 0 to 4 of VtRingPlayProgressBar. The integer defaults given to
     * getDimensionPixelSize are raw pixels, so an unset margin is 34 px and an unset stroke is 2
     * px whatever the screen density.
     */
    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VtRingPlayProgressBar, defStyleAttr, defStyleRes);
        mFgColor = typedArray.getColor(0,
                getResources().getColor(R.color.ele_vt_gray_bbb));
        mBgColor = typedArray.getColor(1,
                getResources().getColor(R.color.ele_vt_color14));
        mUnableColor = typedArray.getColor(2,
                getResources().getColor(R.color.ele_vt_color9));
        mMargin = typedArray.getDimensionPixelSize(3, 34);
        mWidth = typedArray.getDimensionPixelSize(4, 2);
        // Recycling hands the TypedArray back to the framework, so every value must be read before
        // this line.
        typedArray.recycle();

        imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.ele_vt_ic_play_gray);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.leftMargin = mMargin;
        addView(imageView, layoutParams);
    }

    public void setProgress(int mPercent) {
        this.mPercent = mPercent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == mPaint) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setFilterBitmap(true);
            mPaint.setStrokeWidth(mWidth);
        }

        // The rectangle is inset by the full stroke width because the stroke is centred on the
        // oval. With mWidth 2 the stroke covers 1 to 3 px from each edge and stays inside the
        // view. The size is taken at the first draw and the rectangle is reused after that.
        if (null == rectF) {
            rectF = new RectF(mWidth, mWidth, getWidth() - mWidth, getHeight() - mWidth);
        }
        if (mPercent > 0) {
            imageView.setImageResource(R.drawable.ele_vt_ic_play_blue);
            mPaint.setColor(mBgColor);
            canvas.drawArc(rectF, -90, 360, false, mPaint);
        } else {
            imageView.setImageResource(R.drawable.ele_vt_ic_play_gray);
            mPaint.setColor(mUnableColor);
            canvas.drawArc(rectF, -90, 360, false, mPaint);
        }
        mPaint.setColor(mFgColor);
        // The sweep uses integer maths. A value of 25 gives 25*360/100 = 90 degrees, a quarter
        // ring from the top, and 33 gives 118. A value of 0 draws nothing over the background
        // ring, and values are not clamped, so 150 asks for 540.
        canvas.drawArc(rectF, -90, mPercent * 360 / 100, false, mPaint);
    }
}
