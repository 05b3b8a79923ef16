/*
 * Shows one learning task's detail from mUserLearningTaskVo, which BaseFragment restores under the
 * key "task_detail". It fills the task name, intro, requirement, end time with period, an action
 * button and a status ring. afterCreate fixes the order: views are found, filled from the task,
 * shown as content, wired to listeners, and then a TaskDetailPresenter is created with this view
 * and subscribed. Pull-to-refresh only stops the indicator. Clicks on the action button and the
 * reward text open pages through UnionGoPageUtil, ignoring fast double clicks.
 */
package nd.sdp.elearning.studytasks.view.desc;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import nd.sdp.elearning.studytasks.constant.Constant;
import nd.sdp.elearning.studytasks.module.UserLearningTaskVo;
import nd.sdp.elearning.studytasks.utils.FastClickUtils;
import nd.sdp.elearning.studytasks.utils.StringUtil;
import nd.sdp.elearning.studytasks.utils.TimeFormat;
import nd.sdp.elearning.studytasks.utils.UnionGoPageUtil;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.widget.custom.NewRingProgressBar;
import nd.sdp.elearning.studytasks.widget.custom.SimpleHeader;
import nd.sdp.elearning.studytasks.widget.custom.WrappableGridLayoutManager;

import rx.Observable;

public class TaskDetailFragment extends BaseFragment implements TaskDetailContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    public static TaskDetailFragment newInstance() {
        return new TaskDetailFragment();
    }

    /**
     * Parses the task's end-time string; when parsing fails, the shown end time is left empty.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    @Restore("task_detail")
    UserLearningTaskVo mUserLearningTaskVo;

    TaskDetailPresenter mPresenter;
    SimpleHeader mSimpleHeader;
    TextView mTvTaskState;
    TextView mTvContent;
    TextView mTvContentValue;
    NewRingProgressBar mRpb;
    RelativeLayout mRlContent;
    TextView mTvTaskRequire;
    TextView mTvRequireValue;
    TextView mTvTaskFinishTime;
    TextView mTvTaskFinishTimeValue;
    View mDivision;
    TextView mTvTaskDes;
    TextView mTvTaskDesValue;
    TextView mTvTaskReward;
    TextView mTvTaskReward1;
    RecyclerView mRcReward;
    EuiSwipeRefreshLayout mSwipeRefreshLayout;
    TextView mElTaskRewardRecive;
    private StateViewManager mStateViewManager;
    RewardAdapter mRewardAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_fragment_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must come first because bindView, hideLoading and bindListener use the views
        // and mStateViewManager it sets up.
        initView();
        bindView();
        hideLoading();
        bindListener();
        initPresenter();
    }

    protected void initPresenter() {
        new TaskDetailPresenter(this).subscribe();
    }

    protected void bindListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mTvTaskState.setOnClickListener(this);
        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastDoubleClick()) {
                    getActivity().finish();
                }
            }
        });
        mElTaskRewardRecive.setOnClickListener(this);
    }

    protected void initView() {
        mSimpleHeader = findViewCall(R.id.simple_header);
        mTvTaskState = findViewCall(R.id.tv_task_state);
        mTvContent = findViewCall(R.id.tv_content);
        mTvContentValue = findViewCall(R.id.tv_content_value);
        mRpb = findViewCall(R.id.rpb);
        mRlContent = findViewCall(R.id.rl_content);
        mTvTaskRequire = findViewCall(R.id.tv_task_require);
        mTvRequireValue = findViewCall(R.id.tv_require_value);
        mTvTaskFinishTime = findViewCall(R.id.tv_task_finish_time);
        mTvTaskFinishTimeValue = findViewCall(R.id.tv_task_finish_time_value);
        mDivision = findViewCall(R.id.division);
        mTvTaskDes = findViewCall(R.id.tv_task_des);
        mTvTaskDesValue = findViewCall(R.id.tv_task_des_value);
        mTvTaskReward = findViewCall(R.id.tv_task_reward);
        mTvTaskReward1 = findViewCall(R.id.tv_task_reward1);
        mRcReward = findViewCall(R.id.rc_reward);
        mSwipeRefreshLayout = findViewCall(R.id.swipe_refresh);
        mElTaskRewardRecive = findViewCall(R.id.el_task_reward_recive);

        // Reward icons are laid out in a three-column grid.
        mRcReward.setLayoutManager(new WrappableGridLayoutManager(getActivity(), 3) );
        mRcReward.setAdapter(mRewardAdapter = new RewardAdapter(getActivity()));
        mSimpleHeader.setCenterText(getString(R.string.el_task_detail));

        // The state manager wraps the swipe layout, so loading, empty and failure screens replace
        // the task content.
        mStateViewManager = StateViewManager.with(mSwipeRefreshLayout).build();
    }

    protected void bindView() {

        if (mUserLearningTaskVo != null) {
            mTvContentValue.setText(mUserLearningTaskVo.getName());
            mTvTaskDesValue.setText(mUserLearningTaskVo.getIntro());
            mTvRequireValue.setText(mUserLearningTaskVo.getTaskRequire());
            String endTime = "";
            // endTime stays "" when the value is blank or cannot be parsed.
            if (!StringUtil.isBlank(mUserLearningTaskVo.getEndTime())) {

                try {
                    endTime = TimeFormat.formatToYmdhm(dateFormat.parse(mUserLearningTaskVo.getEndTime()));
                } catch (ParseException e) {
                    endTime = "";
                    e.printStackTrace();
                }
            }

            // Period 1 shows only the end time. Any other period appends " | " and the string
            // resource mapped to that period in Constant.TASK_PERIOD, so period 2 shows "endTime |
            // label for 2". With an empty end time, the text starts with " | ".
            if (mUserLearningTaskVo.getPeriod() == 1) {
                mTvTaskFinishTimeValue.setText(endTime);
            }
            else
            {
                mTvTaskFinishTimeValue.setText(endTime+" | "+AppContextUtil.getString(Constant.TASK_PERIOD.get(mUserLearningTaskVo.getPeriod())));
            }
            // The button is hidden when there is no cmp target, because onClick can only navigate
            // to one. Status 0 shows the "to work" label, and every other status shows "view
            // task".
            if (StringUtil.isBlank(mUserLearningTaskVo.getCmp())) {
                mTvTaskState.setVisibility(View.GONE);
            }
            else {
                if (mUserLearningTaskVo.getStatus() == 0) {
                    mTvTaskState.setText(getString(R.string.el_task_to_work));
                }
                else {
                    mTvTaskState.setText(getString(R.string.el_task_view_task));
                }
                mTvTaskState.setVisibility(View.VISIBLE);
            }

            // Status picks the ring's label and colours. For 0 the ring uses color8 with a color14
            // label, 1 uses color14 throughout, 2 uses color16, and 3 uses color8. Other values
            // keep the ring's existing look.
            switch (mUserLearningTaskVo.getStatus()) {
                case 0:
                    mRpb.setExplainLable(getString(R.string.el_task_wait_completed));
                    mRpb.setBgColor(getResources().getColor(R.color.color8));
                    mRpb.setFgColor(getResources().getColor(R.color.color8));
                    mRpb.setExplainLableColor(getResources().getColor(R.color.color14));
                    break;
                case 1:
                    mRpb.setExplainLable(getString(R.string.el_task_completed));
                    mRpb.setBgColor(getResources().getColor(R.color.color14));
                    mRpb.setFgColor(getResources().getColor(R.color.color14));
                    mRpb.setExplainLableColor(getResources().getColor(R.color.color14));
                    break;
                case 2:
                    mRpb.setExplainLable(getString(R.string.el_task_unqualified));
                    mRpb.setBgColor(getResources().getColor(R.color.color16));
                    mRpb.setFgColor(getResources().getColor(R.color.color16));
                    mRpb.setExplainLableColor(getResources().getColor(R.color.color16));
                    break;
                case 3:
                    mRpb.setExplainLable(getString(R.string.el_task_abort));
                    mRpb.setBgColor(getResources().getColor(R.color.color8));
                    mRpb.setFgColor(getResources().getColor(R.color.color8));
                    mRpb.setExplainLableColor(getResources().getColor(R.color.color8));
                    break;
            }

            // The ring is always drawn at 0% with the percentage hidden, so it acts only as a
            // status badge.
            mRpb.setPerCent(0);
            mRpb.setShowPercent(false);
            mRpb.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void hideSwipeRefresh() {
        // Skipped when the fragment is detached or its views were never found.
        if ((getActivity() != null) && (mSwipeRefreshLayout != null)) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void handleError(Throwable e) {

    }

    @Override
    public <T> Observable<T> ObserbindLife(Observable<T> source) {

        // Only adds the scheduler switch; unlike ObserDbbindLife, the source is not deferred.
        return source.compose(this.<T>applySchedulers());
    }

    @Override
    public <T> Observable<T> ObserDbbindLife(Observable<T> source) {
        return super.bindDBLifecycle(source);
    }

    @Override
    public void completeRefresh() {

        if ((getActivity() != null) && (mSwipeRefreshLayout != null)) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }


    @Override
    public void showLoading() {

        mStateViewManager.showLoading();
    }

    @Override
    public void hideLoading() {
        // Skipped once the fragment is detached.
        if (getActivity() != null)
            mStateViewManager.showContent();
    }

    @Override
    public void showEmptyView() {
        mStateViewManager.showEmpty();
    }

    @Override
    public void showToastMessage(String message) {
        showMessage(message);
    }

    @Override
    public void showErr(boolean isNeterr) {
        if (getActivity() != null) {
            // A network failure and any other load failure show different failure screens.
            if (isNeterr) {
                mStateViewManager.showNetWorkFail();
            } else {
                mStateViewManager.showLoadFail();
            }
        }
    }

    @Override
    public void setPresenter(TaskDetailContract.Presenter presenter) {
        // The cast requires the TaskDetailPresenter implementation; any other Presenter throws
        // ClassCastException.
        mPresenter = (TaskDetailPresenter) presenter;
    }

    @Override
    public void onRefresh() {
        // Nothing is reloaded here; both calls only stop the refresh indicator.
        hideSwipeRefresh();
        completeRefresh();
    }

    @Override
    public void onClick(View v) {

        // Clicks that FastClickUtils reports as fast double clicks are dropped for both buttons.
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.tv_task_state:
                    if (mUserLearningTaskVo != null && StringUtil.isNotBlank(mUserLearningTaskVo.getCmp()))
                        UnionGoPageUtil.goPage(getActivity(), mUserLearningTaskVo.getCmp());
                    break;
                case R.id.el_task_reward_recive:
                    // 跳转领取奖励
                    if (mElTaskRewardRecive.getText().equals(getString(R.string.el_task_receive_rewards))) {
                        UnionGoPageUtil.goPage(getActivity(), "cmp://com.nd.pbl.pblcomponent/reward");
                    }

                    break;
            }
        }
    }
}
