/*
 * Shows a paged list of a user's past sessions for one periodic exam and hands all loading to a
 * presenter. launch packs a PeriodHistoryListConfig into the intent extras under
 * PERIOD_HISTORY_CONFIG, and the @Restore field with that key supplies it to afterCreate.
 * afterCreate builds the views first, then creates and starts the presenter. The presenter calls
 * back through the View methods here to show loading, fill or extend the list, or show the empty
 * and error states. Pull-to-refresh and load-more gestures are forwarded to the presenter, and
 * onDestroy unsubscribes it.
 */
package com.nd.ele.android.exp.period.vp.period.history;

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
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.period.result.PeriodResultActivity;
import com.nd.ele.android.exp.period.vp.period.result.PeriodResultConfig;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;

import java.util.List;

/**
 * 查看阶段测评成绩列表
 */
public class PeriodHistoryListActivity extends PeriodBaseCompatActivity implements PeriodHistoryListContract.View {

    private static final String PERIOD_HISTORY_CONFIG = "period_history_config";

    /**
     * Filled under the same key that launch uses for the extra. intiPresenter reads the periodic
     * exam id from it and the intermediary reads the pass model, so both depend on it being set by
     * the time afterCreate runs.
     */
    @Restore(PERIOD_HISTORY_CONFIG)
    private PeriodHistoryListConfig mPeriodHistoryListConfig;

    private PeriodHistoryListContract.Presenter mPresenter;//presenter

    private ExpComSkinHeader mSimpleHeader;// 头部
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;// 更新控件
    private RecyclerView mRecyclerView;// RecyclerView

    private PeriodHistoryListIntermediary mIntermediary;// 中间件
    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;// RecyclerView的适配器
    private View mViewLoadingMore;// 加载更多View

    private LoadingAndTipView mLoadingAndTipView;

    /**
     * @param context           Context
     * @param periodHistoryListConfig historyConfig
     */
    public static void launch(Context context, PeriodHistoryListConfig periodHistoryListConfig) {
        // A null config starts nothing and only logs, because the screen cannot build its
        // presenter or list without it.
        if (periodHistoryListConfig == null) {
            ExpLog.e("PeriodHistoryActivity", "config == null");
            return;
        }
        Intent intent = new Intent(context, PeriodHistoryListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PERIOD_HISTORY_CONFIG, periodHistoryListConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_activity_period_history;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Views are built before the presenter because start() immediately calls
        // setLoadingIndicator(true), which uses the loading view created in initView.
        initView();
        intiPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is unsubscribed on destroy, so a request still in flight is dropped and
        // no callback touches the views afterwards.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void intiPresenter() {
        mPresenter =
                new PeriodHistoryListPresenter(
                        getDataLayer(),
                        this,
                        SchedulerProvider.getInstance(),
                        mPeriodHistoryListConfig.getPeriodExamId()
                );
        mPresenter.start();
    }

    private void initView() {
        mSimpleHeader = (ExpComSkinHeader) findView(R.id.sh_header);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_list);
        mRecyclerView = (RecyclerView) findView(R.id.rv_list);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        mSimpleHeader.bindBackAction(this);
        mSimpleHeader.setCenterText(R.string.ele_exp_ped_history_score);

        //设置layoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        //设置adapter
        mIntermediary = new PeriodHistoryListIntermediary(this, mPeriodHistoryListConfig, new PeriodHistoryListIntermediary.OnItemClick() {
            @Override
            public void onClick(UserExamSession userExamSession) {
                // Only sessions with status 2 open the result page, and the session id is the only
                // value passed on; any other status shows a message instead.
                if (userExamSession.getStatus() == 2) {
                    PeriodResultActivity.launch(
                            PeriodHistoryListActivity.this,
                            new PeriodResultConfig.Builder()
                                    .setSessionId(userExamSession.getUserExamSessionId())
                                    .build());
                } else {
                    showMessage(R.string.ele_exp_ped_un_sore);
                }
            }
        });
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        //加载更多
        mViewLoadingMore = LayoutInflater.from(this).inflate(R.layout.ele_exp_ped_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        //刷新监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.onRefreshing();
            }
        });

        //加载更多
        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // The intermediary's item count is how many sessions are already loaded; the
                // presenter compares it with the server total to decide whether another page
                // exists.
                mPresenter.onLoadingMore(mIntermediary.getItemCount());
            }
        });
    }

    @Override
    public void addHistoryListAndClearOld(List<UserExamSession> userExamSessionList) {
        if (userExamSessionList != null) {
            // Used for the first page and for refreshes: old rows are dropped before the new page
            // is added. A null list leaves the current rows untouched.
            mIntermediary.clearData();
            mIntermediary.addData(userExamSessionList);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addHistoryList(List<UserExamSession> userExamSessionList) {
        if (userExamSessionList != null) {
            mIntermediary.addData(userExamSessionList);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoadingMoreIndicator(boolean active) {
        mSwipeRefreshLayout.setLoadingMore(active);
        // Pull-to-refresh is disabled while a page is being appended, so a refresh cannot be
        // started on top of a load-more request.
        mSwipeRefreshLayout.setEnabled(!active);
        mViewLoadingMore.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {

            // Turning the indicator off also ends whichever gesture started the request, since
            // both refresh and load-more responses arrive through this call.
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
    public void showErrorIndicator(Throwable throwable) {
        //当已经有数据时，显示提示
        if (mIntermediary != null && mIntermediary.getItemCount() > 0) {
            ErrorHandlerUtil.showErrorToast(throwable);
        } else {
            mLoadingAndTipView.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
                @Override
                public void onRetry() {
                    if (mPresenter != null) {
                        mPresenter.start();
                    }
                }
            });
        }
    }

    @Override
    public void showEmpty() {
        mLoadingAndTipView.showEmpty(AppContextUtil.getString(R.string.ele_exp_ped_history_empty));
    }
}
