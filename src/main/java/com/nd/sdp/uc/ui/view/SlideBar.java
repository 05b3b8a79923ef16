/*
 * Draws 27 labels (A to Z, then "#") in equal vertical cells and maps each touch's y to a cell.
 * Entering a new cell marks it, calls the listener with its label and shows the label in the tip
 * TextView. Lifting or cancelling the touch clears the mark and hides the tip. Every touch event
 * is consumed and redraws the bar.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index at the side of the region list: touching a letter tells the listener and
 * shows the letter in the tip view.
 */
public class SlideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextView;
    /**
     * Index of the label under the finger, or -1 when none is touched. It is drawn highlighted,
     * and it makes each letter reported only once per entry into its cell.
     */
    private int mChoose = -1;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The baseline of label i is the bottom of its cell, cell * (i + 1). With height 540 the
        // cell is 20, so "A" sits at 20 and "#" at 540.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? 0xFF3399FF : 0xFF666666);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // y is divided by the height, multiplied by 27 and truncated. With height 540, y = 45
        // gives 2, which is "C". A zero height yields -1 instead of dividing by zero, and indexes
        // outside 0..26 are ignored below.
        int index = getHeight() == 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextView != null) {
                mTextView.setVisibility(View.INVISIBLE);
            }
        } else if (index >= 0 && index < LETTERS.length && index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextView != null) {
                mTextView.setText(LETTERS[index]);
                mTextView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true for every event keeps the rest of the gesture coming to the bar.
        return true;
    }
}
