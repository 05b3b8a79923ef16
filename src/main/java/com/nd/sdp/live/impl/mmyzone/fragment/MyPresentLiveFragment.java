/*
 * Lists the current user's lives that are running or not yet started, with pull-to-refresh and
 * paged loading driven by a MyRelateLiveListPresenter that answers through the
 * MyRelateLiveListContact.View callbacks. The list flow follows the finished-live fragment with
 * three differences: requests pass false, the server time from each response is handed to the
 * adapter, and the first page is reloaded on every resume. The adapter reports item actions
 * through the IWorker methods. Starting a live goes to SmartLiveSDPManager. Archiving goes through
 * a confirmation or overdue dialog to presenter.archive, whose success removes the item and
 * notifies the hosting MyLiveZoneActivity. Both dialogs are kept in fields so they can be replaced
 * and closed on destroy.
 */
package com.nd.sdp.live.impl.mmyzone.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.smartbaseutils.utils.AppDebugUtils;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.mmyzone.presenter.MyRelateLiveListContact;
import com.nd.sdp.live.core.mmyzone.presenter.imp.MyRelateLiveListPresenter;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.base.DialogMaker;
import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;
import com.nd.sdp.live.impl.mmyzone.adapter.MyPresentLiveAdapter;
import com.nd.sdp.live.impl.mmyzone.ui.MyLiveZoneActivity;
import com.nd.sdp.live.impl.mmyzone.widget.LiveSpacesItemDecoration;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

/**
 * 我的直播 直播中 未开始页面
 *
 */
public class MyPresentLiveFragment extends BaseMyLiveFragment implements MyRelateLiveListContact.View,
        MyPresentLiveAdapter.IWorker{
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout layoutEmpty;
    private LinearLayoutManager mLinearLayoutManager;
    private MyPresentLiveAdapter adapter;
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;
    /**
     * Built together with the fragment, so list and archive requests can be made as soon as the
     * views are bound.
     */
    private MyRelateLiveListPresenter presenter = new MyRelateLiveListPresenter(this);
    /**
     * Confirmation dialog for archiving one item; it is null once dismissed while showing.
     */
    private MaterialDialog confirmAchieveDialog;
    /**
     * Dialog shown for an overdue live, where the acknowledgement itself archives the item; it is
     * null once dismissed while showing.
     */
    private MaterialDialog overDateAchieveDialog;

    public MyPresentLiveFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static BaseMyLiveFragment newInstance(){
        BaseMyLiveFragment fragment = new MyPresentLiveFragment();
        // An empty arguments bundle is attached, so getArguments returns a bundle for this
        // fragment instead of null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentNameRes() {
        return R.string.ndl_my_zone_live_present;
    }

    @Override
    public void callRefresh() {
        // The spinner is set only if it is not already running. Offset 0 with false fetches the
        // first page of this list either way.
        if(canOperateView() && mSwipeRefreshLayout != null && !mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(true);
        }
        presenter.getList(0, false);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.live_mmyzone_fragment_my_present_live;
    }

    @Override
    protected void initRecycleView(View contentView) {
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.list);
        mSwipeRefreshLayout = (SwipeRefreshLayout)contentView.findViewById(R.id.srl_main);
        layoutEmpty = (LinearLayout) contentView.findViewById(R.id.layout_empty);

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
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

        // Added to the RecyclerView only in onDataRefresh, after a non-empty page has created the
        // adapter.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLinearLayoutManager) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                AppDebugUtils.get().logd(MyPresentLiveFragment.class.getSimpleName(), "page = " + page + ",totalItemsCount = " + totalItemsCount);
                // Offsets step by 10 per page; for example, page 2 requests items from offset 20.
                presenter.getList(page*10, false);
            }
        };
        // Starts the first load; the results arrive in onDataRefresh.
        callRefresh();
    }

    @Override
    public void onResume() {
        // Each resume reloads from offset 0 and replaces the adapter through onDataRefresh, so
        // pages loaded beyond the first are dropped.
        super.onResume();
        mSwipeRefreshLayout.setRefreshing(true);
        presenter.getList(0, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both archive dialogs are closed here so neither stays open after the fragment is
        // destroyed.
        dismissConfirmAchieveDialog();
        dismissOverDateAchieveDialog();
    }

    @Override
    public boolean canOperateView() {
        // Every view callback checks this before touching views; it turns false only once the
        // fragment has been explicitly detached.
        return !isDetached();
    }

    @Override
    public void onDataRefresh(ArrayList<VideoLiveBroadcast> list, long serverTime) {
        if(canOperateView()){
            mSwipeRefreshLayout.setRefreshing(false);
            // A null or empty result shows the empty layout and returns before the scroll listener
            // is attached, so no load-more follows.
            if(list == null || list.size() == 0){
                layoutEmpty.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                return;
            }
            mRecyclerView.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            AppDebugUtils.get().logd(getClass().getSimpleName(), "onDataRefresh list size = " + list.size());
            adapter = new MyPresentLiveAdapter(act, list, this);
            // The server time is set before setAdapter, so the adapter already has it when its
            // first rows are bound.
            adapter.setServerTime(serverTime);
            mRecyclerView.setAdapter(adapter);
            // Resetting makes the paging count start again. Removing before adding keeps repeated
            // refreshes from registering the listener twice.
            mEndlessRecyclerOnScrollListener.resetState();
            mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
            mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
        }
    }

    @Override
    public void onDataLoadMore(ArrayList<VideoLiveBroadcast> list, long serverTime) {
        if(canOperateView()){
            mSwipeRefreshLayout.setRefreshing(false);
            AppDebugUtils.get().logd(getClass().getSimpleName(), "onDataLoadMore list size = " + list.size());
            // Each page updates the server time before its items are appended, so the adapter
            // holds the time from the latest response.
            adapter.setServerTime(serverTime);
            // adapter exists here because the scroll listener behind this call is attached only
            // after onDataRefresh creates it.
            adapter.addData(list);
        }
    }

    @Override
    public void onDataLoadEnd() {
        if(adapter != null){
            adapter.setHasMoreData(false);
            adapter.notifyDataSetChanged();
        }
        mSwipeRefreshLayout.setRefreshing(false);
        // Detaching stops further page requests until the next refresh attaches the listener
        // again.
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    @Override
    public void onDataChangeError(Throwable e) {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onArchiveSuccess(String bid) {
        // Removes the archived item by bid. If that was the last one, a refresh reloads the first
        // page, and the empty layout appears if the server returns none.
        adapter.removeData(bid);
        if(adapter.getItemCount() == 0) {
            callRefresh();
        }
        // When the host is MyLiveZoneActivity, it is told of the change, with this fragment's
        // title resource naming where the change came from.
        if(act instanceof MyLiveZoneActivity){
            ((MyLiveZoneActivity) act).callRefresh(getFragmentNameRes());
        }
    }

    @Override
    public void onArchiveFail(Throwable throwable) {
        // Only a DaoException can carry the server error code. Any other failure, or a
        // DaoException with no extra info or another code, gets the generic archive-failure
        // message.
        if (throwable instanceof DaoException) {
            DaoException daoException = (DaoException) throwable;

            //直播已开始导致归档失败
            if (daoException.getExtraErrorInfo() != null && "IMP/HAS_START".equals(daoException.getExtraErrorInfo().getCode())) {
                // Returning here stops the generic failure message from being shown as well.
                RemindUtils.instance.showMessage(act, R.string.ndl_my_zone_live_action_finish_live_tip);
                return;
            }
        }
        RemindUtils.instance.showMessage(act, R.string.ndl_my_zone_live_action_achieve_fail);
    }

    @Override
    public void onJumpFail(Throwable throwable) {

    }

    @Override
    public void onJumpSuccess() {

    }

    @Override
    public void onClickStartLive(VideoLiveBroadcast data) {
        //开始直播
        SmartLiveSDPManager.instance.startEditLive(act, String.valueOf(data.getBid()));
    }

    @Override
    public void onClickAchieveLive(final VideoLiveBroadcast data) {
        // A confirmation dialog still showing is closed first, so only one is tracked at a time.
        dismissConfirmAchieveDialog();
        final MaterialDialog.Builder builder = DialogMaker.getDefaultBuild(act);
        builder.title(R.string.ndl_my_zone_dialog_is_achieve)
                .negativeText(R.string.live_common_cancel)
                .positiveText(R.string.live_common_confirm)
                .callback(new MaterialDialog.ButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The event is recorded only on confirmation; cancelling records nothing
                        // and archives nothing.
                        VLCEventDao.onEvent("vlpc_live_edit_live", "归档");
                        super.onPositive(dialog);
                        // The outcome comes back through onArchiveSuccess or onArchiveFail.
                        presenter.archive(String.valueOf(data.getBid()));
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                });
        confirmAchieveDialog = builder.build();
        // Not cancelable, so the dialog closes only through its buttons or through onDestroy.
        confirmAchieveDialog.setCancelable(false);
        confirmAchieveDialog.show();
    }

    private void dismissConfirmAchieveDialog(){
        if(confirmAchieveDialog != null && confirmAchieveDialog.isShowing()){
            confirmAchieveDialog.dismiss();
            confirmAchieveDialog = null;
        }
    }

    @Override
    public void onClickOverDate(final VideoLiveBroadcast data) {
        // Unlike onClickAchieveLive, this records the event as soon as the overdue item is tapped,
        // before the dialog appears.
        VLCEventDao.onEvent("vlpc_live_edit_live", "归档");
        dismissOverDateAchieveDialog();
        final MaterialDialog.Builder builder = DialogMaker.getDefaultBuild(act);
        // The positive button is the dialog's only button, and pressing it always archives the
        // live.
        builder.title(R.string.ndl_my_zone_dialog_is_over_date)
                .positiveText(R.string.live_common_i_see)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The result returns through onArchiveSuccess or onArchiveFail, just as it
                        // does after a confirmed archive.
                        presenter.archive(String.valueOf(data.getBid()));
                    }
                });
        overDateAchieveDialog = builder.build();
        overDateAchieveDialog.setCancelable(false);
        overDateAchieveDialog.show();
    }

    private void dismissOverDateAchieveDialog(){
        // A dialog that is no longer showing keeps its reference until the next one replaces it.
        if(overDateAchieveDialog != null && overDateAchieveDialog.isShowing()){
            overDateAchieveDialog.dismiss();
            overDateAchieveDialog = null;
        }
    }
}
