/*
 * Consume record screen that shows a total amount above a pull-to-refresh list of consume items,
 * loaded through a LiveGiftConsumePresenter. The list loads 10 items per page. onResume and
 * pull-to-refresh request the first page, which arrives in onDataRefresh and replaces the adapter.
 * Scrolling near the end requests the next page, which onDataLoadMore appends. onDataLoadEnd
 * detaches the scroll listener, so no more pages are requested until the next first-page load
 * reattaches it. An empty first page swaps the list and the top bar for an empty layout.
 */
package com.nd.sdp.live.impl.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsavio.smartbaseutils.utils.AppDebugUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.play.entity.LiveConsumeListItems;
import com.nd.sdp.live.core.play.entity.LiveConsumeOrProfitEntity;
import com.nd.sdp.live.core.play.presenter.ILiveGiftConsumeContract;
import com.nd.sdp.live.core.play.presenter.imp.LiveGiftConsumePresenter;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.list.adapter.LiveMyConsumeAdapter;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;
import com.nd.sdp.live.impl.list.widget.LiveGiftSpacesItemDecoration;
import com.nd.sdp.live.impl.mapply.ui.MyApplyActivity;

import java.util.ArrayList;

/**
 * 消费页面
 * Use the {@link LiveMyConsumeActivity#startThisActivity} factory method to
 * start this activity.
 */
public class LiveMyConsumeActivity extends BaseFragmentActivity implements ILiveGiftConsumeContract.View {

    LinearLayout layoutLiveMyConsumeTopbar;
    LinearLayout layoutEmpty;

    private TextView tvMoney;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Created in initComponent; the refresh and scroll listeners read this field only when they
     * fire, so it must be set before the first refresh or scroll.
     */
    LiveGiftConsumePresenter mLiveGiftConsumePresenter;
    /**
     * Attached to the RecyclerView only while more pages may exist; onDataRefresh adds it and
     * onDataLoadEnd removes it.
     */
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * Stays null until the first non-empty first page arrives in onDataRefresh.
     */
    private LiveMyConsumeAdapter adapter;

    public LiveMyConsumeActivity() {

    }

    @Override
    public boolean initDataUponLoadXML(Bundle bundle) {
        return super.initDataUponLoadXML(bundle);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_my_consume;
    }

    @Override
    public void initComponent(Bundle bundle) {
        initActionBar(R.string.live_gift_consume_record);

        layoutLiveMyConsumeTopbar = (LinearLayout) findViewById(R.id.live_my_consume_topbar);
        layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);
        tvMoney = (TextView) this.findViewById(R.id.tv_live_gift_consume_money);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srConsumeList);
        mRecyclerView = (RecyclerView) findViewById(R.id.rvConsumeList);
        initRecycleView();
        mLiveGiftConsumePresenter = new LiveGiftConsumePresenter(this, this);

    }

    private void initRecycleView() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new LiveGiftSpacesItemDecoration(this));
        mRecyclerView.setNestedScrollingEnabled(false);

        // Passing color4 four times gives the refresh spinner a single color.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color4),
                getResources().getColor(R.color.color4), getResources().getColor(R.color.color4), getResources().getColor(R.color.color4));

        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount, RecyclerView view) {
                AppDebugUtils.get().logd(MyApplyActivity.class.getSimpleName(), "page = " + currentPage + ",totalItemsCount = " + totalItemsCount);
                // The offset is currentPage times the page size of 10, so page 2 requests offset
                // 20 with a limit of 10.
                mLiveGiftConsumePresenter.requestConsumeList(currentPage * 10, 10);
            }
        };

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always reloads from offset 0 and goes through onDataRefresh, which
                // rebuilds the adapter.
                mLiveGiftConsumePresenter.requestConsumeList(0, 10);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mLiveGiftConsumePresenter.requestConsume();
        // The total and the first page reload on every resume, so returning to the screen resets
        // the list to page one.
        mLiveGiftConsumePresenter.requestConsumeList(0, 10);
    }

    @Override
    public void onDataLoadEnd() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Stops paging. onDataRefresh adds the listener back on the next non-empty first page.
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public void onDataChangeError(Throwable throwable) {
        // Only the refresh spinner is stopped; the list keeps what it already shows.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public String getThisActivityName() {
        return null;
    }

    @Override
    public boolean hasInnerFragment() {
        return false;
    }

    public static void startThisActivity(Activity activity) {
        Intent intent = new Intent(activity, LiveMyConsumeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void refreshConsume(LiveConsumeOrProfitEntity mLiveConsumeOrProfitEntity, BaseException e) {
        if (mLiveConsumeOrProfitEntity != null && e == null) {
            // Shown as the bare amount with no money suffix; when the entity is missing or an
            // error came back, 0 is shown.
            tvMoney.setText("" + mLiveConsumeOrProfitEntity.getAmount());
        } else {
            tvMoney.setText("0");
        }
    }

    @Override
    public void onDataRefresh(ArrayList<LiveConsumeListItems> data) {
        // An empty first page leaves only the empty layout visible.
        if (data.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
            layoutLiveMyConsumeTopbar.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
            layoutLiveMyConsumeTopbar.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            // A new adapter for each first page, so the list restarts from this data instead of
            // appending to it.
            adapter = new LiveMyConsumeAdapter(this, data);
            mRecyclerView.setAdapter(adapter);
            // resetState clears the paging count for the new list. Removing the listener before
            // adding it keeps it from being registered twice across refreshes.
            mEndlessRecyclerOnScrollListener.resetState();
            mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
            mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDataLoadMore(ArrayList<LiveConsumeListItems> data) {
        // Appends to the current adapter, which exists only after a non-empty first page has
        // arrived.
        adapter.addData(data);
    }

    @Override
    public boolean canOperateView() {
        return !isFinishing();
    }
}
