/*
 * A RecyclerView decoration that draws a divider after each attached child except the last one.
 * VERTICAL (1) gives a line under each item and HORIZONTAL (0) a line to its right. getItemOffsets
 * reserves that gap on every item, and onDraw paints the drawable into it. A null drawable turns
 * both methods into no-ops.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的分隔线；orientation 1 为纵向列表（横线），0 为横向列表（竖线）
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Drawable mDivider;
    private final int mOrientation;

    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        mOrientation = orientation;
        mDivider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        // Stopping at childCount - 1 skips the last attached child, although getItemOffsets still
        // reserves a gap after it.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL) {
                // The line starts below the item's bottom margin and spans the parent's width
                // inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + Math.max(1, mDivider.getIntrinsicHeight()));
            } else {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + Math.max(1, mDivider.getIntrinsicWidth()),
                        parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            // This is the same thickness onDraw uses, so the drawn line exactly fills the reserved
            // gap.
            outRect.set(0, 0, 0, Math.max(1, mDivider.getIntrinsicHeight()));
        } else {
            outRect.set(0, 0, Math.max(1, mDivider.getIntrinsicWidth()), 0);
        }
    }
}
