/*
 * Shows the user's gift profit total and a paged list of profit records, both loaded through
 * LiveGiftProfitPresenter, which answers through the View callbacks in this class. onResume asks
 * for the total and for the first page (offset 0, 10 items). Pull-to-refresh reloads that first
 * page, and the endless scroll listener asks for later pages. onDataRefresh rebuilds the adapter
 * and re-attaches the scroll listener, onDataLoadMore appends rows to that adapter, and
 * onDataLoadEnd detaches the listener so no further pages are requested. The presenter field is
 * read by onResume and by both listeners, so all of them depend on initComponent having set it.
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
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.play.entity.LiveConsumeOrProfitEntity;
import com.nd.sdp.live.core.play.entity.LiveProfitListItems;
import com.nd.sdp.live.core.play.presenter.ILiveGiftProfitContract;
import com.nd.sdp.live.core.play.presenter.imp.LiveGiftProfitPresenter;
import com.nd.sdp.live.impl.base.BaseFragmentActivity;
import com.nd.sdp.live.impl.list.adapter.LiveMyProfitAdapter;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;
import com.nd.sdp.live.impl.list.widget.LiveGiftSpacesItemDecoration;
import com.nd.sdp.live.impl.mapply.ui.MyApplyActivity;

import java.util.ArrayList;

public class LiveMyProfitActivity extends BaseFragmentActivity implements ILiveGiftProfitContract.View {
    /**
     * Created in initComponent after the listeners exist; the listeners read this field only when
     * they fire, so creating it later is fine.
     */
    LiveGiftProfitPresenter mLiveGiftProfitPresenter;
    /**
     * layoutEmpty replaces the list and the top bar when a refresh returns no rows.
     */
    LinearLayout layoutEmpty, layoutLiveMyProfitTopbar;
    /**
     * Null until the first non-empty refresh, and replaced by a new instance on every later one.
     */
    private LiveMyProfitAdapter adapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Attached only after a non-empty refresh and removed again in onDataLoadEnd, so paging is
     * active only while more data may exist.
     */
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    private LinearLayoutManager mLinearLayoutManager;
    private TextView tvMoney;

    public LiveMyProfitActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean initDataUponLoadXML(Bundle arg0) {
        return super.initDataUponLoadXML(arg0);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.live_my_profit;
    }

    @Override
    public void initComponent(Bundle savedInstanceState) {
        initActionBar(R.string.live_gift_profit_record);

        layoutLiveMyProfitTopbar = (LinearLayout) findViewById(R.id.live_my_profit_topbar);
        layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);
        tvMoney = (TextView) findViewById(R.id.tv_live_gift_profit_money);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srProfitList);
        mRecyclerView = (RecyclerView) findViewById(R.id.rvProfitList);
        // The views must be looked up before this call because initRecycleView configures them
        // directly.
        initRecycleView();
        mLiveGiftProfitPresenter = new LiveGiftProfitPresenter(this, this);
    }

    private void initRecycleView() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new LiveGiftSpacesItemDecoration(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        // The same color is passed four times, so the refresh spinner stays one color through its
        // whole cycle.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color4),
                getResources().getColor(R.color.color4),
                getResources().getColor(R.color.color4),
                getResources().getColor(R.color.color4));

        //分页加载监听器
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLinearLayoutManager) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AppDebugUtils.get().logd(MyApplyActivity.class.getSimpleName(), "page = " + page + ",totalItemsCount = " + totalItemsCount);
                // The page number becomes an offset with a fixed page size of 10; for example,
                // page 2 requests offset 20 and 10 items.
                mLiveGiftProfitPresenter.requestProfitList(page * 10, 10);
            }
        };

        //下来刷新监听器
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                // A refresh always restarts from offset 0; the result arrives in onDataRefresh,
                // which stops the spinner when rows come back.
                mLiveGiftProfitPresenter.requestProfitList(0, 10);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so coming back to this screen reloads the total and
        // resets the list to its first page.
        mLiveGiftProfitPresenter.requestProfit();
        mLiveGiftProfitPresenter.requestProfitList(0, 10);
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
        Intent intent = new Intent(activity, LiveMyProfitActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void refreshProfit(LiveConsumeOrProfitEntity data, BaseException e) {
        // An error or missing data shows 0 instead of leaving the previous amount on screen.
        if (data == null || e != null) {
            tvMoney.setText(0 + "");
        } else {
            tvMoney.setText(data.getAmount() + "");
        }
    }

    @Override
    public void onDataRefresh(ArrayList<LiveProfitListItems> data) {

        // With no rows, the list and its top bar are hidden and the empty layout is shown instead.
        if (data.size() == 0) {
            layoutEmpty.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
            layoutLiveMyProfitTopbar.setVisibility(View.GONE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
            layoutLiveMyProfitTopbar.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            // A fresh adapter drops any rows that earlier load-more calls had appended, which
            // keeps the list in step with the first page just fetched.
            adapter = new LiveMyProfitAdapter(this, data);
            mRecyclerView.setAdapter(adapter);
            // The listener's paging state is reset, then it is removed before being added so it is
            // attached exactly once, whether it was still attached or had been removed by
            // onDataLoadEnd.
            mEndlessRecyclerOnScrollListener.resetState();
            mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
            mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDataLoadMore(ArrayList<LiveProfitListItems> data) {
        // Appends the next page to the adapter built by the most recent onDataRefresh.
        adapter.addData(data);
    }

    @Override
    public void onDataLoadEnd() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // Detaching the scroll listener stops further onLoadMore calls until the next refresh
        // re-attaches it.
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public void onDataChangeError(Throwable e) {
        // Only the spinner is stopped; rows already shown stay as they are.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean canOperateView() {
        // Lets the presenter skip view updates once the activity is finishing.
        return !isFinishing();
    }
}
