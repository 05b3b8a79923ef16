// Stand-in for part of the maker's live module (com.nd.sdp.livepush.imp.base), absent from the sources: a dialog with a list that is pulled down to refresh and loads page by page.
package com.nd.sdp.livepush.imp.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog with a list that is pulled down to refresh and loads page by page.
 */
public abstract class PullRefreshDialogFragment extends DialogFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecycleView;
    protected EndOnScrollListener mEndOnScrollListener;
    protected PullRefreshAdapter adapter;

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract int getSwipeRefreshLayoutId();

    public abstract int getRecycleViewId();

    public abstract RecyclerView.LayoutManager getLayoutManager();

    public abstract PullRefreshAdapter getAdapter();

    public abstract void initEndOnScrollListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecycleView = (RecyclerView) view.findViewById(getRecycleViewId());
        mRecycleView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecycleView.setLayoutManager(getLayoutManager());
        initEndOnScrollListener();
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(getSwipeRefreshLayoutId());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter = getAdapter();
        mRecycleView.setAdapter(adapter);
    }
}
