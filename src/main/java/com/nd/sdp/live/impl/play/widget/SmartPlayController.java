/*
 * Playback control bar with a play/pause button, position and duration text, seek bar, expand,
 * speed and chat buttons, whose user actions are forwarded to an optional IWorker. A PlayState
 * drives both the visuals (setVpcShow) and a polling timer (switchState). While Playing, an RxJava
 * interval asks the worker for the position on an io thread every 333 ms and delivers either a
 * progress update or completion on the main thread. The play button's tag records the displayed
 * state and is read on clicks and after a drag. The static seekBarLock is shared by every instance
 * and blocks seek-bar touches from completion until the next timer tick.
 */
package com.nd.sdp.live.impl.play.widget;

import android.content.Context;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torsavio.chatroom.VLC_Config;
import com.torsavio.smartbaseutils.utils.TimeUtils;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.core.rbac.RbacFactory;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SmartPlayController extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {


    private String TAG = getClass().getName();
    /**
     * Shown as the position and, after RESET, as the duration.
     */
    private String PLAY_TIME_ZERO = "00:00:00";

    /**
     * Message.what codes passed from the polling thread to the main-thread subscriber.
     */
    private static final int UI_UPDATE = 1;
    private static final int UI_COMPLETE = 2;


    private ImageView vpcPopChat;
    private ImageView vpcState;
    private TextView vpcPosition;
    private SeekBar vpcSeeker;
    private TextView vpcDuration;
    private ImageView vpcExpands;

    private TextView vpcSpeed;


    /**
     * Same unit as the seek bar maximum, which start sets to this value.
     */
    int videoDuration;

    // 为true时拦截进度条的触摸事件
    private static boolean seekBarLock = false;

    /**
     * At most one polling subscription is kept; startTimer unsubscribes any previous one before
     * replacing it.
     */
    private Subscription refreshSeekBarTimer;
    @Nullable
    private IWorker iWorker;


    /**
     * 当前展示的状态
     */
    public enum PlayState {
        Playing,
        Pause,
        Complete,
        RESET
    }

    /**
     * Starts as Complete so that the first start call passes its not-Playing check.
     */
    public PlayState currentState = PlayState.Complete;

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch, so onProgressChanged updates the
     * position text only during a user drag.
     */
    private AtomicBoolean seekBarTouchFlag = new AtomicBoolean(false);


    public SmartPlayController(Context context) {
        this(context, null);
    }

    public SmartPlayController(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartPlayController(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initEvent();
    }

    private void initView(Context context) {

        // With attachToRoot true, inflate returns this controller itself, so the layout params
        // below apply to this view.
        View view = LayoutInflater.from(context).inflate(R.layout.live_layout_vod_player_control, this, true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        vpcPopChat = (ImageView) view.findViewById(R.id.vpc_pop_chat);
        vpcState = (ImageView) view.findViewById(R.id.vpc_state);
        vpcPosition = (TextView) view.findViewById(R.id.vpc_position);
        vpcPosition.setText(PLAY_TIME_ZERO);
        vpcSeeker = (SeekBar) view.findViewById(R.id.vpc_seeker);
        vpcDuration = (TextView) view.findViewById(R.id.vpc_duration);
        vpcExpands = (ImageView) view.findViewById(R.id.vpc_expands);
        vpcSpeed = (TextView) view.findViewById(R.id.vpc_speed);

    }

    private void initEvent() {
        vpcState.setOnClickListener(this);
        vpcExpands.setOnClickListener(this);
        vpcSeeker.setOnSeekBarChangeListener(this);
        vpcSpeed.setOnClickListener(this);
        vpcSeeker.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the SeekBar cannot be dragged while
                // locked.
                return seekBarLock;
            }
        });
        vpcPopChat.setOnClickListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops polling so the interval no longer calls the worker or touches views after detach.
        stopTimer();
        destroyHandler();
    }

    /**
     * Updates the visuals first, then starts or stops the timer.
     */
    private void setState(PlayState turnState) {
        setVpcShow(turnState);
        switchState(turnState);
    }

    /**
     * Only Playing starts the timer; Pause, Complete and RESET all stop it.
     */
    private void switchState(PlayState turnState) {
        currentState = turnState;
        if (turnState == PlayState.Playing) {
            startTimer();
        } else if (turnState == PlayState.Pause) {
            stopTimer();
        } else if (turnState == PlayState.Complete) {
            stopTimer();
        } else if (turnState == PlayState.RESET) {
            stopTimer();
        }
    }

    /**
     * Complete rewinds the seek bar and position text but keeps the duration. RESET also clears
     * the duration and hides the bar with INVISIBLE, so it keeps its layout space, and it leaves
     * the icon unchanged.
     */
    public void setVpcShow(PlayState turnState) {
        if (turnState == PlayState.Playing) {
            setVisibility(View.VISIBLE);
            vpcState.setImageResource(R.drawable.ndl_icon_pause);
            vpcState.setTag(PlayState.Playing);
        } else if (turnState == PlayState.Pause) {
            setVisibility(View.VISIBLE);
            vpcState.setImageResource(R.drawable.ndl_icon_play);
            vpcState.setTag(PlayState.Pause);
        } else if (turnState == PlayState.Complete) {
            setVisibility(View.VISIBLE);
            setSeekerPosition(0);
            vpcPosition.setText(PLAY_TIME_ZERO);
            vpcState.setImageResource(R.drawable.ndl_icon_play);
            vpcState.setTag(PlayState.Complete);
        } else if (turnState == PlayState.RESET) {
            setVisibility(View.INVISIBLE);
            setSeekerPosition(0);
            vpcDuration.setText(PLAY_TIME_ZERO);
            vpcPosition.setText(PLAY_TIME_ZERO);
            vpcState.setTag(PlayState.RESET);
        }
    }

    public void doClick4State() {
        // The tag is set only in setVpcShow, so it is null until the first state change and clicks
        // before then are ignored.
        PlayState state = (PlayState) vpcState.getTag();
        if (state == null) {
            return;
        }
        // Playing pauses, Pause resumes, Complete plays again, and RESET does nothing; the view
        // changes state before the worker is told.
        switch (state) {
            case Playing:
                setState(PlayState.Pause);
                if (iWorker != null) {
                    iWorker.onVideoPauseByController();
                }
                break;
            case Pause:
                setState(PlayState.Playing);
                if (iWorker != null) {
                    iWorker.onVideoResumeByController();
                }
                break;
            case Complete:
                setState(PlayState.Playing);
                if (iWorker != null) {
                    iWorker.onVideoPlayByController();
                }
                break;
            case RESET:
                break;


        }
    }

    public void enableTouch(boolean enable) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vpc_state) {
            doClick4State();
        } else if (id == R.id.vpc_expands) {
            if (iWorker != null) {
                iWorker.onVideoSizeChangeByController();
            }
        } else if (id == R.id.vpc_pop_chat) {
            if (iWorker != null) {
                iWorker.onChatSwitch();
            }
        } else if (id == R.id.vpc_speed) {
            if (iWorker != null) {
                iWorker.onVideoSpeedChangeByController();
            }
        }
    }

    public void setSeekerPosition(int position) {
        // SeekBar clamps the value to the range 0..max.
        vpcSeeker.setProgress(position);
    }

    public synchronized void start(int duration) {
        // A duration of 0 is ignored. Calls made while already Playing are ignored too, so
        // repeated calls during playback do not reset the maximum.
        if (duration == 0) {
            return;
        }
        if (currentState != PlayState.Playing) {

            AppDebugUtils.logd(getClass().getSimpleName(), "start duration = " + duration);
            // 初始状态
            videoDuration = duration;
            // Clears any running timer; setState(Playing) below starts a fresh one. For example,
            // start(90000) sets the maximum to 90000, shows the duration and begins polling.
            stopTimer();
            vpcSeeker.setMax(duration);
            vpcDuration.setText(TimeUtils.millis2TimeString(getVideoDuration()));
            setState(PlayState.Playing);
        }
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void reset() {
        AppDebugUtils.logd(getClass().getSimpleName(), "reset=");
        setState(PlayState.RESET);
    }

    public void complete() {
        AppDebugUtils.logd(getClass().getSimpleName(), "complete=");
        // 锁住进度条，避免用户在错误的时机点"拖"进度条~~~
        seekBarLock = true;
        // The lock is set before the state changes, so the bar is blocked as soon as it rewinds to
        // 0.
        setState(PlayState.Complete);
    }

    private int getCurrentPosition() {
        // Without a worker this returns 0.
        int currentPosition = 0;
        if (iWorker != null) {
            currentPosition = iWorker.getCurrentPositionForController();
            // When the seek bar is still at 0 but the worker reports more than 1000, the duration
            // divided by 1000 is used instead. For example, with a duration of 90000, progress 0
            // and a reported position of 5000, this returns 90.
            if (vpcSeeker.getProgress() == 0 && currentPosition > 1000) {
                currentPosition = getVideoDuration() / 1000;
            }
            AppDebugUtils.logd(TAG, "currentPosition = " + currentPosition);
        }
        return currentPosition;
    }

    private void startTimer() {
        if (refreshSeekBarTimer != null) {
            refreshSeekBarTimer.unsubscribe();
        }
        //UI刷新
        refreshSeekBarTimer = Observable.interval(333, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Long, Observable<Message>>() {
                    @Override
                    public Observable<Message> call(Long aLong) {
                        AppDebugUtils.logd(TAG, "startTimer");
                        // 预处理
                        SmartPlayController.seekBarLock = false;
                        int currentPosition = getCurrentPosition();
                        AppDebugUtils.logd(TAG, "currentPosition = " + currentPosition + ",MAX = " + vpcSeeker.getMax());
                        // The pooled Message only carries values to the subscriber; it is never
                        // sent through a Handler.
                        Message message = Message.obtain();
                        // With a maximum of 90000, a position of 45000 gives UI_UPDATE with arg1
                        // 45000 and text "00:00:45"; any position at or above 90000 gives
                        // UI_COMPLETE.
                        if (currentPosition < vpcSeeker.getMax()) {
                            message.what = UI_UPDATE;
                            message.arg1 = currentPosition;
                            message.arg2 = 0;
                            message.obj = millis2TimeString(currentPosition);
                        } else {
                            message.what = UI_COMPLETE;
                        }
                        return Observable.just(message);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Message>() {
                    @Override
                    public void call(Message message) {
                        switch (message.what) {
                            case UI_UPDATE:
                                vpcPosition.setText((String) message.obj);
                                setSeekerPosition(message.arg1);
                                AppDebugUtils.logd(TAG, "UI_UPDATE string=" + message.obj + "，process=" + message.arg1);
                                break;
                            case UI_COMPLETE:
                                AppDebugUtils.logd(TAG,("UI_COMPLETE"));
                                // Completing stops the timer, which unsubscribes this subscription
                                // from inside its own callback.
                                setState(PlayState.Complete);
                                seekBarLock = true;
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    /**
     * For example, 3725000 gives h=1, m=2 and s=5, producing "01:02:05". Hours of 10 or more are
     * not padded, and negative seconds show as 00.
     */
    public String millis2TimeString(long millis) {
        int h = (int) (millis / 1000 / 3600);
        int m = (int) (millis / 1000 / 60 % 60);
        int s = (int) (millis / 1000 % 60);
        String fh = h < 10 ? "0" + h : h + "";
        String fm = m < 10 ? "0" + m : m + "";
        String fs;
        if (s < 10) {
            fs = "0" + (s < 0 ? 0 : s);
        } else {
            fs = s + "";
        }
        return fh + ":" + fm + ":" + fs;
    }

    public void stopTimer() {
        // Can be called repeatedly; it does nothing when no subscription is active.
        if (refreshSeekBarTimer != null && !refreshSeekBarTimer.isUnsubscribed()) {
            refreshSeekBarTimer.unsubscribe();
        }
    }

    private void destroyHandler() {
        AppDebugUtils.logd(TAG, "destroyHandler");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AppDebugUtils.logd(TAG, "onProgressChanged : progress = " + progress);
        // 拖动的时候，不在startTime里面操作
        if (seekBarTouchFlag.get()) {
            vpcPosition.setText(TimeUtils.millis2TimeString(progress));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        AppDebugUtils.logd(TAG, "onStartTrackingTouch");
        // Polling must stop first, or timer ticks would move the thumb under the user's finger.
        stopTimer();
        seekBarTouchFlag.set(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AppDebugUtils.logd(TAG, "onStopTrackingTouch progress = " + vpcSeeker.getProgress() + " , max = " + vpcSeeker.getMax());
        seekBarTouchFlag.set(false);
        PlayState state = (PlayState) vpcState.getTag();
        // 再次开启timer
        if (state == PlayState.Playing) {
            startTimer();
        }
        // 拖动位置最多到总长的95%
        if (vpcSeeker.getProgress() >= vpcSeeker.getMax() * 0.95) {
            setSeekerPosition((int) (vpcSeeker.getMax() * 0.95));
        }
        if (iWorker != null) {
            iWorker.onVideoProgressChangeByController(vpcSeeker.getProgress());
        }
    }

    public void setIWorker(@Nullable IWorker iWorker) {
        this.iWorker = iWorker;
    }

    /**
     * The chat button is shown only if enable is true, the permission check returns true,
     * SYNC_REPLAY_HISTROY_MESSAGE is 0 and CHATROOM_STATUS is 1. The result is applied on the main
     * thread, and any error hides the button.
     */
    public void enableVpcPopChat(final boolean enable) {
        RbacFactory.Instance
                .check("close_send_message")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        RbacFactory.Instance.log("close_send_message" + ":" + aBoolean);
                        vpcPopChat.setVisibility(enable && aBoolean && GetOrgConfigDao.OrgConfig.SYNC_REPLAY_HISTROY_MESSAGE == 0L && VLC_Config.CHATROOM_STATUS == 1 ? VISIBLE : GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        RbacFactory.Instance.log("close_send_message" + ":" + (throwable != null ? throwable.getMessage() : ""));
                        vpcPopChat.setVisibility(GONE);
                    }
                });
    }

    public void enableVpcExpands(final boolean enable) {
        vpcExpands.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void enableVpcSpeed(final boolean enable) {
        vpcSpeed.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Implemented by the host player. getCurrentPositionForController is called from the polling
     * io thread, while the other callbacks run on the thread that handles the click or drag.
     */
    public interface IWorker {

        int getCurrentPositionForController();

        int getDuringForController();

        void onVideoPlayByController();

        void onVideoPauseByController();

        void onVideoResumeByController();

        void onVideoProgressChangeByController(int progress);

        void onVideoSizeChangeByController();

        void onVideoSpeedChangeByController();

        void onChatSwitch();
    }

    /**
     * Returns the thumb's current progress, including any 95% clamp applied after a drag.
     */
    public int getSeekPosition() {
        return vpcSeeker.getProgress();
    }
}
