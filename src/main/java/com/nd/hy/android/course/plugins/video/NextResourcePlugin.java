/*
 * Drives auto-advance from the playing video to the next catalog resource and shows a media
 * notification while the host activity is in the background. onAppStart reads the current resource
 * and course from the player arguments and registers the exported methods, and onCreated finds the
 * previous and next resources in the flattened catalog. When a video finishes, a foreground screen
 * shows a countdown that opens the next resource at zero, and a background screen opens it at
 * once. Play, pause and front-change callbacks start or cancel the shared timer and show or clear
 * the notification.
 */
package com.nd.hy.android.course.plugins.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.course.model.CourseShowVideoResource;
import com.nd.hy.android.course.plugins.helper.NextResourceHelper;
import com.nd.hy.android.course.plugins.helper.NotificationHelper;
import com.nd.hy.android.course.plugins.helper.NotifyBroadcastReceiver;
import com.nd.hy.android.course.plugins.helper.ScreenOffMonitor;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.player.listener.FrontChangeService;
import com.nd.hy.android.platform.course.core.player.listener.OnFrontChangeListener;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.plugin.frame.utils.front.ActivityIsFrontUtil;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.android.ele.timer.core.RxTimer;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnGestureListener;
import com.nd.sdp.ele.android.video.core.listener.OnPostVideoListener;
import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 播放下一个章节插件 <h6>不同类型的插件、不同功能，就在此方法中添加事件接收方法</h6> <p>
 * <table> <tr> <th>方法名</th> <th>调用者</th> <th>描述</th> </tr>
 * <tr> <td>VideoPlayer vodeoPlayer()</td> <td>声音等插件</td>
 * <td>获取播放器控制</td> </tr> <tr> <td>void
 * openNextResource()</td> <td></td> <td>打开下一个资源</td> </tr> </table>
 * </p>
 */
public class NextResourcePlugin extends VideoPlugin implements RxTimer.OnChangeListener, OnGestureListener, OnFrontChangeListener, OnPostVideoListener {

    /** 播放下一个资源倒计时时间，单位：秒 */
    private static final int COUNT_DOWN_TIME = 10;

    /** 下一个资源 */
    private PlatformResource nextResource;

    /** 上一个资源 */
    private PlatformResource lastResource;

    /**
     * Countdown tip text, rewritten on every timer tick in onChange.
     */
    private TextView mTvNext;

    /** 当前资源 */
    private PlatformResource resource;

    /** 当前课程 */
    private PlatformCourseInfo courseInfo;

    /** 视频数据 */
    private CourseShowVideoResource courseVideoResource;

    /**
     * Active countdown, or null when none runs; every path that stops it goes through destroyTimer
     * so that at most one timer feeds onChange.
     */
    private RxTimer mTimer;

    public NextResourcePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * Reads resource and courseInfo from the same argument keys VideoReportPlugin uses; if the
     * bundle is null both stay null, and openNextResource then needs them for its analytics call.
     */
    @Override
    public void onAppStart() {
        super.onAppStart();
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
        }

        // From here the ExportMethod-annotated methods below can be reached through MethodBridge
        // by their string names; onAppDestroy and onFrontDestroy remove them again.
        MethodBridge.registerAnnotatedClass(this);

        // 注册Activity的声明周期监听
        FrontChangeService.newInstance(getAppId());
    }

    /**
     * Same teardown as onFrontDestroy, plus stopping any countdown so no tick fires on a destroyed
     * view.
     */
    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        destroyTimer();
        MethodBridge.unregisterAnnotatedClass(this);

        // 注销Activity的生命周期监听
        FrontChangeService.get().stopNotificationService();
        if (getContext() != null) {
            ScreenOffMonitor.get().stop(getContext());
            NotifyBroadcastReceiver.get().stop(getContext());
        }

        NotificationHelper.clearNotification();
    }

    /**
     * Event receiving is tied to the resumed state and is undone in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        initView();
        initData();
    }

    /**
     * Neighbours are found once, when the plugin is created, so a catalog change after that is not
     * reflected in next or last.
     */
    private void initData() {
        // TODO 性能优化
        PlatformCatalog platformCatalog = (PlatformCatalog) MethodBridge.call("com.nd.hy.android.platform.course.GetCatalog");
        List<PlatformResource> platformResources = NextResourceHelper.convertToResourceItems(platformCatalog);
        nextResource = NextResourceHelper.findNextResourceBy(resource, platformResources);
        lastResource = NextResourceHelper.findLastResourceBy(resource, platformResources);
    }

    /**
     * The plugin starts hidden; it becomes visible only while a countdown is shown.
     */
    private void initView() {
        mTvNext = (TextView) findViewById(R.id.tv_next_tip);
        hide();
    }

    /**
     * Can be called again safely, because it checks for null and clears the field after destroying
     * the timer.
     */
    private void destroyTimer() {
        if (mTimer != null) {
            mTimer.destroy();
            mTimer = null;
        }
    }

    /**
     * Reached both from the timer, the background path and other callers by name; with no next
     * resource it only shows a toast.
     */
    @ExportMethod(name = "com.nd.hy.android.course.fragment.openNextResource")
    private void openNextResource() {
        if (nextResource == null) {
            ToastUtil.showShort(R.string.ele_course_no_next_resource);
        } else {
            // 打开下一资源埋点
            CourseAnalyticsUtil.ele2CourseNextResourceAuto(resource.getResourceId(), nextResource.getResourceId(), courseInfo.getCourseId());
            MethodBridge.call("com.nd.hy.android.platform.course.openResource", nextResource, 0) ;
        }
    }

    /**
     * Always true, so showNotification depends only on whether the activity is in front.
     */
    private boolean isBgPlay() {
        return true ;
    }

    @ExportMethod(name = "com.nd.hy.android.course.fragment.openLastResource")
    private void openLastResource() {
        if (lastResource == null) {
            ToastUtil.showShort(R.string.ele_course_no_last_resource);
        } else {
            MethodBridge.call("com.nd.hy.android.platform.course.openResource", lastResource, 0) ;
        }
    }

    /**
     * Any running countdown is destroyed first, so a repeated call restarts the ten-second count
     * instead of stacking listeners.
     */
    private void startTimer() {
        destroyTimer();
        mTimer = RxTimer.create().setBaseSecond(COUNT_DOWN_TIME).setDirection(1).setInvokeChangeOnStart(true).setOnChangeListener(this).start();
    }

    /**
     * The exported getters give other plugins access to this player, app id, cached video resource
     * and course through MethodBridge.
     */
    @ExportMethod(name = "com.nd.hy.android.course.fragment.getVideoPlayer")
    private VideoPlayer videoPlayer() {
        return getVideoPlayer();
    }

    @ExportMethod(name = "com.nd.hy.android.course.fragment.getAppId")
    private String appId() {
        return getAppId();
    }

    /**
     * 获取当前视频资源
     */
    @ExportMethod(name = "com.nd.hy.android.course.fragment.getVideoResource")
    private CourseShowVideoResource getVideoResource() {
        return courseVideoResource;
    }

    /**
     * 获取当前课程信息
     */
    @ExportMethod(name = "com.nd.hy.android.course.fragment.getCourseInfo")
    private PlatformCourseInfo getCourseInfo() {
        return courseInfo;
    }

    /**
     * A new playback cancels any pending countdown before the base class decides whether play
     * proceeds.
     */
    @Override
    public boolean onBeforeVideoPlay(Video videoInfo, long time) {
        // 停止计时
        destroyTimer();
        hide();

        if (getContext() != null) {
            ScreenOffMonitor.get().start(getContext());
            NotifyBroadcastReceiver.get().start(getContext());
        }

        initVideoResource();
        return super.onBeforeVideoPlay(videoInfo, time);
    }

    /**
     * Runs only on the first play, since later calls find courseVideoResource already built;
     * titles stay unset when courseInfo or resource is null.
     */
    private void initVideoResource() {
        if (courseVideoResource == null) {
            courseVideoResource = new CourseShowVideoResource();
            Bundle bundle = getVideoPlayer().getArguments();
            if (bundle != null) {
                VideoResource videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
                if (videoResource != null) {
                    courseVideoResource.setResourceCoverUrl(videoResource.getCoverUrl());
                }
            }

            if (courseInfo != null) {
                courseVideoResource.setCourseTitle(courseInfo.getTitle());
            }

            if (resource != null) {
                courseVideoResource.setResourceTitle(resource.getTitle());
            }

            // The cover is loaded only for a non-empty URL; otherwise the notification is shown
            // later from the play callbacks without an image.
            if (!TextUtils.isEmpty(courseVideoResource.getResourceCoverUrl())) {
                getVideoCover();
            }
        }
    }

    /**
     * Shown only when the activity is not in front and the context is an Activity, so a foreground
     * pause or start shows nothing.
     */
    private void showNotification() {
        if (!ActivityIsFrontUtil.get(getActivity()).isFront() && isBgPlay()) {
            Context context = getContext();
            if (context != null && (context instanceof Activity)) {
                NotificationHelper.showNotifyManager(getVideoPlayer(), courseVideoResource, (Activity) context);
            }
        }
    }

    /**
     * Glide's get() blocks, so the load runs on the io scheduler and the result is applied and
     * shown on the main thread.
     */
    private void getVideoCover() {
        Observable.defer(new Func0<Observable<Bitmap>>() {

            @Override
            public Observable<Bitmap> call() {
                Bitmap bitmap = null;
                try {
                    if (getContext() != null) {
                        bitmap = Glide.with((Context) getContext()).load(courseVideoResource.getResourceCoverUrl()).asBitmap().into(500, 500).get();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                // On interruption or load failure the bitmap stays null and is still emitted, so
                // the notification appears without a cover.
                return Observable.just(bitmap);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {

            @Override
            public void call(Bitmap bitmap) {
                courseVideoResource.setResourceCoverBitmap(bitmap);
                showNotification();
            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable t) {
            }
        });
    }

    /**
     * 视频开始播放时，弹出notification
     */
    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        // Start and pause both refresh the notification so it matches the current play state while
        // in the background.
        showNotification();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        showNotification();
    }

    /**
     * Each tick shows the remaining time; once it reaches zero the next resource opens and the tip
     * is hidden.
     */
    @Override
    public void onChange(long time, String format) {
        mTvNext.setText(AppContextUtil.getString(R.string.ele_course_plt_auto_next_tip, time));
        if (time <= 0) {
            openNextResource();
            hide();
        }
    }

    @Override
    public void onGestureStart(MotionEvent e) {
    }

    @Override
    public boolean onGestureProgress(MotionEvent e, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * A tap on the video cancels a running countdown, so the user stays on the finished resource.
     */
    @Override
    public boolean onGestureSingleTab(MotionEvent e) {
        destroyTimer();
        hide();
        return false;

    }

    @Override
    public void onGestureEnd(MotionEvent e) {
    }

    /**
     * Coming back to the front re-announces the current resource and removes the background
     * notification.
     */
    @Override
    public void onFrontResume() {
        EventBus.postEvent("com.nd.hy.android.platform.course.AfterOpenResource", resource);
        NotificationHelper.clearNotification();
    }

    /**
     * Being visible means a countdown is running, so leaving the front skips the wait and opens
     * the next resource now.
     */
    @Override
    public void onFrontPause() {
        if (isVisible()) {
            destroyTimer();
            openNextResource();
        }

        showNotification();
    }

    @Override
    public void onFrontDestroy() {
        MethodBridge.unregisterAnnotatedClass(this);
        FrontChangeService.get().stopNotificationService();
        if (getContext() != null) {
            ScreenOffMonitor.get().stop(getContext());
            NotifyBroadcastReceiver.get().stop(getContext());
        }

        NotificationHelper.clearNotification();
    }

    /**
     * Nothing happens at the last catalog item, because nextResource is null there.
     */
    @Override
    public void onPostVideoFinish() {
        if (nextResource != null) {
            if (ActivityIsFrontUtil.get(getActivity()).isFront()) {
                // 显示倒计时
                show();
                startTimer();
            } else {
                // 开始播放下一资源.
                openNextResource();
            }
        }
    }
}
