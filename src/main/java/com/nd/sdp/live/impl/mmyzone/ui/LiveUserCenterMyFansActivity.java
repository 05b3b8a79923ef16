/*
 * Shows the user's followers in a pull-to-refresh list that loads further pages as it scrolls, and
 * lets a row follow the fan back or stop following. onCreate wires the views to a
 * MyFansListPresenterImpl and starts the first load. The presenter answers through the View
 * callbacks below, which replace the list (setListData), append a page (addListData), close paging
 * (setNoMoreData, error) or flip one fan's follow bit. A local broadcast receiver that shares the
 * adapter picks up follow changes made elsewhere; it is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.nd.sdp.live.impl.mmyzone.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.list.presenter.IMyFansListPresenter;
import com.nd.sdp.live.core.list.presenter.imp.MyFansListPresenterImpl;
import com.nd.sdp.live.core.play.entity.ConcernAnchorListEntity;
import com.nd.sdp.live.impl.list.adapter.MyFansListAdapter;
import com.nd.sdp.live.impl.list.broadcastReceiver.ModifyBroadCastReceiver;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝 (the user's followers, from the user center): the users who follow the user, page by page; a row's button
 * follows the fan back or no more. A follow changed on a user's home page (ModifyBroadCastReceiver's action) shows here.
 */
public class LiveUserCenterMyFansActivity extends AppCompatActivity implements IMyFansListPresenter.View {
    private static final String ACTION_FOLLOW_MODIFIED = "com.nd.sdp.live.list.broadcastReceiver.ModifyBroadCastReceiver";

    private MyFansListPresenterImpl presenter;
    private MyFansListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private EndlessRecyclerOnScrollListener endlessScrollListener;
    private ModifyBroadCastReceiver modifyReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_user_center_my_fans);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(R.string.live_my_fans_title);
        // The presenter is built before the adapter because the adapter is handed the presenter,
        // which backs each row's follow button.
        presenter = new MyFansListPresenterImpl(this, this);
        adapter = new MyFansListAdapter(this, new ArrayList<ConcernAnchorListEntity>(), presenter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.rcvBroadcast);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Each time the listener asks for more rows, it passes its page number straight to the
        // presenter.
        endlessScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                presenter.getMoreFollowAnchorList(page);
            }
        };
        recyclerView.addOnScrollListener(endlessScrollListener);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srBroadcast);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getFollowAnchorList();
            }
        });
        // The receiver is given the same adapter that backs the list, so its changes land on the
        // rows shown here.
        modifyReceiver = new ModifyBroadCastReceiver(adapter);
        LocalBroadcastManager.getInstance(this).registerReceiver(modifyReceiver, new IntentFilter(ACTION_FOLLOW_MODIFIED));
        // The first load runs last, once the scroll listener and the refresh layout exist, because
        // its callbacks use both.
        presenter.getFollowAnchorList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a follow changed on a user's home page came in through the receiver
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setRefreshing() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void refreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setListData(List<ConcernAnchorListEntity> list) {
        // A null list becomes an empty one, so the adapter never holds null.
        adapter.setConcernAnchorListEntities(list == null ? new ArrayList<ConcernAnchorListEntity>() : list);
        // A fresh first page reopens paging even after setNoMoreData or error closed it. The
        // scroll listener is reset before the adapter redraws.
        adapter.setHasMoreData(true);
        endlessScrollListener.resetState();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addListData(List<ConcernAnchorListEntity> list) {
        // A null page adds nothing and leaves the rows as they were.
        if (list != null) {
            adapter.addData(list);
        }
    }

    @Override
    public void setNoMoreData() {
        adapter.setHasMoreData(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void error(Throwable throwable) {
        // A failed load of any page stops the spinner and closes paging until the next fresh list
        // turns it back on.
        swipeRefreshLayout.setRefreshing(false);
        setNoMoreData();
    }

    /** the fan was followed back or no more: the follow bit (1: the user follows the fan) of its status turns */
    @Override
    public void afterBatchCancelFollowAnchors(long followStatus, long fansId) {
        // Every row whose fan has this user id is updated, and rows with no detailed entity are
        // skipped. For example, followStatus 1 becomes 0 and 0 becomes 1, and the result is cast
        // to int.
        for (ConcernAnchorListEntity entity : adapter.getConcernAnchorListEntities()) {
            if (entity.getConcernDetailedAnchorListEntity() != null
                    && entity.getConcernDetailedAnchorListEntity().getUser_id() == fansId) {
                entity.getConcernDetailedAnchorListEntity().setFollow_status((int) (followStatus ^ 1));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no more broadcasts reach the adapter once
        // the page is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(modifyReceiver);
        presenter.onDestroy();
    }
}
