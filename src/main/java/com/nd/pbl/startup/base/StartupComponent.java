/*
 * Coordinates splash screens and pop-ups around app start and stop. App lifecycle events set a
 * shared foreground flag. On each app start the component looks up a splash block for the current
 * time: it either opens the splash activity, or posts a block-end event and lets pop-ups run.
 * Returning from background also starts an asynchronous check of whether the living splash picture
 * changed, plus an interval-throttled refresh task, and a periodic timer queues the same refresh
 * task. goPage and getPage route the startup page either to the splash or to a configured
 * destination.
 */
package com.nd.pbl.startup.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.pbl.startup.pop.EventPopHelper;
import com.nd.pbl.startup.pop.PopHelper;
import com.nd.pbl.startup.splash.SplashActivity;
import com.nd.pbl.startup.splash.db.SplashPicDb;
import com.nd.pbl.startup.splash.domain.SplashPicInfo;
import com.nd.pbl.startup.splash.task.SplashPicCheckRunnableTask;
import com.nd.pbl.startup.utils.CommonUtil;
import com.nd.pbl.startup.utils.SharedPreferenceHelper;
import com.nd.sdp.star.starmodule.util.AppVisibleListener;
import com.nd.sdp.star.starmodule.util.Social2ExecutorsHelper;
import com.nd.sdp.star.starmodule.util.StarComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StartupComponent extends StarComponent {
    private static final String TAG = "StartupComponent";

    /**
     * Config key for the periodic refresh period in seconds; 1800 is used when it is unset.
     */
    private static final String LOOP_CHECK_TIME_INTERVAL="loop_check_time_interval";

    /**
     * Config key for the minimum gap in seconds between refreshes triggered by returning to the
     * foreground; 5 is used when it is unset.
     */
    private static final String WAKE_UP_CHECK_TIME_INTERVAL="wake_up_check_time_interval";
    private static final String EVENT_SEND_OPEN_TAB_ACTVITIY = "event_send_open_tab_activity";


    /**
     * Static so the accessors below can read and clear it without a component instance. It is
     * overwritten from the splash database on every app start.
     */
    private static SplashPicInfo mCurrentBlockInfo;

    /**
     * Starts true and is toggled by app-start and app-stop events.
     */
    private static boolean isFront = true;

    private long dateLastSplashCheck;

    private static String EVENT_STARTUP_COMMON_POPUP = "event_startup_common_popup";

    private Subscription subscription;
    private Subscription checkSubscription;
    /**
     * One worker with a one-slot queue and a discard-oldest policy: at most one refresh runs and
     * one waits. A newer task replaces a waiting one instead of piling up.
     */
    private final ExecutorService singleThreadExecutor = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());
    ;
    /**
     * Ensures the activity-recycle registration happens only once per component instance.
     */
    private boolean mbAddRecycleBefore = false;

    /**
     * Cached wake-up interval in milliseconds; a negative value means it has not yet been read
     * from config.
     */
    private long wakeUpInterval = -1;

    @Override
    public void onInit() {
        super.onInit();
        registerEvent("com.nd.sdp.star.starmodule:app-stop");
        registerEvent(EVENT_STARTUP_COMMON_POPUP);

    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String methodName, MapScriptable data) {
        // Lifecycle events are matched by the context's event name, while the pop-up request below
        // is matched by methodName. So a single call can pass both checks.
        if (EVENT_SEND_OPEN_TAB_ACTVITIY.equals(smcContext.getEventName()) && !mbAddRecycleBefore) {
            // Registration happens only when the context is an Activity; otherwise the flag stays
            // false and a later event tries again.
            if (smcContext.getContext() instanceof Activity) {
                AppVisibleListener.getInstance().addActivityRecycle((Activity) smcContext.getContext());
                mbAddRecycleBefore = true;
            }
        } else if ("com.nd.sdp.star.starmodule:app-start".equals(smcContext.getEventName())) {
            isFront = true;
            doAppStartEvent(data);
            Logger.i(TAG,"receiveEvent(EVENT_APP_START): isFront:"+isFront());
        } else if ("com.nd.sdp.star.starmodule:app-stop".equals(smcContext.getEventName())) {
            isFront = false;
            Logger.i(TAG,"receiveEvent(EVENT_APP_STOP): isFront:"+isFront());
        }

        if (EVENT_STARTUP_COMMON_POPUP.equals(methodName)) {
            Logger.i(TAG,"receiveEvent(event_startup_common_popup)");
            if (data != null && data.get("content") != null) {
                String content = "" + data.get("content");
                EventPopHelper.getInstance().doEventPopDispatch(content);
            } else {
                Logger.w(TAG,"receiveEvent(event_startup_common_popup) data null");

            }
        }

        // Always returns an empty map rather than null.
        return new MapScriptable<>();
    }

    private void doAppStartEvent(MapScriptable data) {
        boolean isLaunch;
        // isLaunch is true only when the key is present and true. Missing data or a missing key is
        // treated as a return from the background.
        if (data != null && data.get("isLaunch") != null && (Boolean) data.get("isLaunch")) {
            isLaunch = true;
        } else {
            isLaunch = false;
        }

        Logger.i(TAG, "isLaunch : " + isLaunch);

        final SplashPicDb db = new SplashPicDb(getContext());
        // A block record for the current time means the splash must be shown first. With none,
        // listeners are told the block has ended and pop-ups run.
        SplashPicInfo blockInfo = db.getBlockInfoByTime(System.currentTimeMillis());
        Log.i(TAG, "isLaunch : " + isLaunch + ",blockInfo =" + blockInfo);
        if (blockInfo == null) {
            EventBus.postEvent("event_block_end");
            PopHelper.getInstance().onAppStart(isLaunch);
        } else {
            SplashActivity.start(getContext());
        }
        // Stored even when null, so a start without a block clears any earlier block.
        mCurrentBlockInfo = blockInfo;

        // Cancels a pending check from an earlier start so that only the latest result acts.
        if (checkSubscription != null && !checkSubscription.isUnsubscribed()) {
            checkSubscription.unsubscribe();
        }

        if (!isLaunch) {
            //从后台到前台，不是从启动app过来的,比较当前生效的图片和上次展示的图片是否一致,不一致则重新展示;超过间隔时间则重新拉取
            checkSubscription = Observable.create(new Observable.OnSubscribe<SplashPicInfo>() {
                @Override
                public void call(Subscriber<? super SplashPicInfo> subscriber) {
                    // The database read runs on the IO executor, and the result is handled on the
                    // main thread.
                    SplashPicInfo livingInfo = db.getLivingInfo(System.currentTimeMillis());
                    subscriber.onNext(livingInfo);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.from(Social2ExecutorsHelper.IO_EXECUTOR)).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<SplashPicInfo>() {
                        @Override
                        public void call(SplashPicInfo splashPicInfo) {

                            if (splashPicInfo != null && splashPicInfo.time>0) {
                                String picInfoStr = SharedPreferenceHelper.getInstance(getContext()).loadKey("last_show_pic_info_str");
                                // The splash is re-shown only when nothing is blocking and the
                                // living picture differs from the last shown one, compared by
                                // toString form.
                                if (StartupComponent.mCurrentBlockInfo == null&&!TextUtils.equals(picInfoStr,splashPicInfo.toString())) {
                                    SplashActivity.launch2Finish(getContext());
                                }
                            }
                            long lastTime = SharedPreferenceHelper.getInstance(getContext()).loadLongKey("last_wake_up_check_time", 0);
                            long currentTime = System.currentTimeMillis();
                            // Needs network and enough elapsed time. With the default 5000 ms, a
                            // return 3 seconds after the last check does nothing. A return after 6
                            // seconds saves the new time and queues a refresh.
                            if (CommonUtil.judgeNetWorkStatus(getContext()) && currentTime - lastTime > getWakeUpInterval()) {
                                SharedPreferenceHelper.getInstance(getContext()).saveLongKey("last_wake_up_check_time", currentTime);
                                singleThreadExecutor.execute(new SplashPicCheckRunnableTask(getContext()));
                            }
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                                Log.e(TAG, throwable.getMessage());
                            }
                        }
                    });
        }
        // Called on every start, but periodicCheckInfo creates a timer only when none is active,
        // so timers do not stack.
        periodicCheckInfo();
    }

    private void periodicCheckInfo() {
        if ((subscription == null || subscription.isUnsubscribed())) {
            // The first tick fires immediately, then every configured number of seconds (1800 by
            // default) on the io scheduler. Each tick only queues work on the single-thread
            // executor.
            subscription = Observable.interval(0, getComponentConfigBean().getPropertyInt(LOOP_CHECK_TIME_INTERVAL,1800), TimeUnit.SECONDS, Schedulers.io())
                    .
                            subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    singleThreadExecutor.execute(new SplashPicCheckRunnableTask(getContext()));
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                                        Log.e(TAG, throwable.getMessage());
                                    }
                                }
                            });
        }
    }

    private long getWakeUpInterval() {
        if (wakeUpInterval < 0) {
            // The config value is in seconds and is multiplied into milliseconds, so the default 5
            // becomes 5000. It is read once, then cached.
            wakeUpInterval = getComponentConfigBean().getPropertyInt(WAKE_UP_CHECK_TIME_INTERVAL, 5) * 1000;
        }
        return wakeUpInterval;
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable data) {
        // This overload handles app-stop by notifying PopHelper and returning null; every other
        // method falls through to the base class.
        if ("com.nd.sdp.star.starmodule:app-stop".equals(methodName)) {
            PopHelper.getInstance().onAppStop();
        } else {
            return super.receiveEvent(context, methodName, data);
        }
        return null;
    }


    @Override
    public void goPage(Context context, PageUri page) {
        long time = System.currentTimeMillis();
        if ("startup".equals(page.getPageName())) {
            SplashPicDb db = new SplashPicDb(context);
            SplashPicInfo livingInfo = db.getLivingInfo(time);
            SplashPicInfo blockInfo = db.getBlockInfoByTime(time);

            Log.i(TAG, "goPage(): blockInfo=" + blockInfo);

            // Some traces: no block and a living picture with time > 0 leads to the base goPage.
            // No block, no living picture and the default image allowed also leads to the base
            // goPage. No block, no living picture and the default disabled leads to the configured
            // destination. Any block leads there too.
            if (blockInfo == null && (livingInfo != null || !getPropertyBool("disable-default-startup-img", false))) {
                // A living picture whose time is zero or less skips the base page and goes to the
                // configured destination.
                if (livingInfo == null || livingInfo.time > 0 ) {
                    super.goPage(context, page);
                } else {
                    // The default cmp URI is used when startup-go-page is not configured.
                    String dest = getComponentConfigBean().getProperty("startup-go-page", "cmp://com.nd.sdp.uc_component/login");
                    long startTime = System.currentTimeMillis();
                    AppFactory.instance().goPage(context, dest);
                    long endTime = System.currentTimeMillis() - startTime;
                    Log.d(TAG, "run AppFactory#goPage():" + endTime + "ms");
                }
            } else {
                String dest = getComponentConfigBean().getProperty("startup-go-page", "cmp://com.nd.sdp.uc_component/login");
                long startTime = System.currentTimeMillis();
                AppFactory.instance().goPage(context, dest);
                long endTime = System.currentTimeMillis() - startTime;
                Log.d(TAG, "run AppFactory#goPage():" + endTime + "ms");
            }

        } else if ("showpop".equals(page.getPageName())) {

            EventPopHelper.getInstance().showPopWithPageUri(page);

        } else {
            super.goPage(context, page);
        }
        // Total time is measured from the start of the method across all branches.
        long endTime = System.currentTimeMillis() - time;
        Log.d(TAG, "goPage(all time):" + endTime + "ms,page name ="+page.getPageName());

    }

    @Override
    public PageWrapper getPage(Context context, PageUri page) {
        if ("startup".equals(page.getPageName())) {
            // Only the startup page maps to SplashActivity; every other page gets null.
            return new PageWrapper(SplashActivity.class.getName(), page);
        } else {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both the periodic timer and any pending foreground check, so neither runs after
        // the component is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (checkSubscription != null && !checkSubscription.isUnsubscribed()) {
            checkSubscription.unsubscribe();
        }
    }

    public static SplashPicInfo getCurrentBlockInfo() {
        return mCurrentBlockInfo;
    }

    public static void setBlockEnd() {
        // Clearing the block lets a later foreground check re-show the splash when the living
        // picture has changed.
        mCurrentBlockInfo = null;
    }

    public static boolean isFront() {
        return isFront;
    }
}
