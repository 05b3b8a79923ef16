// Stand-in for the custom empty view of the maker's e-learning state-view library: a view inflated from the
// caller's layout that a StateViewManager shows in its empty state.
package com.nd.sdp.android.ele.state.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class EmptyView {

    private final View mView;

    public EmptyView(Context context, int layoutId) {
        mView = LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    public View getView() {
        return mView;
    }
}
