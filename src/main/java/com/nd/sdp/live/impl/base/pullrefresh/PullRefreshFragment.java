/*
 * Gives the same pull-to-refresh and list wiring as PullRefreshDialogFragment, but on
 * BaseFragment, so it lives in a normal fragment container. onViewCreated configures the
 * RecyclerView and calls initEndOnScrollListener. It then colors the SwipeRefreshLayout and
 * registers this fragment as its refresh listener, and finally sets the adapter from getAdapter;
 * subclasses implement onRefresh.
 */
package com.nd.sdp.live.impl.base.pullrefresh;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;

public abstract class PullRefreshFragment<A extends PullRefreshAdapter> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener
{

    public PullRefreshFragment() {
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

        // Inflates without a parent, so layout attributes on the layout's root element are not
        // applied.
        return inflater.inflate(getLayoutRes(), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycleView(view);
        initSwipeRefreshLayout(view);
        adapter = getAdapter();
        mRecycleView.setAdapter(adapter);
    }

    private void initRecycleView(View view) {
        mRecycleView = (RecyclerView) view.findViewById(getRecycleViewId());
        mRecycleView.setNestedScrollingEnabled(false);
        // The divider takes its context from the act field inherited from BaseFragment, where the
        // dialog variant uses getActivity().
        mRecycleView.addItemDecoration(new DividerItemDecoration(act));
        mRecycleView.setLayoutManager(getLayoutManager());
        // Called while adapter is still unset on first creation; only mRecycleView and its layout
        // manager are ready at this point.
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
