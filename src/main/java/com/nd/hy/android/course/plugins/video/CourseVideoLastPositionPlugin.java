/*
 * Shows a countdown prompt offering to jump the video to the play position reported remotely, when
 * that position differs too much from the position saved on the device. While the plugin is
 * resumed, the "get_video_last_position" event delivers the remote position. The handler reads the
 * local position from shared preferences using the video id as key. It compares the two values,
 * and if needed it shows the prompt and starts a one-second timer. When the timer runs out or the
 * user presses accept, the player seeks to the remote position; cancel closes the prompt and
 * leaves playback where it is.
 */
package com.nd.hy.android.course.plugins.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.tools.TimeUtils;
import com.nd.sdp.ele.android.video.plugins.VideoPlayStrategyPlugin;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CourseVideoLastPositionPlugin extends VideoPlugin implements View.OnClickListener {


    /**
     * Largest allowed gap between local and remote positions, in milliseconds (10 000 ms).
     * Positions are treated as milliseconds, since they are formatted with millisToString.
     */
    private static final long TOLERANCE = 10 * 1000;
    /**
     * Number of countdown ticks shown before the automatic seek; the countdown is reset to this
     * value each time a new prompt starts.
     */
    private static final int COUNT_DOWN = 5;

    /**
     * The countdown timer that is running, or null when none is. It is unsubscribed before a new
     * one starts, so at most one countdown drives the prompt.
     */
    private Subscription mSubscription;
    private int mCountDown = COUNT_DOWN;

    private TextView mTvWarnContent;
    private FrameLayout mFlRoot;
    private TextView mTvCancel;
    private TextView mTvAccept;

    /**
     * Kept so the accept button in onClick seeks to the same value the countdown would have used.
     */
    private long mRemoteLastPosition;

    /**
     * Stores local positions under the video id, in a private preferences file named after
     * VideoPlayStrategyPlugin's simple class name.
     */
    private SharedPreferences mSharedPreferences;


    public CourseVideoLastPositionPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    {
        // An instance initializer runs right after the super constructor call, so the preferences
        // are ready before any lifecycle callback.
        mSharedPreferences = AppContextUtil
                .getContext()
                .getSharedPreferences(VideoPlayStrategyPlugin.class.getSimpleName(), Context.MODE_PRIVATE);
    }


    @Override
    public void onCreated() {
        super.onCreated();

        // The layout must contain these ids; otherwise the setOnClickListener calls below throw.
        mFlRoot = (FrameLayout) findViewById(R.id.fl_root);
        mTvWarnContent = (TextView) findViewById(R.id.tv_warn_content);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvAccept = (TextView) findViewById(R.id.tv_accept);

        mTvCancel.setOnClickListener(this);
        mTvAccept.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Events are received only between onResume and onPause.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @ReceiveEvents(name = "get_video_last_position")
    private void onGetLastPositionFromRemote(long lastPosition) {
        // Clears the sticky event so the same remote value is not handled again when the receiver
        // registers on a later resume.
        EventBus.clearStickyEvents("get_video_last_position");
        mRemoteLastPosition = lastPosition;
        Video video = getVideo();
        if (video == null) {
            return;
        }
        //获取本地播放记录
        long localLastPosition = mSharedPreferences.getLong(getVideo().getVideoId(), 0);
        syncLastPosition(mRemoteLastPosition, localLastPosition);
    }


    /**
     * 对比远程进度和本地进度 若远程进度和本地进度超出误差值范围 显示进度倒计时
     * 同意或倒计时结束 进度跳转到远程播放记录；
     * 拒绝 停留在本地进度点
     */
    private synchronized void syncLastPosition(long remoteLastPosition, long localLastPosition) {
        Log.d("RecordTime", "mLocalLastPosition = " + localLastPosition + " mRemoteLastPosition = " + remoteLastPosition);
        // Example: local 30 000 and remote 45 000 give a gap of 15 000, which is more than 10 000,
        // so the prompt starts. A gap of exactly 10 000 does not start it.
        if (Math.abs(localLastPosition - remoteLastPosition) > TOLERANCE) {
            if (mSubscription != null) {
                mSubscription.unsubscribe();
            }
            mCountDown = COUNT_DOWN;
            show();
            // interval emits its first value after one second. Ticks at 1 s to 5 s show 5, 4, 3,
            // 2, 1. The tick at 6 s finds the count at 0, so it seeks and unsubscribes.
            mSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Long aLong) {
                            if (mCountDown > 0) {
                                //显示弹窗
                                updateWarnContent(remoteLastPosition, mCountDown);
                            } else {
                                //跳转并隐藏弹窗
                                seekToAndHideAndStopCountDown(remoteLastPosition);
                            }
                            mCountDown--;
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                        }
                    });

        }


    }

    private void updateWarnContent(long lastPosition, int countDown) {
        String format = AppContextUtil.getString(R.string.course_plt_last_position_warn,
                TimeUtils.millisToString(lastPosition, false), countDown);
        // The text is set only once the root view exists, meaning after onCreated.
        if (mFlRoot != null) {
            mFlRoot.setVisibility(View.VISIBLE);
            mTvWarnContent.setText(format);
        }

    }

    private void seekToAndHideAndStopCountDown(long time) {
        // Stops the countdown first, so no later tick can run again after the seek.
        hideAndStopCountDown();
        VideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            seekTo(time);
        }
    }

    private void hideAndStopCountDown() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            // Setting this to null lets syncLastPosition and later calls see that no countdown is
            // running.
            mSubscription = null;
        }
        hide();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            // Cancel only closes the prompt, leaving playback at its current (local) position.
            hideAndStopCountDown();

        } else if (i == R.id.tv_accept) {
            seekToAndHideAndStopCountDown(mRemoteLastPosition);

        }
    }
}
