/*
 * Shows the user's own activities in a paged PRecyclerView, with pull-to-refresh and an
 * ActTipsView overlay for the loading, empty and error states. onCreate injects
 * MyActivityPresenter and attaches the fragment as its view, and onCreateView binds the three
 * views. onActivityCreated registers with EventBus and builds the adapter and the MyListDataSource
 * singleton, which loads on a HandlerThread looper. The IMyActivityView callbacks then stop the
 * spinner and switch the overlay between empty and content. EventBus messages 2005 and 2006 remove
 * a cancelled activity's row, and onDestroy detaches the presenter, unregisters from EventBus and
 * quits the thread.
 */
package com.nd.sdf.activityui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.BaseFragment;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.adapter.ActListAdapter;
import com.nd.sdf.activityui.datasource.MyListDataSource;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.presenter.MyActivityPresenter;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdf.activityui.utils.OnActivityItemClickListener;
import com.nd.sdf.activityui.view.ActTipsView;
import com.nd.sdf.activityui.view.items.ActSmallPicItemViewImp;
import com.nd.sdf.activityui.view.items.ICreateActivityItemView;
import com.nd.sdf.activityui.view.mvpview.IMyActivityView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.imapp.fix.Hack;

import de.greenrobot.event.EventBus;

import io.github.chenyouping.widget.PRecyclerView;

import java.util.List;

import javax.inject.Inject;

public class ActMyActivityFragment extends BaseFragment implements IMyActivityView, OnActivityItemClickListener {

    private PRecyclerView mPRecyclerView;
    /**
     * Null until injection in onCreate, and set to null again in onDestroy.
     */
    @Inject MyActivityPresenter mMyActivityPresenter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ActTipsView mActTipsView;
    /**
     * Owned by the fragment: initData replaces it and quits the old one, and onDestroy quits the
     * last one.
     */
    private HandlerThread mHandlerThread;

    public ActMyActivityFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ActMyActivityFragment newInstance() {
        return new ActMyActivityFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, since the presenter field is null until this line runs.
        Dagger.instance.actCmp().inject(this);
        mMyActivityPresenter.onViewAttach(this);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_new_activity_fragment, container, false);
        mPRecyclerView = (PRecyclerView) view.findViewById(R.id.pr);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        mActTipsView = (ActTipsView) view.findViewById(R.id.tips_view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The guard avoids a second register call, which EventBus rejects with an exception when
        // the fragment re-enters onActivityCreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData();
        initEvent();
        super.onActivityCreated(savedInstanceState);
    }

    private void initEvent() {

    }

    private void initData() {
        // Falls back to the small-picture item view when ActActivityInstance supplies no item
        // view.
        ICreateActivityItemView createActivityItemView = ActActivityInstance.instance().getItemView();
        if (null == createActivityItemView) {
            createActivityItemView = new ActSmallPicItemViewImp();
        }

        ActListAdapter listAdapter = new ActListAdapter(getContext(), createActivityItemView);
        // The data source does its loading on this thread's looper, off the main thread. A new
        // thread starts on every initData call; the previous one is quit here and the last in onDestroy.
        if (null != mHandlerThread) {
            mHandlerThread.quit();
        }
        HandlerThread handlerThread = new HandlerThread("io");
        handlerThread.start();
        mHandlerThread = handlerThread;
        // The shared data source is handed the presenter before the recycler is initialised with
        // it below.
        MyListDataSource.instance().setActivityPresenter(mMyActivityPresenter);
        listAdapter.setOnItemClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                // A swipe gesture starts the recycler's refresh; the spinner is stopped in
                // handleNewestData or handleNewestError.
                mPRecyclerView.refresh();
            }
        });
        mPRecyclerView.init(listAdapter, MyListDataSource.instance(), handlerThread.getLooper());
        // The overlay shows the loading text and icon until the first result or error replaces it.
        showLoadingView();
    }

    public void refresh() {
        mPRecyclerView.refresh();
    }

    /**
     * EventBus calls this on the main thread for each posted Message. A null message is ignored.
     */
    public void onEventMainThread(Message msg) {
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case 2005:
            case 2006://取消活动之后从列表中删除当前取消的活动
                // msg.obj is cast to String as an activity id, so any other object type throws
                // here. The row is removed only when the id is found in the list.
                if (null != msg.obj && null != mPRecyclerView) {
                    int index = getActivityIndex((String) msg.obj);
                    if (index > -1) {
                        mPRecyclerView.notifyItemRemoved(index);
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Linear search over the list from getDataClone that returns the first matching index, or -1
     * when no module matches. For example, ids [a, b, c] and "b" give 1. Calling equals on
     * activityId tolerates modules with a null id.
     */
    private int getActivityIndex(String activityId) {
        int result = -1;
        List<ActivityModule> items = mPRecyclerView.getDataClone();
        for (int i = 0; i < items.size(); i++) {
            ActivityModule module = items.get(i);
            if (activityId.equals(module.getActivityId())) {
                result = i;
                break;
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached before the reference is cleared, so it holds no link to this
        // fragment afterwards.
        mMyActivityPresenter.onViewDetach();
        mMyActivityPresenter = null;
        EventBus.getDefault().unregister(this);
        if (null != mHandlerThread) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
    }

    @Override
    public void OnActivityItemClick(String clickActivityId) {
        // The click is recorded for statistics first; then ActDetailActivity opens with the id
        // under the extra key "ACTIVITY_ID".
        ActMobClickAgentUtil.seeActivity(clickActivityId, getActivity().getApplicationContext());//添加活动点击统计
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActDetailActivity.class);
        intent.putExtra("ACTIVITY_ID", clickActivityId);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDelete(String deleteActivityId) {

    }

    @Override
    public void handleNewestData(ActivityModuleList list) {
        // The spinner stops on every result, even one that changes nothing else.
        mSwipeRefreshLayout.setRefreshing(false);
        // A null list, or a list with no inner list, leaves the overlay as it was, so the loading
        // view from initData can stay visible.
        if (null != list && null != list.getList()) {
            if (list.getList().isEmpty()) {
                showEmptyView(getString(R.string.act_activity_search_nodata), R.drawable.general_not_icon_seach);
            } else {
                showContentView();
            }
        }
    }

    @Override
    public void handleMoreData(List<ActivityModule> actividyList) {

    }

    @Override
    public void handleNewestError(String errorMsg, boolean isNetworkError) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Only the icon depends on the error type; the text is whatever message the caller passed.
        if (isNetworkError) {
            showEmptyView(errorMsg, R.drawable.general_not_icon_network);
        } else {
            showEmptyView(errorMsg, R.drawable.general_not_icon_404);
        }
    }

    @Override
    public void handleMoreError(String errorMsg) {
        // Errors while loading more only raise a toast, and the rows already shown stay visible.
        EntToastUtil.show(getContext(), errorMsg);
    }

    /**
     * 显示空视图
     *
     * @param tips1 第一行显示的文字内容
     * @param icon  显示的对应的图标
     */
    private void showEmptyView(String tips1, int icon) {
        mActTipsView.setVisibility(View.VISIBLE);
        // The second line is always empty here, so only tips1 and the icon show.
        mActTipsView.showTipsView(tips1, "", icon);
        // The listener does nothing, so taps on the overlay have no effect.
        mActTipsView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
            }
        });
    }

    private void showLoadingView() {
        mActTipsView.showProgressTipsView(getString(R.string.act_activity_list_loading), getString(R.string.act_activity_list_loading_wait), R.drawable.act_general_load_medium);
        mActTipsView.setVisibility(View.VISIBLE);
        // Clears any click listener left from showEmptyView while loading.
        mActTipsView.setOnClickListener(null);
    }

    private void showContentView() {
        // Stops any animation still running on the overlay before it is hidden, so the list shows
        // through.
        mActTipsView.clearAnimation();
        mActTipsView.setVisibility(View.GONE);
    }

}
