/*
 * Loads one user task by the id held in mTaskId and shows it as a header plus a tabbed pager. A
 * state view over the container switches between loading, content, network failure, empty and load
 * failure. afterCreate binds the views and builds the state manager, then shows loading and starts
 * the request. On success, disposeContent fills the header, builds the tabs once, publishes the
 * intro and marks the task read; on failure, showErr picks the error state. The retry callback and
 * the study-back event both run the same request again. Tab changes queue delayed analytics
 * messages to mHandler.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import nd.sdp.elearning.studytasks.module.UserTaskVo;
import nd.sdp.elearning.studytasks.request.exception.BizException;
import nd.sdp.elearning.studytasks.store.GetUserTaskVoStore;
import nd.sdp.elearning.studytasks.store.SetTaskReadStatusStore;
import nd.sdp.elearning.studytasks.utils.DataCollectUtil;
import nd.sdp.elearning.studytasks.utils.FastClickUtils;
import nd.sdp.elearning.studytasks.utils.TimeFormat;
import nd.sdp.elearning.studytasks.utils.ToastUtil;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.widget.custom.SimpleHeader;

import retrofit.RetrofitError;

import rx.functions.Action1;

/**
 * Acts as its own retry listener, so the state view's retry action lands in onRetry.
 */
public class NewTaskDetailFragment extends BaseFragment implements View.OnClickListener, RetryListener {

    private static final String TAG = "NewTaskDetailFragment";

    private SimpleHeader mSimpleHeader;

    private TabLayout mTabLayout;
    private ViewPager mVpTaskDetail;

    private TaskDetailTabPagerAdapter mFragmentPageAdapter;

    /**
     * Restored from the "task_id" key, the same key newInstance writes into the arguments; the
     * request needs it, so it must be set before afterCreate runs.
     */
    @Restore("task_id")
    private String mTaskId;

    private TextView mTvTaskName;
    private TextView mTvTaskStatus;
    private TextView mTvTaskSubRequire;
    private TextView mTvTAskTimeRequire;

    private FragmentActivity mActivity;
    private RelativeLayout mRlytContainer;
    private StateViewManager mStateViewManager;
    /**
     * Set by the error callback before each showErr call; it stays false for any throwable that is
     * not a BizException.
     */
    protected boolean isNetWorkErr;
    /**
     * Flips once to true, so later loads from retry or the study-back event reuse the existing
     * adapter instead of rebuilding the tabs.
     */
    private AtomicBoolean mTabViewInit = new AtomicBoolean(false);
    /**
     * Holds the last successful result and stays null until the first load succeeds; the back
     * button reads it to choose its analytics event.
     */
    private UserTaskVo userTaskVo;
    /**
     * Each message's what is a tab position from 0 to 2, sent with a 2000 ms delay by the page
     * listener; each case reports one click event for that tab.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> eventParams = new HashMap<>();
            switch (msg.what) {
                case 0:
                    DataCollectUtil.dataCollect(mActivity, "edu_mobileleatask_noordtaskdetails_taskspecification_click", null, "1");
                    break;
                case 1:
                    DataCollectUtil.dataCollect(mActivity, "edu_mobileleatask_noordtaskdetails_ongoingtasks_click", null, "1");
                    break;
                case 2:
                    DataCollectUtil.dataCollect(mActivity, "edu_mobileleatask_noordtaskdetails_overtasks_click", null, "1");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_new_task_detai_fragmentl;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mActivity = getActivity();
        DataCollectUtil.dataCollect(mActivity, "edu_mobileleatask_haveordtaskdetails_subtaskdetails_click", null, "1");
        initView();
        initHeaderView();
        // initView must run first, because showLoading uses mStateViewManager, which is built
        // there.
        showLoading();
        requestNetwork();
    }

    public void showLoading() {
        mStateViewManager.showLoading();
    }

    private void requestNetwork() {
        GetUserTaskVoStore.get()
                .getUserTaskVo(mTaskId)
                .compose(applySchedulers())
                .subscribe(new Action1<UserTaskVo>() {
                    @Override
                    public void call(UserTaskVo userTaskVo) {
                        disposeContent(userTaskVo);
                        completeRefresh();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Becomes true only for the NOT_FOUND business code, which showErr turns
                        // into the empty state.
                        boolean isNoExit = false;
                        if (throwable instanceof BizException) {

                            BizException bizException = (BizException) throwable;
                            if ("ELEARNING-TASK-API/NOT_FOUND".equals(((BizException) throwable)
                                    .getCode())) {
                                isNoExit = true;
                                isNetWorkErr = false;
                            } else if (bizException.getErrorKind()== RetrofitError.Kind.NETWORK) {
                                isNetWorkErr = true;
                            } else {
                                isNetWorkErr = false;
                            }
                        } else {
                            isNetWorkErr = false;
                        }
                        // The throwable's message is always toasted, whatever state is shown next.
                        ToastUtil.showShort(throwable.getMessage());
                        showErr(isNetWorkErr, isNoExit);
                    }
                });
    }

    /**
     * Network failure takes precedence over not-found, and anything else shows load failure; if
     * the fragment is detached, nothing is shown.
     */
    public void showErr(boolean isNetWorkErr, boolean isNoExit) {
        if (getActivity() != null) {
            if (isNetWorkErr) {
                mStateViewManager.showNetWorkFail();
            } else if (isNoExit) {
                mStateViewManager.showEmpty();
            } else {
                mStateViewManager.showLoadFail();
            }
        }
    }

    /**
     * Runs after disposeContent even when the result was null, so the content state appears with
     * empty fields in that case.
     */
    protected void completeRefresh() {
        if (getActivity() != null) {
            hideLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() != null) {
            mStateViewManager.showContent();
        }
    }

    private void disposeContent(UserTaskVo userTaskVo) {
        // If the fragment is detached or the result is null, the view and userTaskVo are left
        // unchanged.
        if (userTaskVo != null && getActivity() != null) {
            this.userTaskVo = userTaskVo;
            //初始化
            initTabViewPager(userTaskVo.getOrderRequire());
            //任务概述头部部分
            disposeTaskDetail(userTaskVo);
            //任务简介
            disposeTaskIntro(userTaskVo.getTaskIntro());
            //任务状态
            disposeTaskStatus(userTaskVo);
            //第一次查看修改任务已读状态
            disposeReadStatus(userTaskVo);
        }
    }

    /**
     * A status of 0 means unread; the read request goes out on each load as long as the server
     * still returns 0.
     */
    private void disposeReadStatus(UserTaskVo userTaskVo) {
        //未读
        if (userTaskVo != null && userTaskVo.getIsRead() == 0)
            setTaskReadStatus(mTaskId);
    }

    /**
     * Statuses 0 and 1 share the wait-complete look, and status 4 reuses that background with the
     * ended text; any other value leaves the badge as it was.
     */
    private void disposeTaskStatus(UserTaskVo userTaskVo) {
        if (userTaskVo != null) {
            switch (userTaskVo.getStatus()) {
                case 0:
                case 1:
                    setStatusWaitComplete();
                    break;
                case 2:
                    setStatusNotPassed();
                    break;
                case 3:
                    setStatusPassed();
                    break;
                case 4:
                    setStatusEnd();
                    break;
                default:
                    break;
            }
        }
    }

    private void setStatusEnd() {
        mTvTaskStatus.setText(mActivity.getResources().getString(R.string.el_task_has_end));
        mTvTaskStatus.setBackgroundResource(R.drawable.el_task_bg_task_status_wait_complete);
    }

    private void setStatusWaitComplete() {
        mTvTaskStatus.setText(mActivity.getResources().getString(R.string.el_task_wait_completed));
        mTvTaskStatus.setBackgroundResource(R.drawable.el_task_bg_task_status_wait_complete);
    }

    private void setStatusPassed() {
        mTvTaskStatus.setText(mActivity.getResources().getString(R.string.el_task_completed));
        mTvTaskStatus.setBackgroundResource(R.drawable.el_task_bg_task_status_passed);
    }

    private void setStatusNotPassed() {
        mTvTaskStatus.setText(mActivity.getResources().getString(R.string.el_task_unqualified));
        mTvTaskStatus.setBackgroundResource(R.drawable.el_task_bg_task_status_not_passed);
    }

    private void disposeTaskIntro(Object taskIntro) {
        // The intro is handed over only through this bus event, so it reaches only receivers of
        // "ELE_TASK_EVENT_SEND_TASK_INTRO".
        EventBus.postEvent("ELE_TASK_EVENT_SEND_TASK_INTRO", taskIntro);
    }

    private void disposeTaskDetail(UserTaskVo userTaskVo) {
        if (userTaskVo != null) {
            mTvTaskName.setText(userTaskVo.getTaskName());
            // The count is turned into a string before formatting; for example, subTaskCount 3
            // passes "3" into the resource format.
            mTvTaskSubRequire.setText(String.format(mActivity.getResources().getString(R.string.el_task_detail_require_sub_task), String.valueOf(userTaskVo.getSubTaskCount())));
            // A null or empty end time hides the deadline line; otherwise the line is shown again,
            // since an earlier load may have hidden it.
            if (TextUtils.isEmpty(userTaskVo.getEndTime())) {
                mTvTAskTimeRequire.setVisibility(View.GONE);
            } else {
                mTvTAskTimeRequire.setVisibility(View.VISIBLE);
                mTvTAskTimeRequire.setText(String.format(mActivity.getResources().getString(R.string.el_task_time_require_format), TimeFormat.formatToYmdhm(userTaskVo.getEndTime())));
            }
        }
    }


    private void initTabViewPager(final int orderRequire) {
        if (mTabViewInit.compareAndSet(false, true)) {
            mFragmentPageAdapter = new TaskDetailTabPagerAdapter(getActivity(), getChildFragmentManager(), orderRequire, mTaskId);
            mVpTaskDetail.setAdapter(mFragmentPageAdapter);
            mTabLayout.setupWithViewPager(mVpTaskDetail);
            // The offscreen limit equals the page count, so every tab page stays alive while
            // switching tabs.
            mVpTaskDetail.setOffscreenPageLimit(mFragmentPageAdapter.getCount());
            mVpTaskDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {

                    // Clearing every pending message means only the tab still selected 2000 ms
                    // later is reported. For example, with orderRequire 0, swiping 0, 1, 2 quickly
                    // sends only message 2.
                    mHandler.removeMessages(0);
                    mHandler.removeMessages(1);
                    mHandler.removeMessages(2);

                    if (position == 0) {
                        mHandler.sendEmptyMessageDelayed(position,2000);
                    } else if (position == 1 && orderRequire == 0) {
                        mHandler.sendEmptyMessageDelayed(position,2000);
                    } else if (position == 2 && orderRequire == 0) {
                        mHandler.sendEmptyMessageDelayed(position,2000);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void initView() {
        mSimpleHeader = (SimpleHeader) findViewCall(R.id.simple_header);
        mTabLayout = (TabLayout) findViewCall(R.id.tab_layout_task_detail);
        mVpTaskDetail = (ViewPager) findViewCall(R.id.vp_task_detail);
        mTvTaskName = (TextView) findViewCall(R.id.tv_task_name);
        mTvTaskStatus = (TextView) findViewCall(R.id.tv_task_status);
        mTvTaskSubRequire = (TextView) findViewCall(R.id.tv_task_sub_require);
        mTvTAskTimeRequire = (TextView) findViewCall(R.id.tv_task_time_require);
        mRlytContainer = (RelativeLayout) findViewCall(R.id.rlyt_container);

        // The state manager overlays the container and routes its retry action to this fragment's
        // onRetry.
        mStateViewManager = StateViewManager
                .in(mRlytContainer)
                .retry(this)
                .build();
    }

    private void initHeaderView() {
        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first successful load, no analytics event is sent, but the activity
                // still finishes.
                if (userTaskVo != null) {
                    if (userTaskVo.getOrderRequire() == 1) {
                        DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_haveordtaskdetails_return_click", null, "1");
                    } else {
                        DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_noordtaskdetails_return_click", null, "1");
                    }
                }
                getActivity().finish();
            }
        });
        mSimpleHeader.setCenterText(R.string.el_task_detail_title);
    }

    public static NewTaskDetailFragment newInstance(String userTaskId) {
        NewTaskDetailFragment fragment = new NewTaskDetailFragment();
        Bundle args = new Bundle();
        args.putString("task_id", userTaskId);
        fragment.setArguments(args);
        return fragment;
    }

    private void setTaskReadStatus(String taskId) {
        SetTaskReadStatusStore.get()
                .setReadStatus(taskId)
                .compose(applySchedulers())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Posted as a sticky event, so receivers that register after the success
                        // still get it.
                        EventBus.postEventSticky("ELE_TASK_EVENT_SET_READ_STATUS_SUCCESS");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is only logged; the UI is not changed.
                        Ln.d(TAG, throwable.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Repeated quick clicks return early, and the method has no other action.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }

    }

    /**
     * Reloads without showing the loading state, so the current content stays visible until the
     * new result or error arrives.
     */
    @ReceiveEvents(name = "ELE_TASK_EVENT_TASK_STUDY_BACK")
    private void onSubTaskStudyBack() {
        requestNetwork();
    }


    @Override
    public void onRetry() {
        // Shows loading again, unlike the study-back reload, because retry starts from an error
        // view.
        showLoading();
        requestNetwork();
    }
}
