/*
 * Reports video watch progress for a course resource, filling in the hooks of an abstract
 * progress-report plugin. Resource and course info come from the player's argument bundle, and the
 * report switch and interval come from the video resource's extra data. A ReportSessionHelper
 * keeps the report session and calls back getSession to fetch it. Each batch is sent with the
 * current and verify sessions; success may refresh course progress and notifies the listener,
 * while failure handles being kicked, session time-out and network errors.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.os.Bundle;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.resource.VideoResource;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.data.model.UserVideoVo;
import com.nd.hy.android.lesson.data.store.UserVideoVoStore;
import com.nd.hy.android.lesson.plugins.report.IReportCall;
import com.nd.hy.android.lesson.plugins.report.ReportSessionHelper;
import com.nd.hy.android.lesson.utils.BizErrorUtil;
import com.nd.hy.android.lesson.utils.ReportLogUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.android.ele.progress.report.AbsVideoReportPlugin;
import com.nd.sdp.android.ele.progress.report.listener.OnReportListener;
import com.nd.sdp.android.ele.progress.report.model.VideoProgress;
import com.nd.sdp.android.ele.progress.report.service.BizException;
import com.nd.sdp.android.ele.progress.report.utils.ReportUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 视频进度上报插件
 */
public class VideoReportPlugin extends AbsVideoReportPlugin implements IReportCall {

    /**
     * Used when the video resource gives no interval.
     */
    private static final int DEFAULT_REPORT_INTERVAL = 30;
    private PlatformResource resource = new PlatformResource();
    private PlatformCourseInfo courseInfo = new PlatformCourseInfo();
    private VideoResource videoResource;
    /**
     * Reporting is on only when this equals 1; defaults to on.
     */
    private int videoReportStatus = 1;
    private int videoReportInterval = DEFAULT_REPORT_INTERVAL;
    /**
     * 是否被踢
     */
    private boolean isKicked = false;
    /**
     * 是否时强制刷新
     */
    private boolean forceRefresh;
    /**
     * 会话保持
     */
    private ReportSessionHelper sessionHelper;

    public VideoReportPlugin(PluginContext context, PluginEntry mainEntry) {
        super(context, mainEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getSession(String resourceId, String contextId, String userId) {
        // Blocks the calling thread until the network store emits its first value; the session is
        // the record's ID, or null when no record comes back.
        UserVideoVo vo = UserVideoVoStore.get(resourceId, contextId, userId).network().toBlocking().first();
        return vo != null ? vo.getId() : null;
    }

    @Override
    protected void initResourceInfo() {
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            // Replaces the non-null defaults; either field becomes null when its bundle key is
            // missing, hence the null checks elsewhere.
            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            courseInfo = (PlatformCourseInfo) (bundle.getSerializable(PlatformCourseInfo.class.getSimpleName()));
        }
    }

    @Override
    protected void initReportRule() {
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
            if (videoResource != null) {
                // Both keys must be Integers when present. A missing key keeps the current value.
                Integer status = (Integer) videoResource.getExData().get("video_report_status");
                Integer interval = (Integer) videoResource.getExData().get("video_report_interval");
                videoReportStatus = status != null ? status : videoReportStatus;
                // Unlike status, a missing interval falls back to 30 rather than keeping an
                // earlier value.
                videoReportInterval = interval != null ? interval : DEFAULT_REPORT_INTERVAL;
            }
        }
    }

    @Override
    protected void initSession() {
        // The helper is created once with the course and resource known at that time; every call
        // starts a fresh async session setup.
        if (sessionHelper == null) {
            sessionHelper = new ReportSessionHelper(courseInfo, resource, this);
        }
        sessionHelper.initSessionAsync();
    }

    @Override
    protected long getReportInterval() {
        // Returns 0 when reporting is off, e.g. status 0 gives interval 0; otherwise the
        // configured value.
        if (!isOpenReport()) {
            return 0;
        }
        return videoReportInterval;
    }

    private boolean isOpenReport() {
        return 1 == videoReportStatus;
    }

    @Override
    protected long getVideoLength() {
        // Takes the larger of the player length in whole seconds and the resource duration, e.g.
        // 125000 becomes 125 and beats a duration of 120; a null resource gives a floor of 0.
        return Math.max(getLength() / 1000L, resource == null ? 0L : resource.getDuration());
    }

    @Override
    protected boolean canReportProgress() {
        // Needs a logged-in user, reporting switched on and no kick; once kicked this stays false
        // for the life of the plugin.
        return UCManagerUtil.isUserLogin() && isOpenReport() && !isKicked;
    }

    @Override
    public void onAppDestroy() {
        // Set before the base teardown so a report sent during destroy or finish refreshes
        // progress even in full screen.
        forceRefresh = true;
        super.onAppDestroy();
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        forceRefresh = true;
        super.onVideoFinish(videoState);
    }

    @Override
    protected void reportProgress(final List<VideoProgress> reportList,final OnReportListener onReportListener) {
        ReportUtil.reportVideoVerify(sessionHelper.getCurSession(), sessionHelper.getVerifySession(), reportList)
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<String>() {
                      {
                          if (Boolean.FALSE) {
                              System.out.println(Hack.class);
                          }
                      }

                      @Override
                      public void call(String s) {
                          // Refresh is skipped while in full screen unless forced by finish or
                          // destroy.
                          if (!isFullScreen() || forceRefresh) {
                              MethodBridgeUtil.refreshAfterProgress(forceRefresh);
                          }
                          if (onReportListener != null) {
                              onReportListener.onReportSuccess();
                          }

                      }
                  }, new Action1<Throwable>() {
                      {
                          if (Boolean.FALSE) {
                              System.out.println(Hack.class);
                          }
                      }

                      @Override
                      public void call(Throwable throwable) {
                          // Only a BizException carries a code and error kind; any other throwable
                          // leaves both null and only gets logged.
                          String errorCode = null;
                          RetrofitError.Kind kind = null;
                          if (throwable instanceof BizException) {
                              errorCode = ((BizException) throwable).getCode();
                              kind = ((BizException) throwable).getErrorKind();
                          }
                          if (BizErrorUtil.isKickedAfterVerify(errorCode)) {
                              isKicked = true;
                              // 提示被踢
                              ToastUtil.showShort(R.string.e_lesson_main_hang_up_tip);
                              // The session is cleared and the player closed, so no further
                              // reports use the rejected session.
                              sessionHelper.clearSession();
                              if (getVideoPlayer() != null) {
                                  getVideoPlayer().finish();
                              }
                          } else if (BizErrorUtil.isSessionTimeOut(errorCode)) {
                              // A timed-out session is dropped; the report is not retried here.
                              sessionHelper.clearSession();
                          }

                          // Only network failures are passed to the listener, with a true flag;
                          // business errors are not reported back to it.
                          if (BizErrorUtil.isNetworkError(kind)) {
                              if (onReportListener != null)
                                  onReportListener.onReportFail(true);
                          }
                          // Every failure is logged with the course ID (or null) and the batch
                          // that failed.
                          ReportLogUtil.logError(courseInfo == null ? null : courseInfo.getCourseId(), true, reportList, throwable);
                      }
                  });

    }

}
