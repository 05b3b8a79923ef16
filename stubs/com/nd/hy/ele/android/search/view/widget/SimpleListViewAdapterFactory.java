// Stand-in for a class of the e-learning search module (com.nd.hy.ele.android.search) absent from the sources, written
// from its callers.
package com.nd.hy.ele.android.search.view.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Hands a list adapter's rows to a SimpleListView.
 */
public class SimpleListViewAdapterFactory {

    private final ListAdapter mAdapter;

    public SimpleListViewAdapterFactory(ListAdapter adapter) {
        mAdapter = adapter;
    }

    public int getCount() {
        return mAdapter.getCount();
    }

    public View getView(int position, ViewGroup parent) {
        return mAdapter.getView(position, null, parent);
    }
}
