/*
 * Tracks video watching as segments of play position in seconds, with start and end times, and
 * uploads them through the subclass's reportProgress. Play start, pause, seek, finish and destroy
 * open and close the current segment. While playing, a Handler timer cuts the segment at every
 * report interval. Closed segments go into a static list shared by all instances, which a single
 * static VideoUploadTask drains; it polls every second and exits once the list is empty and
 * playback has stopped. Failed batches wait in a per-instance error list until the next segment
 * closes, and positions past getVideoLength are clamped and logged as errors.
 */
package com.nd.sdp.android.ele.progress.report;

import android.os.Handler;
import android.os.Message;

import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.android.ele.progress.report.listener.OnReportListener;
import com.nd.sdp.android.ele.progress.report.model.VideoProgress;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsVideoReportPlugin extends VideoPlugin {
    /**
     * Shared by every instance and also used as the lock for itself and for videoUploadTask.
     */
    private final static List<VideoProgress> studyProgressInfoList = new ArrayList<VideoProgress>();
    /**
     * Filled by the report-failure callback and merged back into the shared list in
     * setVideoProgressEnd.
     */
    private List<VideoProgress> errorProgressInfoList = new ArrayList<VideoProgress>();
    private ReportHandle handler;
    private VideoProgress videoProgress;
    /**
     * Static, so at most one upload loop is referenced at a time across all instances; null means
     * none is running.
     */
    private static VideoUploadTask videoUploadTask;
    /**
     * Keeps the upload loop polling while playback continues, even when the list is empty.
     */
    private boolean isVideoPlay;
    private boolean isReportRuleReady;
    /**
     * Set for each play request and consumed by onAfterVideoPlay, so only the first play after a
     * request opens a segment there.
     */
    private boolean isFirstPlay = false;

    public AbsVideoReportPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAppStart() {
        super.onAppStart();
        initResourceInfo();
    }

    protected abstract void initResourceInfo();

    protected abstract void initSession();

    @Override
    public boolean onBeforeVideoPlay(Video video, long lastPlayPosition) {
        // initReportRule runs once per instance, while initSession runs on every play request.
        isFirstPlay = true;
        if (!isReportRuleReady) {
            initReportRule();
            isReportRuleReady = true;
        }
        initSession();
        return super.onBeforeVideoPlay(video, lastPlayPosition);
    }

    protected abstract void initReportRule();

    @Override
    public void onAfterVideoPlay(Video video, long prepareTime) {
        if (isFirstPlay) {
            // prepareTime is used as the start position in milliseconds, like the other time
            // arguments.
            setVideoProgressStart(prepareTime);
        }
        isFirstPlay = false;
    }


    /**
     * 视频开始播放
     */
    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        isVideoPlay = true;
        // A segment is opened only if none is open, so one already opened by onAfterVideoPlay or a
        // seek is kept.
        if (videoProgress == null) {
            long time = getVideoPlayer().getTime();
            setVideoProgressStart(time);
        }
        if (getReportInterval() > 0) {
            // Ensures the upload loop is running while isVideoPlay is true.
            resetTask();
            startTimer(getReportInterval() * 1000);
        }
    }

    private void startTimer(long delayMillis) {
        if (handler == null) {
            handler = new ReportHandle();
        }
        handler.sendEmptyMessageDelayed(0, delayMillis);
    }

    private void stopTimer() {
        if (handler != null) {
            handler.stop();
            handler = null;
        }
    }

    @Override
    public void onVideoPause() {
        long time = getVideoPlayer().getTime();
        setVideoProgressEnd(time);
        // Clearing isVideoPlay afterwards lets the upload loop exit once the list is drained.
        stopTimer();
        isVideoPlay = false;
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        // Takes the larger of the player length in ms and getVideoLength in seconds scaled to ms;
        // verificationTime then clamps it. Player 125000 and length 120 give 125 s, clamped to
        // 120, and an error is logged.
        long end = Math.max(getVideoPlayer().getLength(), getVideoLength() * 1000);
        setVideoProgressEnd(end);
        stopTimer();
        isVideoPlay = false;
    }

    @Override
    public void onPlayError(VideoState videoState, ErrorInfo errorInfo) {
        super.onPlayError(videoState, errorInfo);
        stopTimer();
        isVideoPlay = false;
    }

    @Override
    public void onVideoSeek(long time) {
        // Closes the segment at the pre-seek position, then opens a new one at the seek target.
        setVideoProgressEnd(getVideoPlayer().getTime());
        setVideoProgressStart(time);
    }

    @Override
    public boolean onBeforeVideoPause() {
        return super.onBeforeVideoPause();
    }

    @Override
    public void onAppDestroy() {
        Video video = getVideo();
        if (video != null) {
            setVideoProgressEnd(getVideo().getLastPosition());
            stopTimer();
        }
        isVideoPlay = false;
    }

    private synchronized void setVideoProgressStart(long time) {
        if (canReportProgress()) {
            // Milliseconds become whole seconds, clamped to the video length.
            int startPosition = verificationTime((int) (time / 1000));
            videoProgress = new VideoProgress();
            videoProgress.setPs(startPosition);
            videoProgress.setTs((int) (System.currentTimeMillis() / 1000));
        }
    }

    private synchronized void setVideoProgressEnd(long time) {
        if (canReportProgress()) {
            if (videoProgress != null) {
                int intTime = (int) (time / 1000);
                intTime = verificationTime(intTime);
                // A segment that ends where it started is dropped. When moving backward, positions
                // are swapped and times shifted: ps 50, ts 1000, end 40 gives ps 40, pe 50, ts
                // 990, te 1000. When moving forward, ps 50, ts 1000, end 80 gives pe 80 and te
                // 1030, so te minus ts always equals pe minus ps.
                if (intTime != videoProgress.getPs()) {
                    if (intTime < videoProgress.getPs()) {
                        videoProgress.setPe(videoProgress.getPs());
                        videoProgress.setPs(intTime);

                        videoProgress.setTe(videoProgress.getTs());
                        videoProgress.setTs(videoProgress.getTs() - videoProgress.getPe() +
                                videoProgress.getPs());
                    } else {
                        videoProgress.setPe(intTime);
                        videoProgress.setTe(videoProgress.getTs() + videoProgress.getPe() -
                                videoProgress.getPs());
                    }
                    //排除相同的进度情况
                    synchronized (studyProgressInfoList) {
                        // contains relies on VideoProgress.equals to skip a segment already
                        // queued.
                        if (!studyProgressInfoList.contains(videoProgress)) {
                            studyProgressInfoList.add(videoProgress);
                            resetTask();
                        }
                    }
                }
                videoProgress = null;
            }
            // Failed batches are merged back on every call while reporting is allowed, even when
            // no segment was open.
            if (errorProgressInfoList != null && !errorProgressInfoList.isEmpty()) {
                synchronized (studyProgressInfoList) {
                    studyProgressInfoList.addAll(errorProgressInfoList);
                }
                errorProgressInfoList.clear();
            }
        }
    }

    private void resetTask() {
        // The check runs under the same lock the loop holds when it clears videoUploadTask, so
        // either the loop sees the new segment or this call starts a new task.
        synchronized (studyProgressInfoList) {
            if (videoUploadTask == null) {
                videoUploadTask = new VideoUploadTask();
                videoUploadTask.execute();
            }
        }
    }

    /**
     * 任务定时
     */
    private class ReportHandle extends Handler {
        private boolean isRun = true;

        public ReportHandle() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void stop() {
            isRun = false;
        }

        @Override
        public void handleMessage(Message msg) {
            // Checking handler as well ignores ticks after stopTimer has dropped it.
            if (isRun && handler != null) {
                VideoPlayer videoPlayer = getVideoPlayer();
                if (videoPlayer != null) {
                    if (videoProgress != null) {
                        long time = videoPlayer.getTime();
                        setVideoProgressEnd(time);
                        setVideoProgressStart(time);
                    }
                    if (getReportInterval() > 0) {
                        startTimer(getReportInterval() * 1000);
                    }
                }
            }
        }
    }

    /**
     * 任务上传
     */
    private class VideoUploadTask extends SafeAsyncTask {

        private VideoUploadTask() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Object call() throws Exception {
            // Each pass either exits, when the list is empty and playback has stopped, or sends
            // the whole list as one batch and sleeps a second. If canReportProgress turns false,
            // the loop ends and the remaining segments stay queued.
            while (true) {
                synchronized (studyProgressInfoList) {
                    if (studyProgressInfoList.isEmpty() && !isVideoPlay) {
                        videoUploadTask = null;
                        return null;
                    }
                }
                if (!canReportProgress()) {
                    break;
                }
                if (!studyProgressInfoList.isEmpty()) {
                    //防止并发
                    final List<VideoProgress> listReporting;
                    synchronized (studyProgressInfoList) {
                        listReporting = new ArrayList<>(studyProgressInfoList);
                        studyProgressInfoList.clear();
                    }
                    reportProgress(listReporting, new OnReportListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onReportSuccess() {

                        }

                        @Override
                        public void onReportFail(boolean isRecordFail) {
                            if (isRecordFail) {
                                // Failed segments are not retried by this loop; they wait until
                                // the next setVideoProgressEnd merges them back.
                                errorProgressInfoList.addAll(listReporting);
                            }
                        }
                    });
                }
                Thread.sleep(1000);
            }
            videoUploadTask = null;
            return null;
        }
    }

    /**
     * video 总时长异常收集
     *
     * @param time 当前上传的播放时间
     */
    private int verificationTime(int time) {
        int duration = (int) getVideoLength();
        // Both values are in seconds; for example time 125 with duration 120 returns 120 and
        // uploads an error message.
        if (time > duration) {
            uploadVerificationTimeMessage(time, duration);
            return duration;
        } else {
            return time;
        }
    }

    /**
     * 异常上报
     *
     * @param time     当前上传的播放时间
     * @param duration 视频长度
     */
    private void uploadVerificationTimeMessage(int time, int duration) {
        VideoPlayer videoPlayer = getVideoPlayer();

        Video video = videoPlayer.getActiveVideo();
        // The message mixes the clamped values in seconds with the player's raw length and time in
        // milliseconds.
        StringBuilder messageInfo = new StringBuilder();
        messageInfo.append("上报时间超出实际：\n");
        messageInfo.append("结束时间：").append(time).append("\n");
        messageInfo.append("服务器发来的视频长度：").append(duration).append("\n");
        messageInfo.append("播放器获取的长度：").append(videoPlayer.getLength()).append("\n");
        messageInfo.append("播放器获取的当前播放时间：").append(videoPlayer.getTime()).append("\n");
        uploadErrorMessage(video, messageInfo.toString());
    }

    private void uploadErrorMessage(Video video, String messageInfo) {
        try {
            String videoUrl = video.getVideoUrl();
            String videoTitle = video.getTitle();
            String videoId = video.getVideoId();

            UploadErrorMessage uploadErrorMessage = new UploadErrorMessage();
            uploadErrorMessage.errorMessage = new ErrorMessage();
            uploadErrorMessage.errorMessage.message = messageInfo;
            uploadErrorMessage.resourceMessage = MessageBuilder.buildResourceMessage(ResourceType.VIDEO, videoTitle,
                    videoId, videoUrl);
            uploadErrorMessage.requestMessage = MessageBuilder.buildRequestMessage(videoUrl, "", "", "");
            NotificationService.get(getAppId()).onVideoError(uploadErrorMessage);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    protected abstract void reportProgress(List<VideoProgress> studyProgressInfoList, OnReportListener listener);

    /**
     * The interval is in seconds and is scaled by 1000; a value of zero or less disables the
     * timer.
     */
    protected abstract long getReportInterval();

    protected abstract boolean canReportProgress();

    /**
     * In seconds; it clamps every recorded position and, scaled to ms, feeds the finish position.
     */
    protected abstract long getVideoLength();
}
