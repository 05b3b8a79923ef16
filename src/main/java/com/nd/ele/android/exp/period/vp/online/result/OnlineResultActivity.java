/*
 * Shows the result of an online exam session. launch packs an OnlineResultConfig into the intent,
 * and afterCreate builds the views before it creates and starts the presenter. The presenter calls
 * back through the view methods: refreshView stores the result and fills the header, and
 * showAnswerCard fills a six-column grid through AnswerCardIntermediary. Other callbacks cover the
 * bottom response button, the share button, and loading and error states. showAnswerCard and
 * isShowQuestionScore read the stored result, so refreshView must run first. Presenter
 * subscriptions are dropped in onStop, and the load can restart on resume or on retry.
 */
package com.nd.ele.android.exp.period.vp.online.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.BottomBar;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.fragment.ExpResponseBtnFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.AnalysisStrategy;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

public class OnlineResultActivity extends PeriodBaseCompatActivity implements OnlineResultContract.View {

    private static final String RESULT_CONFIG = "result_config";

    private ExpComSkinHeader mShHeader;
    private OnlineResultContract.Presenter mPresenter;
    private RecyclerView mRvAnswerCard;
    private LoadingAndTipView mViewLoadingAndTip;

    private RecyclerViewHeaderFooterAdapter mAdapter;

    private PeriodicResultAndQuestionMark mResultAndQuestionMark;

    private ExpResponseBtnFragment mResponseBtnFragment = new ExpResponseBtnFragment();

    @Restore(RESULT_CONFIG)
    private OnlineResultConfig mResultConfig;

    private OnlineResultHeaderView mHeaderView;

    private BottomBar mBottomBar;

    private AnswerCardIntermediary mIntermediary;

    private boolean mIsOnPause;

    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;

    public static void launch(Context context, OnlineResultConfig resultConfig) {
        ConsumeUtils.iStart("online_result");
        // A null config is logged and nothing starts, though the "online_result" marker has
        // already been started; refreshView is where it is ended.
        if (resultConfig == null) {
            ExpLog.e("PeriodResultActivity", "config == null");
            return;
        }
        Intent intent = new Intent(context, OnlineResultActivity.class);
        Bundle bundle = new Bundle();
        // The config travels as a Serializable under RESULT_CONFIG, the same key the restored
        // field uses.
        bundle.putSerializable(RESULT_CONFIG, resultConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_activity_online_result;
    }

    @Override
    protected void afterCreate(final Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        // initView must come first, because starting the presenter can call back into views that
        // initView looks up.
        initPresenter();
    }

    private void initView() {
        mShHeader = findView(R.id.sh_header);
        mViewLoadingAndTip = findView(R.id.view_loading_and_tip);
        mSwipeRefreshLayout = findView(R.id.srl_answer_card);
        mRvAnswerCard = findView(R.id.rv_answer_card);
        // Six columns, matching AnswerCardIntermediary.ANSWER_CARD_COLUMN.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        mRvAnswerCard.setLayoutManager(layoutManager);

        // No result is stored yet, so isShowQuestionScore returns its default true here;
        // showAnswerCard applies the real value later.
        mIntermediary = new AnswerCardIntermediary(this,isShowQuestionScore());

        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mRvAnswerCard.setAdapter(mAdapter);

        mShHeader.bindBackAction(this);

        mResponseBtnFragment.setOnClickListener(new ExpResponseBtnFragment.OnBtnClickListener() {
            @Override
            public void onBtnClick() {
                mPresenter.clickResponse();
            }
        });

        mBottomBar = findView(R.id.bb_bottom_bar);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);

        // 关闭下拉刷新
        mSwipeRefreshLayout.setEnabled(false);
    }

    protected void initPresenter() {
        mPresenter = new OnlineResultPresenter(getDataLayer(), this, SchedulerProvider.getInstance(), mResultConfig);
        mPresenter.start();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        //请求网络
        if (mIsOnPause && mViewLoadingAndTip != null && mViewLoadingAndTip.getVisibility() == LoadingAndTipView.VISIBLE) {
            mPresenter.start();
        }
        mIsOnPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public Context getActivity() {
        return this;
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        mSwipeRefreshLayout.setRefreshing(isRefresh);
    }

    @Override
    public void refreshView(PeriodicResultAndQuestionMark resultAndQuestionMark) {
        // Ends the marker started in launch.
        ConsumeUtils.iEnd("online_result");
        mResultAndQuestionMark = resultAndQuestionMark;
        mShHeader.setCenterText(mPresenter.getExamName());
        addHeaderView();
    }

    @Override
    public void showAnswerCard(List<ResultAnswerCardInfo> resultAnswerCardInfos) {
        // Needs the result stored by refreshView; if it has no user session, nothing is added and
        // the grid stays as it was.
        UserExamSession userExamSession = mResultAndQuestionMark.getUserExamSession();
        if (userExamSession != null) {
            mIntermediary.setSessionId(userExamSession.getUserExamSessionId());
            mIntermediary.setUserExamSessionState(userExamSession.getStatus());
            mIntermediary.setCanAnalyse(mResultAndQuestionMark.isCanAnalysis());
            // addData appends, so each call puts its cards after any already held.
            mIntermediary.addData(resultAnswerCardInfos);
            mIntermediary.setExamName(mPresenter.getExamName());
            mIntermediary.setIsSHowQuestionScore(isShowQuestionScore());
            mAdapter.notifyDataSetChanged();
            // 答题卡多于一行时高度定为105dp
            if (mIntermediary.getItemCount() > AnswerCardIntermediary.ANSWER_CARD_COLUMN) {
                ViewGroup.LayoutParams lp = mRvAnswerCard.getLayoutParams();
                lp.height = ResourceUtils.dpToPx(this, 105);
                mRvAnswerCard.setLayoutParams(lp);
            }
        }

    }

    private void addHeaderView() {
        // The header is created and added to the adapter once, then only refreshed on later calls.
        if (mHeaderView == null) {
            mHeaderView = new OnlineResultHeaderView(this);
            mAdapter.addHeader(mHeaderView);
        }
        mHeaderView.refreshView(this,mResultAndQuestionMark, mPresenter.getExamName());
    }

    @Override
    public void setResponseBtnContent(String title, String content, boolean isEnable) {
        // Makes sure the fragment is in the bottom bar before its content is set, and ends any
        // loading state.
        showResponseBtnFragment();
        mResponseBtnFragment.setContent(title);
        mResponseBtnFragment.setTip(content);
        mResponseBtnFragment.setEnabled(isEnable);
        showResponseLoading(false);
    }

    @Override
    public void showResponseBtnFragment() {
        Fragment rightFragment = mBottomBar.getRightFragment();
        // Anything other than exactly an ExpResponseBtnFragment in the right slot, including no
        // fragment, leads to adding ours.
        if (rightFragment != null && rightFragment.getClass() == ExpResponseBtnFragment.class){
            // 已添加则不重复addFragment
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            mBottomBar.addRightBtnView(transaction, mResponseBtnFragment);
        }
    }

    @Override
    public void setResponseBtnVisibility(boolean isShow) {
        if (mBottomBar != null){
            if (isShow){
                mBottomBar.showRightBtnView();
            } else {
                mBottomBar.hideRightBtnView();
            }
        }
    }

    @Override
    public void setBottomBarVisibility(boolean isShow) {
        if (mBottomBar != null){
            if (isShow){
                mBottomBar.setVisibility(View.VISIBLE);
            } else {
                mBottomBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showResponseLoading(boolean isShow) {
        mResponseBtnFragment.setIsLoading(isShow);
    }

    @Override
    public void showShareBtn() {

        mShHeader.bindRightView(
                R.drawable.ele_exp_com_selector_header_share2, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click forwards this activity to the presenter, which handles the
                        // share.
                        mPresenter.clickShareBtn(getActivity());
                    }
                });
        mShHeader.getRightView().setContentDescription(getString(R.string.ele_exp_com_share));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 分享回调
        if (requestCode == 5668) {
            // Forwards the request code, result code and returned intent to the app-wide
            // "event_authorize_callback" event as one map.
            MapScriptable<String, Object> callBackParams = new MapScriptable<>();
            callBackParams.put("share_request_code", requestCode);
            callBackParams.put("share_result_code", resultCode);
            callBackParams.put("share_data", data);
            AppFactory.instance().triggerEvent(this, "event_authorize_callback", callBackParams);
        }
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            // Stops presenter work while the screen is hidden; onReadyResume or the retry button
            // can start it again.
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            // Hiding also stops any swipe refresh spinner, even though pull-to-refresh is disabled
            // in initView.
            mSwipeRefreshLayout.setRefreshing(false);
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                // Retry reruns the whole load through start.
                mPresenter.start();
            }
        });
    }


    /**
     * Walks result, periodic session, exam and analysis strategy; any missing link, including no
     * stored result yet, yields true.
     */
    private boolean isShowQuestionScore(){
        if (mResultAndQuestionMark != null){
            PeriodicExamSession periodicExamSession = mResultAndQuestionMark.getPeriodicExamSession();
            if (periodicExamSession != null){
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null){
                    AnalysisStrategy analysisStrategy = exam.getAnalysisStrategy();
                    if (analysisStrategy != null){
                        return analysisStrategy.isShowQuestionScore();
                    }
                }
            }
        }
        return true;
    }

}
