/*
 * Builds the overflow menu in the course page header and carries out the action behind each entry.
 * Each course update, and each change to the cart flag, rebuilds the entry list from the course's
 * extension data and installed components, then binds it to a popup that dims the window while it
 * is open. A tapped entry is dispatched by its integer type to share, download, feedback, reward,
 * quit-learning, sign-in, voucher, QR-scan, cart or favorite handling. Favorite taps flip the
 * local flag and menu state at once, then queue the prior state for a single background Rx loop
 * that calls the collection component, updates the local course store, and reverts the UI on
 * failure. onLoad must run before any favorite tap, since it creates the queue and the
 * subscription holder that onUnLoad later clears.
 */
package com.nd.hy.android.lesson.plugins.expand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.net.NetUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.activity.ChoiceSignPointActiviy;
import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.ResultEntry;
import com.nd.hy.android.lesson.core.model.tree.PlatformChapterTree;
import com.nd.hy.android.lesson.core.utils.BizViewUtil;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.ComponentHelper;
import com.nd.hy.android.lesson.core.utils.CourseAnalyticsUtil;
import com.nd.hy.android.lesson.core.utils.CourseEnrollUtil;
import com.nd.hy.android.lesson.core.utils.CourseLoginValidateUtil;
import com.nd.hy.android.lesson.core.utils.CourseViewUtil;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.core.utils.PayUtil;
import com.nd.hy.android.lesson.core.views.download.CourseDownloadActivity;
import com.nd.hy.android.lesson.core.views.widget.CommonConfirmDlg;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;
import com.nd.hy.android.lesson.data.serializable.ProjectSetting;
import com.nd.hy.android.lesson.data.store.BusinessCourseStore;
import com.nd.hy.android.lesson.data.store.CourseQuitLearningStore;
import com.nd.hy.android.lesson.model.EleCourseHeaderMenuItem;
import com.nd.hy.android.lesson.plugins.ECourseDownloadPolicy;
import com.nd.hy.android.lesson.utils.CourseLaunchUtil;
import com.nd.hy.android.lesson.utils.MapPlatformUtil;
import com.nd.hy.android.lesson.utils.StringUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.lesson.widget.EleCourseHeaderMenuPopupWindow;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.ele.common.widget.model.CommonBizException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * -右上角弹出菜单
 */
public class CourseTopPlugin extends AbsCsPlugin {

    /**
     * Upper bound on pending favorite operations; shouldPutQueue rejects a tap with a "too
     * frequent" message once the queue holds this many entries.
     */
    private static final int CAPACITY = 20;
    /**
     * Hand-off from main-thread taps to the background collection loop; each entry is the favorite
     * state the course had before the tap that queued it.
     */
    private ArrayBlockingQueue<Boolean> mCollectionQueue;
    /**
     * Current menu entries, rebuilt in place by initHeaderMenuPopWindow and edited in place by
     * changeCollectMenuState.
     */
    private List<EleCourseHeaderMenuItem> items;
    /**
     * Course extension data, also used as the live favorite flag and favorite id store that taps,
     * the consumer loop and rollbacks all read and write.
     */
    private ExtendData mCourseInfoExtend;
    /**
     * Created lazily on the first rebuild that has entries and reused on later rebuilds.
     */
    private EleCourseHeaderMenuPopupWindow mHeaderMenuPopupWindow;
    /**
     * Header icon that opens the popup; hidden when the menu has no entries.
     */
    private ImageView mTvMenu;
    /**
     * Single dispatcher built in onCreated and passed to the popup on every rebuild.
     */
    private EleCourseHeaderMenuPopupWindow.PopMenuListener mOnItemClickListener;
    /**
     * Anchor view the popup is shown against.
     */
    private LinearLayout mLlHeader;
    /**
     * Latest course from onCourseUpdate; most actions read its id and title, and none of them runs
     * before it is set.
     */
    private PlatformCourseInfo platformCourseInfo;
    /**
     * Latest chapter tree from onCatalogUpdate; only the download action needs it.
     */
    private PlatformChapterTree platformCatalog;
    /**
     * Guards startCollectionConsumer so only one blocking consumer loop is ever subscribed. It is
     * reset when that stream reports an error or the plugin unloads.
     */
    private boolean mIsStart = false;
    /**
     * Favorite state last confirmed by the server, seeded from course data and updated only after
     * a successful save or delete; queued taps are compared against it.
     */
    private boolean mLastIsFav = false;
    /**
     * Web link used by share and by favorite saves; filled in by isShowShare while the menu is
     * rebuilt.
     */
    private String shareWeblink;
    /**
     * Holds the collection loop's subscription so onUnLoad can unsubscribe it.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Result of the sign-in check on the biz view config, computed on each course update before
     * the menu is rebuilt.
     */
    private boolean isShowSignPoint;
    /**
     * Cart visibility pushed through the event bus to showCart; the cart entry also needs the pay
     * component.
     */
    private boolean mIsShowCart;

    public CourseTopPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Queue and subscription holder exist only between load and unload; collectionCourse and
        // startCollectionConsumer rely on both.
        mCollectionQueue = new ArrayBlockingQueue<>(CAPACITY);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onUnLoad() {
        super.onUnLoad();

        if (mCompositeSubscription != null) {
            // Clearing unsubscribes the collection loop, whose while condition checks
            // isUnsubscribed.
            mCompositeSubscription.clear();
        }
        // Reset so a later favorite tap subscribes a fresh loop instead of assuming the old one
        // still runs.
        mIsStart = false;
        if (mCollectionQueue != null) {
            // Drops taps that were queued but never processed.
            mCollectionQueue.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The annotated receiver (showCart) gets cart events only while the page is resumed.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onPause() {
        // Unregistered before the superclass pause, mirroring the order used in onResume.
        EventBus.unregisterAnnotatedReceiver(this);
        super.onPause();
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        super.onCourseUpdate(platformCourseInfo);
        this.platformCourseInfo = platformCourseInfo;
        // Must be computed before the rebuild below, because initHeaderMenuPopWindow reads this
        // flag when deciding on the sign-in entry.
        isShowSignPoint = BizViewUtil.signEnabled(getBizViewConfig());
        initHeaderMenuPopWindow();
        // The rebuild above reads extension data from platformCourseInfo directly, so assigning
        // this field afterwards does not affect the menu contents.
        mCourseInfoExtend = platformCourseInfo.getExData();
        platformCourseInfo.getStatusCode();
        // Seeds the confirmed favorite state; the extension data must hold a Boolean under this
        // key, because the cast is unboxed into a primitive.
        mLastIsFav = (Boolean) mCourseInfoExtend.get("courseInfo_is_fav");
    }

    private Map<String, Map> getBizViewConfig() {
        // Returns the biz view map from the course extension data, or null when no course has been
        // received yet.
        Map<String, Map> courseInfoMap = platformCourseInfo != null ? (Map<String,
                Map>) this.platformCourseInfo.getExData().get("courseinfo_biz_view") : null;
        return courseInfoMap;
    }

    @Override
    public void onCatalogUpdate(PlatformChapterTree platformCatalog) {
        super.onCatalogUpdate(platformCatalog);
        // Kept only for the download action, which stays disabled until both course and catalog
        // have arrived.
        this.platformCatalog = platformCatalog;
    }

    @Override
    public void onCreated() {
        // Views are looked up first so that later menu rebuilds can show or hide the icon.
        findView();
        mOnItemClickListener = new EleCourseHeaderMenuPopupWindow.PopMenuListener() {
            @Override
            public void onClick(int type) {
                // These type numbers match the ones assigned to the entries in
                // initHeaderMenuPopWindow; type 2 has no matching entry built there, but the
                // handler remains.
                switch (type) {
                    case 2:
                        collectionCourse();
                        break;
                    case 0:
                        shareCourse();
                        break;
                    case 1:
                        checkDownloadActivity();
                        break;
                    case 6:
                        feedbackCourse();
                        break;
                    case 7:
                        if (loginValidate()) {
                            if (mCourseInfoExtend != null) {
                                if (mCourseInfoExtend.containsKey("courseInfo_create_user_id")) {
                                    // The creator id must be stored as a Long; when the key is
                                    // absent the tap does nothing beyond closing the menu.
                                    Long userId = (Long) mCourseInfoExtend.get("courseInfo_create_user_id");
                                    reward(userId);
                                }
                            }
                        }
                        break;
                    case 3:
                        quitLearning();
                        break;
                    case 8:
                        signPoint();
                        break;
                    case 4:
                        CmpLaunchUtil.viewVoucher(getContext(), platformCourseInfo.getCourseId());
                        break;
                    case 5:
                        CmpLaunchUtil.scanningQr(getContext(), platformCourseInfo.getCourseId());
                        break;
                    case 9:
                        PayUtil.gotoCartActivity(getContext());
                        break;
                    default:
                        break;
                }
                // The popup closes after every tap, including unknown types, and its dismiss
                // listener then restores the window alpha.
                mHeaderMenuPopupWindow.dismiss();
            }
        };
    }

    private void reward(Long userId) {
        // Does nothing without a context or a course; otherwise it sends the reward panel event
        // with URL-encoded parameters.
        Context context = getContext();
        if (context != null && platformCourseInfo != null) {
            String courseId = platformCourseInfo.getCourseId();
            String title = platformCourseInfo.getTitle();
            // A null title becomes empty because URLEncoder.encode throws NullPointerException on
            // null input.
            if (title == null) {
                title = "";
            }
            MapScriptable param = new MapScriptable();
            param.put("reward_biz_type", URLEncoder.encode("ecourse"));
            param.put("reward_recv_user_id", URLEncoder.encode(String.valueOf(userId)));
            // Several reward types travel as one comma-separated value, encoded as a single
            // string.
            param.put("reward_type", URLEncoder.encode("1,2,3"));
            param.put("reward_id", URLEncoder.encode(courseId));
            param.put("reward_summary", URLEncoder.encode(title));
            AppFactory.instance().triggerEvent(context, "ele_initiate_reward_panel", param);
        }
    }

    private void quitLearning() {
        // When no user is logged in the tap is ignored silently, unlike actions that go through
        // loginValidate and show a login prompt.
        if (UCManagerUtil.isUserLogin()) {
            final CommonConfirmDlg confirmDlg = new CommonConfirmDlg();
            confirmDlg.setTitle(R.string.ele_lesson_alert);
            confirmDlg.setContent(R.string.e_lesson_core_quit_study_tip);
            confirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
                @Override
                public void OnSingleClickListener() {

                }

                @Override
                public void OnLeftClickListener() {
                    confirmDlg.dismiss();
                }

                @Override
                public void OnRightClickListener() {
                    // Only the right-hand button sends the quit request; the left one just closes
                    // the dialog.
                    confirmDlg.dismiss();

                    // The request runs on the IO scheduler and its result is delivered on the main
                    // thread, where messages and the course refresh happen.
                    CourseQuitLearningStore.get(platformCourseInfo
                            .getCourseId(), Long.valueOf(UCManagerUtil.getUserId()))
                            .network()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    // 刷新课程状态
                                    MethodBridgeUtil.refreshCourseInfo();
                                    showMessage(R.string.e_lesson_core_quit_success);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Business errors whose code contains QUIT_LEARNING get a
                                    // fixed failure text; any other error shows the throwable's
                                    // own message.
                                    if (throwable instanceof CommonBizException) {
                                        String errorCode = ((CommonBizException) throwable)
                                                .getCode();
                                        if (!TextUtils.isEmpty(errorCode) && errorCode.contains
                                                ("QUIT_LEARNING")) {
                                            showMessage(R.string.ele_lesson_quit_train_failure);
                                            return;
                                        }
                                    }
                                    showMessage(throwable.getMessage());
                                }
                            });
                }
            });
            // The dialog is built in any case but shown only when the host is a FragmentActivity;
            // otherwise getFragmentManager returns null.
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                CourseViewUtil.safeShowDialogFragment(fm, new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
                    @Override
                    public CommonConfirmDlg build() {
                        return confirmDlg;
                    }
                }, CommonConfirmDlg.TAG);
            }
        }
    }

    private FragmentManager getFragmentManager() {
        Context context = getContext();
        FragmentManager fm = null;
        // Null context or a non-FragmentActivity host yields null, and callers treat that as
        // "cannot show a dialog".
        if (context != null && context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            fm = fragmentActivity.getSupportFragmentManager();
        }
        return fm;
    }

    private void findView() {
        mTvMenu = (ImageView) findViewById(R.id.course_tv_menu);
        // The header layout is the popup's anchor in initHeaderMenuPopWindow.
        mLlHeader = (LinearLayout) findViewById(R.id.ll_course_header);
    }

    private void checkDownloadActivity() {
        //检查是否允许学习
        if (loginValidate() && platformCourseInfo != null && platformCatalog != null) {
            if (isOpenDownload(platformCourseInfo)) {
                startDownloadActivity(platformCourseInfo, platformCatalog);
            }
        }
    }

    private boolean isOpenDownload(PlatformCourseInfo platformCourseInfo) {
        boolean isCanLearn = false;
        int statusCode = platformCourseInfo.getStatusCode();
        Boolean isAccessed = platformCourseInfo.getIsAccessed();
        String courseId = platformCourseInfo.getCourseId();
        // A non-null tip means the course cannot be studied yet; it is shown to the user and
        // download is blocked, while null allows the download.
        String message = CourseEnrollUtil.getUnLearnTip(courseId, isAccessed, statusCode,
                false);
        if (message != null) {
            showMessage(message);
        } else {
            isCanLearn = true;
        }
        return isCanLearn;
    }

    /**
     * Pairs a server reply with the favorite state the request started from, so isFav true marks a
     * removal and false marks a save.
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
     * 收藏课程，排队.
     */
    private void collectionCourse() {
        // Each guard exits silently except the login check, which may show its own prompt.
        if (platformCourseInfo == null) {
            return;
        }
        final boolean isCollectComponentExist = AppFactory.instance().getIApfComponent()
                .componentExist("com.nd.sdp.component.e101-collection");
        if (!isCollectComponentExist) {
            return;
        }
        if (!loginValidate()) {
            return;
        }

        CourseAnalyticsUtil.ele2CourseCollect();
        // Example: the course is a favorite, so true is queued, the flag becomes false and the
        // menu shows "collect". A second quick tap then reads false, replaces the queue with false
        // and sets the flag back to true. The loop takes false, finds that mLastIsFav (true)
        // differs, and sends no request.
        final boolean isFav = (Boolean) mCourseInfoExtend.get
                ("courseInfo_is_fav");
        if (isFav) {
            try {
                // Each accepted tap clears the queue before putting one entry, so from this
                // main-thread path the queue holds at most one entry and put does not block.
                if (shouldPutQueue()) {
                    // 只保留最后一个操作，操作太快，之前的也没有必要处理了
                    mCollectionQueue.clear();
                    mCollectionQueue.put(isFav);
                    // ui表现不一致，需要重新设置ui
                    changeCollectMenuState(false);
                    mCourseInfoExtend.put("courseInfo_is_fav", false);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (shouldPutQueue()) {
                    // 只保留最后一个操作，操作太快，之前的也没有必要处理了
                    mCollectionQueue.clear();
                    mCollectionQueue.put(isFav);
                    // 数据表现不一致，需要重置数据
                    mCourseInfoExtend.put("courseInfo_is_fav", true);
                    // ui表现不一致，需要重新设置ui
                    changeCollectMenuState(true);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Called on every tap, but the mIsStart guard keeps it to a single running loop.
        startCollectionConsumer();
    }

    private boolean shouldPutQueue() {
        boolean shouldPutQueue = false;
        // Example: with CAPACITY 20, a size of 19 accepts the tap and a size of 20 rejects it with
        // a message, leaving flag and menu unchanged.
        if (mCollectionQueue.size() < CAPACITY) {
            shouldPutQueue = true;
        } else {
            shouldPutQueue = false;
            showMessage(R.string.ele_lesson_operate_too_frequent);
        }
        return shouldPutQueue;
    }

    private void startCollectionConsumer() {
        if (!mIsStart) {
            mIsStart = true;
            Observable<CollectionResult> requestCollection = Observable.create(new Observable
                    .OnSubscribe<CollectionResult>() {
                @Override
                public void call(Subscriber<? super CollectionResult> subscriber) {
                    // Course id, title, image and summary are read once at subscription, so every
                    // later request in this loop reuses these values.
                    final String courseId = platformCourseInfo.getCourseId();
                    String courseTitle = platformCourseInfo.getTitle();
                    String imageUrl = platformCourseInfo.getImageUrl();
                    String summary = getCourseSummary(mCourseInfoExtend);
                    while (!subscriber.isUnsubscribed()) {
                        // Stays null if take is interrupted; the check below then skips this pass.
                        Boolean currentIsFav = null;
                        try {
                            // 没东西可以拿的时候block
                            currentIsFav = mCollectionQueue.take();
                        } catch (InterruptedException e) {
                            Log.d("CourseTopPlugin", e.toString());
                        }
                        // 说明在blocking期间，动作被返回
                        if (currentIsFav == null || mLastIsFav != currentIsFav) {
                            // A queued state that differs from the last confirmed server state
                            // means the user toggled back before this entry was processed, so no
                            // request is needed.
                            continue;
                        }
                        // When offline, a failure result is emitted without a request, so the main
                        // thread rolls the flag and menu back.
                        if (NetUtil.isNetworkAvailable(getContext())) {
                            try {
                                if (currentIsFav) {
                                    // The favorite id is kept as a string and parsed to Long; a
                                    // missing or non-numeric id throws, which the catch below
                                    // turns into a failure result.
                                    final String collectionId = (String) mCourseInfoExtend.get
                                            ("courseInfo_fav_id");
                                    MapScriptable mapScriptable = new MapScriptable();
                                    mapScriptable.put("fav_id", Long.valueOf(collectionId));

                                    // The synchronous event blocks this background thread until
                                    // the collection component answers.
                                    MapScriptable[] mapScriptableArr = AppFactory.instance()
                                            .triggerEventSync(getContext(),
                                                    "ele_collection_delete_event_sync", mapScriptable);
                                    // An empty or missing reply from the sync event is reported
                                    // as a failure.
                                    if (mapScriptableArr != null && mapScriptableArr.length != 0) {
                                        // Only the first reply entry is read; its fav_id, error
                                        // and result fields fill the ResultEntry.
                                        MapScriptable map = mapScriptableArr[0];
                                        ResultEntry resultEntry = new ResultEntry();
                                        resultEntry.setCollectionId((Long) map.get("fav_id"));
                                        resultEntry.setMessage((String) map.get("error"));
                                        resultEntry.setSuccess((Boolean) map.get("result"));
                                        if (resultEntry.isSuccess()) {
                                            // The confirmed state changes only after success, so
                                            // later queued taps compare against what the server
                                            // actually holds.
                                            mLastIsFav = false;
                                            // Blocking query on the loop thread; the cached course
                                            // record is updated so local data matches the server
                                            // after the removal.
                                            CourseVo courseVo = BusinessCourseStore.get
                                                    (platformCourseInfo.getCourseId(),
                                                            UCManagerUtil.getUserId())
                                                    .query()
                                                    .toBlocking()
                                                    .first();
                                            if (courseVo != null) {
                                                // 更新本地数据库
                                                courseVo.setIsFav(false);
                                                // Zero is written as the id of a course that is no
                                                // longer a favorite.
                                                courseVo.setFavId(0);
                                                BusinessCourseStore.get(platformCourseInfo
                                                        .getCourseId(), UCManagerUtil
                                                        .getUserId())
                                                        .saveToDisk(courseVo);
                                            }
                                        }
                                        // Emitted for both success and failure; the main-thread
                                        // handler chooses the message and whether to roll back.
                                        subscriber.onNext(new CollectionResult(resultEntry,
                                                currentIsFav));
                                    } else {
                                        // Thrown inside the try, so the catch turns it into a
                                        // failure result instead of ending the stream.
                                        throw new IllegalStateException("empty reply");
                                    }
                                } else {
                                    MapScriptable mapScriptable = new MapScriptable();
                                    mapScriptable.put("title", courseTitle);
                                    mapScriptable.put("icon", UCManagerUtil.getUserAvatar());
                                    mapScriptable.put("image_url", imageUrl);
                                    mapScriptable.put("source", null);
                                    // The source id is a fixed prefix joined to the course id with
                                    // a hyphen.
                                    mapScriptable.put("source_id", "eLearning-businesscourse_2" +
                                            "-" + courseId);
                                    mapScriptable.put("text", summary);
                                    mapScriptable.put("content_type", "LINK");
                                    mapScriptable.put("link", CourseLaunchUtil
                                            .getCourseComponentUrl(courseId));
                                    // Web link cached by isShowShare; it stays null when no
                                    // rebuild has found a share link.
                                    mapScriptable.put("link_web", shareWeblink);
                                    MapScriptable[] mapScriptableArr = AppFactory
                                            .instance()
                                            .triggerEventSync(getContext(),
                                                    "ele_collection_save_event_sync", mapScriptable);
                                    if (mapScriptableArr != null && mapScriptableArr.length != 0) {
                                        MapScriptable map = mapScriptableArr[0];
                                        ResultEntry resultEntry = new ResultEntry();
                                        resultEntry.setCollectionId((Long) map.get("fav_id"));
                                        resultEntry.setMessage((String) map.get("error"));
                                        resultEntry.setSuccess((Boolean) map.get("result"));
                                        if (resultEntry != null && resultEntry.isSuccess()) {
                                            mLastIsFav = true;
                                            // The new id is stored as a string so that a later
                                            // removal in this loop can parse it back with
                                            // Long.valueOf.
                                            mCourseInfoExtend.put("courseInfo_fav_id", String
                                                    .valueOf(resultEntry.getCollectionId()));
                                            CourseVo courseVo = BusinessCourseStore.get
                                                    (platformCourseInfo.getCourseId(),
                                                            UCManagerUtil.getUserId())
                                                    .query()
                                                    .toBlocking()
                                                    .first();
                                            if (courseVo != null) {
                                                // 更新本地数据库
                                                courseVo.setIsFav(true);
                                                // The cached record stores the favorite id as an
                                                // int, so the long id is narrowed here.
                                                courseVo.setFavId((int) resultEntry
                                                        .getCollectionId());
                                                BusinessCourseStore.get(platformCourseInfo
                                                        .getCourseId(), UCManagerUtil
                                                        .getUserId())
                                                        .saveToDisk(courseVo);
                                            }
                                        }
                                        subscriber.onNext(new CollectionResult(resultEntry,
                                                currentIsFav));
                                    } else {
                                        throw new IllegalStateException("empty reply");
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception in either request becomes a failure result, which
                                // keeps the loop alive for later taps.
                                ResultEntry result = new ResultEntry();
                                result.setSuccess(false);
                                subscriber.onNext(new CollectionResult(result, currentIsFav));
                            }
                        } else {
                            ResultEntry result = new ResultEntry();
                            result.setSuccess(false);
                            subscriber.onNext(new CollectionResult(result, currentIsFav));
                            // Goes straight back to waiting on the queue; mLastIsFav is unchanged,
                            // so the next tap is compared against the old confirmed state.
                            continue;
                        }
                    }
                }
            });
            Subscription subscription = requestCollection
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CollectionResult>() {
                        @Override
                        public void call(CollectionResult collectionResult) {
                            // Runs on the main thread; isFav tells whether the request was a
                            // removal (true) or a save (false).
                            if (collectionResult != null) {
                                if (collectionResult.isFav) {
                                    if (collectionResult.resultEntry.isSuccess()) {
                                        showMessage(R.string.ele_lesson_collect_cancel_success);
                                    } else {
                                        showMessage(R.string.ele_lesson_collect_cancel_fail);
                                        // 失败，恢复到点击之前的状态.
                                        mCourseInfoExtend.put("courseInfo_is_fav", true);
                                        changeCollectMenuState(true);
                                    }
                                } else {
                                    if (collectionResult.resultEntry.isSuccess()) {
                                        showMessage(R.string.ele_lesson_collect_success);
                                    } else {
                                        showMessage(R.string.ele_lesson_collect_fail);
                                        // 失败，恢复到点击之前的状态
                                        mCourseInfoExtend.put("courseInfo_is_fav", false);
                                        changeCollectMenuState(false);
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // An error ends the stream, so the guard is cleared and the next tap
                            // subscribes a new loop; queued entries stay for that loop.
                            mIsStart = false;
                            Log.w("CourseTopPlugin", "collect error", throwable);
                        }
                    });
            // Registered so that onUnLoad can unsubscribe the loop.
            mCompositeSubscription.add(subscription);
        }
    }

    private void startDownloadActivity(PlatformCourseInfo courseInfo, PlatformChapterTree chapterTree) {
        // 平台逻辑
        CourseAnalyticsUtil.ele2CourseLdlist();
        // The analytics event is recorded even when no context is available to start the activity.
        if (getContext() != null) {
            Class<CourseDownloadActivity> clazz = CourseDownloadActivity.class;
            // Opens the download screen for this course and catalog, using the course download
            // policy and the catalog visibility flag from the method bridge.
            new CourseDownloadActivity
                    .Builder(getContext(), courseInfo, chapterTree)
                    .setClazz(clazz)
                    .setCourseDownloadPolicy(new ECourseDownloadPolicy())
                    .setCatalogVisibleFlag(MethodBridgeUtil.getCatalogVisibleFlag())
                    .start();
        }
    }

    /**
     * 签到.
     */
    private void signPoint() {
        // Needs a passed login check and a context; the sign-in screen gets the course id under
        // the course_id extra.
        if (loginValidate()) {
            Context context = getContext();
            if (context != null) {
                String courseId = platformCourseInfo.getCourseId();
                Intent intent = new Intent(context, ChoiceSignPointActiviy.class);
                intent.putExtra("course_id", courseId);
                context.startActivity(intent);
            }
        }
    }

    private void shareCourse() {
        if (loginValidate()) {
            Context context = getContext();
            if (context != null) {
                String courseId = platformCourseInfo.getCourseId();
                final MapScriptable map = new MapScriptable();
                // The share title is a formatted string resource that embeds the course title.
                map.put("shareTitle", StringUtil.getAppContextString(R.string
                        .e_lesson_share_course_content, platformCourseInfo.getTitle()));
                map.put("shareImgURL", platformCourseInfo.getImageUrl());
                // Both a web link and a component link are sent, and the share handler chooses
                // between them.
                map.put("shareJumpWebURL", shareWeblink);
                map.put("shareJumpCmpURL", CourseLaunchUtil.getCourseComponentUrl(courseId));
                AppFactory.instance().triggerEvent(context, "event_ele_social_share_on_menu", map);
            }
        }
    }

    private boolean isShowDownload(ExtendData exData) {
        String type = null;
        // Example: business type live_course with downloadable true gives true; a missing type or
        // any other type gives false whatever the downloadable flag says.
        if (exData != null && exData.containsKey("courseinfo_business_type")) {
            type = (String) exData.get("courseinfo_business_type");
        }
        boolean isCanDownload = (Boolean) exData.get("courseInfo_resource_downloadable");
        boolean isDownload = "teaching_course".equals(type) || "live_course".equals(type);
        return isCanDownload && isDownload;
    }

    private boolean isShowShare(List<ModulSettingVo> modulSettings, ExtendData exData) {
        // Share needs the share module enabled, a web link in the course data and the share
        // component; the link is cached in shareWeblink as a side effect.
        boolean isShowCollect = isShowModule(modulSettings, "share");
        boolean isComponentExist = false;
        if (isShowCollect) {
            Object object = exData.get("courseinfo_share_weblink");
            if (object != null && ComponentHelper.isEleShareComponentExist()) {
                shareWeblink = (String) object;
                isComponentExist = true;
            }
        }
        return isComponentExist;
    }

    private boolean isShowModule(List<ModulSettingVo> modulSettings, String key) {
        if (modulSettings != null) {
            // Null module settings count as disabled for every key.
            return MapPlatformUtil.isEnabled(modulSettings, key);
        }
        return false;
    }

    private List<ModulSettingVo> getModulSettings(PlatformCourseInfo platformCourseInfo) {
        ExtendData exData = platformCourseInfo.getExData();
        // Returns null when the course data has no module settings entry.
        return getModulSettings(exData);
    }

    private List<ModulSettingVo> getModulSettings(ExtendData exData) {
        List<ModulSettingVo> modulSettings = null;
        Object object = exData
                .get("courseinfo_module_settings");
        if (object != null) {
            modulSettings = (List<ModulSettingVo>) object;
        }
        return modulSettings;
    }

    private boolean isShowReward(PlatformCourseInfo platformCourseInfo) {
        boolean isShow = false;
        // Reward needs the reward component and a project setting of type reward_config whose
        // status is 1.
        boolean isComponentExist = ComponentHelper.isEleRewardComponentExist();
        if (isComponentExist) {
            ExtendData exData = platformCourseInfo.getExData();
            if (exData.containsKey("courseinfo_project_settings")) {
                Object projectSettingsObj = exData.get("courseinfo_project_settings");
                if (projectSettingsObj != null) {
                    List<ProjectSetting> projectSettings = (List<ProjectSetting>) projectSettingsObj;
                    // Only the first reward_config setting counts: with statuses [0, 1] the loop
                    // stops at the first one and the result is false.
                    for (ProjectSetting projectSetting : projectSettings) {
                        if ("reward_config".equals(projectSetting.getType())) {
                            if (projectSetting.getStatus() == 1) {
                                isShow = true;
                            }
                            break;
                        }
                    }
                }
            }
        }
        return isShow;
    }

    private boolean loginValidate() {
        Context context = getContext();
        // Only a FragmentActivity host can show the login prompt; any other or missing context
        // returns true without checking.
        if (context != null && context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            return CourseLoginValidateUtil.loginValidate(fragmentActivity.getSupportFragmentManager());
        }
        return true;
    }

    private String getCourseSummary(ExtendData exData) {
        Object object = exData.get("courseinfo_summary");
        // A missing or non-string summary becomes an empty string.
        String summary = object != null && (object instanceof String) ? (String) object : "";
        return summary;
    }

    private void feedbackCourse() {
        // Feedback is opened with fixed business and type keys plus the course id and title.
        CmpLaunchUtil.toFeedback(getContext(), "business_course2", "course",
                platformCourseInfo.getCourseId(), platformCourseInfo.getTitle());
    }

    private void initHeaderMenuPopWindow() {
        // One list is reused across rebuilds and cleared first, so repeated course or cart updates
        // do not duplicate entries.
        if (items == null) {
            items = new ArrayList<EleCourseHeaderMenuItem>();
        } else {
            items.clear();
        }
        if (platformCourseInfo == null) {
            return;
        }
        List<ModulSettingVo> modulSettings = getModulSettings(platformCourseInfo);
        ExtendData exData = platformCourseInfo.getExData();
        boolean isShowShare = isShowShare(modulSettings, exData);
        isShowModule(modulSettings, "collection");
        boolean isShowDownload = isShowDownload(exData);
        // Both voucher flags and the accessed flag are unboxed, so the course data must hold
        // Boolean values for them.
        boolean isVoucher = (Boolean) exData.get("has_enroll_voucher");
        boolean isScanningQr = (Boolean) exData.get("can_scan_user_enroll_voucher");
        // Only a course the user already has access to offers quit learning.
        final boolean isQuitLearning = platformCourseInfo.getIsAccessed();
        boolean isShowReward = isShowReward(platformCourseInfo);
        boolean isShowFeedback = ComponentHelper.isFeedbackComponentExist();
        // 签到. 需要服务端返回来
        if (isShowSignPoint) {
            // Entries are added in a fixed order (sign-in, voucher, quit, scan, share, download,
            // feedback, reward, cart), and that order is the menu order.
            items.add(new EleCourseHeaderMenuItem(R.drawable.e_lesson_header_menu_signpoint,
                    AppContextUtil.getString(R.string.e_lesson_sign_point), 8));
        }
        if (isVoucher) {
            items.add(new EleCourseHeaderMenuItem(R.drawable.e_lesson_header_menu_voucher,
                    AppContextUtil.getString(R.string.e_lesson_view_voucher), 4));
        }
        // 退出学习
        if (isQuitLearning) {
            items.add(new EleCourseHeaderMenuItem(R.drawable.e_lesson_header_menu_quit,
                    AppContextUtil.getString(R.string.e_lesson_quit_learning), 3));
        }
        // 扫描二维码
        if (isScanningQr) {
            items.add(new EleCourseHeaderMenuItem(R.drawable.e_lesson_header_menu_scanning,
                    AppContextUtil.getString(R.string.e_lesson_scanning_qr), 5));
        }
        if (isShowShare) {
            items.add(new EleCourseHeaderMenuItem(R.drawable.e_lesson_header_menu_share,
                    AppContextUtil.getString(R.string.e_lesson_share), 0));
        }

        if (isShowDownload) {
            items.add(new EleCourseHeaderMenuItem(R.drawable.e_lesson_header_menu_download,
                    AppContextUtil.getString(R.string.e_lesson_download), 1));
        }
        if (isShowFeedback) {
            items.add(new EleCourseHeaderMenuItem(R.drawable.e_lesson_header_menu_feedback, AppContextUtil.getString
                    (R.string.e_lesson_feedback), 6));
        }
        if (isShowReward) {
            items.add(new EleCourseHeaderMenuItem(R.drawable.e_lesson_header_menu_reward,
                    AppContextUtil.getString(R.string.e_lesson_reward), 7));
        }

        // The cart entry needs both the event-bus flag and the pay component.
        if (mIsShowCart && ComponentHelper.isPayComponentExist()) {
            items.add(new EleCourseHeaderMenuItem(R.drawable.e_lesson_ic_cart,
                    AppContextUtil.getString(R.string.e_lesson_main_cart),
                    9));

        }

        // An empty list hides the header icon, leaving the popup unreachable.
        if (items.size() > 0) {
            mTvMenu.setVisibility(View.VISIBLE);
            // The popup is created once; later rebuilds reuse it and only refresh its entries and
            // listeners.
            if (mHeaderMenuPopupWindow == null && getContext() != null) {
                mHeaderMenuPopupWindow = new EleCourseHeaderMenuPopupWindow(getContext());
            }
            // Closing the popup returns the window alpha to fully opaque, undoing the dimming
            // applied when it opens.
            mHeaderMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Context context = getContext();
                    if (context != null && context instanceof Activity) {
                        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                        lp.alpha = 1f;
                        ((Activity) context).getWindow().setAttributes(lp);
                    }
                }
            });
            // The popup gets the fresh list and the shared dispatcher built in onCreated.
            mHeaderMenuPopupWindow.initPop(items, mOnItemClickListener, 0);
            mTvMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = getContext();
                    if (context != null && context instanceof Activity) {
                        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                        // The window is dimmed to half opacity while the popup is open; without an
                        // Activity host neither the dimming nor the popup happens.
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

    private void changeCollectMenuState(boolean isFav) {
        for (EleCourseHeaderMenuItem item : items) {
            // Updates only the first entry of type 2; when no such entry exists, nothing changes
            // and the popup is not notified.
            if (item.getType() == 2) {
                // true shows the "uncollect" icon and text, offering removal; false shows
                // "collect".
                if (isFav) {
                    item.setImgResId(R.drawable.e_lesson_header_menu_uncollect);
                    item.setItemName(AppContextUtil.getString(R.string.e_lesson_uncollect));
                    mHeaderMenuPopupWindow.notifyDataSetChanged();
                } else {
                    item.setImgResId(R.drawable.e_lesson_header_menu_collect);
                    item.setItemName(AppContextUtil.getString(R.string.e_lesson_collect));
                    mHeaderMenuPopupWindow.notifyDataSetChanged();
                }
                break;
            }
        }

    }


    @ReceiveEvents(name = "e_lesson_is_show_cart")
    private void showCart(boolean showCart) {
        // The sticky event is cleared so it is not delivered again when the receiver re-registers
        // on the next resume.
        EventBus.clearStickyEvents("e_lesson_is_show_cart");
        // The menu is rebuilt only when the flag actually changes.
        if (mIsShowCart != showCart) {
            mIsShowCart = showCart;
            initHeaderMenuPopWindow();
        }
    }

}
