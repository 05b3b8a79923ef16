/*
 * Collects playback statistics and sends video error reports through an ErrorHandler tied to the
 * host activity. The constructor initialises and starts the handler only when an activity exists,
 * and onBeforeAppDestroy stops it. Loading callbacks accumulate load time, load count and a
 * running load rate, and onVideoPlayStart resets all of them for each new playback. manualUpload
 * packs those figures, formatted by getRunInfo, together with the active video's details into one
 * upload message.
 */
package com.nd.sdp.ele.android.video.plugins;

import android.app.Activity;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.hy.android.error.log.handler.ErrorHandler;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnVideoErrorLogListener;
import com.nd.sdp.ele.android.video.core.model.Video;

import rx.Observer;
import rx.Subscription;

/**
 * @desc 视频播放错误上传插件
 */

public class VideoErrorLogPlugin extends VideoPlugin implements OnVideoErrorLogListener {

    public static final String TAG = "VideoErrorPlugin";

    /**
     * Sum of the gaps between consecutive loading callbacks. The first callback after a reset only
     * sets lastLoadingTime, so n callbacks contribute n-1 gaps.
     */
    private long totalLoadTime;
    private long loadTimeCount = 0;
    /**
     * Minus one means no loading callback has been seen since the last reset.
     */
    private long lastLoadingTime = -1;

    private float averageLoadRate = 0;

    private ErrorHandler mErrorHandler;


    public VideoErrorLogPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        mErrorHandler = new ErrorHandler();
        Activity activity = getActivity();
        if (activity != null) {
            mErrorHandler.init(activity);
            mErrorHandler.start(activity);
        }
    }

    @Override
    public void onVideoError(UploadErrorMessage error) {
        Activity activity = getActivity();
        if (null != activity) {
            mErrorHandler.handlerError(activity, error);
        }
    }

    @Override
    public boolean onBeforeAppDestroy() {
        Activity activity = getActivity();
        if (null != activity) {
            mErrorHandler.stop(activity);
        }
        return super.onBeforeAppDestroy();
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
    }

    @Override
    public void onVideoLoadingRate(float rate) {
        super.onVideoLoadingRate(rate);
        // Zero marks that no rate is known yet, so the first rate is taken as is and each later
        // rate weighs half. For example, rates 100, 200 and 300 give 100, 150 and 225. A zero rate
        // also makes the next rate replace the average.
        if (averageLoadRate == 0) {
            averageLoadRate = rate;
        } else {
            this.averageLoadRate = (averageLoadRate + rate) / 2;
        }
    }

    @Override
    public void onVideoLoading(float percent) {
        super.onVideoLoading(percent);
        // Example: callbacks at 0, 100 and 300 ms give totalLoadTime 300 and loadTimeCount 3.
        if (lastLoadingTime != -1) {
            totalLoadTime += System.currentTimeMillis() - lastLoadingTime;
        }
        lastLoadingTime = System.currentTimeMillis();
        loadTimeCount++;
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        totalLoadTime = 0;
        loadTimeCount = 0;
        lastLoadingTime = -1;
        averageLoadRate = 0;
    }

    /**
     * Returns null when there is no activity. If building or sending the message throws, the
     * exception is passed to result.onError and null is returned.
     */
    protected Subscription manualUpload(Observer<String> result) {
        Subscription subscription = null;
        if (null != getActivity()) {
            try {
                UploadErrorMessage errorMessage = new UploadErrorMessage();
                errorMessage.errorMessage = new ErrorMessage();
                errorMessage.errorMessage.message = getRunInfo();

                // The active video is used directly, so any exception thrown while reading it
                // lands in the catch below.
                Video video = getVideoPlayer().getActiveVideo();
                errorMessage.resourceMessage = MessageBuilder.buildResourceMessage(ResourceType.VIDEO, video.getTitle(), video.getVideoId(), video.getVideoUrl());
                errorMessage.requestMessage = MessageBuilder.buildRequestMessage(video.getVideoUrl(), "", "", "");

                subscription = mErrorHandler.manualUpload(getActivity(), result, errorMessage);

            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                result.onError(e);
            }
        }
        return subscription;
    }

    private String getRunInfo() {
        StringBuilder builder = new StringBuilder();

        long loadTime = 0;
        // Integer division, guarded against a zero count. With the example above the average is
        // 300 / 3 = 100.
        if (loadTimeCount != 0) {
            loadTime = totalLoadTime / loadTimeCount;
        }
        builder.append("手动上报").append("\n")
                .append("播放时长：").append(getTime()).append("/").append(getLength()).append("\n")
                .append("总花费加载时间：").append(totalLoadTime).append("\n")
                .append("加载次数: ").append(loadTimeCount).append("\n")
                .append("平均加载时间: ").append(loadTime).append("\n")
                .append("平均加载速率: ").append(averageLoadRate).append("KB/S\n");

        Log.d(TAG, builder.toString());
        return builder.toString();
    }
}
