/*
 * Keeps a course video playing with a system notification once the player page leaves the
 * foreground, if the course's project settings enable background play. onAppStart reads the
 * resource and course info from the player's argument bundle, registers the exported bridge
 * methods and starts the front-change service. On each play, onBeforeVideoPlay starts the
 * screen-off and notification receivers and builds the notification model once, loading its cover
 * image on an io thread. Play start, pause, leaving the front and cover arrival all call
 * showNotification, and returning to the front clears it. onAppDestroy and onFrontDestroy undo
 * these registrations.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.resource.VideoResource;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.hy.android.lesson.core.views.common.FrontChangeService;
import com.nd.hy.android.lesson.core.views.common.OnFrontChangeListener;
import com.nd.hy.android.lesson.model.LessonShowVideoResource;
import com.nd.hy.android.lesson.plugins.helper.NextResourceHelper;
import com.nd.hy.android.lesson.plugins.helper.NotificationHelper;
import com.nd.hy.android.lesson.plugins.helper.NotifyBroadcastReceiver;
import com.nd.hy.android.lesson.plugins.helper.ScreenOffMonitor;
import com.nd.hy.android.lesson.utils.MapPlatformUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.plugin.frame.utils.front.ActivityIsFrontUtil;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class BackgroundPlayPlugin extends VideoPlugin implements OnFrontChangeListener {

    /**
     * Set only in onAppStart, from bundle entries keyed by each class's simple name; they stay
     * null when the bundle lacks them.
     */
    private PlatformResource resource;
    private PlatformCourseInfo courseInfo;
    //课程视频资源信息
    private LessonShowVideoResource courseVideoResource;
    /**
     * Kept so onAppDestroy can cancel a cover load still in flight; it stays null when no cover
     * load was started.
     */
    private Subscription coverSubscription;

    public BackgroundPlayPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
        }
        //注册方法桥
        MethodBridge.registerAnnotatedClass(this);
        // Later teardown reaches this instance through FrontChangeService.get().
        FrontChangeService.newInstance(getAppId());
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        if (coverSubscription != null) {
            coverSubscription.unsubscribe();
        }
        MethodBridge.unregisterAnnotatedClass(this);
        FrontChangeService.get().stopNotificationService();

        if (getContext() != null) {
            ScreenOffMonitor.get().stop(getContext());
            NotifyBroadcastReceiver.get().stop(getContext());
            NotificationHelper.clearNotification();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Event receivers are registered only while resumed, paired with the unregister in
        // onPause.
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
    }

    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.openNextResource")
    private void openNextResource() {
        // Finds the item after the current resource in the course; null means there is none, so
        // nothing is opened. Otherwise it opens that item through the bridge with location 0.
        PlatformResourceVo platformResourceVo = NextResourceHelper.findNextResource(resource, courseInfo);
        if (platformResourceVo != null) {
            MethodBridge.call("com.nd.hy.android.lesson.fragment.openResourceWithLocation",
                ResTransformUtil.mapToResource(platformResourceVo),
                0);
        }
    }

    /**
     * 是否是后台播放
     */
    private boolean isBgPlay() {
        // Returns true only when exData has "courseinfo_project_settings" and MapPlatformUtil
        // reports "video_background" enabled in that list; a missing key gives false. It expects
        // courseInfo to have been read in onAppStart.
        ExtendData exData = courseInfo.getExData();
        if (exData.containsKey("courseinfo_project_settings")) {
            Object object = exData.get("courseinfo_project_settings");
            if (MapPlatformUtil.isProjectSettingEnabled((List) object, "video_background")) {
                return true;
            }
        }

        return false;
    }

    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.openLastResource")
    private void openLastResource() {
        // Same as openNextResource, but opens the item before the current one.
        PlatformResourceVo platformResourceVo = NextResourceHelper.findLastResource(resource, courseInfo);
        if (platformResourceVo != null) {
            MethodBridge.call("com.nd.hy.android.lesson.fragment.openResourceWithLocation",
                ResTransformUtil.mapToResource(platformResourceVo),
                0);
        }
    }

    /**
     * These exported getters let other components reach the player, the app id, the notification
     * model and the course info by name through MethodBridge.
     */
    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.getVideoPlayer")
    private VideoPlayer videoPlayer() {

        return getVideoPlayer();
    }


    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.getAppId")
    private String appId() {

        return getAppId();
    }


    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.getVideoResource")
    private LessonShowVideoResource getVideoResource() {

        // Stays null until initVideoResource runs on the first play with background play enabled.
        return courseVideoResource;
    }


    @ExportMethod(name = "com.nd.hy.android.lesson.fragment.getCourseInfo")
    private PlatformCourseInfo getCourseInfo() {

        return courseInfo;
    }


    @Override
    public boolean onBeforeVideoPlay(Video video, long startMillisTime) {
        // The receivers and the notification model are set up only when background play is enabled
        // and a context exists. The super call still decides the return value.
        if (isBgPlay() && getContext() != null) {
            ScreenOffMonitor.get().start(getContext());
            NotifyBroadcastReceiver.get().start(getContext());
            initVideoResource();
        }
        return super.onBeforeVideoPlay(video, startMillisTime);
    }

    private void initVideoResource() {
        // Built only once per plugin instance, so later plays reuse the titles and cover from the
        // first one.
        if (courseVideoResource == null) {
            courseVideoResource = new LessonShowVideoResource();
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
            // 有封面URL时加载封面图片
            if (!TextUtils.isEmpty(courseVideoResource.getResourceCoverUrl())) {
                // The cover is fetched only when a URL is present; without one, the notification
                // has no bitmap.
                getVideoCover();
            }
        }
    }

    private void showNotification() {
        // Shows only while the activity is not in front and background play is enabled, so calls
        // made during foreground playback do nothing.
        if (!ActivityIsFrontUtil.get(getActivity()).isFront() && isBgPlay()) {
            NotificationHelper.showNotifyManager(getContext(), getVideoPlayer(), courseVideoResource);
        }
    }

    private void getVideoCover() {
        // defer runs Glide's blocking get at subscription time on the io scheduler, fetching a
        // 500x500 bitmap. If it is interrupted or fails, the bitmap stays null and is still
        // emitted, so the notification appears without a cover.
        coverSubscription = Observable.defer(new Func0<Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call() {
                Bitmap bitmap = null;
                try {
                    if (getContext() != null) {
                        bitmap = Glide.with(getContext())
                            .load(courseVideoResource.getResourceCoverUrl())
                            .asBitmap()
                            .into(500, 500)
                            .get();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return Observable.just(bitmap);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                // Runs on the main thread. It stores the bitmap, which may be null, and calls
                // showNotification again so an already-backgrounded page picks up the cover.
                courseVideoResource.setResourceCoverBitmap(bitmap);
                showNotification();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.w("getResourceCoverUrl", "error", throwable);
            }
        });
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        // Each play start and pause re-evaluates the notification.
        showNotification();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        showNotification();
    }

    @Override
    public void onFrontResume() {
        //通知进入页面
        EventBus.postEvent("com.nd.hy.android.platform.course.AfterOpenResource", resource);
        // Returning to the front announces the resource as opened and removes the notification.
        if (getContext() != null) {
            NotificationHelper.clearNotification();
        }
    }

    @Override
    public void onFrontPause() {
        // Leaving the front is the main point where the notification appears.
        showNotification();
    }

    @Override
    public void onFrontDestroy() {
        // Repeats onAppDestroy's teardown but does not cancel the cover subscription.
        MethodBridge.unregisterAnnotatedClass(this);
        FrontChangeService.get().stopNotificationService();

        if (getContext() != null) {
            ScreenOffMonitor.get().stop(getContext());
            NotifyBroadcastReceiver.get().stop(getContext());
            NotificationHelper.clearNotification();
        }
    }
}
