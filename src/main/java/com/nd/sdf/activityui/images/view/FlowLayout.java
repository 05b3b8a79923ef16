/*
 * Lays children out in rows from left to right, starting a new row when the next child would pass
 * the inner width. onMeasure and onLayout run the same wrapping walk over the visible children, so
 * both must change together or children land in rows that were never measured. Gone children take
 * no space. Spacing goes only between children and between rows.
 */
package com.nd.sdf.activityui.images.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式排列：子视图从左到右排，一行放不下时换行；行内与行间留出设定的间距
 */
public class FlowLayout extends ViewGroup {

    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        mHorizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        mVerticalSpacing = verticalSpacing;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every child stays on one row and the
        // width becomes that row plus padding.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int maxWidth = bounded ? widthSize - getPaddingLeft() - getPaddingRight() : Integer.MAX_VALUE;
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // The x > 0 check keeps a child wider than the row on a row of its own instead of
            // wrapping endlessly. Example: max 100, spacing 10, widths 60 and 50: after the first
            // child x is 70, and 70 + 50 > 100, so the second starts a new row.
            if (x > 0 && x + childWidth > maxWidth) {
                x = 0;
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            x += childWidth + mHorizontalSpacing;
            // The trailing spacing is subtracted so the width counts only up to the right edge of
            // the last child.
            usedWidth = Math.max(usedWidth, x - mHorizontalSpacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        int width = bounded ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (x > 0 && x + childWidth > maxWidth) {
                x = 0;
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + childWidth, getPaddingTop() + y + childHeight);
            x += childWidth + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }
}
