/*
 * Drives the course header's overflow menu. Each course update rebuilds the menu items from the
 * course's extended data, and a tap on an item dispatches by its type code to share, download,
 * favorite, quit learning, voucher, QR scanning or feedback. Favorite toggles change the menu at
 * once and pass the state from before the tap through a bounded queue to a single background
 * consumer. That consumer calls the collection component synchronously, saves the outcome to the
 * course store and reports back on the main thread, where a failure rolls the menu back. onLoad
 * creates the queue and subscription holder, and onUnLoad clears both so a later toggle starts a
 * new consumer.
 */
package com.nd.hy.android.course.plugins.expand;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.net.NetUtil;
import com.nd.hy.android.course.model.EleCourseHeaderMenuItem;
import com.nd.hy.android.course.plugins.ECourseDownloadPolicy;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CmpUtils;
import com.nd.hy.android.course.utils.ComponentUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseDependencyUtil;
import com.nd.hy.android.course.utils.CourseEnrollUtil;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.CourseViewUtil;
import com.nd.hy.android.course.utils.MapPlatformUtil;
import com.nd.hy.android.course.utils.StringUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.course.widget.EleCourseHeaderMenuPopupWindow;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.model.ResultEntry;
import com.nd.hy.android.elearning.course.data.store.CourseInfoStore;
import com.nd.hy.android.elearning.course.data.store.CourseQuitLearningStore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.utils.CourseGoPageUtil;
import com.nd.hy.android.platform.course.core.utils.MethodBridgeUtil;
import com.nd.hy.android.platform.course.core.views.common.ComponentConstant;
import com.nd.hy.android.platform.course.core.views.download.CourseDownloadActivity;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.ele.common.widget.model.CommonBizException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements ComponentConstant for its shared constants. All state here is per plugin instance and
 * is read or written from UI callbacks, with a few fields also touched by the collection consumer
 * thread.
 */
public class CourseTopPlugin extends AbsCsPlugin implements ComponentConstant {

    /**
     * Latest course passed to onCourseUpdate. Menu handlers dereference it, so the click paths
     * rely on a course update having happened first.
     */
    private PlatformCourseInfo platformCourseInfo;
    /**
     * Latest catalog from onCatalogUpdate. The download page can open only once this and the
     * course are both non-null.
     */
    private PlatformCatalog platformCatalog;
    /**
     * Holds the favorite state from before each accepted tap, for the consumer to act on. Capacity
     * is CAPACITY, and collectionCourse clears it before each put, so usually only the newest tap
     * is pending.
     */
    private ArrayBlockingQueue<Boolean> mCollectionQueue;
    private static final int CAPACITY = 20;
    /**
     * Owns the consumer subscription so onUnLoad can unsubscribe it through clear().
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Same ExtendData object as the course's getExData(). Writes made here (is_fav, fav_id) change
     * the shared course data that later menu rebuilds read.
     */
    private ExtendData mCourseInfoExtend;
    private ImageView mTvMenu;
    private EleCourseHeaderMenuPopupWindow mHeaderMenuPopupWindow;
    /**
     * Menu entries shown in the popup. The list instance is reused and refilled on each rebuild,
     * so changeCollectMenuState edits the entries the popup is displaying.
     */
    private List<EleCourseHeaderMenuItem> items;
    private EleCourseHeaderMenuPopupWindow.PopMenuListener mOnItemClickListener;
    private LinearLayout mLlHeader;
    /**
     * True while a collection consumer subscription is running. It stops a second consumer thread
     * from starting and is reset by the consumer's error or completion callbacks and by onUnLoad.
     */
    private boolean mIsStart = false;
    /**
     * Favorite state as last confirmed by the server (initially from course data). The consumer
     * compares queued values against it to drop toggles that cancelled each other out.
     */
    private boolean mLastIsFav = false;
    /**
     * Web link for sharing, filled in by isShowShare during the menu rebuild. It stays null until
     * a rebuild finds the share module enabled with a link present.
     */
    private String shareWeblink;


    public CourseTopPlugin(PluginContext mPlatformContext, PluginEntry pluginEntry) {
        super(mPlatformContext, pluginEntry);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Created here rather than in the constructor, so collectionCourse and
        // startCollectionConsumer must not run before onLoad.
        mCollectionQueue = new ArrayBlockingQueue<>(CAPACITY);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();
        if (null != mCompositeSubscription) {
            // clear() unsubscribes the running consumer and leaves the holder usable, so a later
            // load can add a new subscription.
            mCompositeSubscription.clear();
        }
        // Reset here so that after unload the next favorite tap starts a new consumer instead of
        // relying on a stopped one.
        mIsStart = false;
        if (null != mCollectionQueue) {
            // Drops toggles still waiting, so they are not sent after the plugin is unloaded.
            mCollectionQueue.clear();
        }
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        // Stored before the menu rebuild because initHeaderMenuPopWindow reads this field and does
        // nothing while it is null.
        this.platformCourseInfo = platformCourseInfo;
        initHeaderMenuPopWindow();
        mCourseInfoExtend = platformCourseInfo.getExData();
        // The casts unbox, so the extended data must contain these keys as Integer and Boolean
        // values or the update throws.
        int courseStatusCode = (int) mCourseInfoExtend.get("course_status_code");
        // Takes the server-side favorite state from each course update as the new baseline for the
        // consumer's comparison, and drops whatever an earlier response had set.
        mLastIsFav = (boolean) mCourseInfoExtend.get("courseInfo_is_fav");
        // Only a status code of exactly 20 republishes the course as a sticky bus event. Any other
        // status posts nothing.
        if(courseStatusCode == 20){
            EventBus.postEventSticky("course_on_course_update", platformCourseInfo);
        }
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
        super.onCatalogUpdate(platformCatalog);
        this.platformCatalog = platformCatalog;
    }

    @Override
    public void onCreated() {
        // 初始化
        findView();

        // Built here rather than in onCourseUpdate because initHeaderMenuPopWindow passes this
        // listener to the popup. If a rebuild ran before onCreated, the popup would get a null
        // listener.
        mOnItemClickListener = new EleCourseHeaderMenuPopupWindow.PopMenuListener() {
            @Override
            public void onClick(int type) {
                // Type codes match the ones initHeaderMenuPopWindow gives the menu items: 0 share,
                // 1 download, 2 collect, 3 quit, 4 voucher, 5 scan. Code 6 goes to feedback.
                switch (type) {
                    case 2:
                        collectionCourse();
                        break;
                    case 1:
                        checkDownloadActivity();
                        break;
                    case 3:
                        quitLearning();
                        break;
                    case 0:
                        shareCourse();
                        break;
                    case 4:
                        viewVoucher();
                        break;
                    case 5:
                        scanningQr();
                        break;
                    case 6:
                        CmpLaunchUtil.toFeedback(getContext(),
                                "business_course2",
                                "courseOld",
                                platformCourseInfo.getCourseId(),
                                platformCourseInfo.getTitle());
                        break;
                    default:
                        break;
                }
                // The popup closes after every tap, including unknown types. Its dismiss listener
                // restores the window alpha.
                mHeaderMenuPopupWindow.dismiss();
            }
        };
    }

    /**
     * 凭证
     */
    private void viewVoucher() {
        // Does nothing when no user is logged in. Otherwise it opens the voucher page with the
        // course id as unit_id and the current user id.
        if (UCManagerUtil.isUserLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("unit_id", platformCourseInfo.getCourseId());
            params.put("user_id", UCManagerUtil.getUserId());
            String viewVoucherUrl = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.elearn-enroll/voucher", params);
            CourseGoPageUtil.goPage(getContext(), viewVoucherUrl);
        }
    }

    /**
     * 扫码签到
     */
    private void scanningQr() {
        // Like viewVoucher, but passes only the course id, so the scanning page is not tied to a
        // user.
        if (UCManagerUtil.isUserLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("unit_id", platformCourseInfo.getCourseId());
            String scanningQrUrl = CmpUtils.montageCmpParam("cmp://com.nd.sdp.component.elearn-enroll/scanning", params);
            CourseGoPageUtil.goPage(getContext(), scanningQrUrl);
        }
    }

    /**
     * 退训
     */
    private void quitLearning() {
        // Shows a confirm dialog. Only the right button calls the quit-learning service; the left
        // button just closes the dialog.
        if (UCManagerUtil.isUserLogin()) {
            final CommonConfirmDlg confirmDlg = new CommonConfirmDlg();
            confirmDlg.setTitle(R.string.ele_cs_alert);
            confirmDlg.setContent(R.string.ele_course_quit_study_tip);
            confirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
                @Override
                public void OnSingleClickListener() {}

                @Override
                public void OnLeftClickListener() {
                    confirmDlg.dismiss();
                }

                @Override
                public void OnRightClickListener() {
                    confirmDlg.dismiss();
                    // The user id is parsed with Long.valueOf, so a non-numeric id throws here
                    // before the request starts. The call runs on the io scheduler and delivers
                    // its result on the main thread.
                    CourseQuitLearningStore.get(platformCourseInfo.getCourseId(), Long.valueOf(UCManagerUtil.getUserId()))
                            .network()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    // Asks the platform to reload course info, which should arrive
                                    // through onCourseUpdate and rebuild the menu, for example to
                                    // drop the quit entry.
                                    MethodBridgeUtil.refreshCourseInfo();
                                    showMessage(R.string.ele_course_quit_success);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // A business error whose code contains QUIT_LEARNING gets a
                                    // fixed localized message. Any other error shows the
                                    // throwable's own message.
                                    if (throwable instanceof CommonBizException) {
                                        CommonBizException bizException = (CommonBizException) throwable;
                                        String code = bizException.getCode();
                                        if (!TextUtils.isEmpty(code) && code.contains("QUIT_LEARNING")) {
                                            showMessage(R.string.ele_course_quit_train_failure);
                                            return;
                                        }
                                    }
                                    showMessage(throwable.getMessage());
                                }
                            });

                }
            });
            // When the context is not a FragmentActivity there is no manager, and the dialog is
            // silently not shown.
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                CourseViewUtil.safeShowDialogFragment(fragmentManager, new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                    @Override
                    public CommonConfirmDlg build() {
                        return confirmDlg;
                    }
                }, CommonConfirmDlg.TAG);
            }

        }
    }

    /**
     * Returns the support fragment manager only when the plugin's context is a FragmentActivity,
     * otherwise null. Callers must check for null.
     */
    private FragmentManager getFragmentManager() {
        Context context = getContext();
        FragmentManager fragmentManager = null;
        if (context != null && context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            fragmentManager = activity.getSupportFragmentManager();
        }
        return fragmentManager;
    }

    /**
     * Must run before any menu rebuild: initHeaderMenuPopWindow sets the visibility of mTvMenu and
     * anchors the popup on mLlHeader.
     */
    private void findView() {
        mTvMenu = (ImageView) findViewById(R.id.course_tv_menu);
        mLlHeader = (LinearLayout) findViewById(R.id.ll_course_header);
    }

    private void checkDownloadActivity() {
        // loginValidate runs first, so the login prompt appears even when course or catalog data
        // is not yet loaded.
        if (loginValidate() && platformCourseInfo != null && platformCatalog != null) {
            if (isOpenDownload(platformCourseInfo)) {
                startDownloadActivity(platformCourseInfo, platformCatalog);
            }
        }
    }

    /**
     * Returns true only when CourseEnrollUtil finds no restriction (a null tip). Otherwise the tip
     * is shown to the user and false is returned, so the download page stays closed.
     */
    private boolean isOpenDownload(PlatformCourseInfo platformCourseInfo) {
        boolean isUnLearnRestriction = false;
        ExtendData courseInfoExtend = platformCourseInfo.getExData();
        int statusCode = (int) courseInfoExtend.get("course_status_code");
        int registType = (int) courseInfoExtend.get("course_regist_type");
        Boolean is_accessed = (Boolean) courseInfoExtend.get("is_accessed");
        int unLockType = (int) courseInfoExtend.get("courseinfo_unlocktype");
        Object passAllObj = courseInfoExtend.get("courseinfo_pass_all_prior_course");
        String lockCourseName = (String) courseInfoExtend.get("courseinfo_perior_course_title");
        String courseId = platformCourseInfo.getCourseId();
        // Passes lock, registration and access data plus a final false flag through unchanged. The
        // caller reacts only to whether the returned tip is null.
        String tip = CourseEnrollUtil.getUnLearnTip(courseId, is_accessed, registType, statusCode, lockCourseName, unLockType, passAllObj, false);
        if (tip != null) {
            showMessage(tip);
            isUnLearnRestriction = false;
        } else {
            isUnLearnRestriction = true;
        }
        return isUnLearnRestriction;
    }


    //收藏课程
    private void collectionCourse() {
        // Each guard fails silently: no course, no collection component, or a failed login check
        // all return without a message.
        if (null != platformCourseInfo) {
            if (ComponentUtil.isCollectionComponentExist()) {
                if (loginValidate()) {
                    CourseAnalyticsUtil.ele2CourseCollect();
                    // Reads the state shown before this tap. The value queued is this old state,
                    // while the menu and the extended data flip to the new one.
                    boolean isFav = (boolean) mCourseInfoExtend.get("courseInfo_is_fav");
                    if (isFav) {
                        try {
                            // Example: the server says not favorite (mLastIsFav false). Tap 1
                            // queues false and shows "collected". A quick tap 2 reads true, clears
                            // the queue and queues true. The consumer then takes true, which
                            // differs from mLastIsFav, so it skips it and no request is sent.
                            if (shouldPutQueue()) {
                                // Clearing first keeps only the latest pending toggle and frees a
                                // slot, so put does not wait for space.
                                mCollectionQueue.clear();
                                mCollectionQueue.put(isFav);
                                // The menu is flipped before the request. If the request fails,
                                // the consumer's result handler flips it back.
                                changeCollectMenuState(false);
                                mCourseInfoExtend.put("courseInfo_is_fav", false);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            if (shouldPutQueue()) {
                                mCollectionQueue.clear();
                                mCollectionQueue.put(isFav);
                                mCourseInfoExtend.put("courseInfo_is_fav", true);
                                changeCollectMenuState(true);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Called on every accepted tap. It starts a consumer only when none is
                    // running, for example after the previous one completed or failed.
                    startCollectionConsumer();
                }
            }
        }

    }

    /**
     * With CAPACITY at 20, a full queue rejects the tap, shows the "too frequent" message and
     * leaves the menu and extended data unchanged.
     */
    private boolean shouldPutQueue() {
        boolean shouldPutQueue;
        // Because each accepted tap clears the queue first, the
        // size here is normally at most 1, so the "too frequent" message shows only if entries
        // pile up some other way.
        if (mCollectionQueue.size() < CAPACITY) {
            shouldPutQueue = true;
        } else {
            shouldPutQueue = false;
            showMessage(R.string.ele_course_operate_too_frequent);
        }
        return shouldPutQueue;
    }

    /**
     * Starts one long-lived consumer on a new thread. It blocks on the queue and handles each
     * taken state with a synchronous collection event.
     */
    private void startCollectionConsumer() {
        if (!mIsStart) {
            mIsStart = true;
            // Requires onLoad to have created mCompositeSubscription and requires
            // platformCourseInfo to be set, because the subscribe function reads the course
            // immediately.
            Subscription subscription = Observable.create(new Observable.OnSubscribe<CollectionResult>() {
                @Override
                public void call(Subscriber<? super CollectionResult> subscriber) {
                    // Course id, title, image and summary are read once when the consumer starts.
                    // Later course updates do not reach them until a new consumer starts.
                    String courseId = platformCourseInfo.getCourseId();
                    String courseName = platformCourseInfo.getTitle();
                    String imageUrl = platformCourseInfo.getImageUrl();
                    String summary = getCourseSummary(mCourseInfoExtend);
                    // Exits only on interruption or when a collection event returns no result.
                    // Both paths reach onCompleted, which resets mIsStart.
                    while (true) {
                        Boolean isFav = null;
                        try {
                            // take() blocks this worker thread until a tap queues a value, so the
                            // loop does not spin while idle.
                            isFav = mCollectionQueue.take();
                        } catch (InterruptedException e) {
                            Log.d("CourseTopPlugin", e.toString());
                            break;
                        }
                        Log.d("CourseTopPlugin", "isFav: " + isFav);
                        //队列中的状态与上次服务端状态不一致，说明操作已被抵消，忽略
                        if (isFav == null || mLastIsFav != isFav) {
                            continue;
                        }
                        // Without a context or network, a failure result is emitted right away
                        // with no request, and the UI reverts the optimistic toggle.
                        if (getContext() != null && NetUtil.isNetworkAvailable(getContext())) {
                            try {
                                // A queued true means the course was a favorite before the tap, so
                                // this branch removes the favorite and the other branch adds it.
                                if (isFav) {
                                    //取消收藏
                                    String favId = (String) mCourseInfoExtend.get("courseInfo_fav_id");
                                    MapScriptable params = new MapScriptable();
                                    params.put("fav_id", Long.valueOf(favId));
                                    MapScriptable[] msReturn2 = AppFactory.instance().triggerEventSync
                                            (getContext(), "ele_collection_delete_event_sync", params);
                                    // Only the first returned map is read. A null or empty reply
                                    // ends the consumer loop with no result emitted, so the menu
                                    // keeps its optimistic state.
                                    if (msReturn2 != null && msReturn2.length != 0) {
                                        MapScriptable bodyContentjson = msReturn2[0];
                                        ResultEntry deleteCollectionResultEntry = new ResultEntry();
                                        // The casts assume the component returns fav_id as Long,
                                        // error as String and result as Boolean. A type mismatch
                                        // throws and becomes a failure result.
                                        deleteCollectionResultEntry.setCollectionId((Long) bodyContentjson.get("fav_id"));
                                        deleteCollectionResultEntry.setMessage((String) bodyContentjson.get("error"));
                                        deleteCollectionResultEntry.setSuccess((Boolean) bodyContentjson.get("result"));
                                        if (deleteCollectionResultEntry != null && deleteCollectionResultEntry.isSuccess()) {
                                            // Updates the server baseline first, so any toggle
                                            // queued after this one is compared against the new
                                            // state.
                                            mLastIsFav = false;
                                            // Blocks this worker thread on the local course store
                                            // query, then saves the favorite flag and cleared fav
                                            // id to disk so cached course info matches the server.
                                            CourseInfo courseInfo = CourseInfoStore.get(platformCourseInfo.getCourseId(), UCManagerUtil.getUserId()).query().toBlocking().first();
                                            if (courseInfo != null) {
                                                courseInfo.setIsFav(false);
                                                courseInfo.setFavId("");
                                                CourseInfoStore.get(platformCourseInfo.getCourseId(), UCManagerUtil.getUserId()).saveToDisk(courseInfo);
                                            }
                                        }
                                        subscriber.onNext(new CollectionResult(deleteCollectionResultEntry, isFav));
                                    } else {
                                        break;
                                    }
                                } else {
                                    //收藏
                                    MapScriptable params = new MapScriptable();
                                    params.put("title", courseName);
                                    params.put("icon", UCManagerUtil.getUserAvatar());
                                    params.put("image_url", imageUrl);
                                    params.put("source", "");
                                    params.put("source_id", "eLearning-e-course-" + courseId);
                                    params.put("text", summary);
                                    params.put("content_type", "LINK");
                                    params.put("link", CourseLaunchUtil.getCourseComponentUrl(courseId));
                                    params.put("link_web", shareWeblink);
                                    MapScriptable[] msReturn = AppFactory.instance().triggerEventSync
                                            (getContext(), "ele_collection_save_event_sync", params);
                                    if (msReturn != null && msReturn.length != 0) {
                                        MapScriptable bodyContentJson = msReturn[0];
                                        ResultEntry createCollectionResultEntry = new ResultEntry();
                                        createCollectionResultEntry.setCollectionId((Long) bodyContentJson.get("fav_id"));
                                        createCollectionResultEntry.setMessage((String) bodyContentJson.get("error"));
                                        createCollectionResultEntry.setSuccess((Boolean) bodyContentJson.get("result"));
                                        if (createCollectionResultEntry != null && createCollectionResultEntry.isSuccess()) {
                                            mLastIsFav = true;
                                            // Keeps the new fav id in the shared extended data,
                                            // because a later delete reads it from there.
                                            mCourseInfoExtend.put("courseInfo_fav_id", String.valueOf(createCollectionResultEntry.getCollectionId()));
                                            CourseInfo courseInfo = CourseInfoStore.get(platformCourseInfo.getCourseId(), UCManagerUtil.getUserId()).query().toBlocking().first();
                                            if (courseInfo != null) {
                                                courseInfo.setIsFav(true);
                                                courseInfo.setFavId(String.valueOf(createCollectionResultEntry.getCollectionId()));
                                                CourseInfoStore.get(platformCourseInfo.getCourseId(), UCManagerUtil.getUserId()).saveToDisk(courseInfo);
                                            }
                                        }
                                        subscriber.onNext(new CollectionResult(createCollectionResultEntry, isFav));
                                    } else {
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception during either call, including failed casts or
                                // parsing, becomes a failure result tagged with the queued state,
                                // so the UI can revert.
                                ResultEntry result = new ResultEntry();
                                result.setSuccess(false);
                                subscriber.onNext(new CollectionResult(result, isFav));
                            }
                        } else {
                            //无网情况
                            ResultEntry result = new ResultEntry();
                            result.setSuccess(false);
                            subscriber.onNext(new CollectionResult(result, isFav));
                        }
                    }
                    // Reached only after the loop breaks. Completion resets mIsStart so the next
                    // tap starts a new consumer.
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CollectionResult>() {
                        @Override
                        public void call(CollectionResult result) {
                            // result.isFav is the state before the tap, so true means this was an
                            // unfavorite attempt.
                            if (result == null) {
                                return;
                            }
                            if (result.isFav) {
                                if (result.resultEntry.isSuccess()) {
                                    //取消收藏成功
                                    showMessage(R.string.ele_course_collect_cancel_success);
                                } else {
                                    //取消收藏失败
                                    showMessage(R.string.ele_course_collect_cancel_fail);
                                    // Restores the state from before the tap in both the extended
                                    // data and the menu, undoing the optimistic change made in
                                    // collectionCourse.
                                    mCourseInfoExtend.put("courseInfo_is_fav", true);
                                    changeCollectMenuState(true);
                                }
                            } else {
                                if (result.resultEntry.isSuccess()) {
                                    //收藏成功
                                    showMessage(R.string.ele_course_collect_success);
                                } else {
                                    //收藏失败
                                    showMessage(R.string.ele_course_collect_fail);
                                    mCourseInfoExtend.put("courseInfo_is_fav", false);
                                    changeCollectMenuState(false);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // An error ends the subscription, so the flag is cleared to let the
                            // next tap start a new consumer.
                            mIsStart = false;
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            mIsStart = false;
                        }
                    });
            // Registered so that onUnLoad can unsubscribe the consumer.
            mCompositeSubscription.add(subscription);
        }
    }

    private void startDownloadActivity(PlatformCourseInfo platformCourseInfo, PlatformCatalog platformCatalog) {
        // The analytics event is sent before the null-context check, so it is recorded even when
        // the page cannot open.
        CourseAnalyticsUtil.ele2CourseLdlist();
        if (getContext() != null) {
            new CourseDownloadActivity.Builder(getContext(), platformCourseInfo, platformCatalog)
                    .setClazz(CourseDownloadActivity.class)
                    .setCourseDownloadPolicy(new ECourseDownloadPolicy())
                    .setCatalogVisibleFlag(MethodBridgeUtil.getCatalogVisibleFlag()).start();
        }
    }

    /**
     * Carries one consumer outcome to the main thread. isFav is the queued state from before the
     * tap, not the state after the request.
     */
    private class CollectionResult {
        private ResultEntry resultEntry;
        private boolean isFav;

        public CollectionResult(ResultEntry resultEntry, boolean isFav) {
            this.resultEntry = resultEntry;
            this.isFav = isFav;
        }


    }

    /**
     * 分享课程
     */
    private void shareCourse() {
        // Reads shareWeblink as set by the last menu rebuild. The share entry appears only when
        // isShowShare found a link.
        if (loginValidate()) {
            Context context = getContext();
            if (context != null) {
                String courseId = platformCourseInfo.getCourseId();
                MapScriptable map = new MapScriptable();
                map.put("shareTitle",
                        StringUtil.getAppContextString(R.string.course_share_course_content, platformCourseInfo.getTitle()));
                map.put("shareImgURL", platformCourseInfo.getImageUrl());
                map.put("shareJumpWebURL", shareWeblink);
                map.put("shareJumpCmpURL", CourseLaunchUtil.getCourseComponentUrl(courseId));

                // Fire-and-forget: the share component handles the event, and nothing here waits
                // for or checks a result.
                AppFactory.instance().triggerEvent(context, "event_ele_social_share_on_menu", map);
            }
        }
    }

    /**
     * Returns true only when the share module is enabled, a share web link exists and the share
     * dependency is present. As a side effect it stores that link in shareWeblink.
     */
    private boolean isShowShare(List<CourseInfo.ModulSetting> modulSettings, ExtendData courseInfoExtend) {
        boolean isModulAvailable = isShowModule(modulSettings, "share");
        //课程设置里分享
        if (isModulAvailable) {
            Object shareWeblinkObj = courseInfoExtend.get("courseinfo_share_weblink");
            if (shareWeblinkObj != null) {
                //...与分享为相互依赖关系
                if (CourseDependencyUtil.hasEleShareDependency()) {
                    shareWeblink = (String) shareWeblinkObj;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        // When the module is disabled this returns false without touching shareWeblink, so a link
        // from an earlier rebuild can remain.
        return isModulAvailable;
    }

    private boolean isShowModule(List<CourseInfo.ModulSetting> modulSettings, String key) {
        // A null settings list counts as disabled, so every module-gated entry is hidden when the
        // course has no module settings.
        return (modulSettings != null) ? MapPlatformUtil.isModulSettingEnabled(modulSettings, key) : false;
    }

    private List<CourseInfo.ModulSetting> getModulSettings(PlatformCourseInfo platformCourseInfo) {
        ExtendData courseInfoExtend = platformCourseInfo.getExData();
        return getModulSettings(courseInfoExtend);
    }

    private List<CourseInfo.ModulSetting> getModulSettings(ExtendData courseInfoExtend) {
        Object modulSettingsObj = courseInfoExtend.get("courseinfo_module_settings");
        // Unchecked cast: the value under this key is assumed to be a list of ModulSetting. An
        // absent key yields null, which isShowModule treats as disabled.
        return modulSettingsObj != null ? (List<CourseInfo.ModulSetting>) modulSettingsObj : null;
    }

    /**
     * 登录校验
     *
     * @return 是否通过校验
     */
    private boolean loginValidate() {
        // Outside a FragmentActivity the check cannot show its prompt, so it is skipped and
        // returns true, letting the action go ahead.
        Context context = getContext();
        if (context != null && context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            boolean available = CourseLoginValidateUtil.loginValidate(activity.getSupportFragmentManager());
            return available;
        }
        return true;
    }

    private String getCourseSummary(ExtendData courseInfoExtend) {
        Object summaryObj = courseInfoExtend.get("courseinfo_summary");
        String summary = "";
        // Falls back to an empty string when the summary is absent or not a String, so the
        // collection request always sends a text value.
        summary = summaryObj != null && summaryObj instanceof String ? (String) summaryObj : "";
        return summary;
    }

    /**
     * Rebuilds the menu from scratch on each course update. Items are added in a fixed order:
     * voucher, quit, scan, share, collect, download.
     */
    private void initHeaderMenuPopWindow() {
        if (items == null) {
            items = new ArrayList<>();
        }else{
            items.clear();
        }
        if (platformCourseInfo != null) {
            List<CourseInfo.ModulSetting> modulSettings = getModulSettings(platformCourseInfo);
            ExtendData courseInfoExtend = platformCourseInfo.getExData();
            boolean isShowShare = isShowShare(modulSettings, courseInfoExtend);
            // Collection needs both the module setting and the installed component, matching the
            // guard in collectionCourse.
            boolean isShowCollection = isShowModule(modulSettings, "collection") && ComponentUtil.isCollectionComponentExist();//功能是否打开、开前的拦截在于没有组件情况下，该组件入口从需要隐藏
            // These keys are unboxed directly, so each must be present as a Boolean in the
            // extended data, or the rebuild throws.
            boolean isShowDownload = (boolean) courseInfoExtend.get("courseInfo_resource_downloadable");
            boolean hasEnrollVoucher = (boolean) courseInfoExtend.get("has_enroll_voucher");
            boolean canScanning = (boolean) courseInfoExtend.get("can_scan_user_enroll_voucher");
            boolean isAccessed = (boolean) courseInfoExtend.get("is_accessed");


            if (hasEnrollVoucher) {
                items.add(new EleCourseHeaderMenuItem(R.drawable.ele_course_header_menu_voucher, AppContextUtil.getString(R.string.ele_course_view_voucher), 4));
            }

            if (isAccessed) {
                items.add(new EleCourseHeaderMenuItem(R.drawable.ele_course_header_menu_quit, AppContextUtil.getString(R.string.ele_course_quit_learning), 3));
            }

            if (canScanning) {
                items.add(new EleCourseHeaderMenuItem(R.drawable.ele_course_header_menu_scanning, AppContextUtil.getString(R.string.ele_course_scanning_qr), 5));
            }

            if (isShowShare) {
                items.add(new EleCourseHeaderMenuItem(R.drawable.ele_course_header_menu_share, AppContextUtil.getString(R.string.ele_course_share), 0));
            }

            if (isShowCollection) {
                // The label reflects the current favorite state, so after a course update the
                // entry reads either collect or uncollect.
                boolean isFav = (boolean) courseInfoExtend.get("courseInfo_is_fav");
                if (isFav) {
                    items.add(new EleCourseHeaderMenuItem(R.drawable.ele_course_header_menu_uncollect, AppContextUtil.getString(R.string.ele_course_uncollect), 2));
                } else {
                    items.add(new EleCourseHeaderMenuItem(R.drawable.ele_course_header_menu_collect, AppContextUtil.getString(R.string.ele_course_collect), 2));
                }
            }
            if (isShowDownload) {
                items.add(new EleCourseHeaderMenuItem(R.drawable.ele_course_header_menu_download, AppContextUtil.getString(R.string.ele_course_download), 1));
            }

            // No eligible items hides the menu button. Otherwise it is shown and the popup is
            // refreshed with the new list.
            if (items.size() > 0) {
                mTvMenu.setVisibility(View.VISIBLE);
                // The popup is created once and reused. Later rebuilds only re-register its
                // listeners and items.
                if (mHeaderMenuPopupWindow == null && getContext() != null) {
                    mHeaderMenuPopupWindow = new EleCourseHeaderMenuPopupWindow(getContext());
                }
                mHeaderMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Context context = getContext();
                        if (context != null && context instanceof Activity) {
                            // Restores full window opacity, undoing the 0.5 dimming applied when
                            // the menu opens.
                            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                            lp.alpha = 1f;
                            ((Activity) context).getWindow().setAttributes(lp);
                        }
                    }
                });
                mHeaderMenuPopupWindow.initPop(items, mOnItemClickListener, 0); // 初始化popupwindow
                mTvMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = getContext();
                        if (context != null && context instanceof Activity) {
                            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                            // Dims the window behind the popup. The popup opens only when the
                            // context is an Activity, because it needs the window to change.
                            lp.alpha = 0.5f;
                            ((Activity) context).getWindow().setAttributes(lp);
                            mHeaderMenuPopupWindow.showPopupWindow(mLlHeader);
                        }
                    }
                });
            } else {
                mTvMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Updates the first type-2 entry in place (icon and label) and refreshes the popup. If the
     * menu has no collect entry, it does nothing.
     */
    private void changeCollectMenuState(boolean isCollect) {
        for (EleCourseHeaderMenuItem subItem : items) {
            if (subItem.getType() == 2) {
                if (isCollect) {
                    subItem.setImgResId(R.drawable.ele_course_header_menu_uncollect);
                    subItem.setItemName(AppContextUtil.getString(R.string.ele_course_uncollect));
                    mHeaderMenuPopupWindow.notifyDataSetChanged();
                } else {
                    subItem.setImgResId(R.drawable.ele_course_header_menu_collect);
                    subItem.setItemName(AppContextUtil.getString(R.string.ele_course_collect));
                    mHeaderMenuPopupWindow.notifyDataSetChanged();
                }
                break;
            }
        }
    }

}
