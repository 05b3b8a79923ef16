/*
 * Shows the viewing-history list in a RecyclerView with pull-to-refresh and endless scrolling,
 * acting as the view for a presenter built with this fragment. onViewCreated binds the views,
 * creates the refresh and scroll listeners, then asks the presenter for the first page. The
 * presenter answers through setListData, which builds a fresh adapter and attaches the scroll
 * listener, and through addListData for later pages. setNoMoreData detaches the scroll listener,
 * and only the next setListData attaches it again.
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
import com.nd.sdp.live.core.list.presenter.ILiveAndReplayHistroyListPresenter;
import com.nd.sdp.live.core.list.presenter.imp.LiveAndReplayHistroyListPresenter;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.LiveHistroyAdapter;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;

import java.util.List;

/**
 * 观看记录列表
 */

public class LiveHistroyListFragment extends BaseFragment implements ILiveAndReplayHistroyListPresenter.View {
    /**
     * Visibility is set only in setListData: shown when the first page is empty, hidden otherwise.
     */
    private View layoutEmpty;

    /* 列表视图 */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager mlinearLayoutManager;

    /**
     * Stays null until setListData first runs; setNoMoreData and getListSizeIsZero check for that,
     * addListData does not.
     */
    @Nullable
    private LiveHistroyAdapter mLiveHistroyAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    /**
     * Created with the fields, before any view exists, and released in onDestroy.
     */
    @NonNull
    public ILiveAndReplayHistroyListPresenter iLiveAndReplayHistroyListPresenter =
            new LiveAndReplayHistroyListPresenter(this);

    public static LiveHistroyListFragment newInstance () {
        LiveHistroyListFragment f = new LiveHistroyListFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    public LiveHistroyListFragment() {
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
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /* 列表 */
        recyclerView = (RecyclerView) view.findViewById(R.id.rcvBroadcast);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srBroadcast);
        mlinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mlinearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(act));


        // initScrollEndless must run before initPara, because setListData uses the scroll listener
        // it creates and the presenter answers the first request there.
        initOtherView(view);
        initRefresh();
        initScrollEndless();
        initPara(savedInstanceState);
    }

    /**
     *  初始化其他的View
     * @param view
     */
    private void initOtherView(View view) {
        layoutEmpty = view.findViewById(R.id.layout_empty);
        ImageView ivEmpty = (ImageView) layoutEmpty.findViewById(R.id.iv_empty);
        TextView tvEmpty = (TextView) layoutEmpty.findViewById(R.id.tv_empty);
        TextView view1 = (TextView) layoutEmpty.findViewById(R.id.tv_empty_one);

        ivEmpty.setBackgroundResource(R.drawable.live_not_icon_hist);
        tvEmpty.setText(R.string.live_not_record_of_viewing);
    }


    /**
     * 初始化刷新的监听
     */
    private void initRefresh() {
        mSwipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.color14),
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
                // Refreshing reloads the first page through the same call as the initial load, so
                // the result replaces the whole list via setListData.
                iLiveAndReplayHistroyListPresenter.getLiveHistroyList();
            }
        });
    }

    /**
     * 初始化滑动监听
     */
    private void initScrollEndless() {
        // Only created here; it is attached to the RecyclerView in setListData, once the first
        // page is in.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mlinearLayoutManager) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The page number comes from the listener's own count, which setListData resets
                // before each reattach.
                iLiveAndReplayHistroyListPresenter.getMoreLiveHistroyList(page);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * savedInstanceState is not used, so the first page is always fetched again.
     */
    private void initPara(Bundle savedInstanceState) {
        iLiveAndReplayHistroyListPresenter.getLiveHistroyList();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void setListData(@NonNull List<VideoLiveBroadcast> listData, long serverTime) {
        // Each call builds a new adapter, so earlier pages and the no-more-data flag are dropped
        // along with the old one.
        mLiveHistroyAdapter = new LiveHistroyAdapter(getContext(), listData);
        mLiveHistroyAdapter.setServerTime(serverTime);
        recyclerView.setAdapter(mLiveHistroyAdapter);

        // 添加上拉滑动监听
        mEndlessRecyclerOnScrollListener.resetState();
        // Removing before adding keeps a single registration across repeated refreshes, since
        // addOnScrollListener does not skip duplicates; it also restores a listener that
        // setNoMoreData removed.
        recyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        recyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        // Only the first page decides the empty view; pages added later through addListData do not
        // change it.
        if(listData==null||listData.size()==0){
            layoutEmpty.setVisibility(View.VISIBLE);
        }else{
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void addListData(List<VideoLiveBroadcast> listData, long serverTime) {
        // Runs without a null check, so the presenter must deliver a first page through
        // setListData before any later page.
        mLiveHistroyAdapter.setServerTime(serverTime);
        mLiveHistroyAdapter.addData(listData);
    }


    @Override
    public void setNoMoreData() {
        // The adapter can still be null if no first page has arrived. The listener is removed
        // either way, so onLoadMore stops until setListData attaches it again.
        if (mLiveHistroyAdapter != null) {
            mLiveHistroyAdapter.setHasMoreData(false);
            mLiveHistroyAdapter.notifyDataSetChanged();
        }
        recyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public void setRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void error(Throwable throwable) {
        // Only a toast is shown; the refresh spinner stays until the presenter calls
        // refreshComplete.
        Toast.makeText(act, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the presenter the fragment is going away, after the base class has handled its own
        // teardown.
        iLiveAndReplayHistroyListPresenter.onDestroy();
    }

    /**
     * Returns true before the first page arrives, when there is no adapter yet, as well as when
     * the adapter's list is empty.
     */
    public boolean getListSizeIsZero() {
        if (this.mLiveHistroyAdapter == null ||
                mLiveHistroyAdapter.getmVideoLiveBroadcasts().size() == 0) {
            return true;
        }
        return false;
    }
}
