/*
 * Shows a paged list of the user's study tasks for one task type inside a swipe-to-refresh
 * RecyclerView, wrapped by a state view for loading, empty and error screens. afterCreate wires
 * the views, adapter and footer, shows the loading state and binds the locally stored page.
 * onReadyResume then fetches from the network at the current offset. Pull-to-refresh and the
 * read-status event reset offset to 0, while scrolling to the end raises offset to the loaded size
 * for the next page. Each successful load posts the total count and status code on the event bus.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

import nd.sdp.elearning.studytasks.module.PagerResultUserTaskVo;
import nd.sdp.elearning.studytasks.module.TaskStatusCount;
import nd.sdp.elearning.studytasks.module.UserTaskVo;
import nd.sdp.elearning.studytasks.request.exception.BizException;
import nd.sdp.elearning.studytasks.store.PagerResultUserTaskVoStore;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Acts as its own refresh listener; the page type arrives through the "task_page_type" argument
 * set by newInstance.
 */
public class BaseTaskFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "BaseTaskFragment";
    private EuiSwipeRefreshLayout mSwipeRefresh;
    protected RecyclerViewHeaderFooterAdapter mTaskListAdapter;
    protected TaskListIntermediary mIntermediary;
    private RecyclerView mRvTaskList;
    private LinearLayoutManager mLayoutManager;

    /**
     * Index of the first item to request; 0 means a full reload that replaces mUserTaskList, and
     * any other value appends a page to it.
     */
    private int offset = 0;
    /**
     * Page size, so offset 20 with limit 20 asks for items 20 to 39.
     */
    private int limit = 20;

    /**
     * Uses the same key that newInstance puts in the arguments; initStatus and initList read it,
     * so it has to be restored before afterCreate runs.
     */
    @Restore("task_page_type")
    private ETaskType eTaskType;

    /**
     * Shared by the local load, network responses and the scroll check; it stays null until the
     * first data arrives.
     */
    private List<UserTaskVo> mUserTaskList;

    private StateViewManager stateViewManager;
    /**
     * 1 for COMPLETED and 0 for every other type; it is passed to the store and sent with each
     * count event.
     */
    private int taskStatus;
    protected TextView mTvFooter;
    protected ProgressBar mPbFooter;
    protected View mFooterView;

    /**
     * Total reported by the store, not the loaded size; comparing it with mUserTaskList.size()
     * decides whether another page exists.
     */
    private int mTotalCount;
    protected RelativeLayout mRlFooter;

    /**
     * Keeps the scroll listener from starting a second page load while one is running; it is
     * cleared on both success and error.
     */
    protected boolean isLoadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_new_task_list_frg;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // Retry shows loading and repeats the request at the current offset, which is not reset
        // here.
        stateViewManager = StateViewManager.with(mRootView)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        showLoading();
                        requestNetWork();
                    }
                })
                .build();
        // Returns the state container rather than mRootView, so the loading, empty and error views
        // wrap the inflated layout.
        return stateViewManager.getContainer();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: initStatus needs eTaskType, setListener and initFootView use the
        // layout manager and adapter built in initList, and the local data is bound before
        // onReadyResume requests the network.
        initStatus();
        initView();
        initList();
        setListener();
        initFootView();
        showLoading();
        loadLocalData();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        requestNetWork();
    }

    private void setListener() {
        mSwipeRefresh.setOnRefreshListener(this);
        mRvTaskList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: with 20 items loaded, a total of 35 and no header, totalItemCount is
                // 20, so an idle stop with position 19 visible triggers loadMore and offset
                // becomes 20.
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // The footer is left out of this count, so reaching the footer row also satisfies
                // the end-of-list test.
                int totalItemCount = mTaskListAdapter.getIntermediaryItemCount() + mTaskListAdapter.getHeaderCount();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= totalItemCount - 1 && !isLoadingMore
                        && mUserTaskList != null && mTotalCount > mUserTaskList.size()) {
                    isLoadingMore = true;
                    loadMore();
                } else if (mUserTaskList != null && mTotalCount == mUserTaskList.size()) {
                    // 暂无更多
                    showNoMoreView();
                }
            }
        });
    }

    /**
     * The footer is made visible only when the list overflows the screen; otherwise INVISIBLE
     * keeps its space without showing the text.
     */
    protected void showNoMoreView() {
        if (mRlFooter != null){
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mPbFooter.setVisibility(View.GONE);
            mTvFooter.setText(R.string.el_task_no_more_data);
        }
    }

    protected void loadMore(){
        if (mUserTaskList != null){
            // The next page starts right after the last loaded item.
            offset = mUserTaskList.size();
        }
        showFooterLoading();
        requestNetWork();
    }

    protected void showFooterLoading() {
        if (mTvFooter != null) {
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            } else {
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mTvFooter.setText(R.string.el_task_loading);
            mPbFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares the number of rows on screen with the total row count, including headers and
     * footers. Example: 5 tasks plus one footer, all on screen, gives 6 == 6, so the content is
     * not over the screen.
     */
    private boolean isContentOverScreen() {
        boolean isOver = false;
        if (mLayoutManager != null) {
            int visibleCount = mLayoutManager.findLastVisibleItemPosition()
                    - mLayoutManager.findFirstCompletelyVisibleItemPosition() + 1;
            int totalCount = mTotalCount + mTaskListAdapter.getHeaderCount() + mTaskListAdapter.getFooterCount();
            if (visibleCount != totalCount) {
                isOver = true;
            }
        }

        return isOver;
    }

    private void initList() {
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The intermediary holds the task data and item views, and the adapter wraps it with
        // header and footer rows.
        mIntermediary = new TaskListIntermediary(getActivity());
        mIntermediary.seteTaskType(eTaskType);
        mTaskListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
        mRvTaskList.setLayoutManager(mLayoutManager);
        mRvTaskList.setAdapter(mTaskListAdapter);
    }

    private void requestNetWork(){
        // Captured here so the response handler can compare it with the offset current at delivery
        // time.
        final int requestOffset = offset;
        PagerResultUserTaskVoStore.get().getPagerResultUserTaskVo(taskStatus, requestOffset, limit)
                .compose(this.<PagerResultUserTaskVo>applySchedulers())
                .subscribe(new Action1<PagerResultUserTaskVo>() {
                    @Override
                    public void call(PagerResultUserTaskVo pagerResultUserTaskVo) {
                        // Example: a page request at offset 20 is in flight when pull-to-refresh
                        // sets offset to 0; the page for 20 then arrives and is ignored.
                        if (requestOffset != offset) {
                            return;
                        }
                        hideSwipeRefresh();
                        mTotalCount = pagerResultUserTaskVo.getTotalCount();
                        sendTaskStatusCount(mTotalCount);
                        // The offset is taken when the request is made; a response whose offset no
                        // longer matches the current one is dropped above.
                        if (requestOffset == 0) {
                            // Replaces the list with the response items, which may be null; a null
                            // list skips the empty screen and goes to completeRefresh.
                            mUserTaskList = pagerResultUserTaskVo.getItems();
                        } else {
                            if (pagerResultUserTaskVo.getItems() != null) {
                                // Appends to the list built by earlier pages; this branch expects
                                // mUserTaskList to be non-null already.
                                mUserTaskList.addAll(pagerResultUserTaskVo.getItems());
                            }
                        }
                        // The empty screen appears only when the list exists and has zero items.
                        if (mUserTaskList != null && mUserTaskList.size() == 0) {
                            showEmptyView();
                        } else {
                            completeRefresh();
                        }
                        isLoadingMore = false;
                        notifyData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.e(throwable.getMessage());
                        hideSwipeRefresh();
                        isLoadingMore = false;
                        showErrFooterLoading();
                        showMessage(throwable.getMessage());
                        // The full-screen error replaces the content only when nothing is shown;
                        // otherwise the list stays and the footer reads "more".
                        if (mUserTaskList == null || mUserTaskList.isEmpty()) {
                            boolean isNetError = false;
                            if (throwable instanceof BizException) {
                                BizException be = (BizException) throwable;
                                // Only a BizException of kind NETWORK picks the network-failure
                                // screen; any other throwable shows the generic load failure.
                                isNetError = be.getErrorKind() == RetrofitError.Kind.NETWORK;
                            }
                            showErr(isNetError);
                        }
                    }
                });
    }

    protected void showErrFooterLoading() {
        if (getActivity() != null && mRlFooter != null){
            mTvFooter.setText(R.string.el_task_more);
            mPbFooter.setVisibility(View.GONE);
        }
    }


    public void initFootView() {
        // Inflated without a parent and kept invisible until a footer state is shown.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.el_task_include_footer_view, null);
        mTvFooter = (TextView) mFooterView.findViewById(R.id.tv_foot_message);
        mPbFooter = (ProgressBar) mFooterView.findViewById(R.id.pb_foot_loader);
        mRlFooter = (RelativeLayout) mFooterView.findViewById(R.id.footer_view);
        mTaskListAdapter.addFooter(mFooterView);
        mFooterView.setVisibility(View.INVISIBLE);
    }

    private void loadLocalData() {
        Observable.defer(new Func0<Observable<PagerResultUserTaskVo>>() {
            @Override
            public Observable<PagerResultUserTaskVo> call() {
                // Deferred so the store call happens only when the observable is subscribed.
                return PagerResultUserTaskVoStore.get().bindList(taskStatus);
            }
        }).compose(this.<PagerResultUserTaskVo>applySchedulers())
                .subscribe(new Action1<PagerResultUserTaskVo>() {
                    @Override
                    public void call(PagerResultUserTaskVo pagerResultUserTaskVo) {
                        if (pagerResultUserTaskVo != null && getActivity() != null) {
                            // Empty or missing local results are ignored, so the loading state
                            // stays until the network responds.
                            if (pagerResultUserTaskVo.getItems() != null && pagerResultUserTaskVo.getItems().size() > 0) {
                                mUserTaskList = pagerResultUserTaskVo.getItems();
                                mTotalCount = pagerResultUserTaskVo.getTotalCount();
                                sendTaskStatusCount(mTotalCount);
                                completeRefresh();
                                notifyData();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.d(TAG, throwable.getMessage());
                    }
                });
    }

    private void initStatus(){
        switch (eTaskType){
            case UNDERWAY:
                taskStatus = 0;
                break;
            case COMPLETED:
                taskStatus = 1;
                break;

            default:
                taskStatus = 0;
                break;
        }
    }

    public void showLoading() {
        stateViewManager.showLoading();
    }

    public void hideLoading() {
        if (getActivity() != null){
            // Swipe refresh is enabled once content or the empty screen is shown.
            mSwipeRefresh.setEnabled(true);
            stateViewManager.showContent();
        }
    }

    public void showEmptyView() {
        if (getActivity() != null) {
            mSwipeRefresh.setEnabled(true);
            stateViewManager.showEmpty();
        }
    }

    /**
     * Skipped when the fragment is detached or the state manager is not built yet.
     */
    public void showErr(boolean isNetworkErr) {
        if (getActivity() != null) {
            if (stateViewManager != null) {
                if(isNetworkErr){
                    stateViewManager.showNetWorkFail();
                } else {
                    stateViewManager.showLoadFail();
                }
            }
        }
    }

    private void initView() {
        mRvTaskList = (RecyclerView) findViewCall(R.id.rv_task_list);
        mSwipeRefresh = (EuiSwipeRefreshLayout) findViewCall(R.id.swipe_refresh);
        mSwipeRefresh.setColorSchemeResources(R.color.color14);
    }


    public static BaseTaskFragment newInstance(ETaskType taskType) {
        BaseTaskFragment baseTaskFragment = new BaseTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("task_page_type", taskType);
        baseTaskFragment.setArguments(bundle);
        return baseTaskFragment;
    }

    @Override
    public int getSubPageTitle() {
        return super.getSubPageTitle();
    }

    /**
     * Carries the status with the count so a receiver can tell which task type the total belongs
     * to.
     */
    private void sendTaskStatusCount(int taskCount) {
        final TaskStatusCount taskStatusCount = new TaskStatusCount();
        taskStatusCount.setCount(taskCount);
        taskStatusCount.setStatus(taskStatus);
        EventBus.postEvent("ELE_TASK_EVENT_SEND_TASK_STATUS_COUNT", taskStatusCount);
    }

    /**
     * Passes the current list reference, which may be null, to the intermediary and redraws all
     * rows.
     */
    public synchronized void notifyData() {
        mIntermediary.setData(mUserTaskList);
        mTaskListAdapter.notifyDataSetChanged();
    }

    protected void hideSwipeRefresh() {
        if (getActivity() != null){
            if (mSwipeRefresh != null) {
                mSwipeRefresh.setRefreshing(false);
            }
        }
    }

    protected void completeRefresh() {
        if (getActivity() != null) {
            if (mSwipeRefresh != null) {
                mSwipeRefresh.setRefreshing(false);
                // Besides stopping the spinner, this also switches the state view to the content.
                hideLoading();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from the first page and replaces the list.
        offset = 0;
        requestNetWork();
    }

    @ReceiveEvents(name = "ELE_TASK_EVENT_SET_READ_STATUS_SUCCESS")
    private void onSetReadStatusSuccess() {
        offset = 0;
        // Clears the sticky event so it is not delivered again before the list is reloaded from
        // the first page.
        EventBus.clearStickyEvents("ELE_TASK_EVENT_SET_READ_STATUS_SUCCESS");
        requestNetWork();
    }

    @ReceiveEvents(name = "ELE_TASK_EVENT_TASK_ENDED")
    private void onReceiveTaskEnd() {
        // Only shows a message; the list is not reloaded for this event.
        showMessage(getActivity().getResources().getString(R.string.el_task_ended_status_tip));
    }

}
