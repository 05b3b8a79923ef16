/*
 * Shows a course's introduction tab: title, HTML description, rating and classmate counts, pass
 * rules, study progress, study time and place, lecturers, pay and enroll panels, and recommended
 * courses. Course data arrives as RxJava streams through observableCourse. bindData subscribes to
 * the stored course, and its emissions redraw the page through refreshCourseInfo. requestData
 * fetches from the network and only records the result and stops the spinner. Flags set by bus
 * events, exported bridge methods and goCourse are acted on in onReadyResume, which also
 * re-registers the bridge exports and detects a switch of user. The static QA-reply flag and
 * unlearn tip are written on each render, read through static getters and reset in onDestroy.
 */
package com.nd.hy.android.lesson.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.activity.CourseUserActivity;
import com.nd.hy.android.lesson.core.utils.BizViewUtil;
import com.nd.hy.android.lesson.core.utils.ComponentHelper;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.CourseEnrollUtil;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.core.utils.PayUtil;
import com.nd.hy.android.lesson.core.utils.TimeUtils;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.core.views.common.StudyTabItem;
import com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo;
import com.nd.hy.android.lesson.data.model.CourseConfigVo;
import com.nd.hy.android.lesson.data.model.CourseResourceSerializer;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;
import com.nd.hy.android.lesson.data.serializable.Resource;
import com.nd.hy.android.lesson.data.store.BatchResultVoBusinessCourseUserVoStore;
import com.nd.hy.android.lesson.data.store.BusinessCourseStore;
import com.nd.hy.android.lesson.data.util.DisplayUtil;
import com.nd.hy.android.lesson.utils.CourseInfoResolveUtil;
import com.nd.hy.android.lesson.utils.CourseLaunchUtil;
import com.nd.hy.android.lesson.utils.HtmlUtils;
import com.nd.hy.android.lesson.utils.MapPlatformUtil;
import com.nd.hy.android.lesson.utils.StringUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.lesson.widget.RingProgressBar;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.ReactContainerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * As a CourseUnlockInfo.GoCourseListener this fragment reacts to goCourse only by setting a flag;
 * the reload itself happens on the next onReadyResume.
 */
public class CourseInfoFragment extends BaseCourseFragment implements CourseUnlockInfo.GoCourseListener {

    private static final String TAG = "CourseInfoFragment";

    /**
     * Restored under the same key as the constant below. When true, onFirstCreate starts a network
     * request right after subscribing to the stored course. createTabItem does not put this key
     * into its arguments.
     */
    @Restore("NEED_REQUEST_FROM_NET")
    private boolean mNeedRequestFromNet;
    private static final String NEED_REQUEST_FROM_NET = "NEED_REQUEST_FROM_NET";

    private static final String COURSE_ID = "course_id";
    /**
     * Possible values of getProgressStatus. Only the complete value is checked, and it forces the
     * progress ring to 100 percent whatever the reported percent is.
     */
    public static final int PROGRESS_STATUS_NOTSTART = 0;
    public static final int PROGRESS_STATUS_STUDYING = 1;
    public static final int PROGRESS_STATUS_COMPLETE = 2;

    /**
     * Possible values of getPeriodDisplayType, which choose how refreshStudyProgress writes the
     * progress line. Times uses setDescPercent with the total period, percent shows the percentage
     * alone, and amount shows finished over total resources. A null type falls back to the times
     * layout, and an unknown value leaves the line unchanged.
     */
    public static final int PERIOD_DISPLAY_TYPE_TIMES = 0;
    public static final int PERIOD_DISPLAY_TYPE_PERCENT = 1;
    public static final int PERIOD_DISPLAY_TYPE_AMOUNT = 2;

    private Class noteFragment;
    private Class qaFragment;

    /**
     * Builds the tab descriptor that hosts this fragment. The course id is stored under COURSE_ID,
     * the same key the restored courseId field reads back, and the tab gets type 0 and the
     * course-introduction title.
     */
    public static StudyTabItem createTabItem(String courseId) {
        Bundle args = new Bundle();
        args.putSerializable(COURSE_ID, courseId);
        StudyTabItem tabItem = new StudyTabItem();
        tabItem.setArguments(args);
        tabItem.setFragmentClazz(CourseInfoFragment.class);
        tabItem.setTitleResId(R.string.e_lesson_str_course_introduce);
        tabItem.setType(0);
        return tabItem;
    }

    @Restore(COURSE_ID)
    private String courseId;

    private SwipeRefreshLayout srlMainRefresh;
    private LinearLayout mContentLayout;
    private TextView mResourceCountTv;
    private RelativeLayout mRlCourseResource;
    private WebView mWvCourseInfo;
    private TextView mCourseTitle;
    private RatingBar mRatingBar;
    private TextView mRatingScore;
    private TextView mMessageCount;
    private LinearLayout mLlAccessCount;
    private TextView mAccessCount;
    private TextView mTvSuitableCrowd;
    private RelativeLayout mLlSuitableCrowd;
    private LinearLayout mLlCourseAppraiseAccess;
    private LinearLayout mLlCourseAppraise;

    private RelativeLayout mLlCoursePlace;
    private TextView mTvCoursePlace;

    private RelativeLayout mRlCoursePass;
    private TextView mTvCoursePass;

    private RelativeLayout mLlCourseAvaliable;
    private TextView mTvTitleCourseAvaliableTime;
    private TextView mTvCourseAvaliableTime;
    private TextView mTvFold;
    private RelativeLayout mLlCourseTime;
    private TextView mTvCourseTime;

    /**
     * Set by the catalog-refresh event and consumed on the next resume, which calls the bridge
     * refresh once and clears the flag.
     */
    @Restore
    private boolean isRefreshCatalog;    //需要刷新目录
    /**
     * Set by goCourse. The next resume runs one network request and clears it.
     */
    @Restore
    private boolean isGoCourse;
    /**
     * Set by the exported request methods. It is cleared only when a stored (non-network) course
     * is rendered, so every resume keeps requesting from the network while it stays true.
     */
    private boolean isNeedRefreshCourseInfo;    //需要刷新课程简介

    private RingProgressBar mRpbProgress;
    private TextView mTvProgressPercent;
    private TextView mTvProgress;

    private FrameLayout mFlDiscountInfoContainer;
    private FrameLayout mFlPriceContainer;
    private FrameLayout mFlPrice;
    private TextView mTvFree;
    private FrameLayout mFlDiscountAndVipContainer;
    private FrameLayout mFlEnrollInfoContainer;

    private FrameLayout mFlPlaceHolderOne;
    private FrameLayout mFlRecommendCourseContainer;
    private View mViewRecommendCourseSeparator;

    /**
     * Last user id seen. onReadyResume compares it with the current one to detect an account
     * switch.
     */
    @Restore
    private String mUserId = "";
    /**
     * Holds the live-end refresh timer only. autoRefreshAdjacentLive clears it before adding, so
     * at most one timer is pending at a time.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * Holds the course stream subscriptions and the delayed recommend-fragment add. Cleared in
     * onDestroy so no callback reaches the views afterwards.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Latest enroll map accepted by showPayInfoView. refreshPayInfoView reads the pay-info flag
     * and the status tip from it.
     */
    private MapScriptable mEnrollInfo;
    /**
     * Folded height of the description WebView, in pixels because it is written straight into
     * layout params. It is also the measured height above which folding is offered.
     */
    private static final int INDRO_AREA_DEFAULT_HEIGHT = 500;

    private FrameLayout mFlStateView;
    private StateViewManager mStateViewManager;

    /**
     * Last course emitted by any stream, network results included. It is read by the pass-rule,
     * lecturer, appraise and classmate code.
     */
    private CourseVo mCourseInfo;
    private MapScriptable[] ctfResult;
    /**
     * Fold state of the description. mIntroContentHeight is the unfolded height captured once by
     * the layout listener, and mNeedFold stops that capture from running again.
     */
    private boolean mIsFold;
    private int mIntroContentHeight;
    /**
     * Becomes true after the first successful render. Before that, a network error replaces the
     * page with the error view. It is also passed negated to getUnLearnTip so the first render can
     * be told apart.
     */
    private boolean isCourseShowed;
    private boolean mNeedFold;
    /**
     * Static so the getters isQaCanReply and getUnLearnTip work without an instance. Every render
     * overwrites them and onDestroy resets them to these defaults.
     */
    private static boolean sQaCanReply = true;
    private static String sUnLearnTip = "";

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_course_info;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        // Order matters: findView fills the view fields that initListener and initView use, and
        // bindData subscribes to the stored course before the optional network request starts.
        isCourseShowed = false;
        mUserId = UCManagerUtil.getUserId();
        findView();
        initListener();
        initView();
        bindData();
        if (mNeedRequestFromNet) {
            requestData(false, true);
        }
    }

    @Override
    public void onDestroy() {
        // Both subscription sets are cleared so pending timers and streams cannot touch the
        // destroyed views. The static fields outlive this instance, so they are reset for the next
        // screen. The bridge exports registered on resume are removed last.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
        sQaCanReply = true;
        sUnLearnTip = "";
        unRegister();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Registration runs on every resume, so the exported methods are callable while this
        // screen is in front and until onDestroy unregisters them.
        register();
        String changeUserId = UCManagerUtil.getUserId();
        // A different user id means the account changed. bindData re-subscribes to the store, and
        // because it defers, the new id is read at subscription time. The QA component is then
        // told to refresh.
        if (!changeUserId.equals(mUserId)) {
            mUserId = changeUserId;
            bindData();
            EventBus.postEvent("ele_qa_login_success_and_refresh_data");
        }
        if (isGoCourse) {
            requestData(false,true);
            // Negating inside the true branch always resets the flag, so the reload runs once per
            // goCourse call. The same pattern applies to isRefreshCatalog below.
            isGoCourse = !isGoCourse;
        }
        if (isRefreshCatalog) {
            refreshCatalog();
            isRefreshCatalog = !isRefreshCatalog;
        }
        // This flag is not reset here. It stays set until a stored course is rendered, so every
        // resume repeats the request until then.
        if (isNeedRefreshCourseInfo) {
            requestData(false, true);
        }
    }

    @ReceiveEvents(name = "course_refresh_platform_catalog")
    public void courseRefreshCatalog() {
        // Only marks the catalog for refresh on the next resume. Clearing the sticky event stops
        // it from being delivered again to later subscribers.
        isRefreshCatalog = true;
        EventBus.clearStickyEvents("course_refresh_platform_catalog");
    }

    //-----------------------------------------------methodbridge
    private void refreshCatalog() {
        MethodBridgeUtil.refreshCatalog();
    }

    private void register() {
        // Makes this instance's @ExportMethod methods callable by name through MethodBridge.
        // unRegister reverses this in onDestroy.
        MethodBridge.registerAnnotatedClass(this);
    }

    private void unRegister() {
        MethodBridge.unregisterAnnotatedClass(this);
    }

    private void findView() {
        srlMainRefresh = findViewCall(R.id.srl_course_main_refresh);
        mResourceCountTv = findViewCall(R.id.tv_course_intro_include_content);
        mRlCourseResource = findViewCall(R.id.rl_course_resource);
        mWvCourseInfo = findViewCall(R.id.wv_course_info);
        mCourseTitle = findViewCall(R.id.tv_course_course_title);
        mRatingBar = findViewCall(R.id.rb_course_rating_bar);
        mRatingScore = findViewCall(R.id.tv_course_rating_score);
        mMessageCount = findViewCall(R.id.tv_course_message_num);
        mLlAccessCount = findViewCall(R.id.ll_course_available_access_count);
        mAccessCount = findViewCall(R.id.tv_course_available_access_count);
        mLlSuitableCrowd = findViewCall(R.id.ll_course_suitable_crowd);
        mTvSuitableCrowd = findViewCall(R.id.tv_course_suitable_crowd);
        mLlCourseAppraiseAccess = findViewCall(R.id.ll_course_appraise_access);
        mLlCourseAppraise = findViewCall(R.id.ll_course_appraise);
        mFlPlaceHolderOne = findViewCall(R.id.fl_placeholder_1);
        mLlCourseTime = findViewCall(R.id.ll_course_start_time);
        mTvCourseTime = findViewCall(R.id.tv_course_start_time);
        mLlCoursePlace = findViewCall(R.id.ll_course_place);
        mTvCoursePlace = findViewCall(R.id.tv_course_place);
        mRlCoursePass = findViewCall(R.id.rl_course_pass);
        mTvCoursePass = findViewCall(R.id.tv_course_intro_pass);
        mLlCourseAvaliable = findViewCall(R.id.ll_course_valid_time);
        mTvTitleCourseAvaliableTime = findViewCall(R.id.tv_title_valid_time);
        mTvCourseAvaliableTime = findViewCall(R.id.tv_course_valid_time);
        mTvFold = findViewCall(R.id.tv_fold);

        mRpbProgress = findViewCall(R.id.rpb_progress);
        mTvProgressPercent = findViewCall(R.id.tv_progress_percent);
        mTvProgress = findViewCall(R.id.tv_progress);

        mFlDiscountInfoContainer = findViewCall(R.id.fl_discount_info_container);
        mFlPriceContainer = findViewCall(R.id.fl_price_container);
        mFlPrice = findViewCall(R.id.fl_price);
        mTvFree = findViewCall(R.id.tv_free);
        mFlDiscountAndVipContainer = findViewCall(R.id.fl_discount_and_vip_container);
        mFlEnrollInfoContainer = findViewCall(R.id.fl_enroll_info_container);

        mViewRecommendCourseSeparator = findViewCall(R.id.view_recommend_course_separator);
        mFlRecommendCourseContainer = findViewCall(R.id.fl_recommend_course);

        mContentLayout = findViewCall(R.id.ll_course_main_content);
        mFlStateView = (FrameLayout) findViewCall(R.id.fl_common_state);
        // Retry shows the loading view again and re-requests from the network. The loading view
        // shown at the end stays until showContent runs on the first render, or until the network
        // error handler shows the error view.
        mStateViewManager = StateViewManager.in(mFlStateView).showModel(StateViewManager.SHOW_MODE_CENTER).retry(new RetryListener() {
            @Override
            public void onRetry() {
                mStateViewManager.showLoading();
                requestData(false, true);
            }
        }).build();
        mStateViewManager.showLoading();
    }

    private void initListener() {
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
                requestData(false, true);
            }
        });
        mTvFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the 500 px fold and the full height. The toggle is visible only
                // after the layout listener has recorded mIntroContentHeight.
                setDescriptionViewFold(!mIsFold);
            }
        });
    }

    private void bindData() {
        // defer postpones BusinessCourseStore.get until subscription, so the user id is read at
        // that moment. isNetwork is false, so each emission from this stream redraws the page.
        observableCourse(
            Observable.defer(new Func0<Observable<CourseVo>>() {
                @Override
                public Observable<CourseVo> call() {
                    return BusinessCourseStore.get(courseId, UCManagerUtil.getUserId()).bind();
                }
            }), false, false);
    }

    /**
     * Exported by name through MethodBridge and also reached from the QA and component-update
     * events. It marks the info stale and fetches from the network without enroll-change handling.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCourseInfo")
    private void requestTabCourseInfo() {
        isNeedRefreshCourseInfo = true;
        requestData(false, true);
    }

    /**
     * Exported for use after an enroll change. It passes isEnrollChange true, so a network result
     * for an offline course refreshes its time, place and room screenings directly.
     */
    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.CourseInfoFragment.requestData")
    private void refreshAfterEnroll() {
        isNeedRefreshCourseInfo = true;
        requestData(true, true);
    }

    private void initView() {
        srlMainRefresh.setColorSchemeResources(R.color.ele_lesson_refresh_color_scheme);
        // Everything starts hidden. showContent reveals the refresh layout, and each row is shown
        // only once the course data says it applies.
        srlMainRefresh.setVisibility(View.GONE);

        mLlSuitableCrowd.setVisibility(View.GONE);
        mLlCourseAppraiseAccess.setVisibility(View.GONE);
        mLlCourseAppraise.setVisibility(View.GONE);
        mLlAccessCount.setVisibility(View.GONE);

        WebSettings settings = mWvCourseInfo.getSettings();
        //设置htm居中于屏幕显示
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // JavaScript is needed for the image-fitting script that onPageFinished injects.
        settings.setJavaScriptEnabled(true);
        mWvCourseInfo.setHorizontalScrollBarEnabled(false);
        mWvCourseInfo.setVerticalScrollBarEnabled(false);

        mWvCourseInfo.setWebViewClient(new WebViewClient() {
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

            // Sets every img element to a maximum width of 100 percent with auto height, so wide
            // images scale down to the WebView width instead of overflowing sideways.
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
        // Runs on every global layout pass. The first time the WebView measures taller than 500
        // px, it records the full height, shows the toggle and folds. For example, a 1200 px
        // description is stored, folded to 500, and unfolding restores 1200. mNeedFold is never
        // reset, so this happens once per fragment.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!mNeedFold && mWvCourseInfo.getMeasuredHeight() > INDRO_AREA_DEFAULT_HEIGHT) {
                    mNeedFold = true;
                    mIntroContentHeight = mWvCourseInfo.getMeasuredHeight();
                    mTvFold.setVisibility(View.VISIBLE);
                    setDescriptionViewFold(true);
                }
            }
        });
    }

    private void delayAddRecommendFragment(int delayTimeMs) {
        // Only runs when the recommend component exists. refreshCourseInfo calls this with 10 ms
        // on every render, and the pending add is kept in mSubscriptions so onDestroy drops it.
        if (ComponentHelper.isRecommendCourseExist()) {
            Subscription subscription = Observable.just((Void) null).delay(delayTimeMs, TimeUnit.MILLISECONDS).compose(applyIoSchedulers()).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    addRecommendFragment();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
            mSubscriptions.add(subscription);
        }
    }

    private void addRecommendFragment() {
        // Loads the recommendation React page for this course id. replace swaps out any fragment
        // already in the container, so repeated renders do not stack copies. It goes through the
        // child fragment manager, so it follows this fragment's lifecycle.
        Fragment fragment = ReactContainerFragment.getReactFragment(getContext(),
                "react://com.nd.sdp.component.e-recommend-course/recommend_course?courseId=" + courseId);
        if (fragment != null) {
            Log.d(TAG, "addRecommendFragment");
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_recommend_course, fragment);
            transaction.commit();
        }
    }

    @ReceiveEvents(name = "event_rec_course_list_height")
    private void setRecommendFragmentHeight(MapScriptable param) {
        // Expects viewHeight as a String of dp. For example, "320.7" parses to 320.7, is truncated
        // to 320 and is converted to px for the container height. A missing value, a non-String
        // value or a non-number leaves 0, so the container and the hidden separator stay
        // unchanged.
        if (param != null) {
            Log.d(TAG, "event_rec_course_list_height param = " + param.values());
            Object obj = param.get("viewHeight");
            if (obj != null && obj instanceof String) {
                String viewHeightStr = (String) obj;
                int viewHeight = 0;
                try {
                    float viewHeightFloat = Float.valueOf(viewHeightStr);
                    viewHeight = (int) viewHeightFloat;
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                Log.d(TAG, "event_rec_course_list_height viewHeight = " + viewHeight);
                if (viewHeight > 0) {
                    mViewRecommendCourseSeparator.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = mFlRecommendCourseContainer.getLayoutParams();
                    params.height = DisplayUtil.dip2px(getContext(), viewHeight);
                    mFlRecommendCourseContainer.setLayoutParams(params);
                }
            }
        }
    }

    private void setDescriptionViewFold(boolean isFold) {
        // Writes the new height into the existing layout params. Requesting layout on the parent
        // applies it. Unfolding uses the height captured the first time only.
        mIsFold = isFold;
        ViewGroup.LayoutParams layoutParams = mWvCourseInfo.getLayoutParams();
        if (isFold) {
            layoutParams.height = INDRO_AREA_DEFAULT_HEIGHT;
            mTvFold.setText(R.string.e_lesson_intro_unfold);
        } else {
            layoutParams.height = mIntroContentHeight;
            mTvFold.setText(R.string.e_lesson_intro_fold);
        }
        mWvCourseInfo.getParent().requestLayout();
    }

    /**
     * Subscribes a course stream and routes every emission to the UI thread. Network results
     * (isNetwork true) store the course, stop the refresh spinner and, after an enroll change,
     * refresh the offline info. Only non-network
     * emissions, such as the store-bound stream from bindData, redraw the page. The subscription
     * lives in mSubscriptions and is cleared in onDestroy.
     */
    private void observableCourse(Observable<CourseVo> obsevable, final boolean isNetwork, final boolean isEnrollChange) {
        // Work is subscribed on the io scheduler and observed on the main thread, so both
        // callbacks can touch views directly.
        Subscription subscription = obsevable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CourseVo>() {
            @Override
            public void call(CourseVo courseInfo) {
                // Emissions can arrive after the fragment has been detached. In that case the
                // callback does nothing, not even storing the course.
                if (isAdded()) {
                    mCourseInfo = courseInfo;
                    srlMainRefresh.setRefreshing(false);
                    // A null course or a network result stops here after the spinner is stopped.
                    // The only exception is an offline course after an enroll change, whose time,
                    // place and screenings are refreshed at once from the network result.
                    if (courseInfo == null || isNetwork) {
                        if (courseInfo != null && isEnrollChange && "offline_course".equals(courseInfo.getBusinessType())) {
                            showOffLineInfo(courseInfo, true);
                        }
                        return;
                    }
                    // Clearing the flag stops onReadyResume from re-requesting. showContent
                    // replaces the loading or error view, the live timer is rescheduled from this
                    // course, and isCourseShowed is set last so refreshCourseInfo still sees the
                    // first render as first.
                    isNeedRefreshCourseInfo = false;
                    showContent();
                    refreshCourseInfo(courseInfo, isEnrollChange);
                    refreshLiveEndCountDown(courseInfo);
                    isCourseShowed = true;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.w(TAG, "observableCourse error", throwable);
                srlMainRefresh.setRefreshing(false);
                // The error view replaces the page only for a network failure before anything was
                // shown. Later failures just stop the spinner and keep the old content.
                if (isNetwork && !isCourseShowed) {
                    ErrorHandlerUtil.handlerErrorView(throwable, mStateViewManager);
                    mContentLayout.setVisibility(View.GONE);
                    mFlStateView.setVisibility(View.VISIBLE);
                }
            }
        });
        mSubscriptions.add(subscription);
    }

    private void refreshCourseInfo(final CourseVo courseInfo, boolean isEnrollChange) {
        // Everything below reads this same course, and the helpers that use mCourseInfo see it
        // too, because observableCourse assigned it before calling here.
        List<ModulSettingVo> modulSettings = courseInfo.getModulSettingVos();
        boolean isShowAppraise = BizViewUtil.evaluateEnabled(courseInfo.getBizViewConfig());
        boolean isShowAvailable = MapPlatformUtil.isEnabled(modulSettings, "classmate");
        boolean isAccessed = courseInfo.getIsAccessed();
        String businessType = courseInfo.getBusinessType();
        // Teaching, live and exercise courses use the resource-count and time-window rows, and
        // offline courses use the time-and-place rows. Any other type leaves those rows as they
        // were.
        switch (businessType) {
            case "teaching_course":
            case "live_course":
            case "exercise_course":
                showCommonInfo(courseInfo);
                break;
            case "offline_course":
                showOffLineInfo(courseInfo, isEnrollChange);
                break;
            default:
                break;
        }

        int statusCode = courseInfo.getStatusCode();
        String courseId = courseInfo.getBusinessCourseId();
        // The tip is computed with !isCourseShowed, which is true only on the first render. It is
        // kept in the static field and broadcast to the exercise component under "unlearn_tip".
        String unLearnTip = CourseEnrollUtil.getUnLearnTip(courseId, isAccessed, statusCode, !isCourseShowed);
        sUnLearnTip = unLearnTip;
        // Both QA reply permission and evaluation permission follow
        // CourseInfoResolveUtil.isCanLearn for this course.
        if (CourseInfoResolveUtil.isCanLearn(courseInfo)) {
            sQaCanReply = true;
        } else {
            sQaCanReply = false;
        }
        isShowAppraiseShowAvailable(isShowAppraise, isShowAvailable, courseInfo);
        EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(courseInfo));
        // Posted sticky so an evaluation view that subscribes later still receives the refresh
        // request.
        EventBus.postEventSticky("ele_evaluation_login_success_and_refresh_data");
        MapScriptable<Object, Object> mapScriptable = new MapScriptable<>();
        mapScriptable.put("unlearn_tip", unLearnTip);
        EventBus.postEvent("com.nd.ele.exercise.updateUnLearnTip", mapScriptable);
        String courseTitle = courseInfo.getTitle();
        String userSuit = courseInfo.getUserSuit();
        String description = courseInfo.getDescription();
        mCourseTitle.setText(courseTitle);
        setWvCourseInfo(description);
        // The suitable-crowd row appears only when the course has non-empty text for it.
        if (TextUtils.isEmpty(userSuit)) {
            mLlSuitableCrowd.setVisibility(View.GONE);
        } else {
            mLlSuitableCrowd.setVisibility(View.VISIBLE);
            mTvSuitableCrowd.setText(userSuit);
        }

        // Progress is drawn before pay info on purpose: for a course not yet accessed,
        // refreshPayInfoView may then replace mTvProgress with the enroll status tip, or hide it.
        refreshLecturerList();
        refreshPassWay();
        refreshStudyProgress(courseInfo);
        refreshPayInfoView(courseInfo);
        delayAddRecommendFragment(10);
    }

    private void refreshPassWay() {
        // Builds one pass-requirement line from the course type and its pass-rule map. The row is
        // hidden when the line ends up empty, for example for exercise courses or a teaching
        // course without a rule map.
        String businessType = mCourseInfo.getBusinessType();
        HashMap passRule = mCourseInfo.getPassRule();
        StringBuilder stringBuilder = new StringBuilder();

        switch (businessType) {
            case "teaching_course":
                if (passRule != null) {
                    // 课时要求
                    if (passRule.containsKey("period_rule_type")) {
                        getPeriodTypePassRule(passRule, stringBuilder);
                        stringBuilder.append(" + ");
                    }
                    // 评测要求
                    if (passRule.containsKey("evaluate_all_pass") && (boolean) passRule.get("evaluate_all_pass")) {
                        stringBuilder.append(getString(R.string.e_lesson_main_pass_all_chapter_test));
                        stringBuilder.append(" + ");
                    }
                    // 作业考试要求
                    if (passRule.containsKey("exam_rule_type")) {
                        // With the "$stipulated" rule, the required-exam text appears only when
                        // stipulated_exam is a non-empty list. With any other rule, the all-exam
                        // text appears only when the biz view config counts at least one exam.
                        if ("$stipulated".equals(passRule.get("exam_rule_type"))) {
                            if (passRule.get("stipulated_exam") != null && ((List) passRule.get("stipulated_exam")).size() > 0) {
                                stringBuilder.append(getString(R.string.e_lesson_main_pass_required_exam));
                                stringBuilder.append(" + ");
                            }
                        } else {
                            if (BizViewUtil.getExamCount(mCourseInfo.getBizViewConfig()) > 0) {
                                stringBuilder.append(getString(R.string.e_lesson_main_pass_all_exam));
                                stringBuilder.append(" + ");
                            }
                        }
                    }
                    // Every teaching-course part is followed by " + ", so a non-empty line always
                    // ends with it and three characters are dropped. For example, a period rule
                    // plus the chapter test gives "A + B + ", which becomes "A + B".
                    if (stringBuilder.length() > 0) {
                        stringBuilder.delete(stringBuilder.length() - 3, stringBuilder.length());
                    }
                }
                break;
            case "offline_course":  // 面授课程
                // Offline courses always show the general-score requirement. Live courses show
                // only the period rule, with no separators to trim.
                stringBuilder.append(getString(R.string.e_lesson_main_pass_general_score));
                break;
            case "live_course":  // 直播课程
                if (passRule != null && passRule.containsKey("period_rule_type")) {
                    getPeriodTypePassRule(passRule, stringBuilder);
                }
                break;
            case "exercise_course":
                break;
            default:
                break;

        }
        if (stringBuilder.length() > 0) {
            mRlCoursePass.setVisibility(View.VISIBLE);
            mTvCoursePass.setText(stringBuilder.toString());
        } else {
            mRlCoursePass.setVisibility(View.GONE);
        }
    }

    private void getPeriodTypePassRule(HashMap passRule, StringBuilder stringBuilder) {
        // The stipulated hour may come as Integer, String or Double; any other type leaves it at
        // 0. It is compared with the course's total period. With 20 of 20 the all-hours text is
        // used; with 8 of 20 the stipulated-hours text is formatted with the raw value 8.
        // Non-stipulated rules always use the all-hours text.
        if ("$stipulated".equals(passRule.get("period_rule_type"))) {
            Object stipulatedHour = passRule.get("stipulated_hour");
            double dHour = 0;
            if (stipulatedHour instanceof Integer) {
                dHour = (int) stipulatedHour;
            } else if (stipulatedHour instanceof String) {
                dHour = Double.valueOf((String) stipulatedHour);
            } else if (stipulatedHour instanceof Double) {
                dHour = (double) stipulatedHour;
            }
            if (dHour >= mCourseInfo.getTotalPeriod()) {
                stringBuilder.append(getString(R.string.e_lesson_main_get_all_hours));
            } else {
                stringBuilder.append(getString(R.string.e_lesson_main_get_stipulated_hours, stipulatedHour));
            }
        } else {
            stringBuilder.append(getString(R.string.e_lesson_main_get_all_hours));
        }
    }

    @ReceiveEvents(name = "com.nd.hy.android.lesson.isShowPayInfo")
    private void showPayInfoView(MapScriptable param) {
        // Accepts only events whose target hash equals the hosting activity's hashCode, so events
        // meant for other screens are ignored. After a match the sticky event is cleared, the map
        // is kept for later renders, and the pay views are redrawn now if a course is already
        // loaded. The cast needs an Integer value.
        if (param != null && param.containsKey("KEY_ELENROLL_TARGET_HASHCODE")) {
            int targetHashCode = (int) param.get("KEY_ELENROLL_TARGET_HASHCODE");
            Activity activity = getActivity();
            if (activity != null && targetHashCode == activity.hashCode()) {
                EventBus.clearStickyEvents("com.nd.hy.android.lesson.isShowPayInfo");
                mEnrollInfo = param;
                if (mCourseInfo != null) {
                    refreshPayInfoView(mCourseInfo);
                }
            }
        }
    }

    private void refreshPayInfoView(CourseVo courseInfo) {
        boolean isAccessed = courseInfo.getIsAccessed();
        // For a course not yet accessed, all three pay panels are hidden first and then reshown
        // according to the enroll map, and the enroll panel is always shown. For an accessed
        // course, all four panels are hidden.
        if (!isAccessed) {
            hidePriceInfoView();
            hideDisCountInfoView();
            hideDiscountAndOpenVipView();
            if (mEnrollInfo != null) {
                boolean isShowPayInfo = (boolean) mEnrollInfo.get("KEY_ELENROLL_IS_SHOW_PAY_INFO");
                // Inside this branch isShowPayInfo is true, so showPriceInfoView receives false
                // and shows the price fragment rather than the free label.
                if (isShowPayInfo) {
                    showPriceInfoView(courseInfo, !isShowPayInfo);
                    showDiscountInfoView(courseInfo);
                    showDiscountAndOpenVipView(courseInfo);
                }
                String statusTip = CourseEnrollUtil.getStatusTip(mEnrollInfo);
                // The status tip takes over the progress text only for a logged-in user with a
                // non-empty tip. Otherwise mTvProgress is hidden, which also hides the text
                // refreshStudyProgress just wrote.
                if (!TextUtils.isEmpty(statusTip) && UCManagerUtil.isUserLogin()) {
                    mTvProgress.setVisibility(View.VISIBLE);
                    mTvProgress.setText(statusTip);
                } else {
                    mTvProgress.setVisibility(View.GONE);
                }
            }
            showEnrollInfoView(courseInfo);
        } else {
            hidePriceInfoView();
            hideDisCountInfoView();
            hideDiscountAndOpenVipView();
            hideEnrollInfoView();
        }
    }

    /**
     * @param courseInfo 课程简介接口返回的CourseVo
     */
    private void refreshStudyProgress(final CourseVo courseInfo) {
        String businessType = courseInfo.getBusinessType();
        // Exercise courses hide the ring, the percent and the progress text. All other types show
        // them and then fill them below.
        switch (businessType) {
            case "exercise_course":
                mRpbProgress.setVisibility(View.GONE);
                mTvProgressPercent.setVisibility(View.GONE);
                mTvProgress.setVisibility(View.GONE);
                break;
            case "offline_course":
            case "teaching_course":
            case "live_course":
            default:
                mRpbProgress.setVisibility(View.VISIBLE);
                mTvProgressPercent.setVisibility(View.VISIBLE);
                mTvProgress.setVisibility(View.VISIBLE);
                if (UCManagerUtil.isUserLogin()) {
                    ForegroundColorSpan color4Span = new ForegroundColorSpan(getResources().getColor(R.color.e_lesson_color4));
                    ForegroundColorSpan color14Span = new ForegroundColorSpan(getResources().getColor(R.color.e_lesson_color14));

                    int total = courseInfo.getResourceTotalCount();
                    int finish = courseInfo.getFinishResourceCount();
                    // In VR LAN mode progress counts resources with integer division. For example,
                    // 3 of 8 gives 300 / 8 = 37. A total of 0 yields 0 instead of dividing. The
                    // text reads the learned label, the finished count in the highlight color,
                    // then "/total" and the task title.
                    if (CourseLaunchUtil.isVrLanLearn()) {
                        int percent = total > 0 ? finish * 100 / total : 0;
                        mRpbProgress.setPerCent(percent);
                        mTvProgressPercent.setText(percent + "%");
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(AppContextUtil.getString(R.string.e_lesson_has_learned)).append(" ");
                        int length = spannableStringBuilder.length();
                        spannableStringBuilder.setSpan(color4Span, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(String.valueOf(finish));
                        spannableStringBuilder.setSpan(color14Span, length, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        length = spannableStringBuilder.length();
                        spannableStringBuilder.append("/").append(String.valueOf(total)).append(" ").append(AppContextUtil.getString(R.string.e_lesson_tab_title_task));
                        spannableStringBuilder.setSpan(color4Span, length, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvProgress.setText(spannableStringBuilder);
                    } else {
                        double effectivePeriod = courseInfo.getEffectivePeriod();
                        double totalPeriod = courseInfo.getTotalPeriod();
                        int progressStatus = courseInfo.getProgressStatus();
                        Integer progressPercent = courseInfo.getProgressPercent();
                        Integer periodDisplayType = courseInfo.getPeriodDisplayType();

                        int percent;
                        // A complete status forces 100 whatever the reported percent is. A missing
                        // percent counts as 0.
                        if (progressStatus == PROGRESS_STATUS_COMPLETE) {
                            percent = 100;
                        } else {
                            if (progressPercent == null) {
                                percent = 0;
                            } else {
                                percent = progressPercent;
                            }
                        }
                        if (periodDisplayType != null) {
                            switch (periodDisplayType) {
                                case PERIOD_DISPLAY_TYPE_PERCENT:
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(AppContextUtil.getString(R.string.e_lesson_has_learned)).append(" ");
                                    int length = spannableStringBuilder.length();
                                    spannableStringBuilder.setSpan(color4Span, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    spannableStringBuilder.append(String.valueOf(percent)).append("%");
                                    spannableStringBuilder.setSpan(color14Span, length, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    mTvProgress.setText(spannableStringBuilder);
                                    break;
                                case PERIOD_DISPLAY_TYPE_AMOUNT:
                                    String content = StringUtil.getAppContextString(R.string.e_lesson_schedule_amount, finish, total);
                                    // The regex matches from the first whitespace that has a '/'
                                    // after it up to the last '/'. The highlight ends one
                                    // character early to leave out the '/'. For example, in
                                    // "Learned 3/8 items" the match is " 3/" and " 3" is
                                    // highlighted. With no such match only the base color applies.
                                    Pattern pattern = Pattern.compile("\\s.*/");
                                    Matcher matcher = pattern.matcher(content);
                                    SpannableString spannableString = new SpannableString(content);
                                    spannableString.setSpan(color4Span, 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    if (matcher.find()) {
                                        spannableString.setSpan(color14Span, matcher.start(), matcher.end() -1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                    }
                                    mTvProgress.setText(spannableString);
                                    break;
                                case PERIOD_DISPLAY_TYPE_TIMES:
                                    setDescPercent(percent, totalPeriod);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            setDescPercent(percent, totalPeriod);
                        }
                        // Set after the switch so the ring and the percent update for every
                        // display type, including unknown ones that leave the text line unchanged.
                        mRpbProgress.setPerCent(percent);
                        mTvProgressPercent.setText(percent + "%");
                    }
                } else {
                    // When nobody is logged in, the ring and the percent are hidden, but the
                    // progress text keeps its visibility until refreshPayInfoView decides on it.
                    mRpbProgress.setVisibility(View.GONE);
                    mTvProgressPercent.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void setDescPercent(int percent, double totalPeriod) {
        // Produces the learned label, the percent in the highlight color, then "/", the total
        // label, the total period and the unit. For example, 40 with a total of 12.0 shows "40%"
        // highlighted followed by "/", the total label and "12.0", because the double is appended
        // as is.
        String periodUnit = StringUtil.getAppContextString(R.string.e_lesson_train_course_unit);
        ForegroundColorSpan color4Span = new ForegroundColorSpan(getResources().getColor(R.color.e_lesson_color4));
        ForegroundColorSpan color14Span = new ForegroundColorSpan(getResources().getColor(R.color.e_lesson_color14));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(AppContextUtil.getString(R.string.e_lesson_has_learned));
        int length = spannableStringBuilder.length();
        spannableStringBuilder.setSpan(color4Span, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(String.valueOf(percent)).append("%");
        spannableStringBuilder.setSpan(color14Span, length, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        length = spannableStringBuilder.length();
        spannableStringBuilder.append("/").append(getString(R.string.e_lesson_total_unit)).append(String.valueOf(totalPeriod))
                .append(periodUnit);
        spannableStringBuilder.setSpan(color4Span, length, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvProgress.setText(spannableStringBuilder);
    }

    private void showUnLearnInfo(CourseVo courseInfo) {
        // Shows the enroll window. The row appears only when there is a start time, and an empty
        // end time is simply formatted as empty.
        String enrollStartTime = "";
        String enrollEndTime = "";
        if (!TextUtils.isEmpty(courseInfo.getRegistStartTime())) {
            enrollStartTime = TimeUtils.getDateWholeStr(TimeUtils.isoToDate(courseInfo.getRegistStartTime()));
        }
        if (!TextUtils.isEmpty(courseInfo.getRegistEndTime())) {
            enrollEndTime = TimeUtils.getDateWholeStr(TimeUtils.isoToDate(courseInfo.getRegistEndTime()));
        }

        if (TextUtils.isEmpty(enrollStartTime)) {
            mLlCourseAvaliable.setVisibility(View.GONE);
        } else {
            mLlCourseAvaliable.setVisibility(View.VISIBLE);
            mTvTitleCourseAvaliableTime.setText(getString(R.string.ele_lesson_enroll_avaliable_time));
            mTvCourseAvaliableTime.setText(getString(R.string.ele_lesson_course_time, enrollStartTime, enrollEndTime));
        }
    }

    private void showCanLearnInfo(CourseVo courseInfo) {
        // Shows the study window with the same rules as the enroll window: the start time decides
        // whether the row appears, and the end time may be empty.
        String courseStartTime = "";
        String courseEndTime = "";
        if (!TextUtils.isEmpty(courseInfo.getCourseStartTime())) {
            courseStartTime = TimeUtils.getDateWholeStr(TimeUtils.isoToDate(courseInfo.getCourseStartTime()));
        }
        if (!TextUtils.isEmpty(courseInfo.getCourseEndTime())) {
            courseEndTime = TimeUtils.getDateWholeStr(TimeUtils.isoToDate(courseInfo.getCourseEndTime()));
        }

        if (TextUtils.isEmpty(courseStartTime)) {
            mLlCourseAvaliable.setVisibility(View.GONE);
        } else {
            mLlCourseAvaliable.setVisibility(View.VISIBLE);
            mTvTitleCourseAvaliableTime.setText(getString(R.string.ele_lesson_learning_avaliable_time));
            mTvCourseAvaliableTime.setText(getString(R.string.ele_lesson_course_time, courseStartTime, courseEndTime));
        }
    }

    private void setWvCourseInfo(String description) {
        // An empty or null description is replaced by a placeholder string. Otherwise the HTML is
        // normalized before it is loaded.
        if (TextUtils.isEmpty(description)) {
            setWebViewText(mWvCourseInfo, getString(R.string.e_lesson_description_empty));
        } else {
            setWebViewText(mWvCourseInfo, HtmlUtils.normalizeHtml(description));
        }
    }

    private void setWebViewText(WebView webView, String text) {
        // Loads the HTML string directly as text/html in UTF-8, with no base URL and no history
        // URL.
        webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
    }

    /**
     * @param courseInfo 课程简介接口返回的CourseVo
     */
    private void showCommonInfo(CourseVo courseInfo) {
        // Shows the resource counts, hides the offline-only time and place rows, and picks the
        // study window or the enroll window based on canLearn.
        mRlCourseResource.setVisibility(View.VISIBLE);
        mResourceCountTv.setText(buildCourseLearnContent(courseInfo));
        mLlCourseTime.setVisibility(View.GONE);
        mLlCoursePlace.setVisibility(View.GONE);
        if (canLearn(courseInfo)) {
            showCanLearnInfo(courseInfo);
        } else {
            showUnLearnInfo(courseInfo);
        }
    }

    /**
     * @param courseInfo 课程简介接口返回的CourseVo
     */
    private void showOffLineInfo(final CourseVo courseInfo, boolean isEnrollChange) {
        // Hides the resource and validity rows, which do not apply to offline courses. The study
        // period comes from the course config and may be missing.
        mRlCourseResource.setVisibility(View.GONE);
        mLlCourseAvaliable.setVisibility(View.GONE);
        String startTime = "";
        String endTime = "";
        CourseConfigVo courseConfigVo = courseInfo.getCourseConfigVo();
        if (courseConfigVo != null) {
            if (!TextUtils.isEmpty(courseConfigVo.getStudyStartTime())) {
                startTime = TimeUtils.getDateWholeStr(TimeUtils.isoToDate(courseConfigVo.getStudyStartTime()));
            }
            if (!TextUtils.isEmpty(courseConfigVo.getStudyEndTime())) {
                endTime = TimeUtils.getDateWholeStr(TimeUtils.isoToDate(courseConfigVo.getStudyEndTime()));
            }
        }
        // The start time alone decides between the undetermined text and the formatted period, so
        // a present end time without a start is not shown.
        if (TextUtils.isEmpty(startTime)) {
            mTvCourseTime.setText(getString(R.string.ele_lesson_course_time_undetermined));
        } else {
            mTvCourseTime.setText(getString(R.string.ele_lesson_course_time, startTime, endTime));
        }
        mLlCoursePlace.setVisibility(View.VISIBLE);
        String coursePlace = courseInfo.getCourseArea();
        mTvCoursePlace.setText(TextUtils.isEmpty(coursePlace) ? getString(R.string.ele_lesson_course_place_undetermined) : coursePlace);
        boolean enableRoom = BizViewUtil.roomEnabled(courseInfo.getBizViewConfig());
        boolean isAccessed = courseInfo.getIsAccessed();

        Bundle bundle = new Bundle();
        bundle.putSerializable("course_info", courseInfo);
        // Screenings are refreshed through the bridge only for an accessed course with the room
        // feature enabled, and only after an enroll change. The course is passed in the bundle
        // under "course_info".
        if (isAccessed && enableRoom && isEnrollChange) {
            MethodBridge.call("com.nd.hy.android.lesson.fragment.refreshScreenings", bundle);
        }
    }

    private void isShowAppraiseShowAvailable(boolean isShowAppraise, boolean isShowAvailable, final CourseVo courseInfo) {
        // The shared row is hidden only when both appraise and classmate count are off. Otherwise
        // each child row is shown or hidden on its own.
        if (!isShowAppraise && !isShowAvailable) {
            mLlCourseAppraiseAccess.setVisibility(View.GONE);
        } else {
            mLlCourseAppraiseAccess.setVisibility(View.VISIBLE);
            if (isShowAppraise) {
                mLlCourseAppraise.setVisibility(View.VISIBLE);
                float avgStar = courseInfo.getAppraiseAvgStar();
                int totalNumber = courseInfo.getAppraiseTotalNumber();
                mRatingBar.setRating(avgStar);
                mRatingScore.setText(String.valueOf(avgStar));
                String numberString = getString(R.string.e_lesson_unit_bar, totalNumber);
                SpannableString spannable = new SpannableString(numberString);
                // Finds the count inside the formatted text to color it. For example, 25 in "25
                // ratings" colors characters 0 to 2. If the number's text is not found, no color
                // is applied.
                int pos = numberString.indexOf("" + totalNumber);
                if (pos >= 0) {
                    spannable.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.color2)), pos, pos + ("" + totalNumber).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mMessageCount.setText(spannable);
                // Gives the appraise row a spoken description built from the average star rating
                // and the rating count.
                mLlCourseAppraise.setContentDescription(getString(R.string.e_lesson_score_comment, avgStar, totalNumber));
            } else {
                mLlCourseAppraise.setVisibility(View.GONE);
            }
            if (isShowAvailable) {
                mLlAccessCount.setVisibility(View.VISIBLE);
                int accessCount = courseInfo.getAvailableAccessCount();
                mAccessCount.setText(String.valueOf(accessCount));
            } else {
                mLlAccessCount.setVisibility(View.GONE);
            }
        }
    }

    private boolean canLearn(CourseVo courseInfo) {
        // True only for a non-null course with status code 10 that the user has accessed. It
        // chooses the study window over the enroll window in showCommonInfo.
        return courseInfo != null && courseInfo.getStatusCode() == 10 && courseInfo.getIsAccessed();
    }

    private boolean isNeedAutoAccess() {
        return mCourseInfo.getStatusCode() == 10 && !mCourseInfo.getIsAccessed();
    }

    private void requestAccess() {
        Log.d(TAG, "自动报名 -->");
        String userId = UCManagerUtil.getUserId();
        ArrayList<String> userIds = new ArrayList<>();
        userIds.add(userId);
        BatchResultVoBusinessCourseUserVoStore.get(courseId, userId, userIds).network()
                .compose(this.<List<BatchResultVoBusinessCourseUserVo>>applyIoSchedulers())
                .subscribe(new Action1<List<BatchResultVoBusinessCourseUserVo>>() {
                    @Override
                    public void call(List<BatchResultVoBusinessCourseUserVo> batchResultVoBusinessCourseUserVos) {
                        Log.d(TAG, "自动报名成功");
                        MethodBridgeUtil.refreshEnroll();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "requestAccess error", throwable);
                    }
                });
    }

    private void showContent() {
        // Reveals the refresh layout and the content, and hides the state container and the
        // loading or error view inside it.
        srlMainRefresh.setVisibility(View.VISIBLE);
        mFlStateView.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        mStateViewManager.showContent();
    }

    private String buildCourseLearnContent(final CourseVo courseInfo) {
        int videoCount = courseInfo.getVideoCount();
        int documentCount = courseInfo.getDocumentCount();
        int exerciseCount = courseInfo.getExerciseCount();
        StringBuilder sb = new StringBuilder();
        // With no video, document or exercise, the no-resource text is returned. Otherwise each
        // non-zero count is formatted and appended in that order, and the last character of the
        // joined text is removed. For example, 3 videos and 2 exercises give the video piece plus
        // the exercise piece, minus its final character.
        if (videoCount == 0 && documentCount == 0 && exerciseCount == 0) {
            return getString(R.string.e_lesson_public_course_no_resource);
        } else {
            if (videoCount != 0) {
                sb.append(String.format(getString(R.string.e_lesson_intro_include_learn_video), videoCount));
            }
            if (documentCount != 0) {
                sb.append(String.format(getString(R.string.e_lesson_intro_include_learn_doc), documentCount));
            }
            if (exerciseCount != 0) {
                sb.append(String.format(getString(R.string.e_lesson_intro_include_learn_exercise), exerciseCount));
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
    }

    private void refreshLecturerList() {
        // defer runs the synchronous app-factory event at subscription, on the scheduler chosen by
        // applyIoSchedulers, rather than on the calling thread. It reads the title from
        // mCourseInfo at that moment.
        Observable.defer(new Func0<Observable<MapScriptable[]>>() {
            @Override
            public Observable<MapScriptable[]> call() {
                MapScriptable<String, Object> params = new MapScriptable<>();
                params.put("courseId", courseId);
                params.put("courseName", mCourseInfo.getTitle());
                MapScriptable[] result = AppFactory.instance().getIApfEvent().triggerEventSync(AppContextUtil.getContext(), "onGetLectureListView2", params);
                return Observable.just(result);
            }
        }).compose(applyIoSchedulers())
                .subscribe(new Action1<MapScriptable[]>() {
                    @Override
                    public void call(MapScriptable[] mapScriptables) {
                        // Uses the "lecturersView" of the first result. Tagging it "lecturer" lets
                        // later renders find the old view and replace it at the same index instead
                        // of adding a second one. The 18 dp top padding is applied only while a
                        // lecturer view is present.
                        if (mapScriptables != null && mapScriptables[0].get("lecturersView") != null) {
                            View view = (View) mapScriptables[0].get("lecturersView");
                            view.setBackgroundColor(AppContextUtil.getContext().getResources().getColor(android.R.color.transparent));
                            view.setTag("lecturer");
                            boolean found = false;
                            if (mFlPlaceHolderOne.getChildCount() > 0) {
                                for (int i = 0; i < mFlPlaceHolderOne.getChildCount(); i++) {
                                    if ("lecturer".equals(mFlPlaceHolderOne.getChildAt(i).getTag())) {
                                        mFlPlaceHolderOne.removeViewAt(i);
                                        mFlPlaceHolderOne.addView(view, i);
                                        mFlPlaceHolderOne.setPadding(0, ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            if (!found) {
                                mFlPlaceHolderOne.addView(view);
                                mFlPlaceHolderOne.setPadding(0, ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
                            }
                        } else {
                            // With no lecturer view, the whole placeholder is emptied and its
                            // padding is removed so it takes no space.
                            mFlPlaceHolderOne.removeAllViews();
                            mFlPlaceHolderOne.setPadding(0, 0, 0, 0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "refreshLecturerList error", throwable);
                    }
                });
    }

    private void goAppraise() {
        // Does nothing until a course is loaded. Evaluation permission is set again from this
        // course just before the evaluation screen opens. Target and custom id are both the
        // business course id, with custom type "businesscourse_2".
        if (mCourseInfo != null) {
            CourseAnalyticsUtil.ele2CourseEvacheck();
            String courseId = mCourseInfo.getBusinessCourseId();
            Bundle bundle = new Bundle();
            bundle.putString("target_id", courseId);
            bundle.putString("custom_id", courseId);
            bundle.putString("custom_type", "businesscourse_2");
            EleEvaluationConfig.getInstance().setCanUserEvaluate(CourseInfoResolveUtil.isCanLearn(mCourseInfo));
            ContainerActivity.start(getActivity(), MenuFragmentTag.EvaluationFragment, bundle);
        }
    }

    private void startCourseUserActivity() {
        // Opens the classmate list for the loaded course, passing its business course id under the
        // same COURSE_ID key. Does nothing before a course is loaded.
        if (mCourseInfo != null) {
            String courseId = mCourseInfo.getBusinessCourseId();
            Context context = getActivity();
            Intent intent = new Intent(context, CourseUserActivity.class);
            intent.putExtra(COURSE_ID, courseId);
            context.startActivity(intent);
        }
    }

    public boolean isCourseShowed() {
        return isCourseShowed;
    }

    @ReceiveEvents(name = "ele_qa_event_refresh_qa_list")
    private void refreshQaList() {
        // Clears the sticky event so it is handled once, then re-fetches the course from the
        // network through requestTabCourseInfo.
        EventBus.clearStickyEvents("ele_qa_event_refresh_qa_list");
        requestTabCourseInfo();
    }

    @ReceiveEvents(name = "notify_course_component_update")
    private void notifyCourseComponentUpdate() {
        // Takes the same network refresh path as the QA event, without clearing any sticky event.
        requestTabCourseInfo();
    }

    @Override
    public void goCourse() {
        // Only marks the flag. The network reload runs on the next onReadyResume.
        isGoCourse = true;
    }

    private void refreshLiveEndCountDown(final CourseVo courseVo) {
        // Acts only when the course has an adjacent live with resource data. It passes the
        // milliseconds left until that live ends.
        if (courseVo != null) {
            CourseResourceSerializer courseResource = courseVo.getAdjacentLive();
            if (courseResource != null) {
                Resource resource = courseResource.getResourceData();
                if(resource!=null){
                    String endTime = resource.getLiveEndTime();
                    long endTimeLong = TimeUtils.isoToDate(endTime).getTime();
                    autoRefreshAdjacentLive(endTimeLong - System.currentTimeMillis());
                }
            }
        }
    }

    private void autoRefreshAdjacentLive(long time) {
        // A negative time means the live has already ended, so any pending timer is cancelled.
        // Otherwise the pending timer is replaced by one that fires at the end time. For example,
        // 90000 ms left gives one network request after 90 s. Each render reschedules from fresh
        // data.
        if (time < 0) {
            mCompositeSubscription.clear();
        } else {
            mCompositeSubscription.clear();
            Subscription subscription = Observable.just(true).delay(time, TimeUnit.MILLISECONDS).compose(this.<Boolean>applyIoSchedulers()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    requestData(false, true);
                    // Clearing after firing removes the finished timer so the set holds nothing
                    // stale.
                    mCompositeSubscription.clear();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.w(TAG, "autoRefreshAdjacentLive error", throwable);
                }
            });
            mCompositeSubscription.add(subscription);
        }
    }

    private void requestData(boolean isEnrollChange, boolean isSaveDb) {
        // Always uses the network stream with isNetwork true, so the result only updates
        // mCourseInfo and the spinner. It does not redraw by itself. Every caller passes isSaveDb
        // true.
        observableCourse(
            BusinessCourseStore.get(courseId, UCManagerUtil.getUserId(), isEnrollChange, isSaveDb).network(),
            true, isEnrollChange);
    }

    /**
     * Returns the value from the most recent render of any instance, or the default true after
     * onDestroy.
     */
    public static boolean isQaCanReply() {
        return sQaCanReply;
    }

    /**
     * Returns the tip from the most recent render, or the empty string after onDestroy.
     */
    public static String getUnLearnTip() {
        return sUnLearnTip;
    }

    private void showDiscountInfoView(CourseVo courseInfo) {
        if (courseInfo == null || mFlDiscountInfoContainer == null) {
            return;
        }
        // A child fragment is added only while the container is empty, so later renders reuse it.
        // It goes through getFragmentManager and is created with this fragment's hashCode.
        if (mFlDiscountInfoContainer.getChildCount() <= 0) {
            Fragment fragment = PayUtil.getDiscountInfoFragment(getContext(), courseInfo.getBusinessCourseId(), hashCode());
            if (fragment != null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fl_discount_info_container, fragment);
                transaction.commit();
            }

        }
        mFlDiscountInfoContainer.setVisibility(View.VISIBLE);
    }

    private void hideDisCountInfoView() {
        mFlDiscountInfoContainer.setVisibility(View.GONE);
    }

    private void showPriceInfoView(CourseVo courseInfo, boolean isFree) {
        if (courseInfo == null || mFlPrice == null || mTvFree == null || mFlPriceContainer == null) {
            return;
        }
        // When free, the free label replaces the price fragment. The price fragment is added once
        // while its frame is empty. The outer container is shown either way.
        if (isFree) {
            mTvFree.setVisibility(View.VISIBLE);
            mFlPrice.setVisibility(View.GONE);
        } else {
            if (mFlPrice.getChildCount() <= 0) {
                Fragment fragment = PayUtil.getPriceAndVIPInfoFragment(getContext(), courseInfo.getBusinessCourseId(), hashCode());
                if (fragment != null) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_price, fragment);
                    transaction.commit();
                }
            }
            mTvFree.setVisibility(View.GONE);
            mFlPrice.setVisibility(View.VISIBLE);
        }

        mFlPriceContainer.setVisibility(View.VISIBLE);
    }

    private void hidePriceInfoView() {
        // The hide methods only hide the outer containers. The fragments inside stay, so the next
        // show call finds children and reuses them.
        mFlPriceContainer.setVisibility(View.GONE);
    }

    private void showDiscountAndOpenVipView(CourseVo courseInfo) {
        if (courseInfo == null || mFlDiscountAndVipContainer == null) {
            return;
        }
        if (mFlDiscountAndVipContainer.getChildCount() <= 0) {
            Fragment fragment = PayUtil.getDiscountAndOpenVipFragment(getContext(), courseInfo.getBusinessCourseId(), hashCode());
            if (fragment != null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fl_discount_and_vip_container, fragment);
                transaction.commit();
            }
        }
        mFlDiscountAndVipContainer.setVisibility(View.VISIBLE);
    }

    private void hideDiscountAndOpenVipView() {
        mFlDiscountAndVipContainer.setVisibility(View.GONE);
    }

    private void showEnrollInfoView(CourseVo courseInfo) {
        if (courseInfo == null || mFlEnrollInfoContainer == null) {
            return;
        }
        // The enroll fragment follows the same add-once pattern as the pay panels, keyed by the
        // business course id and this fragment's hashCode.
        if (mFlEnrollInfoContainer.getChildCount() <= 0) {
            Fragment fragment = CourseEnrollUtil.getEnrollInfoFragment(getContext(), courseInfo.getBusinessCourseId(), hashCode());
            if (fragment != null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fl_enroll_info_container, fragment);
                transaction.commit();
            }

        }
        mFlEnrollInfoContainer.setVisibility(View.VISIBLE);
    }

    private void hideEnrollInfoView() {
        mFlEnrollInfoContainer.setVisibility(View.GONE);
    }
}
