/*
 * Draws a ring chart. Each PieData's percent becomes an arc sweep, starting at the top and going
 * clockwise, coloured from a fixed palette by index. A circle a third of the size is then painted
 * over the centre to hollow the ring, and the optional title is drawn centred in it. Each setter
 * replaces its value and invalidates the view.
 */
package com.nd.ele.android.exp.wq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.ele.android.exp.wq.model.PieData;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring chart of the wrong reasons: a slice a reason by its share, each in its own colour, and a title in the
 * middle.
 */
public class PieChartView extends View {

    /**
     * Colours are taken by slice index modulo 8, so a ninth slice reuses the first colour.
     */
    private static final int[] COLORS = {0xFF42A5F5, 0xFFEF5350, 0xFF66BB6A, 0xFFFFA726, 0xFFAB47BC, 0xFF26C6DA,
            0xFF8D6E63, 0xFF78909C};

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();

    private List<PieData> mPieDataList = new ArrayList<>();
    private String mCenterTitle;

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHolePaint.setColor(Color.WHITE);
        mTitlePaint.setColor(0xFF212121);
        mTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTitlePaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCenterTitle(String centerTitle) {
        mCenterTitle = centerTitle;
        invalidate();
    }

    public void setPieDataList(List<PieData> pieDataList) {
        mPieDataList = pieDataList == null ? new ArrayList<PieData>() : pieDataList;
        invalidate();
    }

    public List<PieData> getPieDataList() {
        return mPieDataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The chart is a square of the smaller side, centred. For example, 400×300 gives size 300,
        // left 50, top 0.
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mBounds.set(left, top, left + size, top + size);
        // 0 degrees on a Canvas is three o'clock, so -90 starts the first slice at twelve o'clock.
        float start = -90;
        for (int i = 0; i < mPieDataList.size(); i++) {
            // A percent of 25 gives 90 degrees. The slices close the ring only when the percents
            // add up to 100.
            float sweep = (float) (mPieDataList.get(i).getPercent() * 360 / 100);
            mSlicePaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(mBounds, start, sweep, true, mSlicePaint);
            start += sweep;
        }
        // The outer radius is size/2 and the hole's radius is size/3, so the ring is size/6 wide.
        canvas.drawCircle(mBounds.centerX(), mBounds.centerY(), size / 3, mHolePaint);
        if (mCenterTitle != null) {
            // ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline down and centres the text vertically.
            canvas.drawText(mCenterTitle, mBounds.centerX(), mBounds.centerY() - (mTitlePaint.ascent() + mTitlePaint.descent()) / 2,
                    mTitlePaint);
        }
    }
}
