/*
 * Records which stretches of a video the logged-in user watched and uploads them as study
 * progress. Player callbacks open a StudyProgress segment at a start position and close it at an
 * end position, both in whole seconds capped at the resource duration, and closed segments go into
 * a shared queue. While playing, a ReportHandle timer splits the open segment at each report
 * interval. A single static VideoUploadTask drains the queue about once a second and posts each
 * batch with the session ids from ReportSessionHelper. That helper is built in onBeforeVideoPlay
 * with whatever course and resource onAppStart has loaded by then.
 */
package com.nd.hy.android.lesson.plugins.video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.resource.VideoResource;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.data.StudyProgress;
import com.nd.hy.android.lesson.data.model.UploadDataParam;
import com.nd.hy.android.lesson.data.model.UserVideoVo;
import com.nd.hy.android.lesson.data.store.NewUploadVideoProgressStore;
import com.nd.hy.android.lesson.data.store.UserVideoVoStore;
import com.nd.hy.android.lesson.plugins.report.IReportCall;
import com.nd.hy.android.lesson.plugins.report.ReportSessionHelper;
import com.nd.hy.android.lesson.utils.ELessonMacUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.ele.common.widget.model.CommonBizException;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 点播视频学习Plugin
 */
@Deprecated
public class VideoStudyPlugin extends VideoPlugin implements IReportCall {

    /**
     * Values of the resource's video_report_status; a null status is treated like open, while only
     * CLOSE stops segments from being recorded.
     */
    public static final int REPORT_STATUS_CLOSE = 0; // 禁止上报
    public static final int REPORT_STATUS_OPEN = 1; // 允许上报
    /**
     * Seconds between timer splits when the resource gives no report status; 30 becomes a 30000 ms
     * delay.
     */
    private final int defaultReportInterval = 30; // 上报间隔默认为30s

    /**
     * Defaults until onAppStart replaces them from the player arguments, where a missing key
     * yields null.
     */
    private PlatformResource resource = new PlatformResource();
    private PlatformCourseInfo courseInfo = new PlatformCourseInfo();
    // 是否正在播放
    private boolean isVideoPlay = false;
    // 上报间隔
    private Integer videoReportInterval;
    // 上报状态
    private Integer videoReportStatus;
    /**
     * Read once from the player arguments; its duration in seconds caps every recorded position.
     */
    private VideoResource videoResource;
    // 是否初始化上报的数据
    private boolean isReportRuleReday;
    /**
     * Cleared only after the server rejects an upload as forbidden while hung up; the upload loop
     * then stops.
     */
    private boolean canReport = true;


    public VideoStudyPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    // 存储学习进度的集合
    private static List<StudyProgress> studyProgressInfoList = new ArrayList<>();
    /**
     * Batches whose upload failed while playback was still running; they rejoin the queue on the
     * next segment close.
     */
    private List<StudyProgress> errorProgressInfoList = new ArrayList<>();
    // 当前的学习进度
    private StudyProgress studyProgressInfo;

    // 上报定时器
    private ReportHandle handler;

    // 上报会话
    private ReportSessionHelper sessionHelper;

    /**
     * Set in onBeforeVideoPlay so that onAfterVideoPlay opens a segment only for a play request
     * made through this plugin.
     */
    private boolean isFirstPlay = false;

    @Override
    public boolean onBeforeVideoPlay(Video video, long playPosition) {
        isFirstPlay = true;
        initReportRule();
        if (sessionHelper == null) {
            // Created once per plugin and then reused, so later course or resource changes do not
            // reach it.
            sessionHelper = new ReportSessionHelper(courseInfo, resource, this);
        }
        sessionHelper.initSessionAsync();
        return super.onBeforeVideoPlay(video, playPosition);
    }

    /**
     * 初始化上报规则
     */
    private void initReportRule() {
        // The rule is read at most once, and only after a VideoResource is found in the arguments;
        // until then both values stay null.
        if (!isReportRuleReday) {
            Bundle bundle = getVideoPlayer().getArguments();
            if (bundle != null) {
                videoResource = (VideoResource) bundle.getSerializable(VideoResource.class.getSimpleName());
                if (videoResource != null) {
                    videoReportStatus = (Integer) (videoResource.getExData().get("video_report_status"));
                    videoReportInterval = (Integer) (videoResource.getExData().get("video_report_interval"));
                    isReportRuleReday = true;
                }
            }
        }
    }

    @Override
    public void onAfterVideoPlay(Video video, long playPosition) {
        if (isFirstPlay) {
            // Opens the segment at the requested position rather than the player's current time,
            // which may not yet reflect a seek-on-play.
            setVideoProgressStart(playPosition);
        }
        isFirstPlay = false;
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        isVideoPlay = true;
        // Keeps any segment already opened by onAfterVideoPlay; one is opened here only when none
        // is open.
        if (studyProgressInfo == null) {
            long playPosition = getVideoPlayer().getTime();
            setVideoProgressStart(playPosition);
        }

        // With no rule, reporting runs with the 30-second default; the task is started and a timer
        // is created only if none is running.
        if (videoReportStatus == null) {
            resetTask();
            // 没有上报的句柄
            if (handler == null) {
                // 初始化定时器
                handler = new ReportHandle();
                handler.sendEmptyMessageDelayed(0, defaultReportInterval * 1000);
            }
        } else if (videoReportStatus == REPORT_STATUS_OPEN) { // 允许上报
            // When open, the upload task runs, but a timer starts only for a positive interval;
            // otherwise segments close only on pause, seek, finish or destroy.
            resetTask();
            if (videoReportInterval != null && videoReportInterval > 0) {
                if (handler == null) {
                    // 初始化定时器
                    handler = new ReportHandle();
                    handler.sendEmptyMessageDelayed(0, videoReportInterval * 1000);
                }
            }
        }
    }

    @Override
    public void onVideoPause() {
        // 视频播放暂停
        long playPosition = getVideoPlayer().getTime();
        // Closes the segment at the paused time, so nothing is open until playback starts again.
        setVideoProgressEnd(playPosition);
        if (handler != null) {
            // The pending delayed message is not removed, so the flag turns it into a no-op, and
            // nulling the field lets the next start create a fresh timer.
            handler.stop();
            handler = null;
        }
        isVideoPlay = false;
    }

    @Override
    public void onVideoFinish(VideoState prevState) {
        long playPosition = getVideoPlayer().getLength();
        // Length is in milliseconds and duration in seconds, so the larger of the two is used. For
        // example, a length of 119500 ms and a duration of 120 give 120000, so the segment closes
        // at 120 s.
        playPosition = Math.max(playPosition, videoResource == null ? 0L : videoResource.getDuration() * 1000L);
        setVideoProgressEnd(playPosition);
        isVideoPlay = false;
    }

    @Override
    public void onPlayError(VideoState state, ErrorInfo errorInfo) {
        super.onPlayError(state, errorInfo);
        isVideoPlay = false;
    }

    @Override
    public void onVideoSeek(long targetPostion) {
        // A seek splits the segment: the watched part ends at the old time and a new one starts at
        // the target.
        setVideoProgressEnd(getVideoPlayer().getTime());
        setVideoProgressStart(targetPostion);
    }

    @Override
    public boolean onBeforeVideoPause() {
        return super.onBeforeVideoPause();
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
            courseInfo = (PlatformCourseInfo) bundle.getSerializable(PlatformCourseInfo.class.getSimpleName());
        }
    }

    @Override
    public void onAppDestroy() {
        if (getVideo() != null) {
            // Uses the video's stored last position because the player may no longer report a
            // current time.
            setVideoProgressEnd(getVideo().getLastPosition());
        }
    }

    /**
     * 设置开始的进度时间
     *
     * @param posiotion 播放时间（单位：毫秒）
     */
    private synchronized void setVideoProgressStart(long posiotion) {

        // Nothing is recorded while no user is logged in, so no segment is open afterwards.
        if (!UCManagerUtil.isUserLogin()) {
            return;
        }

        // Unboxing is safe here because null is checked first; any status other than CLOSE records
        // segments.
        if (videoReportStatus == null || videoReportStatus != REPORT_STATUS_CLOSE) {

            // 当前开始时间
            int second = (int) (posiotion / 1000);
            // 检验时间是否超出视频实际
            second = verificationTime(second);
            // Start time is wall-clock epoch seconds, and the matching end time is derived later
            // from the position span.
            studyProgressInfo = new StudyProgress();
            // 开始时间
            studyProgressInfo.setStartPosition(second);
            // 开始时间
            studyProgressInfo.setStartTime((int) (System.currentTimeMillis() / 1000));
        }
    }

    /**
     * 设置结束的进度时间
     *
     * @param posiotion 单位：毫秒
     */
    private synchronized void setVideoProgressEnd(long posiotion) {
        if (!UCManagerUtil.isUserLogin()) {
            return;
        }
        if (videoReportStatus == null || videoReportStatus != REPORT_STATUS_CLOSE) {
            if (studyProgressInfo != null) {
                // 当前结束时间
                int second = (int) (posiotion / 1000);
                // 检验时间是否超出视频实际
                second = verificationTime(second);
                // A segment whose clamped end equals its start is dropped, but it is still cleared
                // below.
                if (second != studyProgressInfo.getStartPosition()) {
                    // 结束时间
                    if (second < studyProgressInfo.getStartPosition()) {
                        // 需要调整起始值
                        studyProgressInfo.setEndPosition(studyProgressInfo.getStartPosition());
                        // A backward end swaps the bounds and back-dates the wall times. For
                        // example, start 100 s at time T and end 40 s give positions 40–100 with
                        // times T−60 to T.
                        studyProgressInfo.setStartPosition(second);
                        // 结束时间设置为刚刚在startPosition的时候设置的开始时间
                        studyProgressInfo.setEndTime(studyProgressInfo.getStartTime());
                        // 开始时间设置结束时间减去数据时长，得到开始的时间戳
                        studyProgressInfo.setStartTime(studyProgressInfo.getStartTime()
                                - studyProgressInfo.getEndPosition() + studyProgressInfo.getStartPosition());
                    } else {
                        // Forward case: start 40 s at time T and end 70 s give an end time of
                        // T+30.
                        studyProgressInfo.setEndPosition(second);
                        // 结束时间设置为endPosition设置的开始时间加上数据时长，得到结束的时间戳
                        studyProgressInfo.setEndTime(studyProgressInfo.getStartTime() + studyProgressInfo.getEndPosition() - studyProgressInfo.getStartPosition());
                    }

                    // Guards against queuing the same object twice; a newly queued segment also
                    // restarts the upload task if it had exited.
                    if (!studyProgressInfoList.contains(studyProgressInfo)) {
                        studyProgressInfoList.add(studyProgressInfo);
                        resetTask();
                    }
                }
                studyProgressInfo = null;
            }

            // Failed batches rejoin the queue only here, under the same lock the uploader uses to
            // take batches.
            if (errorProgressInfoList != null) {
                if (!errorProgressInfoList.isEmpty()) {
                    studyProgressInfoList.addAll(errorProgressInfoList);
                    errorProgressInfoList.clear();
                }
            }
        }
    }

    /**
     * 重置任务
     */
    private void resetTask() {
        // At most one task runs through the static reference; it stays non-null until the task
        // clears it on exit.
        if (videoUploadTask == null) {
            videoUploadTask = new VideoUploadTask();
            videoUploadTask.execute();

        }
    }

    /**
     * Clears the task reference when nothing is pending and the video is not playing, under the
     * same lock as the progress setters.
     */
    private synchronized boolean clearTaskIfIdle() {
        // Because setters add to the queue and call resetTask under this lock, a segment queued
        // right after the reference is cleared still starts a new task.
        if (studyProgressInfoList.isEmpty() && !isVideoPlay) {
            videoUploadTask = null;
            return true;
        }
        return false;
    }

    private static VideoUploadTask videoUploadTask;

    private class VideoUploadTask extends SafeAsyncTask {

        @Override
        public Object call() throws Exception {
            // Exits when idle or after reporting is forbidden; otherwise it polls every second,
            // which keeps the task alive for the whole of playback.
            while (true) {

                if (clearTaskIfIdle()) {
                    return null;
                } else {
                    if (!canReport) {
                        break;
                    }
                    if (studyProgressInfoList.isEmpty()) {
                        Thread.sleep(1000);
                        continue;
                    }
                    final List<StudyProgress> listReporting = new ArrayList<>();
                    try {
                        List<UploadDataParam> uploadDataParamList = new ArrayList<>();
                        // Takes the whole queue as one batch and empties it under the lock, so
                        // segments added meanwhile go into the next batch.
                        synchronized (VideoStudyPlugin.this) {
                            listReporting.addAll(studyProgressInfoList);
                            studyProgressInfoList.clear();
                        }
                        for (StudyProgress studyProgress : listReporting) {
                            UploadDataParam uploadDataParam = new UploadDataParam();
                            // Each segment maps to ps/pe in video seconds and ts/te in epoch
                            // seconds.
                            uploadDataParam.setPs(studyProgress.getStartPosition());
                            uploadDataParam.setPe(studyProgress.getEndPosition());
                            uploadDataParam.setTs(studyProgress.getStartTime());
                            uploadDataParam.setTe(studyProgress.getEndTime());
                            uploadDataParamList.add(uploadDataParam);
                        }
                        Gson gson = new Gson();
                        String str = gson.toJson(uploadDataParamList);
                        // The JSON of the batch is signed into a MAC body sent along with the same
                        // list.
                        String macBody = ELessonMacUtil.getMacBody(str);
                        // Blocks this worker thread until the upload finishes; any failure,
                        // including a missing session helper, lands in the catch below.
                        NewUploadVideoProgressStore.get(sessionHelper.getCurSession(),
                                sessionHelper.getVerifySession(), macBody, uploadDataParamList).network().toBlocking().first();

                        MethodBridgeUtil.refreshAfterProgress(false);

                    } catch (final Exception e) {
                        // Error handling is moved to the main thread because it shows toasts and
                        // may close the player.
                        Observable.just(null)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object o) {
                                        CommonBizException exception = null;
                                        if (e instanceof CommonBizException) {
                                            exception = (CommonBizException) e;
                                        }
                                        // 挂起中上报视频进度
                                        if (exception != null && "ELEARNING-LEARNING-PROGRESS-API/HANG_UP_FORBIDDEN_FAILED".equals(exception.getCode())) {
                                            // Uploads forbidden while hung up end reporting for
                                            // this plugin, drop the session and close the player.
                                            canReport = false;
                                            ToastUtil.showShort(R.string.e_lesson_main_hang_up_tip);
                                            sessionHelper.clearSession();
                                            getVideoPlayer().finish();
                                        } else if (exception != null && "ELEARNING-LEARNING-PROGRESS-API/HANG_UP_FORBIDDEN_TIME_OUT".equals(exception.getCode())) {
                                            // A hang-up timeout clears the session without telling
                                            // the user.
                                            sessionHelper.clearSession();
                                        } else {
                                            ToastUtil.showShort(R.string.e_lesson_upload_progress_failed);
                                        }
                                        // 如果视频已停止播放或者错误是挂起中上报，不进行重试
                                        if (isVideoPlay && !listReporting.isEmpty() &&
                                                (exception == null || !"ELEARNING-LEARNING-PROGRESS-API/HANG_UP_FORBIDDEN_FAILED".equals(exception.getCode()))) {
                                            // Retried only while still playing and not after a
                                            // hang-up rejection; a batch that fails after playback
                                            // stops is lost.
                                            errorProgressInfoList.addAll(listReporting);
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
                    }
                }
                // 延迟1秒
                Thread.sleep(1000);
            }
            // Reached only through the break when canReport is false, so a later resetTask can
            // start a new task.
            videoUploadTask = null;
            return null;
        }
    }

    // 上报句柄处理定时器
    private class ReportHandle extends Handler {

        // 是否运行
        private boolean isRun = true;

        /**
         * 停止
         */
        public void stop() {
            isRun = false;
        }

        @Override
        public void handleMessage(Message msg) {
            // The handler check ignores a message from a timer that was replaced or stopped by a
            // pause.
            if (isRun && handler != null && getVideoPlayer() != null) {
                if (studyProgressInfo != null) {
                    long time = getVideoPlayer().getTime();
                    // Closing and reopening at the same time queues the watched stretch so far
                    // without leaving a gap.
                    setVideoProgressEnd(time);
                    setVideoProgressStart(time);
                }
                if (videoReportStatus == null) {
                    handler.sendEmptyMessageDelayed(0, defaultReportInterval * 1000);
                } else {
                    // When a status is set, this timer exists only because the interval was
                    // positive, so the delay is valid.
                    handler.sendEmptyMessageDelayed(0, videoReportInterval * 1000);
                }
            }
        }
    }

    @Override
    public String getSession(String resourceId, String contextId, String userId) {
        // Blocks the calling thread on a network fetch of the user's video record and returns its
        // id, or null if none comes back.
        UserVideoVo userVideoVo = UserVideoVoStore.get(resourceId, contextId, userId).network().toBlocking().first();
        return userVideoVo != null ? userVideoVo.getId() : null;
    }

    private int verificationTime(int second) {
        if (videoResource != null) {
            int duration = (int) videoResource.getDuration();
            // Positions past the duration are reported as diagnostics and capped. For example, 125
            // s with a 120 s duration becomes 120 s; without a resource the value passes
            // unchanged.
            if (second > duration) {
                uploadVerificationTimeMessage(second, duration);
                return duration;
            }
        }
        return second;
    }

    private void uploadVerificationTimeMessage(int second, int duration) {
        VideoPlayer player = getVideoPlayer();
        Video video = player.getActiveVideo();
        StringBuilder builder = new StringBuilder();
        builder.append("上报时间超出实际：\n");
        builder.append("结束时间：").append(second).append("\n");
        builder.append("服务器发来的视频长度：").append(duration).append("\n");
        // Player length and time are in milliseconds, while the first two values are in seconds.
        builder.append("播放器获取的长度：").append(player.getLength()).append("\n");
        builder.append("播放器获取的当前播放时间：").append(player.getTime()).append("\n");
        uploadErrorMessage(video, builder.toString());
    }

    private void uploadErrorMessage(Video video, String messageInfo) {
        try {
            String videoUrl = video.getVideoUrl();
            String videoTitle = video.getTitle();
            String videoId = video.getVideoId();
            UploadErrorMessage errorMessage = new UploadErrorMessage();
            errorMessage.errorMessage = new ErrorMessage();
            errorMessage.errorMessage.message = messageInfo;
            errorMessage.resourceMessage = MessageBuilder.buildResourceMessage(ResourceType.VIDEO, videoTitle, videoId, videoUrl);
            errorMessage.requestMessage = MessageBuilder.buildRequestMessage(videoUrl, "", "", "");
            NotificationService.get(getAppId()).onVideoError(errorMessage);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }
}
