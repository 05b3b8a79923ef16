/*
 * Decides whether the loaded videos need checking before playback. A null or empty list is
 * reported as a loading failure. A single video, or a strategy that needs no check, goes straight
 * to onCheckEnd unchanged. With several videos, they are grouped by VideoFilterFactory and the
 * player's check strategy picks a first playable video, which is published alone; the rest are
 * then checked and appended as they pass.
 */
package com.nd.sdp.ele.android.video.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.tools.LogUtil;
import com.nd.sdp.ele.android.video.tools.RecordTimeUtil;
import com.nd.sdp.ele.android.video.tools.VideoFilterFactory;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 视频检查器
 */
public class VideoCheckerPlugin extends VideoPlugin {

    /**
     * Groups built by filterVideos; both the first-video check and the later check of the others
     * read them.
     */
    private Map<String, List<Video>> mCategoryVideos;

    /**
     * Holds the first check, then is replaced by the check of the remaining videos. onAppDestroy
     * cancels whichever is current.
     */
    private Subscription mCheckSubscription;

    /**
     * 视频检查器构造方法
     *
     * @param pluginContext 插件上下文
     * @param pluginEntry 插件描述
     */
    public VideoCheckerPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);

    }

    @Override
    public void onContentLoadingComplete(List<Video> videoList) {
        super.onContentLoadingComplete(videoList);
        if (videoList == null || videoList.size() == 0) {
            NotificationService.get(getAppId()).onContentLoadingFailed(new Exception("no available video list"));
        } else {
            // The check runs only with more than one video, a player and a strategy that asks for
            // it.
            if (videoList.size() > 1 && getVideoPlayer() != null
                    && getVideoPlayer().getVideoCheckStrategy().isNeedCheck()) {
                check(videoList);
            } else {
                NotificationService.get(getAppId()).onCheckEnd(videoList);
            }
        }
    }

    private void check(List<Video> videos) {
        // 按内容过滤
        mCategoryVideos = new VideoFilterFactory().filterVideos(getContext(), VideoEngineManager.getEngineType(),
                videos, this.getAppId());

        // 开始检查
        RecordTimeUtil.cleanRecordTime();

        LogUtil.checkVideosInfo(getContext(), mCategoryVideos);

        if (getVideoPlayer() != null) {
            // Results arrive on the main thread because the player's list is changed and listeners
            // are notified there.
            mCheckSubscription = getVideoPlayer().getVideoCheckStrategy().checkFirstVideo(mCategoryVideos)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(video -> {
                                if (video != null) {
                                    // The list is replaced by the single checked video so that
                                    // onCheckEnd can start playback at once. checkOther adds the
                                    // rest later.
                                    getVideoPlayer().getVideoList().clear();
                                    getVideoPlayer().getVideoList().add(video);
                                    NotificationService.get(getAppId()).onCheckEnd(getVideoPlayer().getVideoList());

                                    // 检查其他视频
                                    checkOther(video, mCategoryVideos);
                                } else {
                                    // A null result means no source passed the check and is
                                    // reported as a loading failure. An exception from the
                                    // listener is caught here instead of reaching the subscriber.
                                    try {
                                        NotificationService.get(getAppId()).onContentLoadingFailed(
                                                new Exception("no available video list"));
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                }
                            },
                            throwable -> {
                                // A failed first check is logged and reported the same way as
                                // finding no playable video.
                                Logger.printStackTrace(throwable);
                                try {
                                    NotificationService.get(getAppId()).onContentLoadingFailed(
                                            new Exception("no available video list"));
                                } catch (Exception e) {
                                    Logger.printStackTrace(e);
                                }
                            }
                    );
        }
    }

    // 检查其他视频
    private void checkOther(Video video, Map<String, List<Video>> categoryVideos) {
        if (getVideoPlayer() != null) {
            // The remaining results are delivered on the main thread, and their errors are dropped so a
            // failure here never stops the first video already playing.
            mCheckSubscription = getVideoPlayer().getVideoCheckStrategy().checkOtherVideo(video, categoryVideos).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(videos -> {
                            // An empty result leaves the list holding only the first video.
                            if (videos.size() > 0) {
                                getVideoPlayer().getVideoList().addAll(videos);
                                LogUtil.checkVideoFinish();
                            }
                    },
                    throwable -> {});
        }
    }

    @Override
    public void onAppDestroy() {
        // Cancelled before super.onAppDestroy, so no later check result reaches the player during
        // or after teardown.
        if (mCheckSubscription != null) {
            mCheckSubscription.unsubscribe();
        }
        super.onAppDestroy();
    }
}
