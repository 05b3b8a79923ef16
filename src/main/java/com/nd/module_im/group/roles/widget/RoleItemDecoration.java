/*
 * Draws a one-pixel line in the divider colour along the bottom edge of every visible row, on top
 * of the row's content.
 */
package com.nd.module_im.group.roles.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.zjyx.R;

/**
 * A one-pixel divider below each role template row.
 */
public class RoleItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    public RoleItemDecoration(Resources resources) {
        mPaint.setColor(resources.getColor(R.color.im_chat_divider_color));
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are walked; the line spans bottom-1 to bottom, so a row ending at
        // 120 gets a line from 119 to 120, inside the row itself.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            float bottom = child.getBottom();
            c.drawRect(child.getLeft(), bottom - 1, child.getRight(), bottom, mPaint);
        }
    }
}
