/*
 * Shows followed anchors' live and replay works in a two-column grid with pull-to-refresh and
 * paging on scroll. The presenter built in the constructor loads the data and calls back into this
 * fragment through the view interface. setListData replaces the whole list, addListData appends a
 * page, setNoMoreData ends paging, and setRefreshing and refreshComplete drive the spinner.
 * onViewCreated must wire the recycler, scroll listener and empty layout before the first load
 * starts, because those callbacks use them. The adapter field is replaced on each full load and is
 * read by the span lookup and by the append and end-of-data callbacks.
 */
package com.nd.sdp.live.impl.list.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.list.bean.LiveSearchBean;
import com.nd.sdp.live.core.list.presenter.IWorksListPresenter;
import com.nd.sdp.live.core.list.presenter.imp.FollowAnchorLiveAndReplayListImpl;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.LiveWorksAdapter;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;
import com.nd.sdp.live.impl.list.widget.SubscribeBroadcastToast;

import java.util.List;

/**
 * 关注页的直播和回放列表
 */
public class SmartFollowsListFragment extends BaseFragment implements IWorksListPresenter.View {

    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    /**
     * Created in the constructor with this fragment as its view, so it exists before any view
     * does; onDestroyView tells it to stop.
     */
    private IWorksListPresenter iFollowListPresenter;
    /**
     * Null until the first setListData; addListData relies on a full load having run before it.
     */
    private LiveWorksAdapter liveWorksAdapter;

    /**
     * Shown only when a full load returns no items; appended pages never change its visibility.
     */
    private View layoutEmpty;

    public static SmartFollowsListFragment newInstance() {

        SmartFollowsListFragment f = new SmartFollowsListFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
    }

    public SmartFollowsListFragment() {
        this.iFollowListPresenter = new FollowAnchorLiveAndReplayListImpl(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_fragment_smart_live_nosort_list, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srBroadcast);


        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcvBroadcast);
        // Two spans per row; the span lookup set below lets some item types fill both.
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act));

        // Order matters: the scroll listener must exist before initPara starts the first load,
        // because setListData resets and re-registers it.
        initOtherView(view);
        initRefresh();
        initScrollEndless();
        initSpanSizeLookup();

        initPara(savedInstanceState);
    }


    private void initOtherView(View view) {

        layoutEmpty = view.findViewById(R.id.layout_empty);
        ImageView ivEmpty = (ImageView) layoutEmpty.findViewById(R.id.iv_empty);
        TextView tvEmpty = (TextView) layoutEmpty.findViewById(R.id.tv_empty);
        ivEmpty.setBackgroundResource(R.drawable.live_not_icon_focus);
        tvEmpty.setText(R.string.live_list_no_follows);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page only when the flag read from SubscribeBroadcastToast asks
        // for a refresh.
        if (SubscribeBroadcastToast.isNeedRefresh()) {
            iFollowListPresenter.getWorksList(null);
        }
    }

    private void initPara(Bundle savedInstanceState) {

        // The saved state is not read; every new view starts a fresh full load.
        iFollowListPresenter.getWorksList(null);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    private void initScrollEndless() {
        // Scroll listener
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mGridLayoutManager) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // page comes from the scroll listener's own counter, which resetState in
                // setListData restarts after each full load.
                iFollowListPresenter.getMoreWorksList(null, page);
            }
        };
    }

    private void initSpanSizeLookup() {
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int getSpanSize(int position) {
                // Maps adapter view types to spans: types -999 and 0 fill the whole two-column
                // row, and types 1 and 2 take one column each, so two of them sit side by side;
                // e.g. a type 0 item returns 2 and occupies its own row.
                switch (liveWorksAdapter.getItemViewType(position)) {

                    case -999:
                    case 0:
                        //占两格
                        return 2;
                    case 1:
                        return 1;
                    case 2:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
    }

    private void initRefresh() {
        // Refresh listener
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14),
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
                // Pull-to-refresh reloads from the first page, which ends in setListData replacing
                // the adapter.
                iFollowListPresenter.getWorksList(null);
            }
        });
    }

    @Override
    public void setListData(@NonNull List<LiveSearchBean> listData, long serverTime) {
        // Each full load builds a new adapter instead of updating the old one, so earlier appended
        // pages are dropped.
        liveWorksAdapter = new LiveWorksAdapter(getContext(), listData);

        liveWorksAdapter.setServerTime(serverTime);
        mRecyclerView.setAdapter(liveWorksAdapter);

        // Resetting the paging state and removing before adding keeps exactly one registration,
        // including after setNoMoreData has removed the listener.
        mEndlessRecyclerOnScrollListener.resetState();
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        // listData is annotated non-null, but a null list is still treated as empty here.
        if (listData == null || listData.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    @UiThread
    public void refreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void addListData(@NonNull List<LiveSearchBean> listData, long serverTime) {

        // The server time from this page replaces the earlier value for the whole adapter.
        liveWorksAdapter.setServerTime(serverTime);
        liveWorksAdapter.addData(listData);
    }

    @Override
    @UiThread
    public void setNoMoreData() {
        // Marks the end of data on the adapter, if one exists, and unregisters the scroll listener
        // so onLoadMore stops firing until the next full load adds it back.
        if (liveWorksAdapter != null) {
            liveWorksAdapter.setHasMoreData(false);
            liveWorksAdapter.notifyDataSetChanged();
        }
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
    }


    @Override
    public void setRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void error(Throwable throwable) {
        // Shows the throwable's message as a short toast; no retry is started.
        Toast.makeText(act, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops presenter work along with the view; the presenter object itself stays with the
        // fragment instance.
        iFollowListPresenter.onDestroy();
    }

    @Override
    public String getFragmentName() {
        return super.getFragmentName();
    }
}
