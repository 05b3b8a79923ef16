// Stand-in for the IM module's list view with a pinned section header (package absent from the first commit),
// written from its callers (the friend lists): the header view given by setPinnedHeaderView is drawn over the top
// of the list with the title of the topmost row's section.
package com.nd.module_im.common.widget.pinnedListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class PinnedHeaderListView extends ListView {
    private View mHeaderView;
    private boolean mHeaderVisible;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        requestLayout();
    }

    /** Shows the pinned header with the title (a TextView header, or its first TextView), or hides it on null. */
    public void showPinnedHeader(CharSequence title) {
        mHeaderVisible = mHeaderView != null && title != null;
        if (mHeaderVisible) {
            TextView text = mHeaderView instanceof TextView ? (TextView) mHeaderView
                    : (TextView) mHeaderView.findViewById(android.R.id.text1);
            if (text != null) {
                text.setText(title);
            }
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mHeaderView.layout(0, 0, getWidth(), mHeaderView.getMeasuredHeight());
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible && mHeaderView != null) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
