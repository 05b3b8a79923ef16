/*
 * Uploads video watch progress for the current course resource through AbsVideoReportPlugin hooks.
 * The hooks read the resource, course and report rule from the player arguments, open a study
 * session, and give the base class the report interval and video length. reportProgress sends the
 * batched progress with the session id, then asks the course pages to refresh. onBeforeVideoSeek
 * limits seeking past the furthest watched position when the resource's extended data forbids free
 * dragging.
 */
package com.nd.hy.android.course.plugins.video;

import android.os.Bundle;

import com.nd.hy.android.course.data.StudyProgress;
import com.nd.hy.android.course.utils.BizErrorUtil;
import com.nd.hy.android.course.utils.ReportLogUtil;
import com.nd.hy.android.course.utils.SessionUtil;
import com.nd.hy.android.course.utils.UploadProgressUtil;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.VideoResource;
import com.nd.hy.android.platform.course.core.service.ServiceManager;
import com.nd.hy.android.platform.course.core.utils.MethodBridgeUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.ele.progress.report.AbsVideoReportPlugin;
import com.nd.sdp.android.ele.progress.report.listener.OnReportListener;
import com.nd.sdp.android.ele.progress.report.model.VideoProgress;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VideoReportPlugin extends AbsVideoReportPlugin {

    /**
     * Initial value of videoReportInterval.
     */
    private static final int DEFAULT_REPORT_INTERVAL = 30;
    private VideoResource videoResource;
    /**
     * Starts as an empty object, but initResourceInfo may replace it with null when the bundle
     * lacks the key, which getVideoLength allows for.
     */
    private PlatformResource resource = new PlatformResource();
    private PlatformCourseInfo courseInfo = new PlatformCourseInfo();
    private SessionUtil sessionUtil;
    /**
     * Set by finish and destroy and never reset, so every upload response after that refreshes
     * even in full screen.
     */
    private boolean forceRefresh;
    /**
     * Reporting is on only when this equals 1.
     */
    private int videoReportStatus = 1;
    private int videoReportInterval = DEFAULT_REPORT_INTERVAL;

    public VideoReportPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    protected void initResourceInfo() {
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
        }
    }

    @Override
    protected void initReportRule() {
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
        }
        if (videoResource != null) {
            // With a video resource present, both keys must hold Integer values, because the casts
            // unbox them.
            videoReportStatus = (int) videoResource.getExData().get("video_report_status");
            videoReportInterval = (int) videoResource.getExData().get("video_report_interval");
        }
    }

    @Override
    protected void initSession() {
        // The session helper is built once with the first resource and course, and each call only
        // restarts its async setup.
        if (sessionUtil == null) {
            sessionUtil = new SessionUtil(courseInfo.getCourseId(), resource.getResourceId()
                    , resource.getOriginalType(), videoResource == null ? null : videoResource.getSessionId());
        }
        sessionUtil.initSessionAsync();
    }

    @Override
    protected long getReportInterval() {
        // An interval of 0 is returned while reporting is off.
        return isOpenReport() ? videoReportInterval : 0;
    }

    private boolean isOpenReport() {
        return 1 == videoReportStatus;
    }

    @Override
    protected long getVideoLength() {
        return resource == null ? 0 : resource.getDuration();
    }

    @Override
    protected boolean canReportProgress() {
        return UCManagerUtil.isUserLogin() && isOpenReport();
    }

    @Override
    public void onAppDestroy() {
        // The flag is raised before the base class runs, so a final upload it triggers refreshes
        // the pages.
        forceRefresh = true;
        super.onAppDestroy();
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        forceRefresh = true;
        super.onVideoFinish(videoState);
    }

    @Override
    protected void reportProgress(final List<VideoProgress> reportList, final OnReportListener onReportListener) {
        List<StudyProgress> list = UploadProgressUtil.convertProgress(reportList);
        try {
            ServiceManager.getUserDataApi()
                    .uploadVideoProgress(sessionUtil.getSessionId(),
                            resource.getResourceId(),
                            UploadProgressUtil.getProgressData(list))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String response) {
                            // In full screen the refresh is deferred unless forced, and
                            // forceRefresh is passed on as the refresh mode.
                            if (!isFullScreen() || forceRefresh) {
                                MethodBridgeUtil.refreshAfterProgress(forceRefresh);
                            }
                            if (onReportListener != null) {
                                onReportListener.onReportSuccess();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (onReportListener != null) {
                                // Only network errors tell the listener to fail; any other error
                                // is logged and the listener gets neither callback.
                                if (BizErrorUtil.isNetworkError(throwable)) {
                                    onReportListener.onReportFail(true);
                                }
                            }
                            ReportLogUtil.logError(courseInfo.getCourseId(), true, reportList, throwable);
                        }
                    });
        } catch (Exception e) {
            // Failures while building the request are reported as failed and logged with a
            // null-checked course id.
            if (onReportListener != null) {
                onReportListener.onReportFail(true);
            }
            ReportLogUtil.logError(courseInfo == null ? null : courseInfo.getCourseId(), true, reportList, e);
        }
    }

    /**
     * Returns true to reject the seek. If dragging is disabled, the stored position pos (compared
     * as 1000 × pos against player time) first moves up to the current time. For example, pos 120
     * at time 150000 becomes 150, so a seek to 140000 passes and one to 200000 is rejected.
     */
    @Override
    public boolean onBeforeVideoSeek(long seekTime) {
        VideoPlayer videoPlayer = getVideoPlayer();
        boolean allowSeek = true;
        long nowTime = videoPlayer.getTime();
        if (videoResource != null) {
            ExtendData extendData = videoResource.getExData();
            Object objIsDrawable = extendData.get("videoresource_drawable");
            if (objIsDrawable != null) {
                boolean isDrawable = (boolean) objIsDrawable;
                if (!isDrawable) {
                    Object objDrawablePos = extendData.get("videoresource_drawable_pos");
                    if (objDrawablePos != null) {
                        long drawablePos = (long) objDrawablePos;
                        if (nowTime > 1000 * drawablePos) {
                            drawablePos = nowTime / 1000;
                            extendData.put("videoresource_drawable_pos", drawablePos);
                        }
                        allowSeek = seekTime <= 1000 * drawablePos;
                    }
                }
            }
        }
        // The seek is allowed whenever the drag flag or position is absent.
        return !allowSeek;
    }
}
