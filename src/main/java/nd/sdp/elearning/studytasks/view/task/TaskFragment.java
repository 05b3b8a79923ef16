/*
 * Shows one page at a time of learning tasks for the task status passed in the fragment arguments,
 * with pull-to-refresh at the top and load-more at the bottom. afterCreate registers for bus
 * events, reads the status, builds the list with a footer, shows the loading state and then
 * creates the presenter, which asks first for cached and then for remote data. Results come back
 * through onTaskListsLoaded, which fills the shared list that TaskIntermediary renders. pageIndex
 * is shared state: top refresh, retry, resume and the data-change event reset it to 0, a bottom
 * pull raises it, and an empty later page rolls it back.
 */
package nd.sdp.elearning.studytasks.view.task;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.elearning.studytasks.module.UserLearningTaskEntity;
import nd.sdp.elearning.studytasks.module.UserLearningTaskVo;
import nd.sdp.elearning.studytasks.utils.FastClickUtils;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.view.desc.TaskDetailActivity;
import nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter;

import rx.Observable;

public class TaskFragment extends BaseFragment implements View.OnClickListener, TaskContract.View, SwipyRefreshLayout.OnRefreshListener, RetryListener {

    public static final String TAG = "TaskFragment";

    /**
     * Every remote load asks for this many items for the page in pageIndex.
     */
    private static final int PAGE_SIZE = 20;
    private RelativeLayout mRlFooter;
    private SwipyRefreshLayout mSwipeRefresh;
    private RecyclerView mRvTaskList;
    private RecyclerViewHeaderFooterAdapter mTaskListAdapter;
    private LinearLayoutManager mLayoutManager;
    private StateViewManager mStateViewManager;
    private View mFooterView;
    private TaskPresenter mPresenter;

    /**
     * Zero-based page number sent with each remote load; for example two bottom pulls make it 2,
     * and if page 2 comes back with no items onTaskListsLoaded drops it back to 1.
     */
    private int pageIndex;
    /**
     * Read from the "task_status" argument; it stays 0 when there are no arguments, and it is
     * passed unchanged to every load.
     */
    private int taskStatus;

    /**
     * The same list object is handed to TaskIntermediary, so it is only ever changed in place with
     * clear and addAll and never reassigned; otherwise the adapter would keep rendering the old
     * list.
     */
    private final List<UserLearningTaskVo> mStudyTaskInfoItemList = Collections.synchronizedList(new ArrayList<UserLearningTaskVo>());

    /**
     * Stores the status under the same "task_status" key that initArgs reads back.
     */
    public static final TaskFragment newInstance(int taskStatus) {
        Bundle bundle = new Bundle();
        bundle.putInt("task_status", taskStatus);

        TaskFragment taskFragment = new TaskFragment();
        taskFragment.setArguments(bundle);

        return taskFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_frg_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Needed so that refreshData receives "ele_task_data_change_refresh"; onDestroyView undoes
        // it.
        EventBus.registerAnnotatedReceiver(this);
        initArgs();
        initView();
        // Must run after initView, which creates mStateViewManager, and before the presenter
        // starts loading.
        showLoading();
        bindListener();
        initPresenter();
    }

    private void initFooter(View footview) {
        mRlFooter = (RelativeLayout) footview.findViewById(R.id.footer_view);
        // INVISIBLE keeps the footer's space; it is shown only while a bottom load runs and is
        // hidden again by completeRefresh.
        mRlFooter.setVisibility(View.INVISIBLE);
    }

    private void initArgs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            taskStatus = bundle.getInt("task_status");
        }
    }

    private void initView() {
        mRvTaskList = (RecyclerView) findViewCall(com.nd.app.factory.zjyx.R.id.rv_task_list);
        mSwipeRefresh = (SwipyRefreshLayout) findViewCall(com.nd.app.factory.zjyx.R.id.swipe_refresh);
        // Inflated without a parent because the adapter attaches it through addFooter below.
        mFooterView = mInflater.inflate(R.layout.el_task_include_footer_view, null);
        initFooter(mFooterView);
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTaskListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager
                , new TaskIntermediary(getActivity(), this, mStudyTaskInfoItemList));

        if (null != mRvTaskList) {
            mRvTaskList.setAdapter(mTaskListAdapter);
            mRvTaskList.setLayoutManager(mLayoutManager);
        }
        mTaskListAdapter.addFooter(mFooterView);
        // Wraps the swipe layout so the loading, empty and failure views replace it; retry(this)
        // sends retry taps to onRetry.
        mStateViewManager = StateViewManager.with(mSwipeRefresh).retry(this).build();
    }

    private void bindListener() {
        mSwipeRefresh.setOnRefreshListener(this);
    }

    private void initPresenter() {
        // mPresenter is assigned only in setPresenter, so the next two calls depend on that
        // callback having run by the time subscribe returns. Cached data is requested first, then
        // page pageIndex (0 here) from the server.
        new TaskPresenter(this).subscribe();
        mPresenter.loadTaskDbData(taskStatus);
        mPresenter.loadTaskRemoteData(taskStatus, pageIndex, PAGE_SIZE);
    }

    @Override
    public void setPresenter(TaskContract.Presenter presenter) {
        this.mPresenter=(TaskPresenter)presenter;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        if (mPresenter != null) {
            switch (direction) {
                case TOP:
                    pageIndex = 0;
                    mPresenter.loadTaskRemoteData(taskStatus, pageIndex, PAGE_SIZE);
                    // Tells other bus receivers that the task list was refreshed from the top.
                    EventBus.postEvent("ele_task_refresh");
                    break;
                case BOTTOM:
                    // 先收起刷新指示器，稍后再显示Footer并加载下一页
                    if (null != mSwipeRefresh) {
                        mSwipeRefresh.setRefreshing(false);
                    }
                    // The delay lets the refresh indicator finish collapsing. pageIndex is only
                    // raised inside the runnable, so it moves forward only when the next page is
                    // actually requested.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageIndex++;
                            if (mRlFooter != null) {
                                mRlFooter.setVisibility(View.VISIBLE);
                            }
                            mPresenter.loadTaskRemoteData(taskStatus, pageIndex, PAGE_SIZE);
                        }
                    }, 150L);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 0 and posts the refresh event.
        if (null != getActivity()) {
            onRefresh(SwipyRefreshLayoutDirection.TOP);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps so the detail screen opens only once.
        if(!FastClickUtils.isFastDoubleClick()){
            int viewId = v.getId();
            if (R.id.ll_root == viewId) {//点击item跳转到任务详情
                // The tag is the row's task, set by TaskIntermediary.bindLiveData.
                UserLearningTaskVo studyTaskInfo = (UserLearningTaskVo) v.getTag();
                if (studyTaskInfo != null) {
                    Bundle bundle = new Bundle();
                    // TaskDetailActivity gets the whole task as a Serializable under
                    // "task_detail".
                    bundle.putSerializable("task_detail", studyTaskInfo);
                    Intent intent = new Intent(getActivity(), TaskDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void hideSwipeRefresh() {
        // Callbacks can arrive after the fragment is detached, so the activity is checked before
        // views are touched.
        if (mSwipeRefresh != null
                && getActivity() != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void completeRefresh() {
        if (getActivity() != null) {
            if (mSwipeRefresh != null) {
                mSwipeRefresh.setRefreshing(false);
            }
            // Also hides the load-more footer that a bottom pull made visible.
            if (mRlFooter != null) {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showLoading() {
        if (getActivity() != null) {
            mStateViewManager.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() != null) {
            mStateViewManager.showContent();
        }
    }

    @Override
    public void showEmptyView() {
        if (getActivity() != null) {
            mStateViewManager.showEmpty();
        }
    }

    @Override
    public <T> Observable<T> ObserbindLife(Observable<T> lazy) {
        // Applies the base class schedulers through compose; the observable is returned, not
        // subscribed.
        return lazy.compose(applySchedulers());
    }

    @Override
    public <T> Observable<T> ObserDbbindLife(Observable<T> lazy) {
        return bindDBLifecycle(lazy);
    }

    /**
        处理服务器请求异常处理
     */
    @Override
    public void showErr(boolean isNoNnetwork) {
        // A missing network shows the network-failure view; any other server error shows the
        // generic load-failure view.
        if (getActivity() != null) {
            if (isNoNnetwork) {
                mStateViewManager.showNetWorkFail();
            }
            else {
                mStateViewManager.showLoadFail();
            }
        }
    }

    @Override
    public void onTaskListsLoaded(UserLearningTaskEntity userLearningTaskEntity) {
        List<UserLearningTaskVo> userLearningTaskList;
        if (userLearningTaskEntity != null &&
                (userLearningTaskList = userLearningTaskEntity.getItems()) != null) {
            // An empty page after the first only undoes the page step and keeps the current rows.
            // Any other result, including an empty page 0, replaces the whole list with the new
            // items, so the list holds only the latest page. A null entity or null items leaves
            // the list unchanged.
            if (pageIndex > 0 && userLearningTaskList.size() == 0) {
                pageIndex--;
            } else {
                mStudyTaskInfoItemList.clear();
                mStudyTaskInfoItemList.addAll(userLearningTaskList);
            }
        }
        // With no rows only pulling from the top is allowed, so load-more cannot start from an
        // empty list; with rows both directions are enabled.
        if (mStudyTaskInfoItemList.size() == 0) {
            showEmptyView();
            mSwipeRefresh.setDirection(SwipyRefreshLayoutDirection.TOP);
        } else {
            mSwipeRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
        }
        mTaskListAdapter.notifyDataSetChanged();
    }

    @ReceiveEvents(name = "ele_task_data_change_refresh")
    private void refreshData() {
        EventBus.clearStickyEvents("ele_task_data_change_refresh");
        if (null != getActivity() && mPresenter != null) {
            pageIndex = 0;
            mPresenter.loadTaskRemoteData(taskStatus, pageIndex, PAGE_SIZE);
        }
    }
    @Override
    public void onRetry() {
        showLoading();
        pageIndex = 0;
        mPresenter.loadTaskRemoteData(taskStatus, pageIndex, PAGE_SIZE);
        EventBus.postEvent("ele_task_refresh");
    }
}
