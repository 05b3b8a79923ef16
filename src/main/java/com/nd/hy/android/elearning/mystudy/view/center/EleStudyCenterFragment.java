package com.nd.hy.android.elearning.mystudy.view.center;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.configs.data.base.UcManager;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudySetting;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.Registration;
import com.nd.hy.android.elearning.mystudy.module.SettingSwitch;
import com.nd.hy.android.elearning.mystudy.module.StudyStatisticsConfigVos;
import com.nd.hy.android.elearning.mystudy.module.StudyStatisticsVo;
import com.nd.hy.android.elearning.mystudy.module.UserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.UserTaskResult;
import com.nd.hy.android.elearning.mystudy.module.UserTaskVo;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStatusCountVoStore;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.store.PagerResultRegistrationsStore;
import com.nd.hy.android.elearning.mystudy.store.PagerResultUserStudyUnitVoStore;
import com.nd.hy.android.elearning.mystudy.store.SettingSwitchStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.DependenciesCheckedUtil;
import com.nd.hy.android.elearning.mystudy.util.DimensUtils;
import com.nd.hy.android.elearning.mystudy.util.FastClickUtils;
import com.nd.hy.android.elearning.mystudy.util.UCManagerUtil;
import com.nd.hy.android.elearning.mystudy.util.ViewUtil;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.center.adapter.ModulePagerAdapter;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.EleStudyMineEnrollUnderwayAdapter;
import com.nd.hy.android.elearning.mystudy.view.mystudy.adapter.NewViewHolder;
import com.nd.hy.android.elearning.mystudy.widget.CommonConfirmDlg;
import com.nd.hy.android.elearning.mystudy.widget.RankStudyInfoView;
import com.nd.hy.android.elearning.mystudy.widget.SimpleHeader;
import com.nd.hy.android.elearning.mystudy.widget.TaskUnitView;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.state.view.EmptyView;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.module.mutual.common.ChannelInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;

/**
 * <pre>
 * 类说明：我的学习-中心
 *
 * </pre>
 */
public class EleStudyCenterFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener,
        SwipeRefreshLayout.OnRefreshListener, EleStudyMineEnrollUnderwayAdapter.IOnLongClick {

    /**
     * Log tag used only by the error branch of bindItemcount.
     */
    private static final String TAG = EleStudyCenterFragment.class.getSimpleName();

    /**
     * 评测的channel类型
     */
    private static final String CHANNEL_TYPE_EASSESSMENT = "measurement";

    /**
     * 进行中的我的学习item数量
     */
    private static final int SHOW_COUNT = 2;

    /**
     * 每页展示item的页容量
     */
    private static final int PAGE_SIZE = 15;

    /**
     * 我的直播开关的类型，用来控制我的直播是否展示
     */
    public static final String MY_STUDY_LIVE_COURSE = "my_study_live_course";

    /**
     * Module settings shared by both load paths: the combiners in requestData and bindDefer clear
     * and refill it, and setModuleView reads it to build the shortcut icons. Clearing first keeps
     * repeated refreshes from stacking duplicate entries.
     */
    private ArrayList<EleMyStudySetting> mSettings = new ArrayList<>();

    /**
     * Root container handed to StateViewManager, which swaps it between loading, empty and content
     * states.
     */
    private LinearLayout mLlRoot;
    private TextView mTvTaskCount;
    private TextView mTvTaskMore;
    private LinearLayout mLlTask;
    private TextView mTvStudyCount;
    private TextView mTvStudyMore;
    private LinearLayout mLlStudy;

    private TextView mTvRequiredCourseCount;
    private TextView mTvRequiredCourseMore;
    private LinearLayout mLlRequiredCourse;

    private RankStudyInfoView mRankInfoView;
    private ViewPager mVpModule;
    private LinearLayout mLlGroup;
    private LinearLayout mLlModule;

    /**
     * Created lazily on the first setUpModuleAdapter call; later calls only pass it a new settings
     * list, so the ViewPager keeps the same adapter instance.
     */
    private ModulePagerAdapter modulePagerAdapter;

    /**
     * Page indicator dots, one per pager page, rebuilt by setUpModuleAdapter only when there is
     * more than one page; onPageSelected recolours them by index.
     */
    private ImageView[] imageViews;
    private SwipeRefreshLayout mSrfRefresh;
    /**
     * Status codes for in-progress courses; both fetchStudyData and bindStudyData pass them, so
     * the cached and network previews query the same set.
     */
    private int[] statusStudying = {0, 1};//学习中状态
    /**
     * Status codes for completed courses, used the same way as statusStudying.
     */
    private int[] statusComplete = {2};
    /**
     * Group name passed to every study-unit list query, cached or network.
     */
    private String groupName = "course_barrier_group";

    /**
     * Last selected module page, with -1 meaning none yet. The anonymous page listener in
     * initEvent updates it, and setUpModuleAdapter uses it directly as both the pager item and the
     * index into imageViews.
     */
    @Restore("current_position")
    private int mCurrentPosition = -1;
    /**
     * Title bar, shown or hidden in initHeaderView according to isShowTitle.
     */
    private SimpleHeader mHeaderView;
    private RelativeLayout mRlTaskInfo;
    private RelativeLayout mRlRequiredInfo;
    private RelativeLayout mRlStudyInfo;
    /**
     * Restored under the same key that newInstance writes into the argument bundle; initHeaderView
     * reads it to decide header visibility.
     */
    @Restore("is_show_title")
    private boolean isShowTitle;//判断是否展示头title
    /**
     * Restored under the same key that newInstance writes into the argument bundle.
     */
    @Restore("is_from_mutual")
    private boolean isFromMutual;//判断是否从频道互动页面进入
    /**
     * Start-study button inside the empty view; clicking it posts the event that opens all
     * courses.
     */
    private TextView mTvStartStudy;
    private StateViewManager mStateViewManager;
    /**
     * First page of in-progress tasks, stored by the fetchItemCount or bindItemcount combiner and
     * read by dispatchFetchTabData to fill the task preview.
     */
    private UserTaskResult mStudyingTasks;
    /**
     * First page of completed tasks, used to top up the task preview when fewer than two tasks are
     * in progress.
     */
    private UserTaskResult mCompleteTasks;

    /**
     * Statistics entries from the latest StudyStatisticsVo; disposeStudyStatistics replaces it on
     * each arrival.
     */
    private List<StudyStatisticsConfigVos> statisticsConfigVosList;
    /**
     * Comma-joined text shown in the rank view, rebuilt from scratch on each statistics arrival.
     */
    private String statisticsDes = "";

    /**
     * Subscription to the cached module-settings chain built in bindDefer; unsubscribe() ends it
     * and clears the field.
     */
    private Subscription subscription;

    /**
     * Packs the title-visibility flag, the entry-source flag and a ChannelInfo carrying the screen
     * label into the arguments bundle.
     */
    public static EleStudyCenterFragment newInstance(boolean isShowTitle, boolean isFromMutual) {
        EleStudyCenterFragment fragment = new EleStudyCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("is_show_title", isShowTitle);

        //标题取当前包下的字符串资源
        String labelName = AppContextUtil.getString(R.string.ele_mystudy_main_center);
        // The label comes from the module's own resources first; when that lookup returns null,
        // the same string id is resolved through the application context instead.
        if (labelName == null) {
            labelName = AppFactory.instance().getIApfApplication().getApplicationContext().
                    getString(R.string.ele_mystudy_main_center);
        }
        bundle.putSerializable("channel_info", new ChannelInfo(labelName));
        bundle.putSerializable("is_from_mutual", isFromMutual);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_fragment_study_center;
    }

    /**
     * The order matters: initView must run first because every later step dereferences the found
     * views, and initStateViewManager needs mLlRoot. bindDefer paints cached data before any
     * network result arrives, and checkLogin may redirect to login. Network loading is left to
     * onReadyResume.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        CloudAtlasUtil.eventMyStudyHome(getActivity());
        initView();
        initHeaderView();
        initEvent();
        initStateViewManager();
        bindDefer();
        checkLogin();
    }

    /**
     * The left header button finishes the host activity, and the whole header is shown only when
     * isShowTitle is set.
     */
    private void initHeaderView() {
         mHeaderView.bindLeftView(null,  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 getActivity().finish();
            }
        });
        mHeaderView.setCenterText(getString(R.string.ele_mystudy_main_center));
        if (isShowTitle) {
             mHeaderView.setVisibility(View.VISIBLE);
        } else {
             mHeaderView.setVisibility(View.GONE);
        }
    }

    /**
     * Each ready-resume starts a full network reload, so the screen refreshes whenever it comes
     * back to the front.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        requestData();
    }

    /**
     * The empty state is a custom layout whose start-study button is wired to onClick. The manager
     * starts in loading and stays there until some stream calls showContent or showEmpty.
     */
    private void initStateViewManager() {
        EmptyView emptyView = new EmptyView(getContext(), R.layout.ele_mystudy_view_start_study);
        this.mTvStartStudy = (TextView) emptyView.getView().findViewById(R.id.tv_start_study);
        this.mTvStartStudy.setOnClickListener(this);
         mStateViewManager = StateViewManager.with(mLlRoot).empty(emptyView).build();
         mStateViewManager.showLoading();
    }

    /**
     * Starts several independent network streams: statistics for the rank view, rank study data,
     * module settings combined with the evaluation channel and project switches, and the item
     * counts through fetchItemCount. User info is fetched only when logged in. onRefresh also
     * calls this method.
     */
    private void requestData() {
        MyStudyStore.get().requestStudyStatistics()
                .compose(this.<StudyStatisticsVo>applyIoSchedulers())
                .subscribe(new Action1<StudyStatisticsVo>() {
                    @Override
                    public void call(StudyStatisticsVo statisticsVo) {
                        // The rank view must exist and the result must be non-null before it is
                        // rendered; a failure is only logged.
                        if ( mRankInfoView != null && statisticsVo != null) {
                            disposeStudyStatistics(statisticsVo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.d(throwable.getMessage());
                    }
                });

        // Ties the rank view's own study-data request to this fragment's lifecycle and feeds the
        // result to the rank view's observer.
        this.bindLifecycle(mRankInfoView.requestStudyData())
                .subscribe(mRankInfoView.getStudyDataObserver());

        // zip emits only after each of the three sources has emitted once: module settings, the
        // evaluation channel setting and the project switch list. An error in any source skips the
        // combiner and reaches the error handler, which still leaves the loading state.
        Observable.zip(MyStudyStore.get().requestModuleSetting().subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<EleModuleSettings>applyIoSchedulers()),
                MyStudyStore.get().requestChannelSetting(CHANNEL_TYPE_EASSESSMENT).subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread()).compose(this.<EleChannelSetting>applyIoSchedulers()),
                        SettingSwitchStore.get().getProjectSettings(ElearningConfigs.getProjectId())
                        .subscribeOn(SchedulerFactory.getIoScheduler())
                        .observeOn(AndroidSchedulers.mainThread()).compose(this.<List<SettingSwitch>>applyIoSchedulers()),
                new Func3<EleModuleSettings, EleChannelSetting, List<SettingSwitch>, EleChannelSetting>() {
                    @Override
                    public EleChannelSetting call(EleModuleSettings eleModuleSettings, EleChannelSetting eleChannelSetting, List<SettingSwitch> settingSwitches) {
                        // Rebuilds mSettings from the server's module list; a null settings object
                        // leaves it empty.
                        mSettings.clear();
                        if (eleModuleSettings != null) {
                            mSettings.addAll(eleModuleSettings.getModule_settings());
                        }
                        if (null != settingSwitches && !settingSwitches.isEmpty()) {
                            for (SettingSwitch switches : settingSwitches) {
                                // Only a live-course switch with status 1 adds the live entry, and
                                // the break keeps it to one entry even if several switches match.
                                if (MY_STUDY_LIVE_COURSE.equals(switches.getType()) && 1 == switches.getStatus()) {
                                    EleMyStudySetting liveStudySetting = new EleMyStudySetting();
                                    liveStudySetting.setType(EleMyStudySetting.MODULE_TYPE_LIVE);
                                    liveStudySetting.setFunctionIcon(R.drawable.el_mystudy_live);
                                    liveStudySetting.setFunctionName( getString(R.string.ele_mystudy_live));
                                    liveStudySetting.setCmp("cmp://com.nd.sdp.component.ele-live/lecturer_room_list");
                                    mSettings.add(liveStudySetting);
                                    break;
                                }
                            }
                            // Ends the cached-settings chain from bindDefer, so its flatMap no
                            // longer clears and refills mSettings. This runs only when the switch
                            // list is non-empty.
                            unsubscribe();
                        }
                        return eleChannelSetting;
                    }
                }).compose(this.<EleChannelSetting>applyIoSchedulers())
                .subscribe(new Action1<EleChannelSetting>() {
                    @Override
                    public void call(EleChannelSetting eleChannelSetting) {
                        // The exam status is copied only when is_open is exactly 1; otherwise it
                        // is left unset, and setModuleView adds the exam shortcut only for status
                        // 1.
                        EleMyStudySetting examStudySetting = new EleMyStudySetting();
                        examStudySetting.setType(EleMyStudySetting.MODULE_TYPE_EXAM);
                        if (eleChannelSetting != null && eleChannelSetting.getIs_open() != null && eleChannelSetting.getIs_open() == 1) {
                            examStudySetting.setStatus(eleChannelSetting.getIs_open());
                        }
                        // false tells setModuleView, and from there the rank view, that these
                        // settings came from the network rather than the cache.
                        setModuleView(false, examStudySetting);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure still switches to content so the loading indicator does not
                        // stay up.
                        ThrowableExtension.printStackTrace(throwable);
                         mStateViewManager.showContent();
                    }
                });

        fetchItemCount();//从网络获取学习列表
        if (UcManager.isUserLogin()) {
            getUserInfo();
        }
    }

    /**
     * Safe to call repeatedly: the null check plus clearing the field means only the first call
     * unsubscribes.
     */
    private void unsubscribe() {
        if (null != subscription) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Runs the blocking account lookup on the io scheduler and delivers the user on the main
        // thread. An AccountException becomes onError and is also printed.
        Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(Subscriber<? super User> subscriber) {
                try {
                    User user = UCManager.getInstance().getCurrentUser().getUserInfo(true);
                    subscriber.onNext(user);
                    subscriber.onCompleted();
                } catch (AccountException e) {
                    subscriber.onError(e);
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        // Updates the rank view's display name only when a user came back and the
                        // view exists.
                        if (null != user && null != mRankInfoView) {
                            mRankInfoView.setUserDisplayName(getNickName(user));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.d(throwable.getMessage());
                    }
                });
    }

    /**
     * Resolves a display name in fallback order: nickname, then the real_name entry of the org
     * info, then the uid as text. For example, an empty nickname with no org info and uid 1001
     * gives "1001". When not logged in, it returns an empty string.
     */
    private String getNickName(User user) {
        String userName = "";
        if (UCManagerUtil.isUserLogin()) {
            userName = user.getNickName();
            if (TextUtils.isEmpty(userName) && null != user.getOrgExInfo()) {
                userName = (String) user.getOrgExInfo().get("real_name");
            }
            if (TextUtils.isEmpty(userName)) {
                userName = String.valueOf(user.getUid());
            }
        }
        return userName;
    }

    /**
     * Zips the first page (offset 0, size PAGE_SIZE) of task status 0 and status 1 with the
     * overall status counts. The combiner stores both task pages and overwrites the count object's
     * task counts with the task totals. The result is then dispatched as network data.
     */
    private void fetchItemCount() {
        Observable.zip(MyStudyStore.get().requestTaskData(0, 0, PAGE_SIZE).
                        subscribeOn(SchedulerFactory.getIoScheduler()).compose(this.<UserTaskResult>applyIoSchedulers()),
                MyStudyStore.get().requestTaskData(1, 0, PAGE_SIZE)
                        .subscribeOn(SchedulerFactory.getIoScheduler()).compose(this.<UserTaskResult>applyIoSchedulers()),
                MyStudyStatusCountVoStore.get().getMyStudyStatusCountVo()
                        .subscribeOn(SchedulerFactory.getIoScheduler()).compose(this.<MyStudyStatusCountVo>applyIoSchedulers()),
                new Func3<UserTaskResult, UserTaskResult, MyStudyStatusCountVo, MyStudyStatusCountVo>() {
                    @Override
                    public MyStudyStatusCountVo call(UserTaskResult studyingResult, UserTaskResult completeResut,
                                                     MyStudyStatusCountVo studyStatusCountVo) {
                        // Stored before dispatch because dispatchFetchTabData reads these fields
                        // instead of taking them as parameters.
                        mStudyingTasks = studyingResult;
                        mCompleteTasks = completeResut;

                        if (null != studyingResult) {
                            studyStatusCountVo.setTaskStudyingCount(studyingResult.getTotal());
                        }

                        if (null != completeResut) {
                            studyStatusCountVo.setTaskCompleteCount(completeResut.getTotal());
                        }
                        return studyStatusCountVo;
                    }
                }).compose(this.<MyStudyStatusCountVo>applyIoSchedulers())
                .subscribe(new Action1<MyStudyStatusCountVo>() {
                    @Override
                    public void call(MyStudyStatusCountVo studyStatusCountVo) {
                        // Stops the pull-to-refresh spinner on both success and failure, which
                        // ends a refresh started by onRefresh.
                        dismissRefresh();
                        dispatchFetchTabData(studyStatusCountVo, false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable);
                        dismissRefresh();
                         mStateViewManager.showContent();
                    }
                });
    }

    /**
     * Returns true for a null count object. Otherwise it sums every list count, and the
     * required-course count is included only when the request tab is configured. For example,
     * required courses 3 with every other count 0 is not empty when the tab is shown, but is empty
     * when the tab is hidden.
     */
    private boolean isStudyListEmpty(MyStudyStatusCountVo statusCountVo) {
        boolean isEmpty = true;
        if (null != statusCountVo) {
            if (AppFactoryConfWrapper.get().isShowRequestTab()) {
                if (statusCountVo.getTaskStudyingCount() + statusCountVo.getTaskCompleteCount() +
                        statusCountVo.getStudyingRequireCourseCount() + statusCountVo.getStudyingCount() +
                        statusCountVo.getFinishCount() + statusCountVo.getEnrollingCount() != 0) {
                    isEmpty = false;
                }
            } else {
                if (statusCountVo.getTaskStudyingCount() + statusCountVo.getTaskCompleteCount()
                        + statusCountVo.getStudyingCount() + statusCountVo.getFinishCount() + statusCountVo.getEnrollingCount() != 0) {
                    isEmpty = false;
                }
            }
        }
        return isEmpty;
    }

    /**
     * 加载我的学习任务
     *
     * @param statusCountVo
     * @param isCache
     */
    private void dispatchFetchTabData(MyStudyStatusCountVo statusCountVo, final boolean isCache) {
        // A null count object leaves every section as it was.
        if (null != statusCountVo) {
            // With nothing in any list, all sections are hidden and the empty view with the
            // start-study button is shown instead.
            if (isStudyListEmpty(statusCountVo)) {
                showEmpty();
            } else {
                //任务列表
                if (statusCountVo.getTaskStudyingCount() + statusCountVo.getTaskCompleteCount() == 0) {
                    hideTaskList();
                } else {
                    ArrayList<UserTaskVo> dates = new ArrayList<>();
                    List<UserTaskVo> taskVos;
                    // Takes the first min(size, SHOW_COUNT) in-progress tasks from the stored
                    // first page.
                    if (null != mStudyingTasks && mStudyingTasks.getTotal() > 0) {
                        taskVos = mStudyingTasks.getItems();
                        dates.addAll(taskVos.subList(0, taskVos.size() > SHOW_COUNT ? SHOW_COUNT : taskVos.size()));
                    }

                    //不足时用已完成的任务补足
                    if (dates.size() < 2 && statusCountVo.getTaskCompleteCount() > 0 && null != mCompleteTasks) {
                        taskVos = mCompleteTasks.getItems();
                        dates.addAll(taskVos.subList(0, taskVos.size() > (SHOW_COUNT - dates.size()) ? (SHOW_COUNT - dates.size()) : taskVos.size()));
                    }
                    updateTaskUnits(dates);
                }

                //我的必修课
                if (statusCountVo.getStudyingRequireCourseCount() == 0 || !AppFactoryConfWrapper.get().isShowRequestTab()) {
                    hideRequiredList();
                } else {
                    if (isCache) {
                        bindRequiredCourse();
                    } else {
                        fetchRequiredCourse();
                    }
                }

                //我的课程
                if (statusCountVo.getStudyingCount() + statusCountVo.getFinishCount() + statusCountVo.getEnrollingCount() == 0) {
                    hideStudyList();
                } else {
                    //请求我的课程
                    if (isCache) {
                        bindStudyData();
                    } else {
                        fetchStudyData();
                    }
                }
            }
        }
    }

    /**
     * 请求数据
     */
    private void fetchStudyData() {
        // Zips the first page of in-progress and completed study units with the first page of
        // registrations. The combiner merges them through setUpStudyList, and the merged list
        // travels as Object, so the subscriber checks its type before rendering.
        Observable.zip(PagerResultUserStudyUnitVoStore.get().getUserStudyUnitVoListWithoutExam(statusStudying, groupName, PAGE_SIZE, 0)
                        .subscribeOn(SchedulerFactory.getIoScheduler()).compose(this.<PagerResultUserStudyUnitVo>applyIoSchedulers()),
                PagerResultUserStudyUnitVoStore.get().getUserStudyUnitVoListWithoutExam(statusComplete, groupName, PAGE_SIZE, 0)
                        .subscribeOn(SchedulerFactory.getIoScheduler()).compose(this.<PagerResultUserStudyUnitVo>applyIoSchedulers()),
                PagerResultRegistrationsStore.get().getRegistrations(PAGE_SIZE, 0, 4)
                        .subscribeOn(SchedulerFactory.getIoScheduler()).compose(this.<PagerResultRegistrations>applyIoSchedulers()),
                new Func3<PagerResultUserStudyUnitVo, PagerResultUserStudyUnitVo, PagerResultRegistrations, Object>() {
                    @Override
                    public ArrayList<Object> call(PagerResultUserStudyUnitVo studyingResult, PagerResultUserStudyUnitVo completeResut, PagerResultRegistrations registrations) {
                        return setUpStudyList(studyingResult, completeResut, registrations);
                    }
                }).compose(this.applyIoSchedulers()).
                subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object list) {
                        if (list instanceof ArrayList) {
                             mStateViewManager.showContent();
                            updateStudyUnits(((ArrayList<Object>) list));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable);
                        dismissRefresh();
                         mStateViewManager.showContent();
                    }
                });
    }

    /**
     * Merges at most SHOW_COUNT preview items in priority order: in-progress units, then completed
     * units, then registrations. For example, 0 in progress, 1 completed and 3 registrations give
     * one completed unit followed by one registration. Each subList end is min(items size,
     * remaining slots).
     */
    @NonNull
    private ArrayList<Object> setUpStudyList(PagerResultUserStudyUnitVo studyingResult, PagerResultUserStudyUnitVo completeResut, PagerResultRegistrations registrations) {
        ArrayList<Object> dates = new ArrayList<>();
        List<UserStudyUnitVo> studyUnitVos;
        if (null != studyingResult && studyingResult.getTotalCount() > 0) {
            studyUnitVos = studyingResult.getItems();
            dates.addAll(studyUnitVos.subList(0, studyUnitVos.size() > SHOW_COUNT ? SHOW_COUNT : studyUnitVos.size()));
        }

        // A result counts only when its totalCount is positive; an empty items list with a
        // positive total adds nothing through subList(0, 0).
        if (dates.size() < 2 && null != completeResut && completeResut.getTotalCount() > 0) {
            studyUnitVos = completeResut.getItems();
            dates.addAll(studyUnitVos.subList(0, studyUnitVos.size() > (SHOW_COUNT - dates.size()) ? (SHOW_COUNT - dates.size()) : studyUnitVos.size()));
        }

        if (dates.size() < 2 && null != registrations && registrations.getTotalCount() > 0) {
            List<Registration> items = registrations.getItems();
            dates.addAll(items.subList(0, items.size() > (SHOW_COUNT - dates.size()) ? (SHOW_COUNT - dates.size()) : items.size()));
        }
        return dates;
    }

    /**
     * Cached counterpart of fetchStudyData with the same merge rule. On error it only prints the
     * trace and shows content; it shows no snackbar and does not touch the refresh spinner.
     */
    private void bindStudyData() {
        Observable.zip(PagerResultUserStudyUnitVoStore.get().bindStudyList(groupName, statusStudying)
                        .subscribeOn(SchedulerFactory.getIoScheduler()).compose(this.<PagerResultUserStudyUnitVo>applyIoSchedulers()),
                PagerResultUserStudyUnitVoStore.get().bindStudyList(groupName, statusComplete)
                        .subscribeOn(SchedulerFactory.getIoScheduler()).compose(this.<PagerResultUserStudyUnitVo>applyIoSchedulers()),
                PagerResultRegistrationsStore.get().bindList(4)
                        .subscribeOn(SchedulerFactory.getIoScheduler()).compose(this.<PagerResultRegistrations>applyIoSchedulers()),
                new Func3<PagerResultUserStudyUnitVo, PagerResultUserStudyUnitVo, PagerResultRegistrations, Object>() {
                    @Override
                    public ArrayList<Object> call(PagerResultUserStudyUnitVo studyingResult, PagerResultUserStudyUnitVo completeResut, PagerResultRegistrations registrations) {
                        return setUpStudyList(studyingResult, completeResut, registrations);
                    }
                }).compose(this.applyIoSchedulers()).
                subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object list) {
                        if (list instanceof ArrayList) {
                             mStateViewManager.showContent();
                            updateStudyUnits(((ArrayList<Object>) list));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                         mStateViewManager.showContent();
                    }
                });
    }

    /**
     * Hides all three sections together with their header rows before switching the manager to the
     * empty layout.
     */
    private void showEmpty() {
         mLlTask.setVisibility(View.GONE);
         mRlTaskInfo.setVisibility(View.GONE);
         mLlRequiredCourse.setVisibility(View.GONE);
         mRlRequiredInfo.setVisibility(View.GONE);
         mLlStudy.setVisibility(View.GONE);
         mRlStudyInfo.setVisibility(View.GONE);
        mStateViewManager.showEmpty();
    }

    /**
     * Hides only the task section and its header, then shows content, so the other sections stay
     * as dispatched.
     */
    private void hideTaskList() {
         mLlTask.setVisibility(View.GONE);
         mRlTaskInfo.setVisibility(View.GONE);
         mStateViewManager.showContent();
    }

    /**
     * Same pattern as hideTaskList, for the required-course section.
     */
    private void hideRequiredList() {
         mLlRequiredCourse.setVisibility(View.GONE);
         mRlRequiredInfo.setVisibility(View.GONE);
         mStateViewManager.showContent();
    }

    /**
     * Same pattern as hideTaskList, for the course section.
     */
    private void hideStudyList() {
         mLlStudy.setVisibility(View.GONE);
         mRlStudyInfo.setVisibility(View.GONE);
         mStateViewManager.showContent();
    }

    /**
     * 获取当前进行中的必修课列表
     */
    private void fetchRequiredCourse() {
        // Requests the first page (offset 0, size PAGE_SIZE) of required courses with a null third
        // argument and the status filter string. Success renders the list; failure shows a
        // snackbar and stops the spinner.
        MyStudyStore.get().requestRequiredCourse(0, PAGE_SIZE, null, "0,1")
                .compose(this.<PagerResultUserStudyUnitVo>applyIoSchedulers())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                         mStateViewManager.showContent();
                        updateRequiredCourseList(pagerResultUserStudyUnitVo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable);
                        dismissRefresh();
                         mStateViewManager.showContent();
                    }
                });
    }

    /**
     * 显示当前进行中的必修课列表
     */
    private void bindRequiredCourse() {
        // Cached counterpart of fetchRequiredCourse; an error only prints the trace and shows
        // content.
        MyStudyStore.get().bindRequiredCourse().compose(this.<PagerResultUserStudyUnitVo>applyIoSchedulers())
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo pager) {
                         mStateViewManager.showContent();
                        updateRequiredCourseList(pager);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                         mStateViewManager.showContent();
                    }
                });
    }

    /**
     * 刷新必修课
     *
     * @param pager
     */
    private void updateRequiredCourseList(PagerResultUserStudyUnitVo pager) {
        // A null pager leaves the section untouched. Otherwise the header gets the total count,
        // the section becomes visible and at most two cards are rebuilt. With 5 items, 2 cards are
        // added; with 1 item, one card.
        int index = 0;
        if (null != pager) {
            mTvRequiredCourseCount.setText(getString(R.string.ele_mystudy_count, pager.getTotalCount()));
             mLlRequiredCourse.setVisibility(View.VISIBLE);
             mRlRequiredInfo.setVisibility(View.VISIBLE);
             mLlRequiredCourse.removeAllViews();
            if (null != pager.getItems() && pager.getItems().size() > 0) {
                List<LearningUnit> data = CommonUtils.convertData(pager.getItems(), true, true, false, true);
                // The cap compares the converted list against 2, and otherwise uses the raw item
                // count as the loop bound.
                index = data.size() > 2 ? 2 : pager.getItems().size();
                for (int i = 0; i < index; i++) {
                    LearningUnit unit = data.get(i);
                    // Each card comes from LearningCard, which picks the view type from the unit
                    // and binds it before the view is added to the linear layout.
                    RecyclerView.ViewHolder holder = LearningCard.createViewHolder(mLlRequiredCourse, LearningCard.getViewTypeByUnit(unit));
                    LearningCard.bindViewHolder(unit, holder);
                     mLlRequiredCourse.addView(holder.itemView);
                }
            }
        }
    }

    /**
     * 检测是否已经登录， 若没有登录跳转到登录界面
     */
    private void checkLogin() {
        // When not logged in, opens the login page in the host activity; the rest of afterCreate
        // has already run by then.
        if (!UCManagerUtil.isUserLogin()) {
            EleAppFactory.getInstance().goPage(getActivity(), "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false");
        }
    }

    /**
     * 缓存数据
     */
    private void bindDefer() {
        // Cached statistics are rendered just like network ones and are later overwritten by
        // requestData's result.
        MyStudyStore.get().bindStudyStatistics()
                .compose(this.<StudyStatisticsVo>applyIoSchedulers())
                .subscribe(new Action1<StudyStatisticsVo>() {
                    @Override
                    public void call(StudyStatisticsVo statisticsVo) {
                        if ( mRankInfoView != null && statisticsVo != null) {
                            disposeStudyStatistics(statisticsVo);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Ln.d(throwable.getMessage());
                    }
                });

        // The rank view supplies its own cached loader, bound to this fragment's lifecycle.
        bindLifecycle( mRankInfoView.getStudyDataLoader())
                .subscribe( mRankInfoView.getStudyDataObserver());

        // Kept in a field so the network combiner in requestData can end this chain through
        // unsubscribe().
        this.subscription = MyStudyStore.get().bindModuleSetting()
                .compose(this.<EleModuleSettings>applyIoSchedulers())
                .flatMap(new Func1<EleModuleSettings, Observable<EleChannelSetting>>() {
                    @Override
                    public Observable<EleChannelSetting> call(EleModuleSettings eleModuleSettings) {
                        mSettings.clear();
                        if (eleModuleSettings != null) {
                            mSettings.addAll(eleModuleSettings.getModule_settings());
                        }
                        return MyStudyStore.get().bindChannelSetting(CHANNEL_TYPE_EASSESSMENT);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EleChannelSetting>() {
                    @Override
                    public void call(EleChannelSetting info) {
                        EleMyStudySetting examStudySetting = new EleMyStudySetting();
                        examStudySetting.setType(EleMyStudySetting.MODULE_TYPE_EXAM);
                        if (info != null && info.getIs_open() != null && info.getIs_open() == 1) {
                            examStudySetting.setStatus(info.getIs_open());
                        }
                        // true marks cached settings; the rank view receives this flag through
                        // setmRankStatus.
                        setModuleView(true, examStudySetting);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                         mStateViewManager.showContent();
                    }
                });
        bindItemcount();
         // Shows the locally known nickname at once; getUserInfo later replaces it with the
         // fetched name.
         mRankInfoView.setUserDisplayName(UCManagerUtil.getNickName());
    }

    /**
     * Turns each config entry into String.format(display, value) and joins the results with
     * commas. For example, displays "%s h" and "%s courses" with values "12" and "3" give "12 h,3
     * courses". An absent or empty list shows a single space.
     */
    private void disposeStudyStatistics(StudyStatisticsVo statisticsVo) {
        if (null != statisticsVo) {
            // Clears the previous list before the field is pointed at the new one.
            if (null != statisticsConfigVosList && !statisticsConfigVosList.isEmpty()) {
                statisticsConfigVosList.clear();
            }
            statisticsConfigVosList = statisticsVo.getStudyStatisticsConfigVosList();

            if (null != statisticsConfigVosList && !statisticsConfigVosList.isEmpty()) {
                // Reset before joining so text from earlier arrivals is not appended again.
                statisticsDes = "";
                for (StudyStatisticsConfigVos vos: statisticsConfigVosList) {
                    String configMobileDisplay = vos.getConfigMobileDisplay();
                    String configValue = vos.getConfigValue();
                    String tempConfigStr = String.format(configMobileDisplay, configValue);
                    if (TextUtils.isEmpty(statisticsDes)) {
                        statisticsDes = statisticsDes + tempConfigStr;
                    } else {
                        statisticsDes = statisticsDes + "," + tempConfigStr;
                    }
                }
                 mRankInfoView.setStudyStatistics(statisticsDes);
            } else {
                 mRankInfoView.setStudyStatistics(" ");
            }
        }
    }

    //缓存显示
    private void bindItemcount() {
        // Cached counterpart of fetchItemCount: it zips the cached task pages for status 0 and 1
        // with the cached counts and dispatches with isCache true, so the sections bind from the
        // stores instead of fetching.
        Observable.zip(MyStudyStore.get().bindTaskData(0).subscribeOn(SchedulerFactory.getIoScheduler())
                        .compose(this.<UserTaskResult>applyIoSchedulers()),
                MyStudyStore.get().bindTaskData(1).subscribeOn(SchedulerFactory.getIoScheduler())
                        .compose(this.<UserTaskResult>applyIoSchedulers()),
                MyStudyStatusCountVoStore.get().bindMyStudyStatusCountVo().subscribeOn(SchedulerFactory.getIoScheduler())
                        .compose(this.<MyStudyStatusCountVo>applyIoSchedulers()),
                new Func3<UserTaskResult, UserTaskResult, MyStudyStatusCountVo, MyStudyStatusCountVo>() {
                    @Override
                    public MyStudyStatusCountVo call(UserTaskResult studyingResult, UserTaskResult completeResut,
                                                     MyStudyStatusCountVo studyStatusCountVo) {
                        mStudyingTasks = studyingResult;
                        mCompleteTasks = completeResut;

                        // The task totals are copied only when a cached count object exists; a
                        // null object passes through, and dispatchFetchTabData ignores it.
                        if (null != studyStatusCountVo) {
                            if (null != studyingResult) {
                                studyStatusCountVo.setTaskStudyingCount(studyingResult.getTotal());
                            }
                            if (null != completeResut) {
                                studyStatusCountVo.setTaskCompleteCount(completeResut.getTotal());
                            }
                        }
                        return studyStatusCountVo;
                    }
                }).compose(this.<MyStudyStatusCountVo>applyIoSchedulers())
                .subscribe(new Action1<MyStudyStatusCountVo>() {
                    @Override
                    public void call(MyStudyStatusCountVo studyStatusCountVo) {
                        dispatchFetchTabData(studyStatusCountVo, true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                         // Leaves the loading state and logs the error message under TAG.
                         mStateViewManager.showContent();
                        Log.e(TAG, throwable.getMessage());
                    }
                });
    }

    /**
     * Rebuilds the task preview from scratch: the section becomes visible, old rows are removed
     * and one TaskUnitView per task is added, capped at SHOW_COUNT.
     */
    private void updateTaskUnits(List<UserTaskVo> studyUnitVos) {
        int index = studyUnitVos.size() > SHOW_COUNT ? SHOW_COUNT : studyUnitVos.size();
         mLlTask.setVisibility(View.VISIBLE);
         mRlTaskInfo.setVisibility(View.VISIBLE);
         mLlTask.removeAllViews();
        for (int i = 0; i < index; ++i) {
            UserTaskVo unit = studyUnitVos.get(i);
            TaskUnitView taskUnitView = new TaskUnitView(getContext());
            taskUnitView.refreshView(unit);
             mLlTask.addView(taskUnitView);
        }
    }

    /**
     * Renders the merged course preview. Study units become LearningCard views, and registrations
     * become inflated registration rows whose long click calls back into this fragment. Items of
     * any other type are skipped.
     */
    private void updateStudyUnits(List<Object> studyUnitVos) {
         mLlStudy.setVisibility(View.VISIBLE);
         mRlStudyInfo.setVisibility(View.VISIBLE);
         mLlStudy.removeAllViews();
        for (Object object: studyUnitVos) {
            if (object instanceof UserStudyUnitVo) {
                LearningUnit unit = CommonUtils.convertSingleData((UserStudyUnitVo) object, false, false, true, true);
                RecyclerView.ViewHolder holder = LearningCard.createViewHolder( mLlStudy,
                        LearningCard.getViewTypeByUnit(unit));
                LearningCard.bindViewHolder(unit, holder);
                 mLlStudy.addView(holder.itemView);
            } else if (object instanceof Registration) {
                NewViewHolder viewHolder = new NewViewHolder(LayoutInflater.
                        from(getContext()).inflate(R.layout.ele_mystudy_item_study_mine_obligations_new, null));
                viewHolder.populateView((Registration) object);
                // Routes long presses on a registration row to onLongClick, which offers to cancel
                // it.
                viewHolder.setiOnLongClick(this);
                 mLlStudy.addView(viewHolder.itemView);
            }
        }
    }

    /**
     * Builds the shortcut list in a fixed order: the exam entry when its status is 1, then enabled
     * QA, voucher, note and wrong-title entries in mSettings order, then the certificate entry.
     * After those come the configured menu entries and finally any live entry. The rank entry adds
     * no icon and only forwards its status to the rank view.
     */
    private void setModuleView(boolean isCache, EleMyStudySetting examStudySetting) {
        ArrayList<EleMyStudySetting> channelSettings = new ArrayList<>();
        //考试
        if (examStudySetting.getStatus() == 1) {
            EleMyStudySetting examSetting = new EleMyStudySetting();
            examSetting.setType(EleMyStudySetting.MODULE_TYPE_EXAM);
            examSetting.setStatus(examStudySetting.getStatus());
            examSetting.setFunctionIcon(R.drawable.ele_mystudy_mystudy_exam);
            examSetting.setFunctionName( getResources().getString(R.string.ele_mystudy_study_mine_evaluation));
            channelSettings.add(examSetting);
        }
        EleMyStudySetting liveSetting = null;
        boolean hasOnLineCertificate = false;
        for (int index = 0; index < mSettings.size(); index ++) {
            EleMyStudySetting studySetting = mSettings.get(index);
            // Null entries in the server list are skipped.
            if (studySetting != null) {
                if (studySetting.getType() == EleMyStudySetting.MODULE_TYPE_QA) {
                    //问答
                    if (studySetting.getStatus() == 1) {
                        EleMyStudySetting qaSetting = new EleMyStudySetting();
                        qaSetting.setType(studySetting.getType());
                        qaSetting.setStatus(studySetting.getStatus());
                        qaSetting.setName(studySetting.getName());
                        qaSetting.setFunctionIcon(R.drawable.ele_mystudy_my_icon_faq);
                        qaSetting.setFunctionName( getResources().getString(R.string.ele_mystudy_study_mine_answer));
                        String cmp = "cmp://com.nd.sdp.component.ele-qa/qacenter";
                        qaSetting.setCmp(cmp);
                        // Each optional shortcut is added only when AppFactoryConfWrapper reports
                        // its target component as present.
                        if (AppFactoryConfWrapper.get().componentExist(cmp)) {
                            channelSettings.add(qaSetting);
                        };
                    }
                } else if (studySetting.getType() == EleMyStudySetting.MODULE_TYPE_RANK) {
                    //排名
                     mRankInfoView.setmRankStatus(studySetting.getStatus(), isCache);

                } else if (studySetting.getType() == EleMyStudySetting.MODULE_TYPE_VOUCH) {
                    //优惠券
                    if (studySetting.getStatus() == 1) {
                        EleMyStudySetting vouchSetting = new EleMyStudySetting();
                        vouchSetting.setType(studySetting.getType());
                        vouchSetting.setStatus(studySetting.getStatus());
                        vouchSetting.setName(studySetting.getName());
                        vouchSetting.setFunctionName( getResources().getString(R.string.ele_mystudy_study_mine_voucher));
                        vouchSetting.setFunctionIcon(R.drawable.ele_mystudy_icon_my_voucher);
                        String cmp = "cmp://com.nd.sdp.component.elearning-coin-certificate/my";
                        vouchSetting.setCmp(cmp);
                        if (AppFactoryConfWrapper.get().componentExist(cmp)) {
                            channelSettings.add(vouchSetting);
                        };
                    }
                } else if (studySetting.getType() == EleMyStudySetting.MODULE_TYPE_NOTE) {
                    //笔记
                    if (studySetting.getStatus() == 1) {
                        EleMyStudySetting vouchSetting = new EleMyStudySetting();
                        vouchSetting.setType(studySetting.getType());
                        vouchSetting.setStatus(studySetting.getStatus());
                        vouchSetting.setName(studySetting.getName());
                        vouchSetting.setFunctionName( getResources().getString(R.string.ele_mystudy_exercise_header_note));
                        vouchSetting.setFunctionIcon(R.drawable.ele_mystudy_my_note);
                        String cmp = "cmp://com.nd.sdp.component.ele-note/my_note";
                        vouchSetting.setCmp(cmp);
                        if (AppFactoryConfWrapper.get().componentExist(cmp)) {
                            channelSettings.add(vouchSetting);
                        };
                    }
                } else if (studySetting.getType() == EleMyStudySetting.MODULE_TYPE_WRONG_TITLE) {
                    //错题集
                    if (studySetting.getStatus() == 1) {
                        EleMyStudySetting wrongTitleSetting = new EleMyStudySetting();
                        wrongTitleSetting.setType(studySetting.getType());
                        wrongTitleSetting.setStatus(studySetting.getStatus());
                        wrongTitleSetting.setName(studySetting.getName());
                        wrongTitleSetting.setFunctionIcon(R.drawable.ele_mystudy_mystudy_error);
                        wrongTitleSetting.setFunctionName( getResources().getString(R.string.ele_mystudy_wrong_title));
                        String cmp = "cmp://com.nd.sdp.component.elearning-exam-player/wq_set?type=index";
                        wrongTitleSetting.setCmp(cmp);
                        if (AppFactoryConfWrapper.get().componentExist(cmp)) {
                            channelSettings.add(wrongTitleSetting);
                        }
                    }
                } else if (studySetting.getType() == EleMyStudySetting.MODULE_TYPE_LIVE) {
                    //直播
                    liveSetting = studySetting;
                }
            }
        }
        if (!hasOnLineCertificate) {
            channelSettings = checkAndAddLocalCertificate(channelSettings);
        }
        initCompMenuSpinner(channelSettings, liveSetting);
        setUpModuleAdapter(channelSettings);
    }

    /**
     * Unless config hides certificates, appends a certificate shortcut with status 1 when its
     * component is present. It returns the same list it was given, now possibly with one more
     * entry.
     */
    private ArrayList<EleMyStudySetting> checkAndAddLocalCertificate(ArrayList<EleMyStudySetting> channelSettings) {
        if (!AppFactoryConfWrapper.get().isHideCertificate()) {
            EleMyStudySetting certificateSetting = new EleMyStudySetting();
            certificateSetting.setStatus(1);
            certificateSetting.setType(EleMyStudySetting.MODULE_TYPE_CERTIFICATE);
            certificateSetting.setFunctionIcon(R.drawable.ele_mystudy_mystudy_certificate);
            certificateSetting.setFunctionName( getResources().getString(R.string.ele_mystudy_certificate));
            String cmp = "cmp://com.nd.sdp.component.ele-certificate/my-certificate";
            certificateSetting.setCmp(cmp);
            if (AppFactoryConfWrapper.get().componentExist(cmp)) {
                channelSettings.add(certificateSetting);
            }
        }
        return channelSettings;
    }

    /**
     * Appends shortcut entries to the given list. Configured menu keys are read first from
     * AppFactoryConfWrapper, or, when that is empty, from the elearning component's "ele_menu"
     * property. Each recognised key adds one entry in the listed order, and some keys also require
     * a dependency check. Unknown keys add nothing, and a repeated key adds its entry again.
     */
    private void initCompMenuSpinner(List<EleMyStudySetting> eleMyStudySettings, EleMyStudySetting liveSetting) {
        String[] menus = {};
        String menuInfo = AppFactoryConfWrapper.get().getMenuInfo();
        if (TextUtils.isEmpty(menuInfo)) {
            ComponentBase component = AppFactory.instance().getComponent("com.nd.hy.elearning");
            if (null != component) {
                menuInfo = component.getComponentConfigBean().getProperty("ele_menu", "");
            }
        }
        if (!TextUtils.isEmpty(menuInfo)) {
            // Keys are split on commas and compared with contentEquals, so "collection,order"
            // yields collection then order, while a key with surrounding spaces matches nothing.
            menus = menuInfo.split(",");
        }

        for (int index = 0; index < menus.length; index ++) {
            if (menus[index].contentEquals("download") && (DependenciesCheckedUtil.hasDownloadDependency())) {
                eleMyStudySettings.add(new EleMyStudySetting(EleMyStudySetting.MODULE_TYPE_DOWNLOAD, R.drawable.ele_mystudy_my_icon_down,
                        getString(R.string.ele_mystudy_download), "cmp://com.nd.sdp.component.elearning-course/alldownloadlist"));
            } else if (menus[index].contentEquals("faq") && (DependenciesCheckedUtil.hasFaqDependency())) {
                eleMyStudySettings.add(new EleMyStudySetting(EleMyStudySetting.MODULE_TYPE_FAQ, R.drawable.ele_mystudy_my_icon_faq_info,
                        getString(R.string.ele_mystudy_faq), "cmp://com.nd.sdp.component.elearning-act/select_course_intro"));
            } else if (menus[index].contentEquals("collection")) {
                eleMyStudySettings.add(new EleMyStudySetting(EleMyStudySetting.MODULE_TYPE_COLLECTION, R.drawable.ele_mystudy_my_icon_collection,
                        getString(R.string.ele_mystudy_collection), "cmp://com.nd.sdp.component.e101-collection/collection_list"));
            } else if (menus[index].contentEquals("mine")) {
                eleMyStudySettings.add(new EleMyStudySetting(EleMyStudySetting.MODULE_TYPE_MINE, R.drawable.ele_mystudy_my_icon_mine,
                        getString(R.string.ele_mystudy_mine_title), "cmp://com.nd.sdp.component.ele-my-study/mine"));
            } else if (menus[index].contentEquals("shopping_cart")) {
                eleMyStudySettings.add(new EleMyStudySetting(EleMyStudySetting.MODULE_TYPE_SHOPPING_CART, R.drawable.ele_mystudy_my_icon_shoppingcart,
                        getString(R.string.ele_mystudy_shopping_cart), "cmp://com.nd.sdp.component.ele-pay-component/shoppingCart"));
            } else if (menus[index].contentEquals("order")) {
                eleMyStudySettings.add(new EleMyStudySetting(EleMyStudySetting.MODULE_TYPE_ORDER, R.drawable.ele_mystudy_my_icon_myorder,
                        getString(R.string.ele_mystudy_my_order), "cmp://com.nd.sdp.component.ele-pay-component/orderlistnew"));
            } else if (menus[index].contentEquals("report")) {
                eleMyStudySettings.add(new EleMyStudySetting(EleMyStudySetting.MODULE_TYPE_ORDER, R.drawable.ele_mystudy_report,
                        getString(R.string.ele_mystudy_report), "cmp://com.nd.sdp.component.el-learning-rpt/personStudyReport"));
            }
        }

        // These two entries depend only on installed dependencies, not on the menu config, and
        // always come after the menu entries.
        if (DependenciesCheckedUtil.hasRecocourseDependency()) {
            eleMyStudySettings.add(new EleMyStudySetting(EleMyStudySetting.MODULE_TYPE_INTEREST, R.drawable.ele_mystudy_my_icon_interest,
                    getString(R.string.ele_mystudy_my_interest), "react://com.nd.sdp.component.e-recommend-course/my_interest?isNewUser=false"));
        }

        if (DependenciesCheckedUtil.hasSubscribeDependency()) {
            eleMyStudySettings.add(new EleMyStudySetting(EleMyStudySetting.MODULE_TYPE_SUBSCRIBE, R.drawable.ele_mystudy_my_icon_subscription,
                    getString(R.string.ele_mystudy_subscribe), "react://com.nd.sdp.component.ele-subscription/index"));
        }

        // The live entry, when present, is always last.
        if (liveSetting != null) {
            eleMyStudySettings.add(liveSetting);
        }
    }

    /**
     * Hides the module area when there are no shortcuts. The indicator dots depend on the
     * adapter's page count rather than the number of settings, and they appear only when there is
     * more than one page.
     */
    private void setUpModuleAdapter(ArrayList<EleMyStudySetting> eleMyStudySettings) {
        if (eleMyStudySettings.isEmpty()) {
             mLlModule.setVisibility(View.GONE);
        } else {
             mLlModule.setVisibility(View.VISIBLE);
        }
        if ( modulePagerAdapter == null) {
             modulePagerAdapter = new ModulePagerAdapter(getChildFragmentManager(),  mVpModule,  eleMyStudySettings);
             mVpModule.setAdapter( modulePagerAdapter);
        } else {
            modulePagerAdapter.setSettings( eleMyStudySettings);
        }

        int count =  modulePagerAdapter.getCount();
        if (count > 1) {
             mLlGroup.setVisibility(View.VISIBLE);
             mLlGroup.removeAllViews();
            imageViews = new ImageView[count];
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each dot gets a 3.5 dp margin on the left and right, converted to pixels for the
            // current display.
            lp.setMargins(DimensUtils.dip2px(getContext(), 3.5f), 0, DimensUtils.dip2px(getContext(), 3.5f), 0);
            for (int index = 0; index < count; index ++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(R.drawable.ele_mystudy_gray_dot);
                imageViews[index] = imageView;
                 mLlGroup.addView(imageView, lp);
            }
            // With no saved page, the first page and first dot are selected; otherwise the
            // restored page is selected and its dot is coloured.
            if ( mCurrentPosition == -1) {
                 mVpModule.setCurrentItem(0);
                imageViews[0].setImageResource(R.drawable.ele_mystudy_blue_dot);
            } else {
                 mVpModule.setCurrentItem( mCurrentPosition);
                imageViews[ mCurrentPosition].setImageResource(R.drawable.ele_mystudy_blue_dot);
            }
        } else {
             mLlGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Finds every view used elsewhere in the fragment. setVisibleStatues runs before mLlRoot is
     * assigned but only touches mLlModule and mRankInfoView, which are already found.
     */
    private void initView() {
         mRankInfoView = (RankStudyInfoView) findViewCall(R.id.riv_rank);
        mVpModule = (ViewPager) findViewCall(R.id.vp_module);
        mTvTaskCount = (TextView) findViewCall(R.id.tv_my_task_count);
        mTvTaskMore = (TextView) findViewCall(R.id.tv_task_more);
        mTvStudyCount = (TextView) findViewCall(R.id.tv_my_study_count);
        mTvStudyMore = (TextView) findViewCall(R.id.tv_study_more);
        mLlTask = (LinearLayout) findViewCall(R.id.ll_my_task);
        mLlStudy = (LinearLayout) findViewCall(R.id.ll_my_study);
        mLlGroup = (LinearLayout) findViewCall(R.id.ll_group);
        mLlModule = (LinearLayout) findViewCall(R.id.ll_module_setting);
         mHeaderView = (SimpleHeader) findViewCall(R.id.sh_header);
         mSrfRefresh = (SwipeRefreshLayout) findViewCall(R.id.srf_refresh);
        //必修课
        mTvRequiredCourseMore = (TextView) findViewCall(R.id.tv_required_course_more);
        mLlRequiredCourse = (LinearLayout) findViewCall(R.id.ll_my_required_course);
        mTvRequiredCourseCount = (TextView) findViewCall(R.id.tv_my_required_course_count);
         mRlTaskInfo = (RelativeLayout) findViewCall(R.id.rl_task_info);
         mRlRequiredInfo = (RelativeLayout) findViewCall(R.id.rl_required_course_info);
         mRlStudyInfo = (RelativeLayout) findViewCall(R.id.rl_study_info);
        setVisibleStatues();
         mLlRoot = (LinearLayout) findViewCall(R.id.ll_root);
         mSrfRefresh.setColorSchemeResources(R.color.ele_mystudy_color_14);
    }

    /**
     * Registers two page listeners: this fragment recolours the dots, and the anonymous one
     * records the selected position for restoration.
     */
    private void initEvent() {
         mTvTaskMore.setOnClickListener(this);
        mTvStudyMore.setOnClickListener(this);
        mVpModule.addOnPageChangeListener(this);
         mSrfRefresh.setOnRefreshListener(this);
        mTvRequiredCourseMore.setOnClickListener(this);
        mVpModule.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                 mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Stops the pull-to-refresh spinner.
     */
    public void dismissRefresh() {
         mSrfRefresh.setRefreshing(false);
    }

    /**
     * Makes the module area and the rank view visible at startup; setUpModuleAdapter may hide the
     * module area later.
     */
    private void setVisibleStatues() {
         mLlModule.setVisibility(View.VISIBLE);
        setStudyStatisticViewVisibleStatues();
    }

    private void setStudyStatisticViewVisibleStatues() {
         mRankInfoView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Clicks that FastClickUtils reports as double clicks are ignored, which keeps a page from
        // opening twice. Both "more" links for courses and required courses open the same
        // all-study activity.
        if (!FastClickUtils.isFastDoubleClick()) {
            int id = v.getId();
            if (id == R.id.tv_task_more) {
                EleAppFactory.getInstance().goPage(getContext(), "cmp://com.nd.sdp.component.ele-compulsory-learning-business/tasklist");
            } else if (id == R.id.tv_study_more) {
                EleStudyAllActivity.start(getContext());
            } else if (id == R.id.tv_start_study) {
                // The start-study button in the empty view opens no page directly; it posts a bus
                // event for the listener that shows all courses.
                EventBus.postEvent("ele_f_go_to_all_courses");
            } else if (id == R.id.tv_required_course_more) {
                EleStudyAllActivity.start(getContext());
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Greys every dot, then colours the dot at the selected position blue.
     */
    @Override
    public void onPageSelected(int position) {
        for(int index = 0; index < imageViews.length; index ++) {
            imageViews[index].setImageResource(R.drawable.ele_mystudy_gray_dot);
            if (position == index) {
                imageViews[index].setImageResource(R.drawable.ele_mystudy_blue_dot);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A swipe reloads everything from the network; fetchItemCount's handlers stop the spinner.
     */
    @Override
    public void onRefresh() {
        requestData();
    }

    /**
     * Called from registration rows in the course preview with that registration's unit id.
     */
    @Override
    public void onLongClick(final String unitId) {
        showCancleDialog(unitId);
    }

    /**
     * The dialog is built through a builder and shown by ViewUtil.safeShowDialogFragment under the
     * dialog's own tag.
     */
    private void showCancleDialog(final String unitId) {
        ViewUtil.IDialogBuilder<CommonConfirmDlg> commonConfirmDlgIDialogBuilder =
                new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                    @Override
                    public CommonConfirmDlg build() {
                        return getCancelConfirmDlg(unitId);
                    }
                };
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), commonConfirmDlgIDialogBuilder,
                CommonConfirmDlg.TAG);
    }

    /**
     * The left button only closes the dialog. The right button starts the cancel request and
     * closes the dialog without waiting for the result.
     */
    private CommonConfirmDlg getCancelConfirmDlg(final String unitId) {
        final CommonConfirmDlg cancelConfirmDlg = new CommonConfirmDlg();
        cancelConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                cancelConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                requestForCancel(unitId);
                cancelConfirmDlg.dismiss();
            }
        });
        return cancelConfirmDlg;
    }

    private void requestForCancel(String unitId) {
        // On success, refetches counts and previews so the cancelled registration disappears, then
        // shows a confirmation toast. On failure, shows the error message in a snackbar.
        PagerResultRegistrationsStore.get().cancelRegister(unitId).compose(this.<String>applyIoSchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String string) {
                        fetchItemCount();
                        Toast.makeText(getActivity(), getString(R.string.ele_mystudy_mine_cancle_signup_success), Toast.LENGTH_LONG).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable.getMessage());
                    }
                });
    }
}
