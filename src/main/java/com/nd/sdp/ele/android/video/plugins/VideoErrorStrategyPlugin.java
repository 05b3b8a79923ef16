/*
 * Shows an error panel over the player and decides how playback recovers after an error.
 * onPlayError logs the error, hands it to a lazily created PlayErrorHandler with this object as
 * its HandleStrategy, and reports it through NotificationService. The handler then calls back
 * retryPlay, reloadPlay or errorFinish. errorFinish broadcasts onPlayErrorFinish, whose handler
 * here fills in the description and shows the panel, where the user can retry or close the player.
 * mErrorTryCount is shared by the automatic retries, onBeforeTryPlay and the retry button, and its
 * limit depends on the active engine type.
 */
package com.nd.sdp.ele.android.video.plugins;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.MessageBuilder;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.common.exception.ExceptionMessage;
import com.nd.sdp.ele.android.video.common.log.Logger;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnVideoTryListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.VideoEngineManager;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.strategy.PlayErrorHandler;
import com.nd.sdp.ele.android.video.tools.LogUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The type Video play error plugin.
 * <p>视频播放错误处理插件</p>
 */
public class VideoErrorStrategyPlugin extends VideoPlugin implements OnVideoTryListener, PlayErrorHandler.HandleStrategy {

    /**
     * Retry limit when the engine type is ORIGINAL. Any other engine gets VLC_TRY_MAX_COUNT.
     */
    private static final int ORIGINAL_TRY_MAX_COUNT = 5;
    private static final int VLC_TRY_MAX_COUNT = 3;

    private Button mRetryButton;
    private Button mCloseButton;
    private TextView mTvErrorDesc;

    /**
     * Number of retries used so far. Only the retry button resets it to zero.
     */
    private int mErrorTryCount = 0;

    private PlayErrorHandler mPlayErrorHandler;

    /**
     * Instantiates a new Video play error plugin.
     *
     * @param context    the context
     * @param pluginInfo the plugin info
     */
    public VideoErrorStrategyPlugin(PluginContext context, PluginEntry pluginInfo) {
        super(context, pluginInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.plt_vd_play_error2, null);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mTvErrorDesc = (TextView) findViewById(R.id.error_desc);
        mRetryButton = (Button) findViewById(R.id.btn_retry);
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getVideo() != null) {
                    hide();
                    // Resetting before retrying gives the user's retry the full automatic budget
                    // again.
                    mErrorTryCount = 0;     // 手动重连计数器归零
                    NotificationService.get(getAppId()).onShowFromError();    // 视频错误内容点击重连，通知页面显示
                    retryPlay(getVideo().getLastPosition());
                    Logger.debug(this, "视频播放错误，需要重试 --> 重试次数" + mErrorTryCount);
                }
            }
        });

        mCloseButton = (Button) findViewById(R.id.btn_close);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getVideoPlayer() != null) {
                    getVideoPlayer().finish();
                }

            }
        });

        // Starts hidden. It is shown only from onPlayErrorFinish.
        hide();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        super.onVideoFinish(videoState);

        Video video = getVideo();
        if(video != null) {
            // Passes tryState false, and onTryPlay below replays only on true.
            NotificationService.get(getAppId()).onTryPlay(
                    video, video.getLastPosition(), false);
        }

    }

    @Override
    public void onPlayError(VideoState videoState, ErrorInfo errorInfo) {
        super.onPlayError(videoState, errorInfo);
        Video video = getVideo();
        // Without both a video and a player there is nothing to retry, so the error is neither
        // handled nor uploaded.
        if(video != null && getVideoPlayer() != null) {
            // 容错错误自动加载更多数据信息处理闭环
            LogUtil.onPlayError(getContext(), errorInfo);
            getPlayErrorHandler().handleError(errorInfo, video, getVideoPlayer().getVideoList(), this);
            // 视频播放错误信息上传
            uploadErrorInfo(getVideo(), errorInfo);
        }
    }

    @Override
    public boolean onBeforeTryPlay(Video video, long positionBack) {
        // Allows a try only when the saved back position is more than 1500 away from the video
        // length. Only then is the counter compared and post-incremented. Example with a limit of
        // 3: counts 0, 1 and 2 allow tries, while at 3 the call returns false and the count still
        // rises to 4.
        return Math.abs(video.getLastPositionBack() - video.getLength()) > 1500 && mErrorTryCount++ < getMaxTryCount();
    }

    @Override
    public void onTryPlay(Video video, long position, boolean tryState) {
        if (tryState) {
            replay(position);
            Logger.debug(this, "=== 产生错误，视频进行重试播放");
        }
    }

    @Override
    public void onPlayErrorFinish(ErrorInfo errorInfo) {
        setDesc(errorInfo);
        show();
    }

    /**
     * Retry play.
     *
     * @param errorInfo the error info
     */
    @Override
    public void retryPlay(ErrorInfo errorInfo) {
        // Example on the ORIGINAL engine: calls made with counts 0 to 4 retry from the last
        // position as tries 1 to 5, and the sixth call ends in errorFinish.
        if (mErrorTryCount < getMaxTryCount()) {
            mErrorTryCount++;
            // Without a video no retry happens, but the attempt is still counted.
            if (getVideo() != null) {
                retryPlay(getVideo().getLastPosition());
                Logger.debug(this, "视频播放错误，需要重试 --> 重试次数" + mErrorTryCount);
            }
        } else {
            errorFinish(errorInfo);
        }
    }

    @Override
    public void reloadPlay(ErrorInfo errorInfo, List<Video> videos) {
        // The video list comes from the PlayErrorHandler, and the actual reload is left to
        // NotificationService listeners.
        NotificationService.get(getAppId()).onReload(videos);
    }

    @Override
    public void errorFinish(ErrorInfo errorInfo) {
        NotificationService.get(getAppId()).onPlayErrorFinish(errorInfo);
    }

    private void setDesc(ErrorInfo errorInfo) {
        if (mTvErrorDesc != null && errorInfo != null) {
            mTvErrorDesc.setText(errorInfo.getErrorDesc());
        }
    }

    /**
     * The engine type is read on each call, so a change of engine changes the limit at the next
     * check.
     */
    private int getMaxTryCount() {
        return EngineType.ORIGINAL == VideoEngineManager.getEngineType() ? ORIGINAL_TRY_MAX_COUNT : VLC_TRY_MAX_COUNT;
    }


    /**
     * 获取视频播放错误处理器
     */
    public PlayErrorHandler getPlayErrorHandler() {
        // Created on first use and then reused for every later error.
        if(mPlayErrorHandler == null) {
            mPlayErrorHandler = new PlayErrorHandler(getContext());
        }
        return mPlayErrorHandler;
    }

    /**
     * 上传视频播放错误信息
     */
    private void uploadErrorInfo(Video video, ErrorInfo errorInfo) {
        // Error code 1005, with the message made of the description followed by the extra info in
        // parentheses. The resource and request parts come from the video's title, id and URL, and
        // the other request fields are left empty.
        UploadErrorMessage message = UploadErrorMessage.builder()
                .errorMessage(ErrorMessage.builder().code(1005)
                        .message(errorInfo.getErrorDesc() + "(" + errorInfo.getExtraInfo() + ")")
                        .cause(ExceptionMessage.getDetail(errorInfo.getCauseException(), 1000))
                        .build())
                .resourceMessage(MessageBuilder.buildResourceMessage(ResourceType.VIDEO, video.getTitle(), video.getVideoId(), video.getVideoUrl()))
                .requestMessage(MessageBuilder.buildRequestMessage(video.getVideoUrl(), "", "", ""))
                .build();
        // Goes out as an onVideoError notification, the call that VideoErrorLogPlugin implements.
        NotificationService.get(getAppId()).onVideoError(message);
    }

    private void finishDelay(long delay) {
        // Waits delay milliseconds, then finishes the player on the main thread. An error in the
        // timer stream is only printed.
        Observable.timer(delay, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        getVideoPlayer().finish();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        Logger.printStackTrace((Throwable) o);
                    }
                });
    }

}
