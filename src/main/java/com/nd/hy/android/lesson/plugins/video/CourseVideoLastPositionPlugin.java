/*
 * Reconciles a locally saved playback position with one that arrives on the event bus. If the two
 * differ by more than the tolerance, it counts down and then jumps to the remote position. The
 * plugin receives events only between onResume and onPause. The handler clears the sticky event,
 * reads the local position from SharedPreferences keyed by video id, and calls syncLastPosition.
 * That method starts a one-second RxJava interval on the main thread, which refreshes the
 * countdown text and finally seeks. Cancel stops the countdown without seeking, and accept seeks
 * at once.
 */
package com.nd.hy.android.lesson.plugins.video;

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

/**
 *
 * <pre>
 * 多端学习记录播放位置
 * </pre>
 */
public class CourseVideoLastPositionPlugin extends VideoPlugin implements View.OnClickListener {

    /**
     * In milliseconds. With local 60000, a remote of 75000 differs by 15000 and prompts, while
     * 65000 differs by 5000 and does not.
     */
    private static final long TOLERANCE = 10000L;    // 本地数据和接口返回数据误差值
    private static final int COUNT_DOWN = 5;        // 倒计时5秒将自动跳转到远程记录

    private FrameLayout mFlRoot;            // 根布局
    private TextView    mTvWarnContent;     // 提示内容
    private TextView    mTvCancel;          // 取消按钮
    private TextView    mTvAccept;          // 立刻接受按钮

    /**
     * Kept so the accept button can seek to the value from the last event.
     */
    private long mRemoteLastPosition;       // 远程学习记录
    private int mCountDown = COUNT_DOWN;    // 倒计时

    private SharedPreferences mSharedPreferences;
    private Context mContext;

    public CourseVideoLastPositionPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        mContext = context.getContext();
        if (null != getContext()) {
            // Positions are read from the preferences file named after VideoPlayStrategyPlugin.
            // Without a context this stays null, and the event handler skips syncing.
            mSharedPreferences = getContext().getSharedPreferences(VideoPlayStrategyPlugin.class.getSimpleName(), Context.MODE_PRIVATE);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mFlRoot         = (FrameLayout) findViewById(R.id.fl_root);
        mTvWarnContent  = (TextView)    findViewById(R.id.tv_warn_content);
        mTvCancel       = (TextView)    findViewById(R.id.tv_cancel);
        mTvAccept       = (TextView)    findViewById(R.id.tv_accept);
        mTvCancel.setOnClickListener(this);
        mTvAccept.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onPause() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onPause();
    }

    @ReceiveEvents (name = {"get_video_last_position"})
    private void onGetLastPositionFromRemote(long lastPosition) {
        // 删除上次数据
        EventBus.clearStickyEvents("get_video_last_position");
        mRemoteLastPosition = lastPosition;
        Video video = getVideo();
        if (null != video && null != mSharedPreferences) {
            // With no saved entry the local position defaults to 0, so any remote position above
            // 10000 ms triggers the prompt.
            long mLocalLastPosition = mSharedPreferences.getLong(getVideo().getVideoId(), 0);
            syncLastPosition(mRemoteLastPosition, mLocalLastPosition);
        }
    }

    private Subscription mSubscription;

    private synchronized void syncLastPosition(final long remote, long local) {
        Log.d("RecordTime", "mLocalLastPosition = " + local + " mRemoteLastPosition = " + remote);
        // Each prompt cancels any interval already running and assigns a new one to mSubscription.
        // The count restarts at COUNT_DOWN on every prompt.
        if (Math.abs(local - remote) > TOLERANCE) {
            mCountDown = COUNT_DOWN;
            // The interval first emits after one second. Ticks at 1 to 5 seconds show counts 5
            // down to 1, and the tick at 6 seconds, with the count at 0, seeks and hides.
            show();
            if (null != mSubscription) {
                mSubscription.unsubscribe();
            }
            // 每隔1秒进行倒计时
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
                                updateWarnContent(remote, mCountDown);
                            } else {
                                seekToAndHideAndStopCountDown(remote);
                            }
                            // The count drops after each tick; the seek at zero also unsubscribes,
                            // so no further ticks arrive.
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

    /**
     * The text combines the remote position, formatted by millisToString, with the seconds left.
     * Views are touched only after onCreated has found the root layout.
     */
    private void updateWarnContent(long position, int countDown) {
        String text = AppContextUtil.getString(R.string.e_lesson_plt_last_position_warn,
                TimeUtils.millisToString(position, false), countDown);
        if (null != mFlRoot) {
            mFlRoot.setVisibility(View.VISIBLE);
            mTvWarnContent.setText(text);
        }
    }

    private void seekToAndHideAndStopCountDown(long position) {
        // The countdown is stopped and the prompt hidden before seeking, and the seek is skipped
        // when there is no player.
        hideAndStopCountDown();
        if (getVideoPlayer() != null) {
            seekTo(position);
        }
    }

    private void hideAndStopCountDown() {
        if (null != mSubscription) {
            mSubscription.unsubscribe();
            // Setting the field to null records that no countdown is running, so the next prompt
            // has nothing to cancel.
            mSubscription = null;
        }
        hide();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            // Cancel leaves playback at its current position and keeps the remote value unused.
            hideAndStopCountDown();

        } else if (i == R.id.tv_accept) {
            seekToAndHideAndStopCountDown(mRemoteLastPosition);
        }
    }
}
