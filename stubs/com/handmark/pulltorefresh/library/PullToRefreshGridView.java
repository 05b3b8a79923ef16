/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library, no registry serves it):
 * a pull-to-refresh GridView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // A plain GridView here, not the library's own GridView subclass.
        GridView view = new GridView(context, attrs);
        view.setId(android.R.id.list);
        return view;
    }
}
