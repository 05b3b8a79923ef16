/*
 * Lists a user's past sessions for one online exam, each paired with its marking record, with
 * pull-to-refresh and load-more paging. The activity is the View side of
 * OnlineHistoryListContract. It builds a presenter from data-layer services and the exam id in its
 * Config, and the presenter calls back the add and indicator methods as data arrives. The
 * presenter is started in onReadyResume and unsubscribed in onStop, so the list is loaded again
 * whenever the page returns. Tapping an item opens the autonomous-marking page, the result page,
 * or a "not scored" message, depending on marking strategy and session status.
 */
package com.nd.ele.android.exp.period.vp.online.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.ele.android.exp.data.model.ResultUserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperMark;
import com.nd.ele.android.exp.data.model.zip.ZipContainer;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.online.result.OnlineResultActivity;
import com.nd.ele.android.exp.period.vp.online.result.OnlineResultConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;

import java.io.Serializable;
import java.util.List;

public class OnlineHistoryListActivity extends PeriodBaseCompatActivity implements OnlineHistoryListContract.View {

    private static final String HISTORY_CONFIG = "history_config";

    private ExpComSkinHeader mSimpleHeader;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LoadingAndTipView mLoadingAndTipView;
    /**
     * A footer row added to the adapter. It stays invisible except while a load-more request is
     * running.
     */
    private View mViewLoadingMore;

    private OnlineHistoryListContract.Presenter mPresenter;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private OnlineHistoryListIntermediary mIntermediary;

    @Restore(HISTORY_CONFIG)
    private Config mConfig;


    public static void launch(Context context, Config config) {
        // The "online_history" timing starts before the null check. It is ended by iEnd in
        // addHistoryListAndClearOld.
        ConsumeUtils.iStart("online_history");
        if (config == null) {
            ExpLog.e("PeriodHistoryActivity", "config == null");
        } else {
            Intent intent = new Intent(context, OnlineHistoryListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(HISTORY_CONFIG, config);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    //------------------------------------lifecycle------------------------------------

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_activity_online_history;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        // The presenter is only created here, after the views exist. Loading itself starts later,
        // in onReadyResume.
        intiPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending subscriptions are dropped when the page stops. onReadyResume calls start again,
        // so each return reloads the list from the first page.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    private void intiPresenter() {
        // The presenter receives the gateway and mark services, this activity as its view, the
        // shared scheduler and the exam id taken from the restored config.
        mPresenter = new OnlineHistoryListPresenter(
                getDataLayer().getOnlineExamGatewayService(),
                getDataLayer().getMarkService(),
                this, SchedulerProvider.getInstance(), mConfig.getOnlineExamId());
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
        mIntermediary = new OnlineHistoryListIntermediary(mConfig, new OnlineHistoryListIntermediary.OnItemClick() {
            @Override
            public void onClick(ZipContainer<ResultUserExamSession, UserPaperMark> result) {
                // Each row pairs a session (getT) with its marking record (getF). Either part may
                // be null.
                ResultUserExamSession resultUserExamSession = result.getT();
                UserPaperMark userPaperMark = result.getF();
                if (resultUserExamSession != null) {
                    //有阅卷信息再判别是否是自主阅卷（主观题阅卷策略为2）
                    boolean isAutonoumousMark = false;
                    if (null != userPaperMark) {
                        MarkStrategy markStrategy = userPaperMark.getMarkStrategy();
                        if (null != markStrategy) {
                            // A subjective mark strategy of 2 marks the exam as self-marked, as
                            // the comment above states.
                            isAutonoumousMark = markStrategy.getSubjectiveMarkStrategy() == 2;
                        }
                    }
                    // An autonomous-marked session without a subjective score still needs the
                    // user's own marking. For example, strategy 2 with getSubjectiveScore() null
                    // goes to the transfer page, and a sticky refresh event is posted for the
                    // prepare fragment.
                    if (isAutonoumousMark && resultUserExamSession.getSubjectiveScore() == null) {
                        ExpGoPageHelper.toAutonomousMarkTransferPage(
                                OnlineHistoryListActivity.this,
                                resultUserExamSession.getUserExamSessionId(),
                                resultUserExamSession.getExamId(),
                                UcManagerUtil.getUserId());
                        EventBus.postEventSticky("ele.exp.ped.refresh_prepare_fragment");
                    } else if (resultUserExamSession.getStatus() == 2) {
                        OnlineResultActivity.launch(OnlineHistoryListActivity.this,
                                new OnlineResultConfig.Builder()
                                        .setSessionId(resultUserExamSession.getUserExamSessionId())
                                        .setExamId(resultUserExamSession.getExamId())
                                        .setIsMarkCando(mConfig.isMarkCando())
                                        .build()
                        );
                    } else {
                        // Any other status shows a "not scored" message. A row whose session is
                        // null does nothing when tapped.
                        showMessage(R.string.ele_exp_ped_un_sore);
                    }
                }
            }
        });
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        // The footer is inflated without a parent and starts INVISIBLE, so it takes up its space
        // without showing a spinner.
        mViewLoadingMore = LayoutInflater.from(this).inflate(R.layout.ele_exp_ped_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.ele_exp_color14,
                R.color.ele_exp_color17);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mPresenter.onRefreshing();
            }
        });
        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // The presenter is given the intermediary's item count, not the adapter's, so it
                // knows how many rows are already shown.
                mPresenter.onLoadingMore(mIntermediary.getItemCount());
            }
        });
    }

    //------------------------------------------implements------------------------------------------

    @Override
    public void addHistoryListAndClearOld(List<ZipContainer<ResultUserExamSession, UserPaperMark>> results) {
        // This ends the timing begun in launch. It runs on every first-page delivery, even when
        // results is null.
        ConsumeUtils.iEnd("online_history");
        // A null list leaves the current rows untouched. A non-null list, even an empty one,
        // replaces all rows.
        if (results != null) {
            mIntermediary.clearData();
            mIntermediary.addData(results);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addHistoryList(List<ZipContainer<ResultUserExamSession, UserPaperMark>> results) {
        if (results != null) {
            // Load-more pages are appended after the existing rows. A null page changes nothing.
            mIntermediary.addData(results);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoadingMoreIndicator(boolean active) {
        // While loading more, pull-to-refresh is disabled so a refresh cannot run at the same
        // time, and the footer spinner is shown.
        mSwipeRefreshLayout.setLoadingMore(active);
        mSwipeRefreshLayout.setEnabled(!active);
        mViewLoadingMore.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            // When loading ends, both the refresh spinner and any active load-more state are
            // cleared before the overlay is hidden.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (mSwipeRefreshLayout.isLoadingMore()) {
                setLoadingMoreIndicator(false);
            }
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showEmpty() {
        mLoadingAndTipView.showEmpty(AppContextUtil.getString(R.string.ele_exp_ped_history_empty));
    }

    @Override
    public void showErrorIndicator(Throwable e) {
        // If rows are already visible, the error is only a toast so the list stays. An empty list
        // gets a full-page failure view whose retry restarts the presenter.
        if (mIntermediary != null && mIntermediary.getItemCount() > 0) {
            ErrorHandlerUtil.showErrorToast(e);
        } else {
            mLoadingAndTipView.showFail(e, new LoadingAndTipView.ClickRetryListener() {
                @Override
                public void onRetry() {
                    mPresenter.start();
                }
            });
        }
    }

    /**
     * Serializable so it can travel in the intent bundle and be restored into mConfig. It is
     * normally built through Builder.
     */
    public static class Config implements Serializable {

        private String mOnlineExamId;
        private int mPassModel;
        private boolean mIsMarkCando;

        public Config() {
        }

        public String getOnlineExamId() {
            return mOnlineExamId;
        }

        public int getPassModel() {
            return mPassModel;
        }

        public boolean isMarkCando() {
            return mIsMarkCando;
        }

        public static class Builder {

            private String mOnlineExamId;
            private int mPassModel;
            private boolean mIsMarkCando;

            /**
             * Copies every builder field onto the target. build calls it on a fresh Config each
             * time, so one builder can produce several independent configs.
             */
            private void apply(Config entity) {
                entity.mOnlineExamId = mOnlineExamId;
                entity.mPassModel = mPassModel;
                entity.mIsMarkCando = mIsMarkCando;
            }

            public Builder setOnlineExamId(String onlineExamId) {
                mOnlineExamId = onlineExamId;
                return this;
            }

            public Builder setPassModel(int passModel) {
                mPassModel = passModel;
                return this;
            }

            public Builder setIsMarkCando(boolean isMarkCando) {
                mIsMarkCando = isMarkCando;
                return this;
            }

            public Config build() {
                Config entity = new Config();
                apply(entity);
                return entity;
            }
        }
    }
}
