/*
 * Shows a recommended-live list in a two-column grid with pull-to-refresh and paging on scroll,
 * acting as the view side of a recommend-list presenter. The constructor builds the presenter and
 * hands it this fragment. onViewCreated reads the business id from the arguments, wires the views
 * and asks for the first page. The presenter answers through setListData, which installs a fresh
 * adapter and reattaches the paging listener, and through addListData for later pages, until
 * setNoMoreData detaches that listener. The span lookup reads view types from whichever adapter
 * setListData last installed.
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
import com.nd.sdp.live.core.list.bean.LiveSearchBean;
import com.nd.sdp.live.core.list.presenter.IRecommendListPresenter;
import com.nd.sdp.live.core.list.presenter.imp.RecommendListPresenterImpl;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.ReCommendListAdapter;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;

import java.util.List;

public class SmartRecommendListFragment extends BaseFragment implements IRecommendListPresenter.View {

    /**
     * Argument key under which newInstance stores the business id and onViewCreated reads it back.
     */
    private static final String KEY_BUSINESS_ID = "KEY_BUSINESS_ID";

    /**
     * Passes the business id through the argument bundle rather than a field, because the
     * framework keeps arguments when it re-creates the fragment.
     */
    public static SmartRecommendListFragment newInstance(String business_id) {
        SmartRecommendListFragment f = new SmartRecommendListFragment();
        Bundle b = new Bundle();
        b.putString(KEY_BUSINESS_ID, business_id);
        f.setArguments(b);
        return f;
    }

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    /**
     * Null until the first setListData, and replaced by a new instance on every full load or pull
     * refresh.
     */
    @Nullable
    private ReCommendListAdapter mReCommendListAdapter;

    /**
     * Built in the constructor, so it exists for the fragment's whole life, and the same instance
     * is released in onDestroyView.
     */
    @NonNull
    public IRecommendListPresenter iRecommendListPresenter;

    private String business_id;
    private View layoutEmpty;
    public SmartRecommendListFragment() {
        // The presenter gets this fragment as its view, so all of its results come back through
        // the IRecommendListPresenter.View callbacks below.
        iRecommendListPresenter = new RecommendListPresenterImpl(this);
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When there are no arguments or the key is absent, business_id stays null and is passed
        // to the presenter as is.
        if (getArguments() != null && getArguments().containsKey(KEY_BUSINESS_ID)) {
            business_id = getArguments().getString(KEY_BUSINESS_ID);
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srBroadcast);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcvBroadcast);
        // With spanCount 2, the lookup below returns 2 for a full-width row and 1 for a half-width
        // cell.
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act));
        // initScrollEndless must follow the creation of mGridLayoutManager because the listener is
        // built on it. initPara runs last so the first request goes out only after every view and
        // listener that setListData touches exists.
        initOtherView(view);
        initRefresh();
        initScrollEndless();
        initSpanSizeLookup();
        initPara(savedInstanceState);
    }

    /**
     * Sets the placeholder's icon and text once; setListData only toggles its visibility.
     */
    private void initOtherView(View view) {
        layoutEmpty = view.findViewById(R.id.layout_empty);
        ImageView ivEmpty = (ImageView) layoutEmpty.findViewById(R.id.iv_empty);
        TextView tvEmpty = (TextView) layoutEmpty.findViewById(R.id.tv_empty);
        ivEmpty.setBackgroundResource(R.drawable.live_not_icon_collect);
        tvEmpty.setText(R.string.live_list_no_recommend);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * savedInstanceState is ignored, so the first page is requested again even after the fragment
     * is re-created.
     */
    private void initPara(Bundle savedInstanceState) {
        iRecommendListPresenter.getRecommendList(business_id);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    private void initScrollEndless() {
        // The listener is only created here. setListData attaches it, so no paging happens before
        // the first data arrives.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mGridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The page number comes from the listener. setListData calls resetState on it
                // before attaching it for each new list.
                iRecommendListPresenter.getMoreRecommendList(business_id, page);
            }
        };
    }
    private void initSpanSizeLookup() {
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // full-width rows for view types -999 and 0, half-width for 1 and 2
                int span = 2;
                // Example: for view types 0, 1, 2 at positions 0 to 2, the first item fills a
                // whole row alone, and the next two share one row of two spans.
                switch (mReCommendListAdapter.getItemViewType(position)){
                    case -999:
                    case 0:
                        break;
                    case 1:
                        span = 1;
                        break;
                    case 2:
                        span = 1;
                        break;
                    default:
                        span = -1;
                        break;
                }
                return span;
            }
        });
    }

    private void initRefresh() {
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14), getResources().getColor(R.color.color14), getResources().getColor(R.color.color14), getResources().getColor(R.color.color14));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the first page with the same call as initPara. The result arrives
                // in setListData, which replaces the adapter.
                iRecommendListPresenter.getRecommendList(business_id);
            }
        });
    }

    @Override
    @UiThread
    public void setListData(@NonNull List<BannerEntity> bannerData, @NonNull List<LiveSearchBean> listData, long serverTime) {
        mReCommendListAdapter = new ReCommendListAdapter(getActivity(), bannerData, listData);
        mReCommendListAdapter.setServerTime(serverTime);
        mRecyclerView.setAdapter(mReCommendListAdapter);
        // Removing before adding keeps the listener registered exactly once across repeated
        // refreshes. It also puts the listener back after setNoMoreData has removed it.
        mEndlessRecyclerOnScrollListener.resetState();
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        // Only listData decides the placeholder. With banners but zero list items, the empty
        // layout is still shown over them.
        if (listData == null || listData.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    @UiThread
    public void refreshComplete() {
        // Stops the spinner that setRefreshing or a user pull started.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    @UiThread
    public void addListData(List<LiveSearchBean> listData, long serverTime) {
        // Updates the server time the adapter holds, then appends the new page to the existing
        // adapter.
        mReCommendListAdapter.setServerTime(serverTime);
        mReCommendListAdapter.addData(listData);
    }

    @Override
    @UiThread
    public void setNoMoreData() {
        // The null check covers an end-of-data report before any list was set. The listener is
        // removed either way, so onLoadMore stops until the next setListData re-adds it.
        if(mReCommendListAdapter != null){
            mReCommendListAdapter.setHasMoreData(false);
            mReCommendListAdapter.notifyDataSetChanged();
        }
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public void setRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void error(Throwable throwable) {
        // Shows the throwable's message as a short toast in every build, unlike the replay list,
        // which only shows it in debug.
        Toast.makeText(act, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter when the view goes. The field is only assigned in the
        // constructor, so the released instance stays referenced.
        iRecommendListPresenter.onDestroy();
    }
}
