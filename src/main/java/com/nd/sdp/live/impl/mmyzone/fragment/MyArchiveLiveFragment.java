/*
 * Shows the current user's finished lives in a paged list with pull-to-refresh, fed by a
 * MyRelateLiveListPresenter that answers through the MyRelateLiveListContact.View callbacks.
 * initRecycleView binds the views and makes the first request. onDataRefresh replaces the adapter
 * and only then attaches the endless-scroll listener, whose page requests are answered in
 * onDataLoadMore until onDataLoadEnd detaches it. Tapping an item shows a non-cancelable progress
 * dialog and asks the presenter to jump to it. The jump callbacks or onDestroyView close that
 * dialog, which is the one piece of state shared between the click path and the callback path.
 */
package com.nd.sdp.live.impl.mmyzone.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.torsavio.smartbaseutils.utils.AppDebugUtils;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.mmyzone.presenter.MyRelateLiveListContact;
import com.nd.sdp.live.core.mmyzone.presenter.imp.MyRelateLiveListPresenter;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;
import com.nd.sdp.live.impl.mmyzone.adapter.MyArchiveLiveAdapter;
import com.nd.sdp.live.impl.mmyzone.widget.LiveSpacesItemDecoration;

import java.util.ArrayList;

/**
 * 我的直播 已结束直播页面
 *
 */
public class MyArchiveLiveFragment extends BaseMyLiveFragment implements MyRelateLiveListContact.View,
        MyArchiveLiveAdapter.IAdapterWorker{
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout layoutEmpty;
    private LinearLayoutManager mLinearLayoutManager;
    private MyArchiveLiveAdapter adapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * Built together with the fragment, so requests can be made as soon as initRecycleView runs;
     * the same presenter serves refresh, load-more and jump requests.
     */
    private MyRelateLiveListContact.Presenter presenter = new MyRelateLiveListPresenter(this);
    /**
     * Progress dialog for a pending jump; it is null once dismissed while showing, and
     * showUploadDialog replaces it rather than stacking a second one.
     */
    private ProgressDialog loadingDialog;

    public MyArchiveLiveFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static BaseMyLiveFragment newInstance(){
        BaseMyLiveFragment fragment = new MyArchiveLiveFragment();
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public int getFragmentNameRes() {
        return R.string.ndl_my_zone_live_finish;
    }

    @Override
    public void callRefresh() {
        // The spinner is switched on only when it is not already spinning, so a swipe that started
        // it is left alone, but the request is sent either way. Offset 0 asks for the first page;
        // the true flag is what sets this request apart from the present-live fragment, which
        // passes false.
        if(canOperateView() && mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(true);
        }
        presenter.getList(0, true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_mmyzone_fragment_my_archieve_live;
    }

    @Override
    protected void initRecycleView(View contentView) {
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.list);
        mSwipeRefreshLayout = (SwipeRefreshLayout)contentView.findViewById(R.id.srl_main);
        layoutEmpty = (LinearLayout) contentView.findViewById(R.id.layout_empty);

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Nested scrolling is off, so the list does not pass its scroll to an enclosing scrolling
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new LiveSpacesItemDecoration(act));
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
                callRefresh();
            }
        });

        // Not attached here: onDataRefresh adds it only after a non-empty first page, so load-more
        // cannot fire before an adapter exists.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLinearLayoutManager) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AppDebugUtils.get().logd(MyArchiveLiveFragment.class.getSimpleName(), "page = " + page + ",totalItemsCount = " + totalItemsCount);
                // The request offset grows in steps of 10 per page; for example, page 3 asks for
                // items from offset 30.
                presenter.getList(page*10, true);
            }
        };
        // Starts the first load once the views exist; the result comes back through onDataRefresh.
        callRefresh();
    }

    @Override
    public boolean canOperateView() {
        // Every view callback checks this before touching views; it turns false only once the
        // fragment has been explicitly detached.
        return !isDetached();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the progress dialog together with the view, even when a jump request is still
        // pending.
        dismissUploadDialog();
    }

    // 数据刷新
    @Override
    public void onDataRefresh(ArrayList<VideoLiveBroadcast> list, long serverTime) {
        // A refresh replaces the whole list with a new adapter rather than merging into the old
        // one.
        if(canOperateView()){
            if(mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            // A null or empty first page shows the empty layout and returns before the scroll
            // listener is attached, so no load-more follows an empty result.
            if(list == null || list.size() == 0){
                layoutEmpty.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                return;
            }
            mRecyclerView.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            AppDebugUtils.get().logd(getClass().getSimpleName(), "onDataRefresh list size = " + list.size());
            adapter = new MyArchiveLiveAdapter(act, list, this);
            mRecyclerView.setAdapter(adapter);
            // Resetting makes the paging count start from the first page again. Removing before
            // adding keeps the listener from being registered twice over repeated refreshes.
            mEndlessRecyclerOnScrollListener.resetState();
            mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
            mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
            if(mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onDataLoadMore(ArrayList<VideoLiveBroadcast> list, long serverTime) {
        if(canOperateView()){
            if(mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            AppDebugUtils.get().logd(getClass().getSimpleName(), "onDataLoadMore list size = " + list.size());
            // adapter is set here because the scroll listener that leads to this call is only
            // attached in onDataRefresh, after the adapter is created.
            adapter.addData(list);
        }
    }

    @Override
    public void onDataLoadEnd() {
        if(canOperateView()){
            if(adapter != null){
                // Marks the list as complete and redraws so the adapter can reflect that no more
                // items will come.
                adapter.setHasMoreData(false);
                adapter.notifyDataSetChanged();
            }
            if(mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            // With the listener gone, no further page requests are made until the next refresh
            // attaches it again.
            mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        }
    }

    @Override
    public void onDataChangeError(Throwable e) {
        // Only the spinner is reset; the list or empty view shown stays as it was.
        if(mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onArchiveSuccess(String bid) {
    }

    @Override
    public void onArchiveFail(Throwable throwable) {

    }

    @Override
    public void onJumpFail(Throwable throwable) {
        RemindUtils.instance.showMessage(act, R.string.ndl_my_zone_live_action_jump_fail);
        dismissUploadDialog();
    }

    @Override
    public void onJumpSuccess() {
        dismissUploadDialog();
    }

    @Override
    public void onArchiveItemClick(VideoLiveBroadcast data) {
        // The non-cancelable dialog covers the list until onJumpSuccess, onJumpFail or
        // onDestroyView closes it.
        if(act != null){
            showUploadDialog(act);
            presenter.onJump(act, data);
        }
    }

    public void showUploadDialog(Context context) {
        if(context != null){
            // Any dialog still showing is closed first, so only the newest one is tracked and none
            // is left open without a reference.
            if ((loadingDialog != null)&&(loadingDialog.isShowing())){
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setCancelable(false);
            loadingDialog.setTitle(R.string.ndl_apply_form_dialog_submitting);
            loadingDialog.show();
        }
    }

    public void dismissUploadDialog() {
        // A dialog that is no longer showing keeps its reference; the next showUploadDialog call
        // replaces it.
        if ((loadingDialog != null)&&(loadingDialog.isShowing())){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
