// Stand-in for the item divider helpers of the maker's live component (com.nd.sdp.live.impl.base.recycleview),
// absent from the sources: a line (colour, width and insets in dp) on a side of a list's rows.
package com.nd.sdp.live.impl.base.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws each row's lines as {@link #getDivider(int)} gives them, leaving room for them.
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float mDensity;
    private final Paint mPaint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    @Nullable
    public abstract Y_Divider getDivider(int itemPosition);

    private int px(float dp) {
        return (int) (dp * mDensity + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider = getDivider(parent.getChildAdapterPosition(view));
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(divider.left == null ? 0 : px(divider.left.widthDp), divider.top == null ? 0 : px(divider.top.widthDp),
                divider.right == null ? 0 : px(divider.right.widthDp), divider.bottom == null ? 0 : px(divider.bottom.widthDp));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = getDivider(parent.getChildAdapterPosition(child));
            if (divider == null) {
                continue;
            }
            if (divider.top != null) {
                draw(c, divider.top, child.getLeft() + px(divider.top.startPaddingDp), child.getTop() - px(divider.top.widthDp),
                        child.getRight() - px(divider.top.endPaddingDp), child.getTop());
            }
            if (divider.bottom != null) {
                draw(c, divider.bottom, child.getLeft() + px(divider.bottom.startPaddingDp), child.getBottom(),
                        child.getRight() - px(divider.bottom.endPaddingDp), child.getBottom() + px(divider.bottom.widthDp));
            }
            if (divider.left != null) {
                draw(c, divider.left, child.getLeft() - px(divider.left.widthDp), child.getTop() + px(divider.left.startPaddingDp),
                        child.getLeft(), child.getBottom() - px(divider.left.endPaddingDp));
            }
            if (divider.right != null) {
                draw(c, divider.right, child.getRight(), child.getTop() + px(divider.right.startPaddingDp),
                        child.getRight() + px(divider.right.widthDp), child.getBottom() - px(divider.right.endPaddingDp));
            }
        }
    }

    private void draw(Canvas c, Y_Divider.Y_SideLine line, int left, int top, int right, int bottom) {
        mPaint.setColor(line.color);
        c.drawRect(left, top, right, bottom, mPaint);
    }
}
