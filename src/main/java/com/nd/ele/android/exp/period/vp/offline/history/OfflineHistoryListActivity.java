/*
 * Shows the score history of one periodic exam. The screen is opened with a serializable config,
 * builds its list views and then starts a presenter that fetches the sessions. The presenter
 * reports back through the View methods below: loading state, a full list, empty or error. Tapping
 * a row opens the result screen for that row's user record. Pull-to-refresh asks the presenter to
 * fetch again, and onDestroy drops any pending request.
 */
package com.nd.ele.android.exp.period.vp.offline.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionInfo;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionUser;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.offline.result.OfflineResultActivity;
import com.nd.ele.android.exp.period.vp.offline.result.OfflineResultConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;

import java.util.List;

/**
 * 周期考试历史成绩列表Activity
 */
public class OfflineHistoryListActivity extends PeriodBaseCompatActivity implements OfflineHistoryListContract.View {

    private static final String HISTORY_CONFIG = "history_config";
    @Restore(HISTORY_CONFIG)
    private OfflineHistoryListConfig mHistoryConfig;
    private ExpComSkinHeader mSimpleHeader;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private OfflineHistoryListIntermediary mIntermediary;
    private OfflineHistoryListContract.Presenter mPresenter;
    private LoadingAndTipView mLoadingAndTipView;

    public static void launch(Context context, OfflineHistoryListConfig config) {
        // Without a config the screen could not know which exam to load, so launch logs the
        // problem and does not start the activity.
        if(config == null){
            ExpLog.e("PeriodHistoryActivity","config == null");
            return;
        }
        Intent intent = new Intent(context, OfflineHistoryListActivity.class);
        Bundle bundle = new Bundle();
        // The config is stored with putSerializable, so OfflineHistoryListConfig must stay
        // Serializable.
        bundle.putSerializable(HISTORY_CONFIG, config);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_activity_offline_history;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Views must exist before the presenter is created, because presenter.start immediately
        // calls setLoadingIndicator, which uses mLoadingAndTipView.
        initView();
        intiPresenter();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing subscriptions on destroy stops results from a pending request from reaching the
        // view after it is gone.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void intiPresenter() {
        // The presenter is bound to the online exam id from the config, so mHistoryConfig must
        // already be set when afterCreate runs.
        mPresenter = new OfflineHistoryListPresenter(getDataLayer().getOnlineExamGatewayService(),
                this, SchedulerProvider.getInstance(), mHistoryConfig.getOnlineExamId());
        mPresenter.start();
    }

    private void initView() {
        mSimpleHeader = (ExpComSkinHeader) findView(R.id.sh_header);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_list);
        mRecyclerView = (RecyclerView) findView(R.id.rv_list);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mSimpleHeader.bindBackAction(this);
        mSimpleHeader.setCenterText(R.string.ele_exp_ped_history_score);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // A row with no user record passes null here. That case shows a data error toast instead
        // of opening the result screen. Otherwise the result uses the exam name from this screen's
        // config and the user's highest score and pass flag.
        mIntermediary = new OfflineHistoryListIntermediary(new OfflineHistoryListIntermediary.OnItemClick() {
            @Override public void onClick(PeriodicExamSessionUser periodicExamSessionUser) {
                if (periodicExamSessionUser == null) {
                    showMessage(R.string.ele_exp_data_get_data_error);
                } else {
                    OfflineResultActivity.launch(OfflineHistoryListActivity.this,
                            new OfflineResultConfig.Builder()
                                    .setExamName(mHistoryConfig.getExamName())
                                    .setScore(periodicExamSessionUser.getHighestScore())
                                    .setPassed(periodicExamSessionUser.isPassed())
                                    .build());
                }
            }
        });
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh only refetches. It does not show the full loading view, because
                // onRefreshing skips setLoadingIndicator(true).
                mPresenter.onRefreshing();
            }
        });
    }

    @Override
    public void addHistoryListAndClearOld(List<PeriodicExamSessionInfo> periodicExamSessionInfos) {
        // A null list leaves the current rows untouched. A non-null list replaces all old rows
        // rather than appending to them.
        if (periodicExamSessionInfos != null) {
            mIntermediary.clearData();
            mIntermediary.addData(periodicExamSessionInfos);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            // Both the first load and a pull refresh end here, so the swipe spinner is also
            // stopped when it is running.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showEmpty() {
        mLoadingAndTipView.showEmpty(AppContextUtil.getString(R.string.ele_exp_ped_history_empty));
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        // If rows are already on screen, an error only shows a toast so the old list stays
        // visible. Otherwise the full failure view appears, and its retry calls start, which shows
        // the loading view again.
        if (mIntermediary != null && mIntermediary.getItemCount() > 0) {
            ErrorHandlerUtil.showErrorToast(throwable);
        } else {
            mLoadingAndTipView.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
                @Override public void onRetry() {
                    if (mPresenter != null) {
                        mPresenter.start();
                    }
                }
            });
        }
    }
}
