/*
 * Shows the subtasks of one user task in a pull-to-refresh list, filtered by the page's task type.
 * afterCreate turns the restored task type into a numeric status and builds the views and the
 * header/footer adapter. It then shows the loading state, emits cached subtasks from
 * GetUserSubTaskVoStore, and requests them from the network. Both load paths clear
 * mUserSubTaskList, refill it through filterDataByStatus, switch between the placeholder and the
 * list, and push the list to the intermediary; one container serves as the loading, empty and
 * error screen. Opening a subtask remembers its ids, triggers a delayed reload on return, and
 * feeds those ids into data-collection records built from bus events.
 */
package nd.sdp.elearning.studytasks.view.tasknew;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nd.sdp.elearning.studytasks.module.UserSubTaskVo;
import nd.sdp.elearning.studytasks.request.exception.BizException;
import nd.sdp.elearning.studytasks.store.GetUserSubTaskVoStore;
import nd.sdp.elearning.studytasks.utils.DataCollectUtil;
import nd.sdp.elearning.studytasks.utils.EmptyDataStringUtil;
import nd.sdp.elearning.studytasks.utils.FastClickUtils;
import nd.sdp.elearning.studytasks.utils.UnionGoPageUtil;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.widget.custom.RecyclerViewHeaderFooterAdapter;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 子任务列表页
 */
public class SubTaskListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SubTaskListIntermediary.IonSubTaskItemClick {

    private static final String TAG = "SubTaskListFragment";
    /**
     * Read from the fragment arguments under the same key newInstance writes. initStatus switches
     * on it, so a null value would throw there.
     */
    @Restore("task_page_type")
    ETaskType eTaskType;
    /**
     * Same key newInstance uses; the one id drives both the cache binding and the network request.
     */
    @Restore("task_id")
    private String taskId;
    /**
     * Cleared and refilled on every load but never reassigned, so the intermediary always holds
     * this same list object.
     */
    private List<UserSubTaskVo> mUserSubTaskList = new ArrayList<>();

    protected RecyclerViewHeaderFooterAdapter mTaskListAdapter;

    private View mTopTipView;
    /**
     * -1 shows all subtasks, 0 only those not ended, 1 only ended ones; set once in initStatus and
     * shared by filtering, the tip header and the intermediary.
     */
    private int taskStatus;
    /**
     * True only when the last failure was a BizException of kind NETWORK; it picks which error
     * screen showErr draws.
     */
    protected boolean isNetWorkErr;

    private LinearLayoutManager mLayoutManager;

    private ImageView mIvStatus;
    private ProgressBar mProgressBar;
    private TextView mTvEmpty;
    private TextView mTvRetry;
    private RecyclerView mRvTaskList;
    private EuiSwipeRefreshLayout mSwipeRefresh;
    private NestedScrollView mNsvCommon;
    private RelativeLayout mEmptyContainer;

    protected SubTaskListIntermediary mIntermediary;
    /**
     * Set when a subtask with a link is opened; onReadyResume consumes it so the list reloads once
     * after returning.
     */
    private boolean hasStudy = false;
    /**
     * These four hold the ids and statuses of the last opened subtask and are copied into the
     * records sent when the resource reports entering or leaving.
     */
    private String mTaskId;
    private String mChildTaskId;
    private String mStatus;
    private String mChildStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_sub_task_list_fragment;
    }

    @Override
    protected void afterCreate(Bundle args) {
        // Order matters: taskStatus must exist before initList passes it to the intermediary and
        // before showOrHiddenTipView reads it, and views must be found before the adapter and
        // listeners are attached.
        initStatus();
        initView();
        initTopTipView();
        initList();
        showOrHiddenTipView();
        setListener();
        showLoading();
        // Cache first, network second: both success callbacks clear and refill the same list, so
        // the network result replaces the cached one.
        loadLocalData();
        requestNetWork();
    }

    private void initTopTipView() {
        // Inflated without a parent because the adapter adds it as a header row.
        mTopTipView = mInflater.inflate(R.layout.el_task_order_sub_task_tip, null);
    }

    private void showOrHiddenTipView() {
        // Only the ALL page (-1) gets the tip header, added once at creation.
        if (taskStatus == -1) {
            mTaskListAdapter.addHeader(mTopTipView);
        }
    }

    private void setListener() {
        mSwipeRefresh.setOnRefreshListener(this);
        mTvRetry.setOnClickListener(this);
    }

    private void loadLocalData() {
        // defer builds the store binding only at subscription time, on the io schedulers. Failures
        // here are only logged, so the placeholder keeps its loading state until the network call
        // answers.
        Observable.defer(new Func0<Observable<List<UserSubTaskVo>>>() {
            @Override
            public Observable<List<UserSubTaskVo>> call() {
                return GetUserSubTaskVoStore.get().bind(taskId);
            }
        }).compose(this.<List<UserSubTaskVo>>applyIoSchedulers())
                .subscribe(new Action1<List<UserSubTaskVo>>() {
                    @Override
                    public void call(List<UserSubTaskVo> userSubTaskVoList) {
                        hideSwipeRefresh();
                        mUserSubTaskList.clear();
                        filterDataByStatus(userSubTaskVoList);
                        // An empty filtered result shows the empty screen instead of the list,
                        // e.g. an UNDERWAY page whose subtasks have all ended.
                        if (mUserSubTaskList != null && mUserSubTaskList.size() == 0) {
                            showEmptyView();
                        } else {
                            completeRefresh();
                        }
                        notifyData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.e(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // The flag is cleared before scheduling, so later resumes do not reload again until
        // another subtask is opened.
        if (hasStudy) {
            hasStudy = false;
            // The reload runs after a 1000 ms delay, while the study-back event is posted at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestNetWork();
                }
            }, 1000);
            EventBus.postEvent("ELE_TASK_EVENT_TASK_STUDY_BACK");
        }
    }

    public synchronized void notifyData() {
        // Hands over the field's own list reference, then redraws the whole adapter, header
        // included.
        mIntermediary.setData(mUserSubTaskList);
        mTaskListAdapter.notifyDataSetChanged();
    }

    private void requestNetWork() {
        GetUserSubTaskVoStore.get().getUserSubTaskVo(taskId)
                .compose(this.<List<UserSubTaskVo>>applySchedulers())
                .subscribe(new Action1<List<UserSubTaskVo>>() {
                    @Override
                    public void call(List<UserSubTaskVo> userSubTaskVoList) {
                        hideSwipeRefresh();
                        mUserSubTaskList.clear();
                        filterDataByStatus(userSubTaskVoList);
                        if (mUserSubTaskList != null && mUserSubTaskList.size() == 0) {
                            showEmptyView();
                        } else {
                            completeRefresh();
                        }
                        notifyData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the refresh spinner stops and the message is shown before the
                        // error kind is checked.
                        Ln.e(throwable.getMessage());
                        hideSwipeRefresh();
                        showMessage(throwable.getMessage());
                        // 处理异常：服务器异常和网络异常
                        if (throwable instanceof BizException) {
                            BizException tempE = (BizException) throwable;
                            isNetWorkErr = tempE.getErrorKind() == RetrofitError.Kind.NETWORK;
                        } else {
                            isNetWorkErr = false;
                        }
                        // Data already on screen (for instance from the cache) stays visible; the
                        // error screen appears only when there is nothing to show.
                        if (mUserSubTaskList == null || mUserSubTaskList.size() == 0){
                            showErr(isNetWorkErr);
                        }
                    }
                });
    }

    /**
     * 根据当前任务类型，过滤出当前要显示的数据
     *
     * @param userSubTaskVoList:需要过滤的数据
     */
    private void filterDataByStatus(List<UserSubTaskVo> userSubTaskVoList) {
        // Null or empty input adds nothing; because callers clear the list first, this leads to
        // the empty view.
        if (userSubTaskVoList != null && userSubTaskVoList.size() != 0) {
            // A taskStatus other than -1, 0 or 1 would add nothing, but initStatus only produces
            // these three.
            if (taskStatus == -1) {
                mUserSubTaskList.addAll(userSubTaskVoList);
            } else if (taskStatus == 0) {
                for (UserSubTaskVo userSubTaskVo : userSubTaskVoList) {
                    if (!userSubTaskVo.isEnded()) {
                        mUserSubTaskList.add(userSubTaskVo);
                    }
                }
            } else if (taskStatus == 1) {
                for (UserSubTaskVo userSubTaskVo : userSubTaskVoList) {
                    if (userSubTaskVo.isEnded()) {
                        mUserSubTaskList.add(userSubTaskVo);
                    }
                }
            }
        }
    }

    /**
     * 展示错误数据提示界面
     *
     * @param isNetWorkErr 是否是网络连接有问题
     */
    public void showErr(boolean isNetWorkErr) {
        // Does nothing when the fragment is detached or the views were not yet found.
        if (mEmptyContainer != null && getActivity() != null) {
            SpannableStringBuilder ssb;
            if (isNetWorkErr) {
                ssb = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_task_net_work_err));
                ssb.append("\n");
                SpannableString spannable = new SpannableString(getActivity().getResources().getString(R.string.el_task_seems_to_be_in_strange_place));
                // The second line is drawn at 86% size in color4. The colour span is
                // INCLUSIVE_EXCLUSIVE, so text inserted at its start would also take the colour.
                spannable.setSpan(new RelativeSizeSpan(0.86f), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.append(spannable);
                // The network case gets its own icon; every other failure uses the loading-failure
                // icon.
                mIvStatus.setImageResource(R.drawable.el_task_general_not_icon_network);
            } else {
                ssb = new SpannableStringBuilder(getActivity().getResources().getString(R.string.el_task_load_fail));
                ssb.append("\n");
                SpannableString spannable = new SpannableString(getActivity().getResources().getString(R.string.el_task_network_error_2));
                spannable.setSpan(new RelativeSizeSpan(0.86f), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color4)), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.append(spannable);
                mIvStatus.setImageResource(R.drawable.el_task_general_not_icon_loading);
            }
            mTvEmpty.setText(ssb);
            // The retry link is visible only on error screens; onClick on it reloads from the
            // network.
            mTvRetry.setVisibility(View.VISIBLE);
            mIvStatus.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mEmptyContainer.setVisibility(View.VISIBLE);
            // Both the container and its scroll view must be visible; hideLoading hides both
            // again.
            mNsvCommon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏下拉刷新
     */
    protected void hideSwipeRefresh() {
        if (getActivity() != null && mSwipeRefresh != null) {
            // Only stops the spinner and leaves the placeholder as it is.
            mSwipeRefresh.setRefreshing(false);
        }
    }

    protected void completeRefresh() {
        if (getActivity() != null && mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);

            // Unlike hideSwipeRefresh, this also hides the placeholder, revealing the list.
            hideLoading();
        }
    }

    public void showLoading() {
        if (mProgressBar != null && mEmptyContainer != null) {
            if (mEmptyContainer.getVisibility() == View.VISIBLE) {
                // Pull-to-refresh is switched off while the full-screen placeholder is visible,
                // and on otherwise.
                mSwipeRefresh.setEnabled(false);
            } else {
                mSwipeRefresh.setEnabled(true);
            }
            mProgressBar.setVisibility(View.VISIBLE);
            // Keeps the container's current visibility and only swaps its contents to the loader
            // and waiting text.
            mTvEmpty.setText(R.string.el_task_wait_for_loading);
            mTvRetry.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mEmptyContainer = (RelativeLayout) findViewCall(R.id.vg_empty_container);
        mProgressBar = (ProgressBar) findViewCall(R.id.pb_empty_loader);
        mIvStatus = (ImageView) findViewCall(R.id.iv_status);
        mTvEmpty = (TextView) findViewCall(R.id.tv_empty);
        mTvRetry = (TextView) findViewCall(R.id.tv_retry);
        mRvTaskList = (RecyclerView) findViewCall(R.id.rv_task_list);
        mSwipeRefresh = (EuiSwipeRefreshLayout) findViewCall(R.id.swipe_refresh);
        mNsvCommon = (NestedScrollView) findViewCall(R.id.nsv_common);
        mSwipeRefresh.setColorSchemeResources(R.color.color14);
    }

    public static SubTaskListFragment newInstance(ETaskType taskType, String userTaskId) {
        SubTaskListFragment fragment = new SubTaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("task_page_type", taskType);
        bundle.putSerializable("task_id", userTaskId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initStatus() {
        // Any other enum constant falls back to 0, the same filter as UNDERWAY.
        switch (eTaskType) {
            case UNDERWAY:
                taskStatus = 0;
                break;
            case COMPLETED:
                taskStatus = 1;
                break;
            case ALL:
                taskStatus = -1;
                break;
            default:
                taskStatus = 0;
                break;
        }
    }

    private void initList() {
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The intermediary renders the rows and reports clicks back here; the header/footer
        // adapter wraps it so the tip can sit above the rows.
        mIntermediary = new SubTaskListIntermediary(getActivity());
        mIntermediary.setSubTaskStatus(taskStatus);
        mIntermediary.setIonSubTaskItemClick(this);

        mTaskListAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mIntermediary);
        mRvTaskList.setLayoutManager(mLayoutManager);
        mRvTaskList.setAdapter(mTaskListAdapter);
    }

    /**
     * 隐藏空视图
     */
    public void hideLoading() {
        if (getActivity() != null && mEmptyContainer != null) {
            // Re-enables pull-to-refresh, which showLoading may have disabled, before hiding the
            // placeholder.
            mSwipeRefresh.setEnabled(true);
            mEmptyContainer.setVisibility(View.GONE);
            mNsvCommon.setVisibility(View.GONE);
        }
    }

    public void showEmptyView() {
        if (getActivity() != null && mEmptyContainer != null) {
            mSwipeRefresh.setEnabled(true);
            mNsvCommon.setVisibility(View.VISIBLE);
            mEmptyContainer.setVisibility(View.VISIBLE);
            // The empty text comes from EmptyDataStringUtil, and the empty icon replaces any
            // earlier error icon.
            mTvEmpty.setText(EmptyDataStringUtil.get());
            mProgressBar.setVisibility(View.GONE);
            mIvStatus.setImageResource(R.drawable.ele_esv_icon_empty);
            mIvStatus.setVisibility(View.VISIBLE);
            mTvRetry.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down goes straight to the network, skipping the cache.
        requestNetWork();
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtils treats as a fast double click are ignored.
        if (FastClickUtils.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        if (R.id.tv_retry == id) {
            // The placeholder switches to its loading state before the request starts.
            showLoading();
            requestNetWork();

        }
    }

    @ReceiveEvents(name = {"ELE_TASK_EVENT_SUB_TASK_LOCKED"})
    private void receiveSubTaskLocked() {
        // Only shows a message; the list is not reloaded.
        showMessage(getActivity().getResources().getString(R.string.el_task_sub_locked_tip));
    }

    @ReceiveEvents(name = {"ELE_TASK_EVENT_SUB_TASK_ENDED"})
    private void receiveSubTaskEnd() {
        showMessage(getActivity().getResources().getString(R.string.el_task_sub_ended_tip));
    }

    @Override
    public void onSubTaskItemClick(String cmpLink, String taskId, String childTaskId, String status, String childStatus) {
        // An item with an empty link is ignored: nothing is remembered and hasStudy stays
        // unchanged.
        if (!TextUtils.isEmpty(cmpLink)) {
            hasStudy = true;
            // Saved before navigating so that the later entry and leave events can use them.
            mTaskId = taskId;
            mChildTaskId = childTaskId;
            mStatus = status;
            mChildStatus = childStatus;
            UnionGoPageUtil.goPage(getActivity(), cmpLink);
        }
    }

    /**
     * 学习资源打开
     *
     * @param map 打开参数
     */
    @ReceiveEvents(name = "eltk_entry_activity")
    public void receiveOpenTask(HashMap map) {
        // Sends two records: entering the resource, with the remembered ids and the map's
        // component_id, then a learn click with the map's activity_id. Map values are cast to
        // String, so a value of another type throws ClassCastException.
        HashMap<String, String> info = new HashMap<>();
        info.put("task_id", mTaskId);
        info.put("child_taskId", mChildTaskId);
        info.put("status", mStatus);
        info.put("child_status", mChildStatus);
        String resId = (String) map.get("component_id");
        info.put("component_id", resId);
        DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_resourcesplay_entering_load", info, "1");

        HashMap<String, String> learningInfo = new HashMap<>();
        learningInfo.put("activity_id", (String) map.get("activity_id"));
        DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_noordtaskdetails_learn_click", learningInfo, "1");
    }

    /**
     * 学习资源关闭
     *
     * @param map 关闭参数
     */
    @ReceiveEvents(name = "eltk_leave_activity")
    public void receiveCloseTask(HashMap map) {
        // For resType "2", is_collocate "0" or "1" selects one of two event-name pairs, each an
        // entering record with begin_time and a return click with null params; other is_collocate
        // values record nothing. For resType "1" only a return click with begin_time is sent, and
        // other types send nothing.
        String resType = (String) map.get("resType");
        if ("2".equals(resType)) {
            if ("0".equals(map.get("is_collocate"))) {
                HashMap<String, String> info = new HashMap<>();
                info.put("task_id", mTaskId);
                info.put("child_taskId", mChildTaskId);
                info.put("status", mStatus);
                info.put("child_status", mChildStatus);
                info.put("begin_time", (String) map.get("begin_time"));
                DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_nofeecusactivity_entering_load", info, "1");
                DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_nofeecusactivity_return_click", null, "1");
            } else if ("1".equals(map.get("is_collocate"))) {
                HashMap<String, String> info = new HashMap<>();
                info.put("task_id", mTaskId);
                info.put("child_taskId", mChildTaskId);
                info.put("status", mStatus);
                info.put("child_status", mChildStatus);
                info.put("begin_time", (String) map.get("begin_time"));
                DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_needfeecusactivity_entering_load", info, "1");
                DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_needfeecusactivity_return_click", null, "1");
            }
        } else if ("1".equals(resType)) {
            // A raw map holding only begin_time is passed as the return-click parameters.
            HashMap paramMap = new HashMap();
            paramMap.put("begin_time", (String) map.get("begin_time"));
            DataCollectUtil.dataCollect(getActivity(), "edu_mobileleatask_resourcesplay_return_click", paramMap, "1");
        }
    }
}
