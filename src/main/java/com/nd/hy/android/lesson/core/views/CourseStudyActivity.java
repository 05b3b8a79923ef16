/*
 * Runs the course study screen. It first loads the course's action rule: the cached copy comes
 * first, then the network copy. Only when a rule reports success does it start the expander, bind
 * and request course info, and build the tabs, bottom-bar buttons and menus from that info. Open,
 * close and download requests arrive as EventBus events or bridged method calls and are routed
 * through the study policy, the expander and the embedded player launcher. Two readiness flags,
 * one set by the chapter list and one by the course request, gate a single resume-playback event.
 * Favourite toggles are applied to the UI at once, queued, and handled by a long-running
 * background consumer that reverts the menu icon if the service call fails.
 */
package com.nd.hy.android.lesson.core.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.commons.util.net.NetUtil;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.lifecycle.ActivityEvent;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.expand.CourseStudyExpander;
import com.nd.hy.android.lesson.core.expand.listener.OnChapterReady;
import com.nd.hy.android.lesson.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.lesson.core.expand.listener.OnResourceListener;
import com.nd.hy.android.lesson.core.fragment.StatusBtnFragment;
import com.nd.hy.android.lesson.core.fragment.StudyBtnFragment;
import com.nd.hy.android.lesson.core.inject.CourseStudyComponent;
import com.nd.hy.android.lesson.core.model.BottomBarMenuItem;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.OpenResourceInfo;
import com.nd.hy.android.lesson.core.model.PlatformActionRule;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.PlatformResourceWithLocation;
import com.nd.hy.android.lesson.core.model.PlayResParam;
import com.nd.hy.android.lesson.core.model.ResultEntry;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.player.CoursePlayerLauncher;
import com.nd.hy.android.lesson.core.utils.BizViewUtil;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.CollectionUtil;
import com.nd.hy.android.lesson.core.utils.CompareUtil;
import com.nd.hy.android.lesson.core.utils.ComponentHelper;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.CourseCoreAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.CourseEnrollUtil;
import com.nd.hy.android.lesson.core.utils.CourseLoginValidateUtil;
import com.nd.hy.android.lesson.core.utils.CourseUtil;
import com.nd.hy.android.lesson.core.utils.ELessonGoPageUtil;
import com.nd.hy.android.lesson.core.utils.ExerciseUtil;
import com.nd.hy.android.lesson.core.utils.NoteUtil;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.hy.android.lesson.core.utils.TabUtil;
import com.nd.hy.android.lesson.core.utils.TimeUtils;
import com.nd.hy.android.lesson.core.views.base.BaseCourseActivity;
import com.nd.hy.android.lesson.core.views.common.FrontChangeService;
import com.nd.hy.android.lesson.core.views.common.ICourseJump;
import com.nd.hy.android.lesson.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.lesson.core.views.common.IUserRecordPolicy;
import com.nd.hy.android.lesson.core.views.common.ItemType;
import com.nd.hy.android.lesson.core.views.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.lesson.core.views.common.StudyEvents;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.lesson.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.lesson.core.views.widget.AppBarManager;
import com.nd.hy.android.lesson.core.views.widget.BottomBar;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;
import com.nd.hy.android.lesson.data.store.BusinessCourseStore;
import com.nd.hy.ele.common.widget.lazyviewpager.LazyViewPager;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.hy.ele.common.widget.util.FastClickUtils;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import javax.inject.Inject;

import org.parceler.Parcels;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * 学习页
 */
public class CourseStudyActivity extends BaseCourseActivity implements AppBarManager, StudyEvents, ICourseStudyPolicy, OnPlatformDataListener, OnChapterReady, BottomBar.OnMenuItemClickListener {
    private static final String TAG = "CourseStudyActivity";
    public static final String COURSE_INFO = "courseInfo";
    public static final String COURSE_ID = "courseId";
    public static final String CATA_ID = "cata_id";
    public static final String CATA_TYPE = "cata_type";
    public static final String RESOURCE_ID = "resource_id";
    /**
     * Preference key for the non-Wi-Fi playback flag inside the SP_ENABLE_NON_WIFI preferences
     * file. onBaseCreate reads it into the configuration and onPause writes it back.
     */
    public static final String EXTRA_NON_WIFI = "play_video_non_wifi";
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    CoordinatorLayout mMainContent;
    TabLayout mTabs;
    View mTabsLine;
    AppBarLayout mAppBar;
    LazyViewPager mViewpager;
    ImageView mCourseImage;
    CoursePlayerLauncher mCoursePlayerLauncher;
    View mPlayerBackground;

    /**
     * Holds the collapsing toolbar's scroll flags as they were inflated from the layout, captured
     * in initFields before setAppBarLayoutShrinkable starts overwriting them.
     */
    int mAppBarScrollFlags;
    CourseStudyExpander mCourseStudyExpander;
    private static final String PLATFORM_CATALOG = "platformCatalog";
    public static final String STUDY_TAB_ITEMS = "studyTabItems";

    /**
     * Restored under COURSE_STUDY_CONFIGURATION. Supplies the theme, header height, default tab
     * id, custom back icon, full-screen and scale options, and the player plugin paths read
     * throughout this class.
     */
    @Restore(COURSE_STUDY_CONFIGURATION)
    CourseStudyConfiguration mConfiguration;
    /**
     * True while a collection consumer stream is subscribed. The stream's error and completion
     * callbacks reset it, so the next favourite tap can start a new consumer.
     */
    private boolean mIsStart = false;
    /**
     * The favourite state last confirmed by the service, or as delivered by course info. The
     * consumer handles a queued value only when it equals this, then flips it after a successful
     * call.
     */
    private boolean mLastIsFav = false;
    /**
     * Bound of the favourite queue. shouldPutQueue refuses a new toggle and shows a "too frequent"
     * message once the queue holds this many entries.
     */
    private static final int CAPACITY = 20;
    private ArrayBlockingQueue<Boolean> mCollectionQueue;
    /**
     * Lifecycle stream for this activity. Only DESTROY is pushed into it, from onDestroy.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycleSubject = BehaviorSubject.create();
    /**
     * Collects the action-rule subscription and the collection consumer subscription so onDestroy
     * can clear both.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Main-thread handler used only by showTabsDelayed. onDestroy drops all of its pending
     * callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * Created once in setStudyTabs and reused on later tab rebuilds. It is detached again in
     * onDestroy.
     */
    ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Guards the resume-playback event so it is posted at most once per activity instance.
     */
    private boolean isPlayed;
    private final Object isPlayedLock = new Object();
    /**
     * Set by onChapterReady. Together with mCourseRequestReady it must be true before
     * playResourceAfterChapterAndCourseReqReady posts anything.
     */
    private boolean mChapterReady;
    private boolean mCourseRequestReady;

    @Inject
    ICourseJump mCourseJump;
    /**
     * Both bottom-bar fragments are created lazily by their getters and then reused, so state set
     * on them survives later status changes.
     */
    private StatusBtnFragment mStatusBtnFragment;
    private StudyBtnFragment mStudyBtnFragment;

    public static final String COURSE_STUDY_CONFIGURATION = "courseStudyConfiguration";
    /**
     * Request code matched in onActivityResult to forward a share result to the app factory event.
     */
    private static final int SHARE_WEIBO_REQUEST_CODE = 5668;

    /**
     * Injected when a CourseStudyComponent is available. Otherwise createPolicy falls back to
     * SimpleCourseStudyPolicy, so it is non-null after initFields.
     */
    @Inject
    ICourseStudyPolicy mCourseStudyPolicy;

    /**
     * 课程信息
     */
    @Restore(COURSE_INFO)
    PlatformCourseInfo mCourseInfo;

    /**
     * 课程目录树
     */
    @Restore(PLATFORM_CATALOG)
    PlatformChapterTree mRootCatalog;

    /**
     * 课程ID
     */
    @Restore(COURSE_ID)
    String mCourseId;

    /**
     * 课程目录ID
     */
    @Restore(CATA_ID)
    String mCataId;

    /**
     * 课程目录类型
     */
    @Restore(CATA_TYPE)
    String mCataType;

    /**
     * 资源ID
     */
    @Restore(RESOURCE_ID)
    String mResourceId;

    /**
     * 是否已上报课程详情统计
     */
    @Restore
    private boolean isAnalytics;

    /**
     * 定制TAB对象List
     */
    List<StudyTabItem> mStudyTabItems;

    /**
     * Tab Adapter
     */
    StudyTabPagerAdapter mTabPagerAdapter;

    private SimpleHeader mShHeader;

    /**
     * Switches the area under the header between loading, error and content. Retry re-requests the
     * action rule from the network.
     */
    private StateViewManager mViewManager;
    FrameLayout mFlStateView;

    /**
     * Action Rule
     */
    PlatformActionRule mPlatformActionRule;

    /**
     * BottomBar
     */
    BottomBar mBottomBar;

    /**
     * True while the first, cached stage of the action-rule concat is being delivered. The
     * subscriber uses it to tell the cached emission from the network one.
     */
    private boolean mIsFromDB;

    /**
     * ANDed with the configuration's single-resource flag in isSingleResourceMode.
     */
    boolean mIsSingleResMode = true;
    boolean mHasCatalogInit = false;
    /**
     * Set after the first successful action rule, so each later onStart re-binds course info.
     */
    boolean mReCreate = false;

    /**
     * Supplies the user id that prefixes the course id in every preference key written here, and
     * the download filter settings applied on resume.
     */
    @Inject
    IUserRecordPolicy mUserRecordPolicy;

    /**
     * Set when the user selects the tab that refreshTabCount marked with a dot. onDestroy then
     * persists a flag so the dot is not shown again for this user and course.
     */
    boolean hasShowTabDot = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are left to the superclass. A share request's code, result and data
        // Intent are packed into a map and re-published as "event_authorize_callback".
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SHARE_WEIBO_REQUEST_CODE) {

            MapScriptable<String, Object> shareData = new MapScriptable<>();
            shareData.put("share_request_code", requestCode);
            shareData.put("share_result_code", resultCode);
            shareData.put("share_data", data);

            AppFactory.instance().triggerEvent(this, "event_authorize_callback", shareData);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_lesson_activity_course_study;
    }

    @Override
    protected void onBaseCreate(Bundle state) {
        // The persisted non-Wi-Fi preference is copied into the configuration before any screen
        // logic reads it. A style of 0 keeps the manifest theme; any other value is applied as the
        // theme resource.
        super.onBaseCreate(state);
        if (mConfiguration != null) {
            mConfiguration.setEnableStudyOnNonWifi(isEnabledStudyNonWifi());
            if (mConfiguration.getStudyActivityStyle() != 0)
                this.setTheme(mConfiguration.getStudyActivityStyle());
        }
    }

    @Override
    protected void onPause() {
        // Writes the configuration's current non-Wi-Fi flag back to preferences, so a choice
        // changed while studying is kept for the next launch.
        super.onPause();
        if (mConfiguration != null)
            setEnableStudyOnNonWifi(mConfiguration.isEnableStudyOnNonWifi());
        //教育开放平台
        if (FrontChangeService.get() != null)
            FrontChangeService.get().onFrontPause();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters. The subscription container must exist before getActionRule adds to
        // it, the views and state manager from initFields must exist before any error can be
        // shown, and the favourite queue must exist before a menu tap can reach collectCourse.
        Log.d("Course", "afterCreate, isReady = " + AppContextUtil.isReady());
        mSubscriptions = new CompositeSubscription();
        // Asks any running course player launcher to stop before this screen sets up its own.
        EventBus.postEvent("com.nd.hy.android.platform.course.CoursePlayerLauncherStop");
        MethodBridge.registerAnnotatedClass(this);
        initFields(savedInstanceState);
        mCollectionQueue = new ArrayBlockingQueue<>(CAPACITY);
        getActionRule();

    }

    /**
     * Emits the cached rule first and the network rule second. Each stage yields exactly one
     * value, possibly null, because of lastOrDefault. A cached rule with a true result binds
     * course info without a request; the network rule then runs successInitActionRule again and
     * requests fresh info. The expander is only created on the first pass.
     */
    private void getActionRule() {
        mIsFromDB = true;
        Subscription s = Observable.concat(observableForGetActionRuleFromDB(), observableForGetActionFromNetwork())
                .compose(this.<PlatformActionRule>applyIoSchedulers())
                .subscribe(new Action1<PlatformActionRule>() {
                    @Override
                    public void call(PlatformActionRule platformActionRule) {
                        // Because concat preserves order, the first value is always the cached
                        // one. mIsFromDB is cleared after it even when that value is null, so
                        // every later value takes the network branch.
                        if (mIsFromDB) {
                            if (platformActionRule != null) {
                                mPlatformActionRule = platformActionRule;
                                resolveActionRuleFromDB(platformActionRule);
                            }
                            mIsFromDB = false;

                        } else {
                            if (platformActionRule != null) {
                                mPlatformActionRule = platformActionRule;
                                resolveActionRuleFromNetwork(platformActionRule);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // concat stops at the first error. If the cached stage fails, the network
                        // stage never ran, so it is retried on its own. A failure after the cached
                        // stage shows the error view.
                        if (!mIsFromDB)
                            showError(throwable);
                        else
                            requestActionRule(false);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Runs on completion. If neither stage produced a rule, the screen shows
                        // the generic error view.
                        if (mPlatformActionRule == null)
                            showError(null);
                    }
                });
        mSubscriptions.add(s);
    }

    private void resolveActionRuleFromDB(@NonNull PlatformActionRule mPlatformActionRule) {
        // A cached rule whose result is false is ignored. The redirect or prompt decision waits
        // for the network copy, so stale cached actions are never executed.
        boolean result = mPlatformActionRule.getResult();
        if (result) {
            successInitActionRule(true);
        }
    }

    private void resolveActionRuleFromNetwork(PlatformActionRule actionRule) {
        // A true result initialises the screen. Otherwise the action code decides. "redirect"
        // opens the cmp link and "prompt" shows the message, and in both cases the activity
        // finishes only when a custom back icon resource (non-zero) is configured. Other codes do
        // nothing, and a missing action shows the error view.
        boolean result = actionRule.getResult();
        if (result) {
            successInitActionRule(false);
        } else {
            PlatformActionRule.CourseAction action = actionRule.getAction();
            if (action != null) {
                switch (action.getCode()) {
                    case "redirect":
                        PlatformActionRule.CourseAction.Params params = action.getParams();
                        if (params != null) {
                            String cmpLink = params.getCmpLink();
                            // A null or empty link neither navigates nor shows an error; a missing
                            // params object shows the error view.
                            if (cmpLink != null && cmpLink.length() > 0) {
                                ELessonGoPageUtil.goPage(this, cmpLink);
                                int resIcBack = mConfiguration.getCustomBackIcon();
                                if (resIcBack != 0)
                                    finish();
                            }
                        } else
                            showError(null);
                        break;
                    case "prompt":
                        String message = action.getMessage();
                        showMessage(message);
                        int resIcBack = mConfiguration.getCustomBackIcon();
                        if (resIcBack != 0)
                            finish();
                        break;
                }
            } else {
                showError(null);
            }
        }
    }

    private Observable<PlatformActionRule> observableForGetActionRuleFromDB() {
        // Without a data manager this emits a single null, which the subscriber skips without
        // touching mPlatformActionRule.
        return hasDataProvider() ? getDataManager().queryActionRule(mCourseId).lastOrDefault(null) : Observable.just(null);
    }

    private Observable<PlatformActionRule> observableForGetActionFromNetwork() {
        // Network stage of the concat. It also emits a single null when there is no data manager,
        // so the stream still completes and onCompleted can report the missing rule.
        return hasDataProvider() ? getDataManager().requestActionRule(mCourseId).compose(this.<PlatformActionRule>applyIoSchedulers()).lastOrDefault(null) : Observable.just(null);
    }

    private void requestActionRule(final boolean query) {
        // Used for the retry button and the cached-stage fallback, both with query false, so a
        // null or failed response always shows the error view. With query true, failures are
        // suppressed as long as a rule is already held.
        if (hasDataProvider()) {
            getDataManager().requestActionRule(mCourseId).compose(this.<PlatformActionRule>applyIoSchedulers()).lastOrDefault(null).subscribe(new Action1<PlatformActionRule>() {
                @Override
                public void call(PlatformActionRule actionRule) {
                    if (actionRule != null) {
                        resolveActionRuleFromNetwork(actionRule);
                    } else if (!query || mPlatformActionRule == null) {
                        showError(null);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.w(TAG, "requestActionRule error", throwable);
                    if (!query || mPlatformActionRule == null) {
                        showError(throwable);
                    }
                }
            });
        } else {

            showError(null);
        }
    }

    private void showError(Throwable throwable) {
        // A null throwable is passed through to ErrorHandlerUtil as well. The bottom bar is hidden
        // so no enroll or study button sits under the error view.
        ErrorHandlerUtil.handlerErrorView(throwable, mViewManager);
        if (mBottomBar.getVisibility() != View.GONE)
            mBottomBar.setVisibility(View.GONE);
    }


    private void showLoading() {
        mViewManager.showLoading();
    }

    private void successInitActionRule(boolean isFromDB) {

        // The expander is attached to the two expand containers only once, even though this method
        // runs for both the cached and the network rule.
        if (mCourseStudyExpander == null)
            mCourseStudyExpander = CourseStudyExpander.start(this, mConfiguration, R.id.fr_expand_entry, R.id.fr_expand_dialog, mCourseInfo);
        bindCourseInfo();
        // Only the network path requests fresh course info. The cached path relies on
        // bindCourseInfo delivering stored data.
        if (!isFromDB) {
            requestCourseInfo();
        }
        // Collapsing is enabled here. Opening a resource locks the header again and closing one
        // re-enables it.
        setAppBarLayoutShrinkable(true);
        mReCreate = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-subscribes to the bound course info after the screen becomes visible again, but only
        // once an action rule has succeeded.
        if (mReCreate)
            bindCourseInfo();

    }

    private void initFields(final Bundle savedInstanceState) {

        // Injection must run first so that the policy and user record policy are set before
        // createPolicy and any preference key are used.
        CourseStudyComponent component = CourseStudyComponent.Instance.get();
        if (component != null)
            component.inject(this);

        mCoursePlayerLauncher = new CoursePlayerLauncher(this);
        mShHeader = (SimpleHeader) findViewFromId(R.id.sh_header);
        mTabs = (TabLayout) findViewFromId(R.id.tab_course_study);
        mTabsLine = (View) findViewFromId(R.id.tab_course_line);
        mAppBar = (AppBarLayout) findViewFromId(R.id.abl_course_study);
        mViewpager = (LazyViewPager) findViewFromId(R.id.vp_course_study);
        mMainContent = (CoordinatorLayout) findViewFromId(R.id.main_content);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewFromId(R.id.ctb_course_study);
        // Captures the collapsing toolbar's inflated scroll flags before setAppBarLayoutShrinkable
        // changes them.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
        mAppBarScrollFlags = params.getScrollFlags();
        mCourseImage = (ImageView) findViewFromId(R.id.sdv_cover);
        mPlayerBackground = (View) findViewFromId(R.id.player_background);
        mFlStateView = (FrameLayout) findViewFromId(R.id.fl_state_view);
        mBottomBar = (BottomBar) findViewFromId(R.id.bottom_bar);
        mBottomBar.setOnMenuItemClickListener(this);
        mViewManager = StateViewManager.in(mFlStateView)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mViewManager.showLoading();
                        requestActionRule(false);
                    }
                }).build();
        // The screen starts in the loading state and stays there until showTabsDelayed or an error
        // view replaces it.
        mViewManager.showLoading();

        createPolicy();

        /** 恢复TAB集合 */
        Bundle data = getExData(savedInstanceState);
        // Restores the tab definitions saved by onSaveInstanceState, or passed in the launch
        // extras, under STUDY_TAB_ITEMS. They are unwrapped with Parceler to match the wrap on
        // save.
        if (data != null
                && data.containsKey(STUDY_TAB_ITEMS)) {
            mStudyTabItems = Parcels.unwrap(data.getParcelable(STUDY_TAB_ITEMS));
        }
        setHeaderSize();
        setCover();
        setHeader();
    }

    private void createPolicy() {
        // Falls back to the simple policy when no component injected one. The policy then receives
        // this activity's support fragment manager.
        if (mCourseStudyPolicy == null)
            mCourseStudyPolicy = new SimpleCourseStudyPolicy();
        mCourseStudyPolicy.setFragmentManager(getSupportFragmentManager());
    }

    private void setHeaderSize() {
        ViewGroup.LayoutParams layoutParams = mCollapsingToolbarLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        // The header spans the full screen width. Its height is the configured value, or 8:15 of
        // the width when none is set. For example, a 1080-pixel-wide screen gives 1080 * 8 / 15 =
        // 576.
        layoutParams.width = dm.widthPixels;
        if (mConfiguration != null && mConfiguration.getCollapsingToolbarHeight() != 0)
            layoutParams.height = mConfiguration.getCollapsingToolbarHeight();
        else
            layoutParams.height = layoutParams.width * 8 / 15;
        mCollapsingToolbarLayout.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams params = mFlStateView.getLayoutParams();
        // The state view fills the rest of the screen below the header and one chapter row. For
        // example, 1920 - 576 - the ele_lesson_catalog_chapter_height dimension.
        params.height = dm.heightPixels - layoutParams.height - getResources().getDimensionPixelSize(R.dimen.ele_lesson_catalog_chapter_height);
        mFlStateView.setLayoutParams(params);
    }


    private void setCover() {
        // isDestroyed exists only from API 17. On older devices the check is skipped and loading
        // proceeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())
            return;
        // Loads the cover only when course info is present, so this is called again from
        // onCourseUpdate after info arrives.
        if (mCourseImage != null && mCourseInfo != null)
            Glide.with(this).load(FixedEbpUrl.from(mCourseInfo.getImageUrl())).into(mCourseImage);
    }

    private void setHeader() {
        if (mShHeader != null) {
            mShHeader.setBackgroundColor(getResources().getColor(R.color.color10));
            mShHeader.bindBackAction(this, R.drawable.ele_lesson_ic_back_selector);
            mShHeader.getLeftView().setContentDescription(getString(R.string.e_lesson_go_back));
            mShHeader.setCenterText(R.string.e_lesson_core_lesson_title);
            mShHeader.getCenterView().setTextColor(getResources().getColor(R.color.color1));

        }
    }

    /**
     * 设置TAB及内容
     */
    @SuppressWarnings("unchecked")
    private void setStudyTabs(CourseVo courseInfo) {
        // Filters the configured tab list against the course's biz view switches, keeping each
        // item's configured order. Nothing is built when no tab list was provided. An existing
        // adapter is only updated when the filtered list differs, so repeated course updates don't
        // recreate pages.
        List<StudyTabItem> mylist = new ArrayList<>();

        Class examFragmentClazz = null;

        if (mStudyTabItems != null) {
            for (StudyTabItem each : mStudyTabItems) {
                // Type 0 tabs are always shown.
                if (each.getType() == 0) {
                    mylist.add(each);
                } else if (each.getType() == 1) {
                    // Arguments carrying the course info are attached even when the tab is left
                    // out. The tab is shown only when the user has access and the room view is
                    // enabled.
                    boolean enableRoom = BizViewUtil.roomEnabled(courseInfo.getBizViewConfig());
                    boolean isAccessed = courseInfo.getIsAccessed();

                    Bundle bundleRoom = new Bundle();
                    bundleRoom.putSerializable("course_info", courseInfo);
                    each.setArguments(bundleRoom);
                    if (isAccessed && enableRoom) {
                        mylist.add(each);
                    }
                } else if (each.getType() == 2) {
                    // Types 2 and 11 share the catalogue switch but are split by business type.
                    // Type 2 is for courses that are not "exercise_course", type 11 only for
                    // "exercise_course".
                    boolean showCatalog = BizViewUtil.catalogueEnabled(courseInfo.getBizViewConfig());
                    if (showCatalog) {
                        String exerciseFlag = courseInfo.getBusinessType();
                        if (!"exercise_course".equals(exerciseFlag)) {
                            mylist.add(each);
                        }
                    }
                } else if (each.getType() == 11) {
                    boolean showCatalog = BizViewUtil.catalogueEnabled(courseInfo.getBizViewConfig());
                    if (showCatalog) {
                        String exerciseFlag = courseInfo.getBusinessType();
                        if ("exercise_course".equals(exerciseFlag)) {
                            mylist.add(each);
                        }
                    }
                } else if (each.getType() == 3) {
                    // Types 3 and 12 split the knowledge map switch the same way: type 3 for
                    // non-exercise courses, type 12 for exercise courses.
                    boolean showMap = BizViewUtil.knowledgeMapEnabled(courseInfo.getBizViewConfig());
                    if (showMap) {
                        String exerciseFlag = courseInfo.getBusinessType();
                        if (!"exercise_course".equals(exerciseFlag)) {
                            mylist.add(each);
                        }
                    }
                } else if (each.getType() == 12) {
                    boolean showMap = BizViewUtil.knowledgeMapEnabled(courseInfo.getBizViewConfig());
                    if (showMap) {
                        String exerciseFlag = courseInfo.getBusinessType();
                        if ("exercise_course".equals(exerciseFlag)) {
                            mylist.add(each);
                        }
                    }
                } else if (each.getType() == 5) {
                    // The exam tab's fragment class is kept so its count badge can be set after
                    // the tabs exist. If several type 5 items are enabled, the last one wins.
                    boolean showExam = BizViewUtil.examEnabled(courseInfo.getBizViewConfig());
                    if (showExam) {
                        examFragmentClazz = each.getFragmentClazz();
                        mylist.add(each);
                    }
                } else if (each.getType() == 4) {
                    boolean showNote = BizViewUtil.noteEnabled(courseInfo.getBizViewConfig());
                    if (showNote) {
                        Bundle bundleNote = new Bundle();
                        // Note tab arguments. course_study_yet is true whenever the course
                        // progress status is non-zero, and the interior add button is hidden
                        // because the bottom-bar note menu provides adding.
                        bundleNote.putString("target_id", NoteUtil.formatTagetId(new NoteUtil.Target(NoteUtil.TargetType.ALL, null), mCourseId));
                        bundleNote.putBoolean("course_study_yet", courseInfo.getProgressStatus() != 0);
                        bundleNote.putString("biz_url", NoteUtil.getBizUrl());
                        bundleNote.putString("APIVersion", "v2");
                        bundleNote.putString("course_all_note_title", courseInfo.getTitle());
                        bundleNote.putBoolean("is_show_interior_add_btn", false);
                        each.setArguments(bundleNote);
                        mylist.add(each);
                    }
                } else if (each.getType() == 6) {
                    boolean showQuestions = BizViewUtil.faqEnabled(courseInfo.getBizViewConfig());
                    if (showQuestions) {
                        Bundle bundleQa = new Bundle();
                        // The course id doubles as target and custom id, tagged with custom type
                        // "business_course_new" for the question component.
                        bundleQa.putString("target_id", mCourseId);
                        bundleQa.putString("course_name", courseInfo.getTitle());
                        bundleQa.putString("custom_id", mCourseId);
                        bundleQa.putString("custom_type", "business_course_new");
                        bundleQa.putString("context_id", courseInfo.getContextId());
                        bundleQa.putSerializable("course_info_map", null);
                        bundleQa.putBoolean("is_from_course", true);
                        bundleQa.putBoolean("show_ask_entrance", false);
                        each.setArguments(bundleQa);
                        mylist.add(each);
                    }
                } else if (each.getType() == 7) {
                    // Type 7 also requires status code 10, the same code that shows the study
                    // button in updateBottomBarBtn.
                    if (courseInfo.getStatusCode() == 10) {
                        boolean showPk = BizViewUtil.pkEnabled(courseInfo.getBizViewConfig());
                        if (showPk) {
                            mylist.add(each);
                        }
                    }
                } else if (each.getType() == 8) {
                    boolean showCert = BizViewUtil.certEnabled(courseInfo.getBizViewConfig());
                    if (showCert) {
                        mylist.add(each);
                    }
                } else if (each.getType() == 9) {
                    boolean showGame = BizViewUtil.levelGameEnabled(courseInfo.getBizViewConfig());
                    if (showGame) {
                        // Game tab arguments pass the course id and the user's progress percent,
                        // with list type 0.
                        Bundle bundleGame = new Bundle();
                        bundleGame.putString("business_course_id", mCourseId);
                        bundleGame.putInt("user_study_progress", courseInfo.getProgressPercent());
                        bundleGame.putInt("barrier_list_type", 0);
                        each.setArguments(bundleGame);
                        mylist.add(each);
                    }
                } else if (each.getType() == 10) {
                    boolean showDataStatistic = BizViewUtil.exerciseReportEnabled(courseInfo.getBizViewConfig());
                    if (showDataStatistic) {
                        mylist.add(each);
                    }
                }

            }
            // The offscreen limit equals the tab count, so every tab's page stays alive. For
            // example, 5 visible tabs gives a limit of 5.
            mViewpager.setOffscreenPageLimit(mylist.size());
            if (mTabPagerAdapter == null) {
                mTabPagerAdapter = new StudyTabPagerAdapter(getApplicationContext(), getSupportFragmentManager(), mylist);
                mViewpager.setAdapter(mTabPagerAdapter);
            } else {
                // List comparison prevents a notifyDataSetChanged, and the page reload it causes,
                // when a course update leaves the visible tab set unchanged.
                if (!CompareUtil.twoListCompareUtil(mylist, mTabPagerAdapter.getTabItems())) {
                    mTabPagerAdapter.setData(mylist);
                    mTabPagerAdapter.notifyDataSetChanged();
                }
            }


            // setupWithViewPager creates the default tabs; notifyPagerChanged then replaces them
            // with custom tab views, so it must run afterwards.
            if (mTabs != null)
                mTabs.setupWithViewPager(mViewpager);

            setDefaultTabItem();

            notifyPagerChanged(mViewpager.getCurrentItem());
            // The exam count comes from the biz view config. This must run after
            // notifyPagerChanged because it writes into the custom tab views created there.
            if (examFragmentClazz != null) {
                refreshTabCount(examFragmentClazz, BizViewUtil.getExamCount(courseInfo.getBizViewConfig()));
            }
            if (mOnPageChangeListener == null) {
                mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        // Reports a tab-switch analytics event with the tab title. It is skipped
                        // until course info is present.
                        if (mCourseInfo != null) {
                            String pageName = mTabPagerAdapter.getPageTitle(position).toString();

                            String courseId = mCourseId;
                            String courseName = mCourseInfo.getTitle();
                            CourseCoreAnalyticsUtil.ele2CourseTabSwith(pageName, courseId, courseName);

                        }

                        StudyTabItem studyTabItem = mTabPagerAdapter.getTabItems().get(position);
                        // showDotFragment stays null until refreshTabCount shows a dot, so no
                        // selection marks the dot seen before that.
                        if (studyTabItem.getFragmentClazz().equals(showDotFragment)) {
                            hasShowTabDot = true;
                        }
                        // The expander is notified before this activity rebuilds the bottom-bar
                        // menu for the new tab.
                        mCourseStudyExpander.onStudyTabChanged(studyTabItem);
                        mViewpager.setCurrentItem(position);
                        CourseStudyActivity.this.onStudyTabChanged(studyTabItem);

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                };

            }
            // The same listener instance is reused; it is removed before being added so a later
            // update does not stack duplicate callbacks.
            mViewpager.removeOnPageChangeListener(mOnPageChangeListener);
            mViewpager.addOnPageChangeListener(mOnPageChangeListener);
            // Shows the content state and reveals the tabs, divider and pager if they are still
            // hidden.
            showTabsDelayed(0);
        }
    }

    /**
     * Fragment class of the tab currently showing the unseen-dot. refreshTabCount sets it;
     * onPageSelected compares against it.
     */
    Class showDotFragment;

    private void onStudyTabChanged(StudyTabItem studyTabItem) {
        // Picks the bottom-bar menu for the tab. Type 4 gets the note menu, type 6 the question
        // menu, and every other type the collect, evaluate and rank menu.
        if (studyTabItem.getType() == 4) {
            buildNoteTabMenu();
        } else if (studyTabItem.getType() == 6) {
            buildQaTabMenu();
        } else {
            buildOtherTabMenu();
        }
    }

    private void setTitle() {
        if (mCourseInfo != null) {
            String title = mCourseInfo.getTitle();
            // Reports the course detail analytics event only once. isAnalytics is restored across
            // recreation, so rotation does not report it again.
            if (!isAnalytics) {
                isAnalytics = true;
                String courseID = mCourseInfo.getCourseId();
                CourseCoreAnalyticsUtil.ele2CourseDetail(courseID, title);
            }
        }
    }


    public StudyTabItem getCurrentTabItem() {
        // Only valid after setStudyTabs has created the adapter.
        return mTabPagerAdapter.getTabItems().get(mViewpager.getCurrentItem());
    }

    /**
     * 获取播放状态
     */
    public boolean isStudyState() {
        return mCoursePlayerLauncher.isRunning();
    }


    /**
     * 使AppBar可收缩/拉伸
     */
    private void setAppBarLayoutShrinkable(boolean able) {
        // True sets scroll and exit-until-collapsed flags so the header collapses with content.
        // False first expands the bar and then clears the flags, so the header is pinned fully
        // open. requestLayout applies the new flags.
        if (able) {
            getCollapsingParams().setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            mAppBar.setExpanded(true);
            getCollapsingParams().setScrollFlags(0);
        }
        mAppBar.requestLayout();
    }

    private boolean isAppBarLayoutShrinkable() {
        // Zero flags is the locked state set while a resource plays.
        return getCollapsingParams().getScrollFlags() != 0;
    }

    private AppBarLayout.LayoutParams getCollapsingParams() {
        return (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
    }

    public static final String SP_STUDY_RECORD = "hy_cs_study_record";

    public static final String SP_ENABLE_NON_WIFI = "hy_cs_study_play_video_non_wifi";
    public static final String SP_HAS_SHOW_EXAM_DOT = "has_show_exam_dot";

    /** 保存上次播放记录 */
    private void saveStudyRecord(PlatformResource resource) {
        SharedPreferences resourceShared = getSharedPreferences(SP_STUDY_RECORD, Context.MODE_PRIVATE);
        // Keys the last opened resource uuid by user id plus course id. For example, user "u1" and
        // course "c9" store under "u1c9" in hy_cs_study_record. commit writes synchronously.
        resourceShared.edit().putString(mUserRecordPolicy.getUserId() + mCourseId, resource.getUuid()).commit();
    }

    private void setDefaultTabItem() {
        if (mTabPagerAdapter == null || mTabPagerAdapter.getTabItems().isEmpty())
            return;
        // A configured default tab id above 0 selects the first tab with that id and builds its
        // menu. If no id is configured or none matches, only the menu for the pager's current tab
        // is rebuilt.
        if (this.mConfiguration.getDefaultSelectedTabId() > 0 && !mTabPagerAdapter.getTabItems().isEmpty()) {
            for (int i = 0; i < mTabPagerAdapter.getTabItems().size(); i++) {
                StudyTabItem tabItem = mTabPagerAdapter.getTabItems().get(i);
                if (this.mConfiguration.getDefaultSelectedTabId() == tabItem.getId()) {
                    onStudyTabChanged(tabItem);
                    mViewpager.setCurrentItem(i);
                    return;
                }
            }
        }
        StudyTabItem tabItem = mTabPagerAdapter.getTabItems().get(mViewpager.getCurrentItem());
        onStudyTabChanged(tabItem);
    }

    @ReceiveEvents(name = "EVENT_LESSON_SWITCH_TAB")
    private void switchTabTo(MapScriptable mapScriptable) {
        // Event payload must carry a "tabTitle" string; other payloads are ignored.
        if (mapScriptable != null && mapScriptable.get("tabTitle") != null) {
            setDefaultTabItem((String) mapScriptable.get("tabTitle"));
        }
    }

    private void setDefaultTabItem(String tabTitle) {
        // Matches the localized tab title. There is no early return, so if titles repeat the last
        // match ends up selected.
        if (!mTabPagerAdapter.getTabItems().isEmpty()) {
            for (int i = 0; i < mTabPagerAdapter.getTabItems().size(); i++) {
                StudyTabItem tabItem = mTabPagerAdapter.getTabItems().get(i);
                if (getString(tabItem.getTitleResId()).equals(tabTitle)) {
                    onStudyTabChanged(tabItem);
                    mViewpager.setCurrentItem(i);
                }
            }
        }
    }

    private void notifyPagerChanged(int selectedPos) {

        // Recreates every tab from the adapter's titles. Each gets a fresh custom view when the
        // adapter supplies one, and only the tab at selectedPos is added as selected. TabUtil then
        // chooses the tab mode from the count.
        mTabs.removeAllTabs();
        final int count = mTabPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = mTabPagerAdapter.getPageTitle(i);

            TabLayout.Tab tab = mTabs.newTab();
            tab.setText(title);
            View tabView = mTabPagerAdapter.getTabView();
            if (tabView != null) {
                TextView tvTitle = (TextView) tabView.findViewById(R.id.ele_lesson_tab_name);
                tvTitle.setText(title);
                tab.setCustomView(tabView);
            }
            mTabs.addTab(tab, i == selectedPos);
        }
        TabUtil.setTabModeByCount(getBaseContext(), mTabs);
    }

    /**
     * These ICourseStudyPolicy methods forward to mCourseStudyPolicy, so callers holding this
     * activity as a policy get the same answers as the delegate.
     */
    @Override
    public int getItemLayoutId(ItemType itemType) {
        return mCourseStudyPolicy.getItemLayoutId(itemType);
    }

    @Override
    public BaseStudyViewHolder getViewHolderFromType(View rootView, ItemType itemType) {
        return mCourseStudyPolicy.getViewHolderFromType(rootView, itemType);
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        return mCourseStudyPolicy.isSwipeRefreshEnabled();
    }

    @Override
    public boolean isSupportOpenResource(PlatformResource resource) {
        return mCourseStudyPolicy.isSupportOpenResource(resource);
    }

    @Override
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource resource) {
        return mCourseStudyPolicy.openUnsupportedResource(activity, resource);
    }

    @Override
    public boolean hasListHeader() {
        return mCourseStudyPolicy.hasListHeader();
    }

    /**
     * Intentionally does nothing. The delegate policy already received this activity's fragment
     * manager in createPolicy.
     */
    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {

    }

    /**
     * 设置目录显示标志
     */
    @Override
    public void setCatalogVisibleFlag(int catalogVisibleFlag) {
        mCourseStudyPolicy.setCatalogVisibleFlag(catalogVisibleFlag);
    }

    private void bindCourseInfo() {
        // Subscribes to the data manager's course info stream for this course id. Each non-null
        // emission runs onCourseUpdate and errors go to onCourseError. Nothing happens without a
        // data manager or when it returns no stream.
        if (this.hasDataProvider()) {
            Observable<PlatformCourseInfo> o = this.getDataManager().bindCourseInfo(this.mCourseId);
            if (o != null) {
                o.compose(this.<PlatformCourseInfo>applyIoSchedulers()).subscribe(new Action1<PlatformCourseInfo>() {
                    public void call(PlatformCourseInfo courseInfo) {
                        Log.i(TAG, "bindCourseInfo catch new CourseInfo");
                        if (courseInfo == null) {
                            Log.i(TAG, "bindCourseInfo CourseInfo is null");
                        } else {
                            CourseStudyActivity.this.onCourseUpdate(courseInfo);
                        }

                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable throwable) {
                        Log.w(TAG, "bindCourseInfo error", throwable);
                        CourseStudyActivity.this.onCourseError(throwable);
                    }
                });
            }
        }
    }

    private boolean hasDataProvider() {
        return this.getDataManager() != null;
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnOpenResource")
    private void openResource(PlatformResource resource) {
        // Clears the sticky copy first so the same open request is not replayed later. A location
        // of -1 means no seek position.
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnOpenResource");
        openResource(resource, -1);
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnOpenResourceWithLocation")
    private void openResourceWithLocation(PlatformResourceWithLocation resourceInfo) {
        // Ignores requests for other courses. The sticky event is cleared only when this course
        // handles it.
        if (mCourseId.equals(resourceInfo.getCourseId())) {
            EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnOpenResourceWithLocation");
            openResource(resourceInfo.getPlatformResource(), resourceInfo.getLocation());
        }
    }

    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.openResourceWithLocation")
    private void openResource(PlatformResource resource, long position) {
        // The location is set on the resource before anything else so the launcher and event
        // receivers see it. If the launcher is already opening this resource, only a seek is sent,
        // and only when a position was given. The expander can veto the open. Panorama resources
        // leave for the external player; unsupported ones go to the policy.
        resource.setLocation(position);
        if (!mCoursePlayerLauncher.isResourceOpening(resource)) {
            if (mCourseStudyExpander.onBeforeResourceAction(OnResourceListener.Action.OPEN, resource)) {
                EventBus.postEvent("com.nd.hy.android.platform.course.AfterOpenResource", resource);
                ResourceType resourceType = resource.getType();
                if (resourceType == ResourceType.LESSON_PANORAMA) {
                    playPanoramaResource(resource, resourceType);
                    return;
                }
                // A resource is unsupported when the policy or the launcher rejects it. The player
                // is stopped, and if the policy cannot open the resource either, an unknown-player
                // message is shown.
                if (!mCourseStudyPolicy.isSupportOpenResource(resource) || !mCoursePlayerLauncher.isSupport(resource.getType())) {
                    if (mCoursePlayerLauncher.isRunning())
                        mCoursePlayerLauncher.stop();
                    if (mCourseStudyPolicy.openUnsupportedResource(this, resource))
                        mCourseStudyExpander.onResourceAction(OnResourceListener.Action.OPEN, resource);
                    else
                        showMessage(R.string.ele_lesson_unknown_resource_player);
                } else {
                    // SCORM content must be a single file. A URL whose path suffix
                    // CourseUtil.getSuffix reports as html, in any case, passes. Any other suffix
                    // or a malformed URL shows the error toast and stops the player.
                    if (resource.getType() == ResourceType.LESSON_SCORM) {
                        try {
                            URL url = new URL(resource.getUrlLocation());
                            // 判断课件格式
                            String suffix = CourseUtil.getSuffix(url.getPath());
                            if (!"html".equalsIgnoreCase(suffix)) {// 非单文件格式
                                handleScormTypeError();     // 提示错误信息
                                return;
                            }
                        } catch (MalformedURLException e) {
                            handleScormTypeError();     // 提示错误信息
                            return;
                        }
                    }

                    // Pins the header open while the player occupies it. closeResource re-enables
                    // collapsing.
                    setAppBarLayoutShrinkable(false);
                    getStudyBtnFragment().onResourceAction(OnResourceListener.Action.OPEN, resource);
                    //资源点击播放事件
                    String id = resource.getResourceId();
                    String name = resource.getTitle();
                    String type = String.valueOf(resource.getOriginalType());
                    CourseCoreAnalyticsUtil.ele2CoursePlay(id, name, type);
                    // Records this resource as the last studied one for this user and course
                    // before the player starts.
                    saveStudyRecord(resource);
                    mCoursePlayerLauncher.setPlayerBackground(mPlayerBackground);
                    // The mini player takes the collapsing toolbar's current width, and its height
                    // plus the header's measured height, so it covers the whole top area.
                    CoursePlayerLauncher.ConfigBuilder builder = new CoursePlayerLauncher.ConfigBuilder()
                            .setContainerId(R.id.player_container)
                            .setPlatformCourseInfo(mCourseInfo)
                            .setPlatformResource(resource)
                            .setMiniSize(mCollapsingToolbarLayout.getWidth(), mCollapsingToolbarLayout.getHeight() + mShHeader.getMeasuredHeight())
                            .setFullScreen(mConfiguration.getFullScreenType())
                            .setScaleType(mConfiguration.getScaleTypePlayer())
                            .setUserId(mUserRecordPolicy.getUserId())
                            .setExercisePlayer(mConfiguration.getExercisePlayer());
                    // Video types get the video plugin path and document types the reader plugin
                    // path. Other types start without a plugin path.
                    if (resource.getType() == ResourceType.LESSON_VIDEO || resource.getType() == ResourceType.LESSON_NDR_VIDEO) {
                        builder.setPluginPath(mConfiguration.getVideoPluginPath());
                    } else if (resource.getType() == ResourceType.LESSON_DOCUMENT || resource.getType() == ResourceType.LESSON_NDR_DOCUMENT) {
                        builder.setPluginPath(mConfiguration.getReaderPluginPath());
                    }

                    // -1 starts the player at its own default position; any other value starts at
                    // that location.
                    if (position == -1)
                        mCoursePlayerLauncher.start(builder.build());
                    else {
                        mCoursePlayerLauncher.start(builder.build(), position);
                    }
                }
            }
        } else if (position != -1) {
            // The resource is already opening, so a given position is forwarded as a SeekTo event
            // instead of restarting it.
            OpenResourceInfo info = new OpenResourceInfo(mCourseId, resource.getResourceId(), position);
            EventBus.postEvent("com.nd.hy.android.platform.course.SeekTo", info);
        }
    }

    /**
     * 处理课件的格式错误，不是单文件
     */
    private void handleScormTypeError() {
        // Shows the format error and stops any running player so it doesn't keep playing the
        // previous resource.
        ToastUtil.showShort(R.string.ele_lesson_scorm_type_error);

        if (mCoursePlayerLauncher != null && mCoursePlayerLauncher.isRunning())
            mCoursePlayerLauncher.stop();
    }

    private void playPanoramaResource(PlatformResource resource, ResourceType resourceType) {
        // Panorama content plays only from a completed download. Without a download task or its
        // files, a "download first" message is shown.
        DownloadTask downloadTask = DownloadHelper.getDownloadTask(resourceType.toString(), resource.getUuid());
        if (downloadTask == null) {
            showMessage(R.string.ele_lesson_res_download_first);
        } else {
            PlayResParam playResParam = new PlayResParam();
            List<DownloadResource> resources = downloadTask.getResources();
            if (resources != null && !resources.isEmpty()) {
                // The first downloaded file's local path is used. Its extra data picks the media
                // type: "panorama_photo" gives 1 and "panorama_video" gives 2, and any other value
                // leaves the default.
                playResParam.path = resources.get(0).getLocalPath();
                playResParam.name = resource.getTitle();
                String panoramaType = resources.get(0).getExtraData();
                switch (panoramaType) {
                    case "panorama_photo":
                        playResParam.mediaType = 1;
                        break;
                    case "panorama_video":
                        playResParam.mediaType = 2;
                        break;
                }
                Gson gson = new Gson();
                // Parameters are serialised to JSON and embedded in the cmp URL for the vr360 play
                // type.
                String cmp = String.format("cmp://com.nd.sdp.component.el-main-player/play?play_type=vr360&play_params=%s", gson.toJson(playResParam));
                ELessonGoPageUtil.goPage(this,cmp);
            } else {
                showMessage(R.string.ele_lesson_res_download_first);
            }
        }
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnCloseResource")
    private void closeResource(PlatformResource resource) {
        // Clears the sticky close event, unlocks header collapsing, and notifies the expander and
        // the study button in that order.
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnCloseResource");
        setAppBarLayoutShrinkable(true);
        mCourseStudyExpander.onResourceAction(OnResourceListener.Action.CLOSE, resource);
        getStudyBtnFragment().onResourceAction(OnResourceListener.Action.CLOSE, resource);
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnDownloadResource")
    private void downloadResource(PlatformResourceVo resourceVo) {
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnDownloadResource");
        // The expander checks the converted resource, but the download itself is started from the
        // original value object with the course info.
        PlatformResource resource = ResTransformUtil.mapToResource(resourceVo);
        if (mCourseStudyExpander.onBeforeResourceAction(OnResourceListener.Action.DOWNLOAD, resource)) {
            DownloadHelper.download(mCourseInfo, resourceVo, null);
        }
    }


    @ReceiveEvents(name = "com.nd.hy.android.platform.course.PlayerFullScreenChanged")
    private void onPlayerFullScreenChanged(boolean isFullScreen) {
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.PlayerFullScreenChanged");
        // Lets the expander adjust its views when the player enters or leaves full screen.
        mCourseStudyExpander.onPlayerScreenSizeChanged(isFullScreen);
    }

    /**
     * 离开页面等情况下关闭播放器
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.CoursePlayerLauncherStop")
    private void onCoursePlayerLauncerStop() {
        // Null check needed because this can be received before initFields creates the launcher.
        if (mCoursePlayerLauncher != null)
            mCoursePlayerLauncher.stop();
    }

    /**
     * 清除播放器当前配置
     */
    @ReceiveEvents(name = "com.nd.hy.android.platform.course.CoursePlayerLauncherConfigClear")
    private void onCoursePlayerLauncerClear(PlatformResource platformResource) {
        if (mCoursePlayerLauncher != null)
            mCoursePlayerLauncher.clearCurrentConfig(platformResource);
    }

    private void requestCourseInfo() {
        Log.d(TAG, "requestCourseInfo hasDataProvider? " + hasDataProvider());
        if (hasDataProvider()) {
            // Falls back to the course info's id when no id was passed in, so the request has a
            // key.
            if (TextUtils.isEmpty(mCourseId))
                if (mCourseInfo != null)
                    mCourseId = mCourseInfo.getCourseId();
            getDataManager().getCourseInfo(mCourseId).compose(this.<PlatformCourseInfo>applyIoSchedulers()).lastOrDefault(null)
                    .subscribe(new Action1<PlatformCourseInfo>() {
                        public void call(PlatformCourseInfo courseInfo) {
                            Log.d(TAG, "requestCourseInfo catch new CourseInfo");
                            // Marks the course request ready on any emission, including null, but
                            // not on error. Resume playback can therefore still fire after a null
                            // result.
                            onCourseReqReady();
                            if (courseInfo == null) {
                                Log.e(TAG, "catch new CourseInfo is null");
                            } else {
                                CourseStudyActivity.this.onCourseUpdate(courseInfo);
                            }
                        }
                    }, new Action1<Throwable>() {
                        public void call(Throwable throwable) {
                            Log.w(TAG, "requestCourseInfo error", throwable);
                            CourseStudyActivity.this.onCourseError(throwable);
                        }
                    });
        }
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCourseInfo")
    public PlatformCourseInfo getPlatformCourseInfo() {
        // Exported through MethodBridge for other components. Returns null until course info is
        // restored or received.
        return mCourseInfo;
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCatalog")
    public PlatformChapterTree getPlatformCatalog() {
        return mRootCatalog;
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.IsSingleResourceMode")
    private boolean isSingleResourceMode() {
        // Single-resource mode needs both the configuration switch and this activity's own flag.
        return mConfiguration.isEnableSingleResource() && mIsSingleResMode;
    }

    /**
     * Counts from 1 to 99 are shown as is; counts above 99 show "99+"; 0 or negative shows no count.
     */
    private synchronized void refreshTabCount(Class<? extends Fragment> tabFragmentClazz, final int number) {
        // Only tabs whose fragment class matches and whose custom view holds both the title and
        // dot views are updated; others are skipped.
        List<StudyTabItem> currentItems = mTabPagerAdapter.getTabItems();
        int size = currentItems.size();
        for (int i = 0; i < size; i++) {
            StudyTabItem studyTabItem = currentItems.get(i);
            Class<? extends Fragment> fClazz = studyTabItem.getFragmentClazz();
            if (tabFragmentClazz.equals(fClazz)) {
                TabLayout.Tab tab = mTabs.getTabAt(i);
                if (tab != null) {
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        TextView tvTitle = (TextView) tabView.findViewById(R.id.ele_lesson_tab_name);
                        final ImageView tabDot = (ImageView) tabView.findViewById(R.id.ele_lesson_tab_dot);
                        if (tabDot == null || tvTitle == null) {
                            continue;
                        }

                        if (number > 0 && number <= 99) {
                            // Appends the formatted count to the page title. For example, 7
                            // inserts "7" and 150 inserts "99+", each through the
                            // ele_lesson_tab_count string.
                            tvTitle.setText(String.format("%s%s", mTabPagerAdapter.getPageTitle(i), getString(R.string.ele_lesson_tab_count, String.valueOf(number))));
                        } else if (number > 99) {
                            tvTitle.setText(String.format("%s%s", mTabPagerAdapter.getPageTitle(i), getString(R.string.ele_lesson_tab_count, "99+")));
                        } else {
                            tvTitle.setText(mTabPagerAdapter.getPageTitle(i));
                        }

                        // The dot shows until the per-user, per-course flag under
                        // SP_HAS_SHOW_EXAM_DOT is true. Showing it records the fragment class so
                        // selecting that tab can mark it seen.
                        SharedPreferences resourceShared = getSharedPreferences(SP_HAS_SHOW_EXAM_DOT, Context.MODE_PRIVATE);
                        if (!resourceShared.getBoolean(mUserRecordPolicy.getUserId() + mCourseId, false)) {
                            showDotFragment = tabFragmentClazz;
                            tabDot.setVisibility(View.VISIBLE);
                        } else {
                            tabDot.setVisibility(View.GONE);
                        }


                    }
                }
            }
        }
    }


    @ExportMethod(name = "com.nd.hy.android.platform.course.OnRefreshStudyRecord")
    private void updateStudyRecord(PlatformResource res, boolean isRequeast) {
        // Study records from outside are passed to the expander only while no player is running.
        if (!mCoursePlayerLauncher.isRunning())
            mCourseStudyExpander.onRecordResource(res);
    }


    @ExportMethod(name = "com.nd.hy.android.platform.course.getCourseStudyExpander")
    private CourseStudyExpander getCourseStudyExpander() {
        // Exported through MethodBridge. It is null until the first successful action rule creates
        // the expander.
        return mCourseStudyExpander;
    }

    /**
     * 课程信息更新
     */
    public void onCourseUpdate(PlatformCourseInfo courseInfo) {
        // The tabs are built from the CourseVo stored under "courseInfo" in the extended data. The
        // favourite baseline is reset from "courseInfo_is_fav", so the collection consumer
        // compares against the latest server state. The bottom bar is updated after the expander
        // has seen the new info.
        mCourseInfo = courseInfo;
        setStudyTabs((CourseVo) courseInfo.getExData().get("courseInfo"));
        setDefaultTabItem();
        setTitle();
        if (!mHasCatalogInit) {
            mHasCatalogInit = true;
        }
        setCover();
        EventBus.postEvent("com.nd.hy.android.platform.course.AfterRefreshCourseInfo", courseInfo);
        mCourseStudyExpander.onCourseUpdate(courseInfo);
        mLastIsFav = (boolean) courseInfo.getExData().get("courseInfo_is_fav");
        updateBottomBarBtn(courseInfo);
        getStudyBtnFragment().onCourseUpdate(courseInfo);
    }

    /**
     * 根据课程状态设置bottombar的按钮显示状态
     */
    private void updateBottomBarBtn(PlatformCourseInfo courseInfo) {
        // Status 1 shows only the enroll area. Every other status hides the cart via a sticky
        // event and picks the right-hand button by status: 0 enabled login button, 3 and 12
        // disabled status text, 10 study or exercise button, 11 disabled text with start date.
        // Unknown codes hide both side buttons.
        if (courseInfo != null) {
            mBottomBar.setVisibility(View.VISIBLE);
            FragmentManager fm = getSupportFragmentManager();
            ExtendData courseInfoExtend = courseInfo.getExData();
            int status = courseInfo.getStatusCode();
            switch (status) {
                case 1:
                    mBottomBar.hideRightBtnView();
                    mBottomBar.hideLeftBtnView();

                    /** 报名 */
                    if (mBottomBar.getEnrollViewChildCount() == 0) {
                        FragmentTransaction ft = fm.beginTransaction();
                        // The enroll area is added once. Passing this activity's hashCode lets
                        // receiveShowBuyBtnEvent match the component's replies. Later updates only
                        // ask the existing enroll view to refresh.
                        mBottomBar.addEnrollBtnView(ft, CourseEnrollUtil.getEnrollNewWholeBtn(getApplicationContext(), mCourseId, hashCode()));
                    } else {
                        refreshEnrollBtn();
                        mBottomBar.showEnrollBtnView();
                    }
                    break;
                default:
                    EventBus.postEventSticky("e_lesson_is_show_cart", false);
                    mBottomBar.hideLeftBtnView();
                    mBottomBar.hideEnrollBtnView();

                    switch (status) {
                        case 0:
                            showStatusBtnFragment(getString(R.string.e_lesson_core_unlogin), null, true);
                            break;
                        case 3:
                            /** 线下报名 */
                            showStatusBtnFragment(getString(R.string.e_lesson_core_offline_enroll), null, false);
                            break;
                        case 10:
                            /** 在学中 */
                            String businessType = (String) courseInfoExtend.get("courseinfo_business_type");
                            if ("exercise_course".equalsIgnoreCase(businessType)) {
                                showExerciseBtnFragment(courseInfo);

                            } else {
                                showStudyBtnFragment();
                            }

                            break;
                        case 11:
                            /** 等待开课 */
                            Object startTimeObj = courseInfoExtend.get("courseinfo_course_start_time");
                            String startTimeStr = "";
                            if(startTimeObj != null){
                                String startTimeTmp = (String) startTimeObj;
                                Date startTime = TimeUtils.isoToDate(startTimeTmp);
                                startTimeStr = TimeUtils.getDateStr(startTime);
                            }

                            showStatusBtnFragment(getString(R.string.e_lesson_core_will_begin), startTimeStr, false);
                            break;
                        case 12:
                            /** 课程已结束*/
                            showStatusBtnFragment(getString(R.string.e_lesson_core_course_over), null, false);
                            break;

                        default:
                            mBottomBar.hideLeftBtnView();
                            mBottomBar.hideRightBtnView();
                    }
            }
        }
    }

    @ReceiveEvents(name = "ELENROLL_SHOW_BUY_BTN")
    private void receiveShowBuyBtnEvent(MapScriptable mapScriptable) {
        // Only events carrying this instance's hashCode are handled. The sticky event is consumed
        // and its cart flag re-posted as the sticky "e_lesson_is_show_cart" value.
        int hashcode = (int) mapScriptable.get("KEY_ELENROLL_TARGET_HASHCODE");
        if (hashCode() == hashcode) {
            EventBus.clearStickyEvents("ELENROLL_SHOW_BUY_BTN");
            EventBus.postEventSticky("e_lesson_is_show_cart", (boolean) mapScriptable.get("KEY_ELENROLL_IS_SHOW_BUY_BTN"));
        }
    }

    private void showExerciseBtnFragment(PlatformCourseInfo courseInfo) {
        int status = courseInfo.getStatusCode();
        Boolean isAccess = courseInfo.getIsAccessed();
        // The un-learn tip is computed from status and access, and a new exercise button fragment
        // is built on every call.
        String unLearnTip = CourseEnrollUtil.getUnLearnTip(courseInfo.getCourseId(), isAccess, status, false);

        Fragment fragment = mBottomBar.getRightFragment();
        Fragment exerciseFragment = ExerciseUtil.getExerciseBtnFragment(this, mCourseId,unLearnTip);

        // If the right slot already holds the same fragment class, the existing view is refreshed
        // instead of being replaced.
        if (exerciseFragment != null
                && fragment != null
                && fragment.getClass() == exerciseFragment.getClass()) {
            ExerciseUtil.refreshExerciseView(this, mCourseId,unLearnTip);
        } else {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            mBottomBar.addRightBtnView(transaction, exerciseFragment);
        }
        mBottomBar.showRightBtnView();

    }

    private void showStudyBtnFragment() {
        Fragment fragment = mBottomBar.getRightFragment();
        // Reuses the single StudyBtnFragment instance and only replaces the right slot when it
        // holds a different class.
        if (fragment == null
                || fragment.getClass() != StudyBtnFragment.class) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            StudyBtnFragment studyBtnFragment = getStudyBtnFragment();
            mBottomBar.addRightBtnView(ft, studyBtnFragment);
        }
        mBottomBar.showRightBtnView();
    }

    private StudyBtnFragment getStudyBtnFragment() {
        if (mStudyBtnFragment == null) {
            mStudyBtnFragment = new StudyBtnFragment();
        }
        return mStudyBtnFragment;
    }

    private void showStatusBtnFragment(String content, String tip, boolean isEnable) {
        // Content, tip and enabled state are applied after the fragment is placed, so the same
        // instance serves every status.
        StatusBtnFragment statusFragment = getStatusBtnFragment();
        Fragment fragment = mBottomBar.getRightFragment();
        if (fragment == null
                || fragment.getClass() != StatusBtnFragment.class) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            mBottomBar.addRightBtnView(transaction, statusFragment);
        }
        mBottomBar.showRightBtnView();
        statusFragment.setContent(content);
        statusFragment.setTip(tip);
        statusFragment.setEnabled(isEnable);
    }

    private StatusBtnFragment getStatusBtnFragment() {
        if (mStatusBtnFragment == null) {
            mStatusBtnFragment = new StatusBtnFragment();
            // A tap requires a logged-in user and course info. Status 23 then does nothing; any
            // other status records analytics and opens the enroll page.
            mStatusBtnFragment.setOnClickListener(new StatusBtnFragment.OnBtnClickListener() {

                @Override
                public void onBtnClick() {
                    // fragment点击
                    if (!loginValidate()) {
                        return;
                    }
                    if (mCourseInfo == null) {
                        return;
                    }
                    ExtendData courseinfoExtend = mCourseInfo.getExData();
                    int status = mCourseInfo.getStatusCode();
                    switch (status) {
                        case 23:
                            // 离线学习
                            break;
                        default:
                            // 展示报名页面
                            CourseAnalyticsUtil.ele2CourseApply();
                            CmpLaunchUtil.cmpLaunchEnroll(CourseStudyActivity.this, mCourseInfo.getCourseId());
                    }

                }

            });
        }

        return mStatusBtnFragment;
    }

    private void refreshEnrollBtn() {
        // Asks the enroll component to refresh for this unit, tagged with this activity's hashCode
        // for replies.
        MapScriptable param = new MapScriptable<>();
        param.put("KEY_ELENROLL_UNIT_ID", mCourseId);
        param.put("KEY_ELENROLL_TARGET_HASHCODE", hashCode());
        AppFactory.instance().getIApfEvent().triggerEvent(this, "ELENROLL_ENROLL_REFRESH", param);
    }

    /**
     * 拦截错误处理
     */
    public boolean onBeforeCourseError(Throwable throwable) {
        // Returns true when the expander has handled the error itself.
        return mCourseStudyExpander.onBeforeCourseError(throwable);
    }


    /**
     * 课程信息更新失败处理<br/>
     */
    public void onCourseError(Throwable throwable) {
        // An unhandled error shows the error view only while the tabs are still hidden. Once
        // content is on screen, failed refreshes leave it in place.
        if (!onBeforeCourseError(throwable)) {
            //TAB未显示时展示错误页
            if (mTabs.getVisibility() == View.GONE)
                ErrorHandlerUtil.handlerErrorView(throwable, mViewManager);
        }
    }

    /**
     * 目录更新成功处理
     */
    public void onCatalogUpdate(PlatformChapterTree catalog) {
        // Stores the tree returned by getPlatformCatalog, then notifies listeners, the expander
        // and the study button.
        mRootCatalog = catalog;
        //目录加载成功
        EventBus.postEvent("com.nd.hy.android.platform.course.AfterRefreshCatalog");
        mCourseStudyExpander.onCatalogUpdate(catalog);

        getStudyBtnFragment().onCatalogUpdate(catalog);

    }

    /**
     * 拦截错误处理
     */
    public boolean onBeforeCatalogError(Throwable throwable) {
        return mCourseStudyExpander.onBeforeCatalogError(throwable);
    }

    /**
     * 目录更新失败处理
     */
    public void onCatalogError(Throwable throwable) {
        // Unless the expander intercepts it, the error message is shown as a toast and passed to
        // the expander.
        if (!onBeforeCatalogError(throwable)) {
            showMessage(throwable.getMessage());
            mCourseStudyExpander.onCatalogError(throwable);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the expander first. It then persists the tab-dot flag when the dotted tab was
        // opened, releases the cover image, detaches the pager listener, and unregisters from
        // MethodBridge. Finally it clears the subscriptions and favourite queue, and publishes the
        // course progress before the superclass tears down.
        if (mCourseStudyExpander != null)
            mCourseStudyExpander.stop();

        mHandler.removeCallbacksAndMessages(null);

        if (hasShowTabDot) {
            SharedPreferences resourceShared = getSharedPreferences(SP_HAS_SHOW_EXAM_DOT, Context.MODE_PRIVATE);
            resourceShared.edit().putBoolean(mUserRecordPolicy.getUserId() + mCourseId, true).commit();
        }

        if (mCourseImage != null)
            Glide.clear(mCourseImage);

        if (mViewpager != null && mOnPageChangeListener != null)
            mViewpager.removeOnPageChangeListener(mOnPageChangeListener);

        mLifecycleSubject.onNext(ActivityEvent.DESTROY);
        MethodBridge.unregisterAnnotatedClass(this);

        //教育开放平台
        if (FrontChangeService.get() != null)
            FrontChangeService.get().onFrontDestroy();

        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
        if (mCollectionQueue != null) {
            mCollectionQueue.clear();
        }

        if(mCourseInfo != null){
            MapScriptable param = new MapScriptable<>();
            param.put("courseId",mCourseId);
            // The progress value comes from "courseInfo_progress_percent" in the extended data.
            param.put("progress",mCourseInfo.getExData().get("courseInfo_progress_percent"));
            AppFactory.instance().getIApfEvent().triggerEvent(this, "event_get_businesscourse_progress", param);
        }

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the study screen's exit animation to every finish.
        overridePendingTransition(R.anim.ele_lesson_anim_course_study_enter, R.anim.ele_lesson_anim_course_study_exit);
    }

    @Override
    public void onBackPressed() {

        // A running player gets the back press first, for example to leave full screen, instead of
        // closing the screen.
        if (mCoursePlayerLauncher != null && mCoursePlayerLauncher.isRunning()) {
            mCoursePlayerLauncher.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab definitions wrapped with Parceler under the key initFields reads back.
        if (mStudyTabItems != null)
            outState.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(mStudyTabItems));
        // Overwrites the support library's saved fragment state with null, so fragments are not
        // restored on recreation and the adapter builds fresh pages.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Records the exit analytics event and finishes. Returning false means no further up
        // navigation is attempted.
        CourseCoreAnalyticsUtil.ele2CourseExit();
        finish();
        return false;
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Re-registers with MethodBridge on each resume. It then applies the user record policy's
        // download task filter and document type, and notifies the front-change service.
        MethodBridge.registerAnnotatedClass(this);
        if (mUserRecordPolicy != null) {
            Log.d("StudyContent", "setTaskFilter = " + mUserRecordPolicy.getTaskFilter());
            DownloadHelper.setTaskFilter(mUserRecordPolicy.getTaskFilter());
            DownloadHelper.setDocType(mUserRecordPolicy.getDocType());
        }
        if (FrontChangeService.get() != null)
            FrontChangeService.get().onFrontResume();
    }

    @Override
    public void collapseAppBar() {
        // Only when collapsing is enabled; while a resource plays, the locked header ignores these
        // requests.
        if (isAppBarLayoutShrinkable())
            mAppBar.setExpanded(false, true);
    }

    @Override
    public void expandAppBar() {
        if (isAppBarLayoutShrinkable())
            mAppBar.setExpanded(true, true);
    }

    @Override
    public int getVisibleHeightForRecyclerViewInPx() {
        // Decor view height minus the app bar's current height. For example, 1920 - 700 = 1220
        // pixels left for a list.
        int windowHeight = getWindow().getDecorView().getHeight();
        int appBarHeight = mAppBar.getHeight();

        return windowHeight - appBarHeight;
    }

    private void setEnableStudyOnNonWifi(boolean value) {
        // Stored in the same file and key that isEnabledStudyNonWifi reads, which defaults to
        // false when unset.
        SharedPreferences sp = getSharedPreferences(SP_ENABLE_NON_WIFI, MODE_PRIVATE);
        sp.edit().putBoolean(EXTRA_NON_WIFI, value).commit();
    }

    private boolean isEnabledStudyNonWifi() {
        SharedPreferences sp = getSharedPreferences(SP_ENABLE_NON_WIFI, MODE_PRIVATE);
        return sp.getBoolean(EXTRA_NON_WIFI, false);
    }

    private void showTabsDelayed(long millisecs) {
        // Switches the state view to content at once. The tabs, divider and pager are revealed
        // after the delay only if still hidden, and any earlier pending reveal is dropped first.
        mViewManager.showContent();
        boolean tabsHidden = mTabs != null && mTabs.getVisibility() != View.VISIBLE;
        if (tabsHidden) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Re-checked when the runnable runs, since the views may have become visible
                    // during the delay.
                    if (mTabs != null && mTabs.getVisibility() != View.VISIBLE) {
                        mTabs.setVisibility(View.VISIBLE);
                        mTabsLine.setVisibility(View.VISIBLE);
                        mViewpager.setVisibility(View.VISIBLE);
                    }

                }
            }, millisecs);
        }
    }

    /**
     * 章节列表加载完成
     */
    @Override
    public void onChapterReady() {
        // Either readiness signal may arrive first; each one retries the shared check.
        mChapterReady = true;
        playResourceAfterChapterAndCourseReqReady();
    }

    private void onCourseReqReady() {
        mCourseRequestReady = true;
        playResourceAfterChapterAndCourseReqReady();
    }

    private void playResourceAfterChapterAndCourseReqReady() {
        // Synchronised so the check and the setting of isPlayed happen together. The sticky
        // "type_go_on" event is posted once, only after both the chapter list and the course
        // request are ready and course, catalogue and resource ids were all provided.
        synchronized (isPlayedLock) {
            if (mChapterReady && mCourseRequestReady && !isPlayed && mCourseId != null && mCataId != null && mResourceId != null) {
                MapScriptable map = new MapScriptable();
                map.put("type", "type_go_on");
                map.put("course_id", mCourseId);
                map.put("lesson_id", mCataId);
                map.put("resource_id", mResourceId);
                EventBus.postEventSticky("com.nd.hy.android.platform.course.StartOrGoOn", map);
                isPlayed = true;
            }
        }
    }

    private void buildOtherTabMenu() {
        // Builds up to three items: collect or uncollect, evaluate, and rank. Collect needs both
        // the "collection" module setting and the collection component. Without course info the
        // menu is emptied.
        List<BottomBarMenuItem> itemDatas = new ArrayList<>(3);
        boolean isShowCollection = false;
        boolean isShowAppraise = false;
        boolean isShowRank = false;
        if (mCourseInfo != null) {

            List<ModulSettingVo> modulSettings = getModulSettings(mCourseInfo);
            ExtendData courseInfoExtend = mCourseInfo.getExData();
            HashMap bizViewConfig = (HashMap) courseInfoExtend.get("courseinfo_biz_view");

            isShowCollection = isShowModule(modulSettings, "collection");
            boolean collectionComponentExist = ComponentHelper.isCollectionComponentExist();
            if (isShowCollection && collectionComponentExist) {
                // The icon and label reflect the current favourite flag, which collectCourse flips
                // before the server confirms.
                boolean isCollection = (Boolean) courseInfoExtend.get("courseInfo_is_fav");
                if (isCollection) {
                    BottomBarMenuItem itemData = new BottomBarMenuItem(R.drawable.e_lesson_ic_collection_collected, R.string.e_lesson_core_uncollect, R.id.e_lesson_item_menu_collection);
                    itemDatas.add(itemData);
                } else {
                    BottomBarMenuItem itemData = new BottomBarMenuItem(R.drawable.e_lesson_ic_collection_uncollected, R.string.e_lesson_core_collect, R.id.e_lesson_item_menu_collection);
                    itemDatas.add(itemData);
                }
            }

            isShowAppraise = BizViewUtil.evaluateEnabled(bizViewConfig);
            if (isShowAppraise) {
                BottomBarMenuItem itemData = new BottomBarMenuItem(R.drawable.e_lesson_ic_evaluation, R.string.e_lesson_core_evaluation, R.id.e_lesson_item_menu_evaluation);
                itemDatas.add(itemData);
            }

            isShowRank = BizViewUtil.rankEnabled(bizViewConfig);
            if (isShowRank) {
                BottomBarMenuItem itemData = new BottomBarMenuItem(R.drawable.e_lesson_ic_ranking, R.string.e_lesson_core_rank_board, R.id.e_lesson_item_menu_ranking);
                itemDatas.add(itemData);
            }

        }

        mBottomBar.setMenuData(itemDatas);
    }

    private void buildNoteTabMenu() {
        // Shows the note item only when notes are enabled in the biz view config and the note
        // component is present.
        List<BottomBarMenuItem> itemDatas = new ArrayList<>(3);
        boolean isShowNote = false;
        if (mCourseInfo != null) {
            HashMap bizViewConfig = (HashMap) mCourseInfo.getExData().get("courseinfo_biz_view");
            isShowNote = BizViewUtil.noteEnabled(bizViewConfig);
            boolean isNoteComponentExist = ComponentHelper.isNoteComponentExist();
            if (isShowNote && isNoteComponentExist) {
                BottomBarMenuItem itemData = new BottomBarMenuItem(R.drawable.e_lesson_ic_note, R.string.e_lesson_core_note, R.id.e_lesson_item_menu_note);
                itemDatas.add(itemData);
            }
        }

        mBottomBar.setMenuData(itemDatas);
    }

    private void buildQaTabMenu() {
        // Shows the question item only when the FAQ view is enabled and the question component is
        // present.
        List<BottomBarMenuItem> itemDatas = new ArrayList<>(3);
        boolean isShowQa = false;
        if (mCourseInfo != null) {
            HashMap bizViewConfig = (HashMap) mCourseInfo.getExData().get("courseinfo_biz_view");
            isShowQa = BizViewUtil.faqEnabled(bizViewConfig);
            boolean isQaComponentExist = ComponentHelper.isQaComponentExist();
            if (isShowQa && isQaComponentExist) {
                BottomBarMenuItem itemData = new BottomBarMenuItem(R.drawable.e_lesson_ic_question, R.string.e_lesson_core_question, R.id.e_lesson_item_menu_question);
                itemDatas.add(itemData);
            }
        }

        mBottomBar.setMenuData(itemDatas);
    }

    private List<ModulSettingVo> getModulSettings(PlatformCourseInfo courseInfo) {
        ExtendData courseInfoExtend = courseInfo.getExData();
        return getModulSettings(courseInfoExtend);
    }

    private List<ModulSettingVo> getModulSettings(ExtendData extData) {
        // Returns null when no module settings were delivered; isShowModule treats that as
        // disabled.
        Object obj = extData.get("courseinfo_module_settings");
        return obj != null ? (List<ModulSettingVo>) obj : null;
    }

    private boolean isShowModule(List<ModulSettingVo> modulSettings, String type) {
        return modulSettings != null ? isEnabled(modulSettings, type) : false;
    }

    private boolean isEnabled(List<ModulSettingVo> list, String type) {
        // The first module with a matching type decides, and only status 1 enables it. For
        // example, [collection:0, collection:1] gives false. No match also gives false.
        boolean ret = false;
        if (list != null) {
            Iterator<ModulSettingVo> iterator = list.iterator();
            while (iterator.hasNext()) {
                ModulSettingVo module = iterator.next();
                if (module.getType().equals(type)) {
                    if (module.getStatus() == 1) {
                        ret = true;
                    } else {
                        ret = false;
                    }
                    break;
                }
            }
        }

        return ret;
    }

    private void collectCourse() {
        // Updates the UI first. The menu icon and stored flag are flipped at once, and the
        // previous state is queued for the consumer. The queue is cleared before each put so only
        // the latest intent waits. For example, tapping a favourited course twice quickly queues
        // true and then false. If the consumer has not yet taken the first, it sees false, which
        // does not match mLastIsFav (true), so no call is made.
        if (mCourseInfo != null && ComponentHelper.isCollectionComponentExist()) {
            if (!loginValidate()) {
                return;
            }

            CourseAnalyticsUtil.ele2CourseCollect();
            ExtendData courseInfoExtend = mCourseInfo.getExData();
            final boolean isFav = (boolean) courseInfoExtend.get("courseInfo_is_fav");
            if (isFav) {
                try {
                    if (shouldPutQueue()) {
                        mCollectionQueue.clear();
                        mCollectionQueue.put(isFav);
                        changeCollectionStatus(false);
                        courseInfoExtend.put("courseInfo_is_fav", false);

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (shouldPutQueue()) {
                        mCollectionQueue.clear();
                        mCollectionQueue.put(isFav);
                        courseInfoExtend.put("courseInfo_is_fav", true);
                        changeCollectionStatus(true);

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            startCollectionConsumer();
        }
    }

    private boolean loginValidate() {
        return CourseLoginValidateUtil.loginValidate(getSupportFragmentManager());
    }

    private boolean shouldPutQueue() {
        // Refuses new toggles once CAPACITY entries are waiting.
        boolean ret = false;

        if (mCollectionQueue.size() < CAPACITY) {
            ret = true;
        } else {
            showMessage(R.string.e_lesson_core_operate_too_frequent);
        }
        return ret;
    }

    private void startCollectionConsumer() {
        // Starts at most one consumer. Its subscribe function loops forever on the IO scheduler,
        // blocking on the queue, and returns only when the take is interrupted. Course fields are
        // read once when it starts. Each handled item emits a CollectionResult marked as collect
        // when the queued state was false.
        if (!mIsStart) {
            mIsStart = true;
            Subscription s = Observable.create(new Observable.OnSubscribe<CollectionResult>() {

                @Override
                public void call(Subscriber<? super CollectionResult> subscriber) {
                    ExtendData courseInfoExtend = mCourseInfo.getExData();
                    String courseId = mCourseInfo.getCourseId();
                    String courseTitle = mCourseInfo.getTitle();
                    String coverUrl = mCourseInfo.getImageUrl();
                    String courseSummary = getCourseSummary(courseInfoExtend);
                    String weblink = courseInfoExtend.get("courseinfo_share_weblink") != null ? (String) courseInfoExtend.get("courseinfo_share_weblink") : "";
                    while (true) {
                        Boolean isFavConsumer = null;
                        try {
                            isFavConsumer = mCollectionQueue.take();
                        } catch (InterruptedException e) {
                            Log.d(TAG, e.toString());
                            return;
                        }
                        // A queued value is acted on only when it equals the confirmed state,
                        // meaning the user wants it reversed. Stale values from superseded taps
                        // are dropped.
                        if (isFavConsumer != null && mLastIsFav == isFavConsumer.booleanValue()) {
                            if (NetUtil.isNetworkAvailable(getApplicationContext())) {
                                try {
                                    if (isFavConsumer) {
                                        String fid = (String) courseInfoExtend.get("courseInfo_fav_id");
                                        // Deletes by the stored favourite id, then mirrors the
                                        // change into the local business course store for this
                                        // user.
                                        ResultEntry resultEntry = CollectionUtil.deleteCollection(Long.valueOf(fid));
                                        if (resultEntry != null && resultEntry.isSuccess()) {
                                            mLastIsFav = false;
                                            CourseVo courseVo = BusinessCourseStore.get(mCourseInfo.getCourseId(), UCManagerUtil.getUserId()).query().toBlocking().first();
                                            if (courseVo != null) {
                                                courseVo.setIsFav(false);
                                                courseVo.setFavId(0);
                                                BusinessCourseStore.get(mCourseInfo.getCourseId(), UCManagerUtil.getUserId()).saveToDisk(courseVo);
                                            }
                                        }
                                        subscriber.onNext(new CollectionResult(resultEntry, !isFavConsumer));
                                    } else {
                                        // Collects under the key "eLearning-businesscourse_2-"
                                        // plus the course id. On success the returned id is kept
                                        // as the favourite id both in memory and in the local
                                        // store.
                                        ResultEntry resultEntry = CollectionUtil.collect(
                                                courseTitle,
                                                UCManagerUtil.getUserAvatar(),
                                                coverUrl,
                                                null,
                                                "eLearning-businesscourse_2-" + courseId,
                                                courseSummary,
                                                "LINK",
                                                CourseUtil.getCourseComponentUrl(courseId),
                                                weblink);
                                        if (resultEntry != null && resultEntry.isSuccess()) {
                                            mLastIsFav = true;
                                            courseInfoExtend.put("courseInfo_fav_id", String.valueOf(resultEntry.getCollectionId()));
                                            CourseVo courseVo = BusinessCourseStore.get(mCourseInfo.getCourseId(), UCManagerUtil.getUserId()).query().toBlocking().first();
                                            if (courseVo != null) {
                                                courseVo.setIsFav(true);
                                                courseVo.setFavId((int) resultEntry.getCollectionId());
                                                BusinessCourseStore.get(mCourseInfo.getCourseId(), UCManagerUtil.getUserId()).saveToDisk(courseVo);
                                            }
                                        }
                                        subscriber.onNext(new CollectionResult(resultEntry, !isFavConsumer));
                                    }
                                } catch (Exception e) {
                                    // Any exception, and a missing network, produce a failed
                                    // result, so the UI reverts its optimistic change.
                                    ResultEntry resultEntry = new ResultEntry();
                                    resultEntry.setSuccess(false);

                                    subscriber.onNext(new CollectionResult(resultEntry, !isFavConsumer));
                                }
                            } else {
                                ResultEntry resultEntry = new ResultEntry();
                                resultEntry.setSuccess(false);
                                subscriber.onNext(new CollectionResult(resultEntry, !isFavConsumer));
                            }

                        }
                    }
                }
            }).compose(this.<CollectionResult>applyIoSchedulers()).subscribe(new Action1<CollectionResult>() {

                @Override
                public void call(CollectionResult collectionResult) {

                    handleCollectionResult(collectionResult);
                }
            }, new Action1<Throwable>() {

                @Override
                public void call(Throwable throwable) {
                    mIsStart = false;
                    Log.w(TAG, "collect error", throwable);
                }
            }, new Action0() {

                @Override
                public void call() {
                    mIsStart = false;
                }
            });
            mSubscriptions.add(s);
        }
    }

    private void handleCollectionResult(CollectionResult collectionResult) {
        // Shows a success toast. On failure it restores the flag and icon to the state before the
        // tap and logs the service message.
        if (collectionResult != null) {
            ExtendData courseInfoExtend = mCourseInfo.getExData();
            ResultEntry resultEntry = collectionResult.resultEntry;
            if (!collectionResult.isCollectionOperation) {
                if (resultEntry != null && resultEntry.isSuccess()) {
                    showMessage(R.string.e_lesson_core_collect_cancel_success);
                } else {
                    showMessage(R.string.e_lesson_core_collect_cancel_fail);
                    courseInfoExtend.put("courseInfo_is_fav", true);
                    changeCollectionStatus(true);
                    Log.w(TAG, String.valueOf(resultEntry != null ? resultEntry.getMessage() : null));
                }
            } else {
                if (resultEntry != null && resultEntry.isSuccess()) {
                    showMessage(R.string.e_lesson_core_collect_success);
                } else {
                    showMessage(R.string.e_lesson_core_collect_fail);
                    courseInfoExtend.put("courseInfo_is_fav", false);
                    changeCollectionStatus(false);
                    Log.w(TAG, String.valueOf(resultEntry != null ? resultEntry.getMessage() : null));
                }
            }
        }
    }

    private String getCourseSummary(ExtendData extData) {
        // Non-string or missing summaries become an empty string.
        Object obj = extData.get("courseinfo_summary");
        String ret = null;
        if (obj != null && obj instanceof String) {
            ret = (String) obj;
        } else {
            ret = "";
        }
        return ret;
    }

    /**
     * Pairs the service result with the direction of the attempted change; isCollectionOperation
     * is true for collect and false for uncollect.
     */
    private class CollectionResult {

        private ResultEntry resultEntry;
        private boolean isCollectionOperation;

        public CollectionResult(ResultEntry resultEntry, boolean isCollectionOperation) {
            this.resultEntry = resultEntry;
            this.isCollectionOperation = isCollectionOperation;
        }
    }

    private void changeCollectionStatus(boolean isCollect) {
        // Swaps only the collection menu item's icon and label, matching by its menu id.
        if (isCollect) {
            BottomBarMenuItem itemData = new BottomBarMenuItem(R.drawable.e_lesson_ic_collection_collected, R.string.e_lesson_core_uncollect, R.id.e_lesson_item_menu_collection);
            mBottomBar.refreshMenuItem(itemData);
        } else {
            BottomBarMenuItem itemData = new BottomBarMenuItem(R.drawable.e_lesson_ic_collection_uncollected, R.string.e_lesson_core_collect, R.id.e_lesson_item_menu_collection);
            mBottomBar.refreshMenuItem(itemData);
        }
    }

    @Override
    public void onItemClick(int id) {
        // Taps in quick succession are ignored by FastClickUtils before being dispatched by menu
        // id.
        if (!FastClickUtils.isFastClick()) {
            // 收藏
            if (R.id.e_lesson_item_menu_collection == id) {
                collectCourse();
                // 评价
            } else if (R.id.e_lesson_item_menu_evaluation == id) {
                appraiseCourse();
                // 排行
            } else if (R.id.e_lesson_item_menu_ranking == id) {
                goToRankPage();
                // 记笔记
            } else if (R.id.e_lesson_item_menu_note == id) {
                makeNote();
                // 提问
            } else if (R.id.e_lesson_item_menu_question == id) {
                createQuestion();
            }
        }
    }

    private void createQuestion() {
        // The question and note actions are only broadcast as events for the active tab's
        // component to handle.
        EventBus.postEvent("creat_question");

    }

    private void makeNote() {
        EventBus.postEvent("ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE");
    }

    private void appraiseCourse() {
        // Users may evaluate only at status 10. The evaluation screen is opened with the course id
        // as target and custom id under type "businesscourse_2".
        if (mCourseInfo != null) {
            boolean canLearn = false;
            if (mCourseInfo.getStatusCode() == 10) {
                canLearn = true;
            }
            CourseAnalyticsUtil.ele2CourseEvacheck();
            String courseId = mCourseInfo.getCourseId();
            Bundle bundle = new Bundle();
            bundle.putString("target_id", courseId);
            bundle.putString("custom_id", courseId);
            bundle.putString("custom_type", "businesscourse_2");
            EleEvaluationConfig.getInstance().setCanUserEvaluate(canLearn);
            ContainerActivity.start(this, MenuFragmentTag.EvaluationFragment, bundle);
        }
    }

    private void goToRankPage() {
        // Requires course info; the rank page opens through the cmp launcher with the course id.
        CmpLaunchUtil.cmpLaunchRank(this, mCourseInfo.getCourseId());
    }
}
