/*
 * Lists the user's appointed broadcasts in a two-column grid with pull-to-refresh, page-by-page
 * loading at the end of the list, and an empty-state view. onViewCreated sets up the views and
 * listeners and then asks the presenter for the first page, which arrives in setListData. Later
 * pages come in through addListData until setNoMoreData detaches the scroll listener. A refresh,
 * or a resume while SubscribeBroadcastToast asks for one, reloads the first page and rebuilds the
 * adapter.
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

import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.list.presenter.ILiveListPresenter;
import com.nd.sdp.live.core.list.presenter.imp.LiveListPresenterImpl;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.base.BaseFragment;
import com.nd.sdp.live.impl.list.adapter.BroadcastListAdapter;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;
import com.nd.sdp.live.impl.list.widget.SubscribeBroadcastToast;

import java.util.List;

public class SmartAppointListFragment extends BaseFragment implements ILiveListPresenter.View {

    private View layoutEmpty;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    @Nullable
    private BroadcastListAdapter mBroadcastListAdapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * 智能创建
     * @return fragment
     */
    public static SmartAppointListFragment newInstance(){
        SmartAppointListFragment f = new SmartAppointListFragment();
        Bundle b = new Bundle();
        f.setArguments(b);
        return f;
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
        super.onViewCreated(view , savedInstanceState);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srBroadcast);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rcvBroadcast);
        // The span count of 2 must match the span sizes returned in initSpanSizeLookup.
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // Runs after initOtherView and the listener setup, so the first load starts only once
        // every view and listener exists.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(act));

        initOtherView(view);
        initRefresh();
        initScrollEndless();
        initSpanSizeLookup();

        initPara(savedInstanceState);
    }

    /**
     * Fills the shared empty layout with appointment-specific text and icon; it stays hidden until
     * setListData finds no broadcasts.
     */
    private void initOtherView(View view) {
        layoutEmpty = view.findViewById(R.id.layout_empty);
        ImageView ivEmpty = (ImageView)layoutEmpty.findViewById(R.id.iv_empty);
        TextView tvEmpty = (TextView)layoutEmpty.findViewById(R.id.tv_empty);
        TextView tvEmptyOne = (TextView)layoutEmpty.findViewById(R.id.tv_empty_one);
        ivEmpty.setBackgroundResource(R.drawable.live_not_icon_order);
        tvEmpty.setText(R.string.live_list_no_appoint);
        tvEmptyOne.setText(R.string.live_list_no_appoint1);
        tvEmptyOne.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when SubscribeBroadcastToast reports a change, so an ordinary return to the
        // screen keeps the current list.
        if (SubscribeBroadcastToast.isNeedRefresh()) {
            iLiveListPresenter.getAppointList();
        }
    }

    private void initPara(Bundle savedInstanceState) {
        iLiveListPresenter.getAppointList();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    private void initScrollEndless() {
        // Needs mGridLayoutManager, so it must run after the layout manager is created; the
        // listener is only attached in setListData.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mGridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The page number comes from the endless listener and goes straight to the
                // presenter.
                iLiveListPresenter.getMoreAppointList(page);
            }
        };
    }

    private void initSpanSizeLookup() {
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // broadcast items take one column, the other row types take the full width
                switch (mBroadcastListAdapter.getItemViewType(position)){
                    case 1:
                        return 1;
                    case -999:
                    case 0:
                        return 2;
                    default:
                        return -1;
                }
            }
        });
    }

    private void initRefresh() {
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14),
                getResources().getColor(R.color.color14));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                iLiveListPresenter.getAppointList();
            }
        });
    }

    @UiThread
    @Override
    public void setListData(@NonNull List<BannerEntity> bannerData, @NonNull List<VideoLiveBroadcast> listData, long serverTime) {
        // Each full load builds a new adapter, so pages added before a refresh are dropped; the
        // trailing 1 is passed as given.
        mBroadcastListAdapter = new BroadcastListAdapter(getContext(), bannerData, listData, 1);
        mBroadcastListAdapter.setServerTime(serverTime);
        mRecyclerView.setAdapter(mBroadcastListAdapter);
        // Resets the page count, then removes the listener before adding it so it is never
        // attached twice, and it is attached again after setNoMoreData removed it.
        mEndlessRecyclerOnScrollListener.resetState();
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);

        // Only the broadcast list decides the empty state, so banners alone still show the empty
        // view.
        if (listData == null || listData.size() == 0){
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    @UiThread
    @Override
    public void refreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @UiThread
    @Override
    public void addListData(List<VideoLiveBroadcast> listData, long serverTime) {
        mBroadcastListAdapter.setServerTime(serverTime);
        // Appends to the adapter from the last setListData, with that page's server time set
        // first.
        mBroadcastListAdapter.addData(listData);
    }

    @UiThread
    @Override
    public void setNoMoreData() {
        if (mBroadcastListAdapter != null) {
            mBroadcastListAdapter.setHasMoreData(false);
            mBroadcastListAdapter.notifyDataSetChanged();
        }
        // Removing the scroll listener stops further onLoadMore calls until the next full load
        // adds it back.
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public void setRefreshing() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void error(Throwable throwable) {
        // Shows the throwable's message to the user as given.
        RemindUtils.instance.showMessage(act, throwable.getMessage());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is told to stop when the view goes away, since its results target views
        // that no longer exist.
        iLiveListPresenter.onDestroy();
    }

    /**
     * Created when the fragment object is built, so it is ready before onViewCreated triggers the
     * first load.
     */
    @NonNull
    public ILiveListPresenter iLiveListPresenter = new LiveListPresenterImpl(this);
}
