/*
 * Shows a course's introduction tab: title, resource counts, an HTML description in a folding
 * WebView, rating and classmate rows, suitable-audience text and an unlock panel. Data reaches
 * observableCourse from two CourseInfoStore streams. The cached bind() stream from bindData is the
 * only one that fills the views. The network() stream from requestData, on success, only records
 * the course and stops the spinner; on failure it shows the error state if nothing has been shown
 * yet. Flags set by events, the unlock panel and exported bridge methods are checked on resume to
 * trigger reloads, and each network request also updates background-play preferences.
 */
package com.nd.hy.android.course.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.activity.CourseUserActivity;
import com.nd.hy.android.course.utils.BackgroundPlayUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseEnrollUtil;
import com.nd.hy.android.course.utils.CourseInfoResolveUtil;
import com.nd.hy.android.lesson.utils.HtmlUtils;
import com.nd.hy.android.course.utils.MapPlatformUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.store.CourseInfoStore;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.KVInfoVo;
import com.nd.hy.android.platform.course.core.utils.BizViewUtil;
import com.nd.hy.android.platform.course.core.utils.MethodBridgeUtil;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as the unlock panel's GoCourseListener, so a tap there schedules a network reload for the
 * next resume.
 */
public class CourseInfoFragment extends BaseCourseFragment implements CourseUnlockInfo.GoCourseListener {

    /**
     * Folded height in pixels for the description WebView; content measured taller than this gets
     * the fold toggle.
     */
    private static final int INDRO_AREA_DEFAULT_HEIGHT = 500;
    private static final String NEED_REQUEST_FROM_NET = "NEED_REQUEST_FROM_NET";

    /**
     * Restored across state saves; when true, the first creation also queries the network instead
     * of relying only on the cache.
     */
    @Restore(NEED_REQUEST_FROM_NET)
    private boolean mNeedRequestFromNet;
    @Restore(COURSE_ID)
    private String courseId;

    private MapScriptable[] ctfResult;
    private TextView mResourceCountTv;
    private WebView mWvCourseInfo;
    private LinearLayout mContentLayout;
    private FrameLayout mFlStateView;
    private StateViewManager mStateViewManager;
    private CourseInfo mCourseInfo;
    private TextView mCourseTitle;
    private RatingBar mRatingBar;
    private TextView mRatingScore;
    private TextView mMessageCount;
    private LinearLayout mLlAccessCount;
    private TextView mAccessCount;
    private LinearLayout mLlSuitableCrowd;
    private TextView mTvSuitableCrowd;

    private FrameLayout mFlCourseUnlock;
    private LinearLayout mLlCourseAppraiseAccess;
    private LinearLayout mLlCourseAppraise;
    private FrameLayout mFlPlaceHolderOne;
    private TextView mTvFold;
    private SwipeRefreshLayout srlMainRefresh;
    /**
     * Set once the WebView is first measured taller than the fold height and never cleared, so the
     * fold setup in the layout listener runs at most once per view.
     */
    private boolean mNeedFold;
    /**
     * Full measured height of the description, captured when folding is first applied and used to
     * unfold.
     */
    private int mIntroContentHeight;
    private boolean mIsFold;

    /**
     * Compared with the current user id on resume to detect an account switch.
     */
    @Restore
    private String mUserId = "";
    /**
     * Set by goCourse and consumed on the next resume, where it triggers a network request and is
     * cleared.
     */
    @Restore
    private boolean isGoCourse;
    /**
     * Becomes true after the first cached render; a network error only replaces the content with
     * the error view while this is false.
     */
    private boolean isCourseShowed;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Set by each network request and cleared when a cached emission is rendered; while true,
     * every resume requests again.
     */
    private boolean isNeedRefresh;
    /**
     * Static, so the value is shared by all instances and read through isQaCanReply; reset to true
     * when the view is destroyed.
     */
    private static boolean sQaCanReply = true;
    private static String sUnLearnTip = "";
    private boolean hasRequestCertificate;
    private static final String TAG = "CourseInfoFragment";

    private static final String COURSE_ID                           = "course_id";
    private static final String BACKGROUND_COURSEID_LIS_KEY         = "video_background_courseid_list";
    private static final int    BACKGROUND_COURSEID_LIS_OLATION     = 0;

    @Restore
    private boolean isRefreshCatalog;
    /**
     * Restored so a recreated fragment does not repeat the initial network request.
     */
    @Restore
    private boolean isFirstCreat;

    public CourseInfoFragment() {
    }

    /**
     * Builds the tab descriptor with the course id under COURSE_ID, the same key the courseId
     * field is restored from.
     */
    public static StudyTabItem createTabItem(String courseId) {
        Bundle args = new Bundle();
        args.putSerializable(COURSE_ID, courseId);
        StudyTabItem tab = new StudyTabItem();
        tab.setArguments(args);
        tab.setFragmentClazz(CourseInfoFragment.class);
        tab.setTitleResId(R.string.course_str_course_introduce);
        tab.setType(0);
        return tab;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_info;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        isCourseShowed = false;
        mUserId = UCManagerUtil.getUserId();
        findView();
        initListener();
        initView();
        bindData();
        // Only the first creation may hit the network, and only when mNeedRequestFromNet is set.
        if (!isFirstCreat){
            if (mNeedRequestFromNet) {
                requestData(false, true);
            }
            isFirstCreat=true;
        }
    }
    @Override
    public void onDestroyView() {
        unRegister();
        sQaCanReply = true;
        sUnLearnTip = "";
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mSubscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        register();
        String changeUserId = UCManagerUtil.getUserId();
        if (!changeUserId.equals(mUserId)) {
            mUserId = changeUserId;
            bindData();
            EventBus.postEvent("ele_qa_login_success_and_refresh_data");
        }
        // A tap in the unlock panel sets isGoCourse; the reload waits until the fragment is back
        // in front.
        if (isGoCourse) {
            requestData();
            isGoCourse = false;
        }
        if(isRefreshCatalog){
            refreshCatalog();
            isRefreshCatalog=false;
        }
        // Still true if no cached emission has arrived since the last request, so resuming retries
        // the network.
        if (isNeedRefresh) {
            requestData(false, true);
        }


    }
    @ReceiveEvents(name = "course_refresh_platform_catalog")
    public void courseRefreshCatalog(){
        isRefreshCatalog = true;
        EventBus.clearStickyEvents("course_refresh_platform_catalog");
    }

    private void refreshCatalog() {
        MethodBridgeUtil.refreshCatalog();
    } 

    /**
     * Exported methods are reachable through MethodBridge only between this call (on resume) and
     * unRegister (on view destroy).
     */
    private void register() {
        MethodBridge.registerAnnotatedClass(this);
    }

    private void unRegister() {
        MethodBridge.unregisterAnnotatedClass(this);
    }

    private void findView() {
        srlMainRefresh = findViewCall(R.id.srl_course_main_refresh);
        mResourceCountTv = findViewCall(R.id.tv_course_intro_include_content);
        mWvCourseInfo = findViewCall(R.id.wv_course_info);
        mCourseTitle = findViewCall(R.id.tv_course_course_title);
        mRatingBar = findViewCall(R.id.rb_course_rating_bar);
        mRatingScore = findViewCall(R.id.tv_course_rating_score);
        mMessageCount = findViewCall(R.id.tv_course_message_num);
        mLlAccessCount = findViewCall(R.id.ll_course_available_access_count);
        mAccessCount = findViewCall(R.id.tv_course_available_access_count);
        mLlSuitableCrowd = findViewCall(R.id.ll_course_suitable_crowd);
        mTvSuitableCrowd = findViewCall(R.id.tv_course_suitable_crowd);
        mFlCourseUnlock = findViewCall(R.id.fl_course_unlock);
        mLlCourseAppraiseAccess = findViewCall(R.id.ll_course_appraise_access);
        mLlCourseAppraise = findViewCall(R.id.ll_course_appraise);
        mFlPlaceHolderOne = findViewCall(R.id.fl_placeholder_1);
        mTvFold = findViewCall(R.id.tv_fold);
    }

    private void initListener() {
        // Both rows read mCourseInfo and do nothing until a course has been received.
        mLlCourseAppraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAppraise();
            }
        });
        mLlAccessCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCourseUserActivity();
            }
        });
        srlMainRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        mTvFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFold(!mIsFold);
            }
        });
        // Waits for layout because the WebView's content height is only known after it is
        // measured.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // For example, a measured height of 1200 is stored as the full height, the toggle
                // appears, and the view shrinks to 500; tapping the toggle then switches between
                // 1200 and 500.
                if (!mNeedFold && mWvCourseInfo.getMeasuredHeight() > INDRO_AREA_DEFAULT_HEIGHT) {
                    mNeedFold = true;
                    mIntroContentHeight = mWvCourseInfo.getMeasuredHeight();
                    mTvFold.setVisibility(View.VISIBLE);
                    setFold(true);
                }
            }
        });
    }

    /**
     * Updates the WebView's height and the toggle label; the parent must be re-laid out for the
     * new height to take effect.
     */
    private void setFold(boolean isFold) {
        mIsFold = isFold;
        ViewGroup.LayoutParams layoutParams = mWvCourseInfo.getLayoutParams();
        if (isFold) {
            layoutParams.height = INDRO_AREA_DEFAULT_HEIGHT;
            mTvFold.setText(R.string.ele_course_intro_unfold);
        } else {
            layoutParams.height = mIntroContentHeight;
            mTvFold.setText(R.string.ele_course_intro_fold);
        }
        mWvCourseInfo.getParent().requestLayout();
    }

    private void bindData() {
        // Deferred so the store lookup, including the current user id, happens at subscription
        // time rather than when the observable is built.
        Observable<CourseInfo> result =  Observable.defer(new Func0<Observable<CourseInfo>>() {
            @Override
            public Observable<CourseInfo> call() {
                return CourseInfoStore.get(courseId, UCManagerUtil.getUserId()).bind();
            }
        });
        // Passes isNetwork false, so emissions from this stream are the ones that render the page.
        observableCourse(result, false, isCourseShowed);
    }

    @ExportMethod(name = "com.nd.hy.android.course.fragment.CourseInfoFragment.refreshEnrollStatus")
    private void refreshEnrollStatus(){
        isNeedRefresh = true;
        requestData(true, true);
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCourseInfo")
    private void requestData() {
        isNeedRefresh = true;
        requestData(false, true);
    }

    private void requestData(boolean enrollStatusChange, boolean isSaveDb) {
        // Network emissions only update mCourseInfo and stop the spinner here; the views are
        // filled only from the cached stream.
        observableCourse(CourseInfoStore.get(courseId, UCManagerUtil.getUserId(), enrollStatusChange, isSaveDb)
                .network(), true, isCourseShowed);
        refreshBgPlay();
    }

    /**
     * Reads a comma-separated course-id list from config on an IO thread and turns it into
     * background-play preferences and an event for the player.
     */
    private void refreshBgPlay() {
        Observable.defer(new Func0<Observable<KVInfoVo>>() {
            @Override
            public Observable<KVInfoVo> call() {
                KVInfoVo kVInfoVo = ElearningConfigs.getSyncRecommendKvs(BACKGROUND_COURSEID_LIS_KEY, BACKGROUND_COURSEID_LIS_OLATION);
                return Observable.just(kVInfoVo);
            }
        }).compose(this.<KVInfoVo>applyIoSchedulers())
                .subscribe(new Action1<KVInfoVo>() {
                    @Override
                    public void call(KVInfoVo kVInfoVo) {
                        boolean isBackgroundCourse = false;
                        boolean isOpenAllBackground = false;

                        if (kVInfoVo != null) {
                            String value = kVInfoVo.getValue();
                            if (!StringUtil.isEmpty(value)) {
                                // For example, "a,b" with courseId "b" marks this course as
                                // background; "*,x" enables all courses; entries are compared
                                // exactly, so "a, b" would not match "b".
                                String[] courseIds = value.split(",");
                                //是否开启所有背景播放
                                isOpenAllBackground = isOpenAllBackground(courseIds);
                                //是否为背景播放课程
                                if (!isOpenAllBackground) {
                                    isBackgroundCourse = saveBackgroundCourseId(courseIds);
                                }
                            }
                        }

                        // The all-courses flag is overwritten on every request, so removing "*"
                        // from config turns global background play off again.
                        SharedPreferencesUtil openAllSp = BackgroundPlayUtil.getOpenAllUtil(getContext());
                        if (isOpenAllBackground) {//所有支持后台播放
                            openAllSp.putBoolean("ALL_VIDEO_BACKGROUND_OPEN_KEY", true);
                            EventBus.postEvent("com.nd.sdp.android.e-course.setBackgroundPlay",true);
                        } else {//局部
                            //先关闭全部后台播放
                            openAllSp.putBoolean("ALL_VIDEO_BACKGROUND_OPEN_KEY", false);
                            //在局部中取出当前课程id，设置后台播放
                            SharedPreferencesUtil spUtil = BackgroundPlayUtil.getBackgroundUtil(getContext());
                            if (isBackgroundCourse) {//课程属于后台播放课程，设置后台播放
                                spUtil.putBoolean(courseId, true);
                            } else if(spUtil.contains(courseId)){//课程不是后台播放课程，并且已经存在，设置为前台播放
                                spUtil.putBoolean(courseId, false);
                            }
                            //发送后台播放开关通知
                            EventBus.postEvent("com.nd.sdp.android.e-course.setBackgroundPlay",isBackgroundCourse);

                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A config failure only logs; the preferences keep their previous values.
                        Log.w(TAG,"requestData error", throwable);
                    }
                });
    }

    /**
     * Returns true only when an entry equals this fragment's courseId exactly; null or no match
     * returns false.
     */
    private boolean saveBackgroundCourseId(String[] courseIds) {
        if (courseIds != null) {
            int len = courseIds.length;
            for (int i = 0; i < len; i++) {
                if (courseIds[i].equals(courseId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isOpenAllBackground(String[] courseIds) {
        if (courseIds != null) {
            int len = courseIds.length;
            // Only the first entry is checked, so "a,*" does not enable all courses.
            if (len>0&&courseIds[0].equals("*")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Everything except the loading state starts hidden until showContent runs after the first
     * cached render.
     */
    private void initView() {
        srlMainRefresh.setColorSchemeResources(R.color.ele_cs_refresh_color_scheme);
        srlMainRefresh.setVisibility(View.GONE);
        mLlSuitableCrowd.setVisibility(View.GONE);
        mLlCourseAppraiseAccess.setVisibility(View.GONE);
        mLlCourseAppraise.setVisibility(View.GONE);
        mLlAccessCount.setVisibility(View.GONE);

        //init webView
        WebSettings webSettings=mWvCourseInfo.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWvCourseInfo.setHorizontalScrollBarEnabled(false);//水平不显示
        mWvCourseInfo.setVerticalScrollBarEnabled(false); //垂直不显示
        //设置img标签自适应问题
        mWvCourseInfo.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                imgReset();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
            private void imgReset() {
                mWvCourseInfo.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "var img = objs[i];       " +
                        "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                        "}" +
                        "})()");
            }
        });

        mContentLayout =  findViewCall(R.id.ll_course_main_content);

        mFlStateView = findViewCall(R.id.fl_common_state);
        // Retry shows the loading state again and issues a fresh network request.
        mStateViewManager = StateViewManager.in(mFlStateView).showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mStateViewManager.showLoading();
                        requestData();
                    }
                })
                .build();
        mStateViewManager.showLoading();
    }

    /**
     * Common subscriber for both course streams: IO work, main-thread delivery, and the
     * subscription is kept so onDestroy can cancel it.
     */
    private void observableCourse(Observable<CourseInfo> obsevable, final boolean isNetwork, final boolean isCourseShowed) {
        // Skips subscribing when the fragment is detached, since the views would not be usable.
        if (!isAdded()) {
            return;
        }
        Subscription subscription=obsevable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseInfo>() {
                    @Override
                    public void call(CourseInfo courseInfo) {
                        // The result can arrive after detachment, so the check is repeated before
                        // touching any view.
                        if (!isAdded()) {
                            return;
                        }
                        mCourseInfo = courseInfo;
                        srlMainRefresh.setRefreshing(false);
                        if (courseInfo != null) {
                            // Only cached emissions render; a null course leaves the screen
                            // unchanged.
                            if (!isNetwork) {//只用缓存数据
                                isNeedRefresh = false;
                                showContent();
                                refreshCourseInfo(courseInfo);
                                CourseInfoFragment.this.isCourseShowed = true;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG,"observableCourse error", throwable);
                        srlMainRefresh.setRefreshing(false);
                        // Once any content is on screen, a failed network refresh keeps it visible
                        // instead of replacing it with the error view.
                        if (isNetwork && !CourseInfoFragment.this.isCourseShowed) {
                            ErrorHandlerUtil.handlerErrorView(throwable, mStateViewManager);
                            mFlStateView.setVisibility(View.VISIBLE);
                            mContentLayout.setVisibility(View.GONE);
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Publishes learn permission and the unlearnable tip through statics, the evaluation config
     * and a sticky event, then fills every view from the course.
     */
    private void refreshCourseInfo(CourseInfo courseInfo) {
        Boolean isAccessed = courseInfo.getIsAccessed();
        int unLockType = courseInfo.getUnlockType();
        Boolean isPassAllObj = courseInfo.getPassAllPriorCourse();
        String periorTitle = MapPlatformUtil.getUnPriorTitle(courseInfo.getPriorCourses());
        int statusCode = courseInfo.getStatusCode();
        int registType = courseInfo.getCourseRegistType();

        String unLearnTip = null;
        // The tip needs a Context, so it stays null when detached; !isCourseShowed tells the
        // helper whether this is the first display.
        if (isAdded()) {
            unLearnTip = CourseEnrollUtil.getUnLearnTip(courseInfo.getId(), isAccessed,
                    registType, statusCode, periorTitle, unLockType, isPassAllObj, !isCourseShowed);
        }
        // Static fields let other classes read these through isQaCanReply and getUnLearnTip
        // without holding this fragment.
        sQaCanReply = CourseInfoResolveUtil.isCanLearn(courseInfo);
        sUnLearnTip = unLearnTip;
        EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(courseInfo));
        EventBus.postEventSticky("ele_evaluation_login_success_and_refresh_data");

        //动态数据赋值
        String courseTitle = courseInfo.getTitle();
        String userSuit = courseInfo.getUserSuit();
        String description = courseInfo.getDescription();

        mCourseTitle.setText(courseTitle);
        mResourceCountTv.setText(buildCourseLearnContent(courseInfo));

        //把html标签的特殊字符处理一下
        if (StringUtil.isEmpty(description)) {
            mWvCourseInfo.loadDataWithBaseURL(null, getString(R.string.course_description_empty), "text/html", "UTF-8", null);
        } else {
            mWvCourseInfo.loadDataWithBaseURL(null, HtmlUtils.normalizeHtml(description), "text/html", "UTF-8", null);
        }

        refreshModulSetting(courseInfo);

        //使用对象courseInfo
        if (StringUtil.isEmpty(userSuit)) {
            mLlSuitableCrowd.setVisibility(View.GONE);
        } else {
            mLlSuitableCrowd.setVisibility(View.VISIBLE);
            mTvSuitableCrowd.setText(userSuit);
        }
        //当前课程解锁状态
        if (courseInfo.getSequential() || courseInfo.getUnlockType() > 0) {
            if (mFlCourseUnlock.getChildCount() > 0) {
                mFlCourseUnlock.removeAllViews();
            }
            CourseUnlockInfo courseDeblockInfo = new CourseUnlockInfo(getContext(), courseInfo);
            courseDeblockInfo.setGoCourseListener(this);
            mFlCourseUnlock.addView(courseDeblockInfo.getView());
            mFlCourseUnlock.setVisibility(View.VISIBLE);
        } else {
            mFlCourseUnlock.setVisibility(View.GONE);
        }
    }



    /**
     * The combined row is hidden when neither rating nor classmate display is enabled; otherwise
     * each child row is shown or hidden independently.
     */
    private void refreshModulSetting(CourseInfo courseInfo) {
        List<CourseInfo.ModulSetting> modulSettings = courseInfo.getModulSettings();
        boolean isShowAppraise = BizViewUtil.evaluateEnabled(courseInfo.getBizViewConfig());
        boolean canShowAccessCount = MapPlatformUtil.isModulSettingEnabled(modulSettings, "classmate");
        if (!isShowAppraise && !canShowAccessCount) {
            mLlCourseAppraiseAccess.setVisibility(View.GONE);
        } else {
            mLlCourseAppraiseAccess.setVisibility(View.VISIBLE);
            if (isShowAppraise) {
                mLlCourseAppraise.setVisibility(View.VISIBLE);
                float appraiseAvgStar = courseInfo.getAppraiseAvgStar();
                int appraiseTotalNumber = courseInfo.getAppraiseTotalNumber();
                mRatingBar.setRating(appraiseAvgStar);
                mRatingScore.setText(String.valueOf(appraiseAvgStar));
                mMessageCount.setText(String.valueOf(appraiseTotalNumber));
                mLlCourseAppraise.setContentDescription(getString(R.string.ele_course_score_comment, appraiseAvgStar, appraiseTotalNumber));
            } else {
                mLlCourseAppraise.setVisibility(View.GONE);
            }
            if (canShowAccessCount) {
                mLlAccessCount.setVisibility(View.VISIBLE);
                int availableAccessCount = courseInfo.getAvailableAccessCount();
                mAccessCount.setText(String.valueOf(availableAccessCount));
            } else {
                mLlAccessCount.setVisibility(View.GONE);
            }
        }
    }

    private void showContent() {
        srlMainRefresh.setVisibility(View.VISIBLE);
        mFlStateView.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        mStateViewManager.showContent();
    }

    /**
     * Joins one formatted piece for each non-zero count and drops the final character of the
     * result; if all six counts are zero, a no-resource message is used.
     */
    private String buildCourseLearnContent(CourseInfo courseInfo) {
        String courseLearnContent;
        int videoCount = courseInfo.getVideoCount();
        int documentCount = courseInfo.getDocumentCount();
        int exerciseCount = courseInfo.getExerciseCount();
        int examCount = courseInfo.getExamCount();
        int urlCount = courseInfo.getUrlCount();
        int vrCount = courseInfo.getVrCount();
        StringBuilder sb = new StringBuilder();
        if (videoCount != 0 || documentCount != 0 || exerciseCount != 0 || examCount != 0 || urlCount != 0 || vrCount != 0) {
            if (videoCount != 0) {
                sb.append(String.format(getString(R.string.course_intro_include_learn_video), videoCount));
            }
            if (documentCount != 0) {
                sb.append(String.format(getString(R.string.course_intro_include_learn_doc), documentCount));
            }
            if (exerciseCount != 0) {
                sb.append(String.format(getString(R.string.course_intro_include_learn_exercise), exerciseCount));
            }
            if (examCount != 0) {
                sb.append(String.format(getString(R.string.course_intro_include_learn_exame), examCount));
            }
            if (urlCount != 0) {
                sb.append(String.format(getString(R.string.course_intro_include_learn_url), urlCount));
            }
            if (vrCount != 0) {
                sb.append(String.format(getString(R.string.course_intro_include_learn_vr), vrCount));
            }
            // For example, with videoCount 3 and examCount 1, the two formatted pieces are joined
            // and the last character of the combined text is removed.
            sb.deleteCharAt(sb.length() - 1);
            courseLearnContent = sb.toString();
        } else {
            courseLearnContent = getString(R.string.course_public_course_no_resource);
        }
        return courseLearnContent;
    }

    /**
     * Recomputes evaluation permission from the latest course before opening the evaluation
     * screen, keyed by the course id.
     */
    private void goAppraise() {
        if (mCourseInfo != null) {
            CourseAnalyticsUtil.ele2CourseEvacheck();
            String courseId = mCourseInfo.getId();
            Bundle bundle = new Bundle();
            bundle.putString("target_id", courseId);
            bundle.putString("custom_id", courseId);
            bundle.putString("custom_type", "business_course");
            EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(mCourseInfo));
            ContainerActivity.start(getActivity(), MenuFragmentTag.EvaluationFragment, bundle);
        }
    }

    /**
     * Opens the classmate list for the course; the row is only clickable-visible when the
     * "classmate" module is enabled.
     */
    private void startCourseUserActivity() {
        if (mCourseInfo != null) {
            String courseId = mCourseInfo.getId();
            Context context = getActivity();
            Intent intent = new Intent(context, CourseUserActivity.class);
            intent.putExtra(COURSE_ID, courseId);
            context.startActivity(intent);
        }
    }

    public boolean isCourseShowed(){
       return isCourseShowed;
    }

    /**
     * Clears the sticky event so it is not handled twice, then asks the course container to
     * refresh through MethodBridgeUtil.
     */
    @ReceiveEvents(name = "ele_qa_event_refresh_qa_list")
    private void refreshQaList(){
        EventBus.clearStickyEvents("ele_qa_event_refresh_qa_list");

        MethodBridgeUtil.refreshCourseInfo();
    }

    @ReceiveEvents(name = "notify_course_component_update")
    private void notifyCourseComponentUpdate() {
        requestData();
    }



    /**
     * 进入课程目录
     */
    @Override
    public void goCourse() {
        // Only sets a flag; the request itself runs in onReadyResume.
        isGoCourse = true;
    }

    /**
     * Returns true by default, including after any view of this fragment has been destroyed.
     */
    public static boolean isQaCanReply() {
        return sQaCanReply;
    }

    public static String getUnLearnTip() {
        return sUnLearnTip;
    }
}
