/*
 * Shows the participant list for one activity. It reads the activity id and an optional item-view
 * factory from the host Activity's intent, then connects the shared ActParticipantDataSource and a
 * PRecyclerView that loads on a background HandlerThread. The order of steps matters: onCreate
 * injects the presenter and attaches this fragment as its view, onCreateView finds the widgets,
 * and onActivityCreated runs initData, which needs both. The data source's main-thread callbacks
 * switch a tips overlay between loading, empty or error with tap-to-retry, and hidden. onDestroy
 * detaches the presenter and stops the thread.
 */
package com.nd.sdf.activityui.participant;

import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.BaseFragment;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.participant.adapter.ActParticipantListAdapter;
import com.nd.sdf.activityui.utils.ActUserUtil;
import com.nd.sdf.activityui.view.ActTipsView;
import com.nd.sdf.activityui.view.items.ICreateActivityUserItemView;
import com.nd.sdf.activityui.view.items.NormalActivityUserItemViewImp;
import com.nd.sdf.activityui.view.mvpview.IActivityUsersView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;
import com.nd.sdp.imapp.fix.Hack;

import io.github.chenyouping.widget.PRecyclerView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ActParticipantFragment extends BaseFragment implements IActivityUsersView {

    /**
     * Filled in onCreate by Dagger.instance.actCmp().inject and set to null in onDestroy.
     */
    @Inject
    ActParticipantPresenter mUserListPresenter;

    private PRecyclerView mPRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private ActTipsView mActTipsView;

    private String mActivityId;

    /**
     * Kept so onDestroy can quit the loader thread's looper.
     */
    private HandlerThread mIoThread;

    public ActParticipantFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ActParticipantFragment newInstance() {
        return new ActParticipantFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because the presenter field is null until it runs.
        Dagger.instance.actCmp().inject(this);
        mUserListPresenter.onViewAttach(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_new_activity_fragment, container, false);
        mPRecyclerView = (PRecyclerView) view.findViewById(R.id.pr);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        mActTipsView = (ActTipsView) view.findViewById(R.id.tips_view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * 初始化UI相关内容
     */
    private void initData() {

        Map<String, String> userInfoExtraParams = new HashMap<>();
        // The suid entry is added only for a logged-in user; otherwise the adapter gets an empty
        // map.
        if (ActUserUtil.isLogin()) {
            userInfoExtraParams.put("suid", String.valueOf(ActUserUtil.getUid()));
        }

        Intent intent = getActivity().getIntent();
        // Without an intent, the adapter, data source and PRecyclerView are never set up and no
        // loading view is shown.
        if (intent == null) {
            return;
        }

        ICreateActivityUserItemView itemView = null;
        // A missing extra, or one that yields null, falls back to NormalActivityUserItemViewImp.
        if (intent.hasExtra("ACTIVITY_USER_ITEM")) {
            itemView = (ICreateActivityUserItemView) intent.getParcelableExtra("ACTIVITY_USER_ITEM");
        }
        if (itemView == null) {
            itemView = new NormalActivityUserItemViewImp();
        }

        // If the extra is absent, mActivityId stays null and null is passed to the data source as
        // the activity id.
        if (intent.hasExtra("ACTIVITY_ID")) {
            mActivityId = intent.getStringExtra("ACTIVITY_ID");
        }

        //初始化适配器
        ActParticipantListAdapter itemAdapter = new ActParticipantListAdapter(getCorrectFragmentActivity(), itemView);

        // 数据加载所用的子线程
        HandlerThread ioThread = new HandlerThread("io");
        // start() must run before getLooper() is used in the init call below.
        ioThread.start();
        mIoThread = ioThread;

        // Because the data source is a singleton, these calls overwrite the presenter and id left
        // by any earlier fragment.
        ActParticipantDataSource.instance().setUsersPresenter(mUserListPresenter);
        ActParticipantDataSource.instance().setActivityId(mActivityId);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                mPRecyclerView.refresh();
            }
        });
        mPRecyclerView.init(itemAdapter, ActParticipantDataSource.instance(), ioThread.getLooper());

        itemAdapter.setUserInfoExtraParams(userInfoExtraParams);

        // The loading overlay stays until handleNewestUsers or handleNewestUsersError replaces it.
        showLoadingView();
    }

    public void refresh() {
        mPRecyclerView.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The data source singleton keeps its reference to this presenter after this field is
        // cleared.
        mUserListPresenter.onViewDetach();
        mUserListPresenter = null;
        if (mIoThread != null) {
            mIoThread.quit();
            mIoThread = null;
        }
    }


    /**
     * 显示占位填充视图（点击可重新加载数据）
     */
    private void showEmptyView(String tips1, int iconResId) {

        mActTipsView.setVisibility(View.VISIBLE);
        mActTipsView.showTipsView(tips1, "", iconResId);
        // Tapping the overlay reloads the list; showLoadingView removes this listener, so taps
        // while loading do nothing.
        mActTipsView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mPRecyclerView.refresh();
            }
        });
    }

    private void showLoadingView() {

        mActTipsView.showProgressTipsView("",
                getString(R.string.act_pull_from_bottom_refreshing_label),
                R.drawable.act_general_load_medium);
        mActTipsView.setVisibility(View.VISIBLE);
        mActTipsView.setOnClickListener(null);

    }

    private void showContentView() {

        mActTipsView.clearAnimation();
        mActTipsView.setVisibility(View.GONE);

    }

    @Override
    public void handleNewestUsers(ActResultGetActivityUser list) {
        //最新批参与人返回了.
        mSwipeRefreshLayout.setRefreshing(false);
        // The refresh spinner stops in every case. A null result or null list leaves the overlay
        // unchanged, an empty list shows the no-data tips, and a non-empty list hides the overlay.
        if (list != null) {
            if (list.getList() != null) {
                if (list.getList().isEmpty()) {
                    showEmptyView(getString(R.string.act_str_activity_partake_no_data),R.drawable.general_not_icon_social);
                } else {
                    showContentView();
                }
            }
        }
    }

    @Override
    public void handleMoreUsers(ActResultGetActivityUser list) {
    }

    @Override
    public void handleNewestUsersError(String msg, boolean isNetWorkError) {
        mSwipeRefreshLayout.setRefreshing(false);
        // The icon depends on isNetWorkError, which the data source sets to true only for a
        // first-page network failure.
        if (isNetWorkError) {
            showEmptyView(msg, R.drawable.general_not_icon_network);
        } else {
            showEmptyView(msg, R.drawable.general_not_icon_404);
        }
    }

    @Override
    public void handleMoreUsersError(String msg) {
        // A failed later page only shows a toast and leaves the overlay and list as they are.
        EntToastUtil.show(getContext(), msg);
    }
}
