/*
 * Abstract dialog fragment that takes a SwipeRefreshLayout and a RecyclerView from the subclass's
 * layout and ids, then attaches the subclass's adapter. onViewCreated runs the setup in a fixed
 * order: the list is configured and initEndOnScrollListener is called, then the refresh layout is
 * colored and given this fragment as its listener, and only then is getAdapter called and set.
 * Subclasses supply onRefresh.
 */
package com.nd.sdp.live.impl.base.pullrefresh;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;

public abstract class PullRefreshDialogFragment<A extends PullRefreshAdapter>
        extends DialogFragment
        implements SwipeRefreshLayout.OnRefreshListener
{

    public PullRefreshDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract int getSwipeRefreshLayoutId();

    public abstract int getRecycleViewId();

    public abstract RecyclerView.LayoutManager getLayoutManager();

    public abstract A getAdapter();

    public abstract void initEndOnScrollListener();

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecycleView;
    protected EndOnScrollListener mEndOnScrollListener;
    protected A adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without a parent, so layout attributes on the root element of the layout are
        // not applied to it.
        return inflater.inflate(getLayoutRes(), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycleView(view);
        initSwipeRefreshLayout(view);
        // getAdapter is called once per view creation, and its result is kept in adapter for
        // subclass use.
        adapter = getAdapter();
        mRecycleView.setAdapter(adapter);
    }

    private void initRecycleView(View view) {
        mRecycleView = (RecyclerView) view.findViewById(getRecycleViewId());
        mRecycleView.setNestedScrollingEnabled(false);
        mRecycleView.addItemDecoration(new DividerItemDecoration(getActivity()));
        mRecycleView.setLayoutManager(getLayoutManager());
        // Runs before the adapter is set, so inside initEndOnScrollListener mRecycleView and its
        // layout manager exist, but adapter is still null on the first view creation.
        initEndOnScrollListener();
    }

    private void initSwipeRefreshLayout(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(getSwipeRefreshLayoutId());
        mSwipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14));
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }
}
