// Stand-in for the pull-to-refresh layout of the maker's e-learning UI library (absent from the sources): the
// support library's SwipeRefreshLayout.
package com.nd.sdp.android.ele.common.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class EuiSwipeRefreshLayout extends SwipeRefreshLayout {

    public EuiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public EuiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
