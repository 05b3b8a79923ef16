/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library, no registry serves it):
 * a pull-to-refresh ListView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // A plain ListView, not the library's subclass with loading header and footer.
        ListView view = new ListView(context, attrs);
        view.setId(android.R.id.list);
        return view;
    }
}
