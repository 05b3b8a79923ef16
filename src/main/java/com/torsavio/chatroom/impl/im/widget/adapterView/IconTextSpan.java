/*
 * Replaces its span range with a badge: a rounded box filled with one colour and holding its own
 * text, drawn with its own paints. The badge's height and text size are given in dp and turned
 * into pixels once, in the constructor.
 */
package com.torsavio.chatroom.impl.im.widget.adapterView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.text.style.ReplacementSpan;

/**
 * A badge in a chat line (the sender's level, VIP): the text in a rounded box of its own colour,
 * of the given height and text size (dp).
 */
public class IconTextSpan extends ReplacementSpan {

    private final int mBackgroundColor;
    private final int mTextColor;
    private final String mText;
    private final float mHeight;
    private final float mTextSize;
    private final float mPadding;
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IconTextSpan(Context context, @ColorRes int backgroundColorRes, @ColorRes int textColorRes, String text,
                        float heightDp, float textSizeDp) {
        // Multiplying by density turns dp into pixels. At density 2, a 16dp height becomes 32px.
        float density = context.getResources().getDisplayMetrics().density;
        mBackgroundColor = context.getResources().getColor(backgroundColorRes);
        mTextColor = context.getResources().getColor(textColorRes);
        // A null text becomes an empty string, so measureText and drawText always get a string.
        mText = text == null ? "" : text;
        mHeight = heightDp * density;
        mTextSize = textSizeDp * density;
        // The padding is a fixed 3dp, kept on each side of the text inside the box.
        mPadding = 3 * density;
        mBgPaint.setColor(mBackgroundColor);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the text plus three paddings, while draw fills only the text plus two, so
        // one padding stays empty after the box. The fm argument is left untouched, so the line's
        // height comes from the surrounding text, not from mHeight.
        return (int) (mTextPaint.measureText(mText) + 3 * mPadding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float width = mTextPaint.measureText(mText) + 2 * mPadding;
        // Centres the box between the line's top and bottom. With top 0, bottom 60 and a 40px
        // height, the box runs from 10 to 50.
        float boxTop = (top + bottom - mHeight) / 2;
        // The corner radius is a quarter of the height: 10px for a 40px box.
        canvas.drawRoundRect(new RectF(x, boxTop, x + width, boxTop + mHeight), mHeight / 4, mHeight / 4, mBgPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Puts the text's middle on the box's middle. With boxTop 10, height 40, ascent -22 and
        // descent 6, the baseline is 30+8=38, and the glyphs span 16 to 44.
        float baseline = boxTop + mHeight / 2 - (fm.ascent + fm.descent) / 2;
        canvas.drawText(mText, x + mPadding, baseline, mTextPaint);
    }
}
