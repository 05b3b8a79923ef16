/*
 * Draws a progress ring. onDraw fits a circle into the smaller side of the view, strokes a full
 * ring in the background colour, then an arc from the top, clockwise, whose sweep is the
 * percentage, and centres either the percentage text or the label. Every setter stores its value
 * and calls invalidate, so the next draw uses it.
 */
package nd.sdp.elearning.studytasks.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The status ring of a task: a ring in the background colour, an arc of perCent percent in the foreground colour,
 * and in its middle the percentage (when shown) or else the explaining label (e.g. "completed").
 */
public class NewRingProgressBar extends View {
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mStroke;
    private int mBgColor = 0xFFDDDDDD;
    private int mFgColor = 0xFF38ADFF;
    private int mLabelColor = 0xFF38ADFF;
    private String mExplainLable = "";
    private int mPerCent;
    private boolean mShowPercent = true;

    public NewRingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A 2 dp stroke; onDraw insets the oval by this width so the stroke stays inside the view.
        mStroke = 2 * density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStroke);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(11 * density);
    }

    public void setExplainLable(String explainLable) {
        mExplainLable = explainLable == null ? "" : explainLable;
        invalidate();
    }

    public String getExplainLable() {
        return mExplainLable;
    }

    public void setBgColor(int color) {
        mBgColor = color;
        invalidate();
    }

    public void setFgColor(int color) {
        mFgColor = color;
        invalidate();
    }

    public void setExplainLableColor(int color) {
        mLabelColor = color;
        invalidate();
    }

    public void setPerCent(int perCent) {
        // Clamps to 0..100: 130 becomes 100 and -5 becomes 0, so the arc never sweeps more than a
        // full turn.
        mPerCent = Math.max(0, Math.min(100, perCent));
        invalidate();
    }

    public void setShowPercent(boolean showPercent) {
        mShowPercent = showPercent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        mOval.set(mStroke, mStroke, size - mStroke, size - mStroke);
        mRingPaint.setColor(mBgColor);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(mFgColor);
        // -90 starts the arc at the top; the sweep is 360 * perCent / 100 degrees, in float, so 25
        // gives a 90-degree quarter.
        canvas.drawArc(mOval, -90, 360 * mPerCent / 100f, false, mRingPaint);
        mTextPaint.setColor(mLabelColor);
        String text = mShowPercent ? mPerCent + "%" : mExplainLable;
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text's middle sits on the circle's centre.
        canvas.drawText(text, size / 2, size / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
