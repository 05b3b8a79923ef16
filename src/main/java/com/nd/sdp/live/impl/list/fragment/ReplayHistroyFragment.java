/*
 * Shows the user's replay viewing history in a swipe-refreshable list that loads further pages as
 * the user scrolls. onViewCreated sets up the views and asks the presenter for the first page,
 * pull-to-refresh asks for it again, and the scroll listener requests later pages by number. The
 * presenter answers through setListData, addListData and setNoMoreData. setListData rebuilds the
 * adapter and restarts paging, addListData appends, and setNoMoreData stops paging until the next
 * full load. Empty results show a placeholder.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.presenter.IReplayHistroyPresenter;
import com.nd.sdp.live.core.list.presenter.imp.ReplayHistroyPresenterlmpl;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.ReplayHistroyAdapter;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;

import java.util.List;

/**
 * 描   述：回放历史
 */
public class ReplayHistroyFragment extends BaseFragment implements IReplayHistroyPresenter.View {
    /**
     * Bound to this view when the fragment is constructed, so it exists before any view callback;
     * onDestroy releases it.
     */
    @NonNull
    public ReplayHistroyPresenterlmpl replayHistroyPresenterlmpl = new ReplayHistroyPresenterlmpl(this);
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mlinearLayoutManager;
    /**
     * Null until the first setListData call; addListData expects a full load to have arrived
     * first.
     */
    @Nullable
    private ReplayHistroyAdapter mReplayHistroyAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private View layoutEmpty;

    public static ReplayHistroyFragment newInstance() {
        ReplayHistroyFragment f = new ReplayHistroyFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    public ReplayHistroyFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getFragmentName() {
        return super.getFragmentName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_smart_live_nosort_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srBroadcast);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcvBroadcast);
        mlinearLayoutManager =  new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mlinearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act));
        // The layout manager must be set before initScrollEndless builds its listener on it.
        // initPara runs last because setListData uses layoutEmpty and the scroll listener.
        initOtherView(view);
        initRefresh();
        initScrollEndless();
        initPara(savedInstanceState);
    }

    private void initPara(Bundle savedInstanceState) {
        replayHistroyPresenterlmpl.getReplayHistroyList();
    }

    private void initScrollEndless() {
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mlinearLayoutManager) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Called near the end of the list with the page number the listener tracks;
                // results arrive through addListData or setNoMoreData.
                replayHistroyPresenterlmpl.getMoreReplayHistroyList(page);
            }
        };

    }

    private void initRefresh() {
        // The second slot uses color7 and the other three use color14, so the spinner alternates
        // between two colours.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color7),
                getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                // Reloads from the first page; setListData then replaces the adapter and restarts
                // paging.
                replayHistroyPresenterlmpl.getReplayHistroyList();
            }
        });

    }

    private void initOtherView(View view) {
        layoutEmpty = view.findViewById(R.id.layout_empty);
        ImageView ivEmpty = (ImageView) layoutEmpty.findViewById(R.id.iv_empty);
        TextView tvEmpty = (TextView) layoutEmpty.findViewById(R.id.tv_empty);
        TextView view1 = (TextView) layoutEmpty.findViewById(R.id.tv_empty_one);
        // Sets the placeholder icon and text shown when the history is empty.
        ivEmpty.setBackgroundResource(R.drawable.live_not_icon_hist);
        tvEmpty.setText(R.string.live_not_record_of_viewing);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void setListData(@NonNull List<ReplayEntity> listData) {
        // A new adapter per full load drops any pages appended earlier, and resetting the listener
        // restarts its page count.
        mReplayHistroyAdapter =  new ReplayHistroyAdapter(getContext(),listData);
        mRecyclerView.setAdapter(mReplayHistroyAdapter);
        mEndlessRecyclerOnScrollListener.resetState();
        // Removing before adding keeps the listener from being registered twice, and re-attaches
        // it if setNoMoreData detached it.
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        if (listData != null && listData.size() != 0) {
            layoutEmpty.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void addListData(List<ReplayEntity> listData, long serverTime) {
        // Appends the page to the current adapter; the server time is not passed on.
        mReplayHistroyAdapter.addData(listData);
    }

    @Override
    public void setNoMoreData() {
        // Tells the adapter there is no more data and detaches the scroll listener, so no more
        // page requests are made until the next full load.
        if (mReplayHistroyAdapter != null) {
            mReplayHistroyAdapter.setmHasMoreData(false);
            mReplayHistroyAdapter.notifyDataSetChanged();
        }
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public void setRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void error(Throwable throwable) {
        // Shows the throwable's message in a short toast.
        Toast.makeText(act, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        replayHistroyPresenterlmpl.onDestroy();
    }

    public boolean getListSizeIsZero(){
        // True when no adapter exists yet or the adapter's list is empty.
        if(mReplayHistroyAdapter == null || mReplayHistroyAdapter.getmReplayEntities().isEmpty()){
            return true;
        }else{
            return false;
        }
    }


}
