/*
 * Drives a countdown shown in a title bar while a paper is answered. Subclasses supply the timer
 * TextView and an optional StartAnswerInfo. The timer starts when the fragment becomes ready to
 * resume, and again when the START_TITLE_BAR_TIMER event brings valid answer info. It is cancelled
 * in onStop, so each resume restarts it from the remaining time the info reports. Every tick
 * updates the text and the value used for the spoken description, and calls the onTimeTick hook.
 * Reaching zero, or starting with no time left, shows 00:00 and posts the auto-submit event.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.base.BaseCoreFragment;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

/**
 * 试卷标题Fragment（包含倒计时）
 *
 */
public abstract class BaseResponseTitleBarFragment extends BaseCoreFragment {

    public static final String TAG = BaseResponseTitleBarFragment.class.getSimpleName();

    /**
     * 答题计时器
     */
    private CountDownTimer mCountDownTimer;

    /**
     * 显示答题秒数的TextView
     */
    protected TextView mTvTimer;

    /**
     * Whole seconds left as of the latest tick. The accessibility delegate reads it so the spoken
     * time follows the countdown.
     */
    private long mCountDownTimeSec;

    /**
     * 开始答题信息
     */
    protected StartAnswerInfo mStartAnswerInfo;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first, because it fetches the timer view that every later timer call
        // writes to.
        initView();
        mStartAnswerInfo = getStartAnswerInfo();
    }

    protected void initView() {
        mTvTimer = getTimerView();
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        // Each resume starts a fresh timer from the remaining time. This pairs with the cancel in
        // onStop.
        startCountDownTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        destroyTimer();
    }

    private void startCountDownTimer() {
        // With no answer info, no timer is started and the timer text is left as it was.
        if (mStartAnswerInfo == null) {
            ExpLog.d("BaseResponseTitleBarFragment#startCountDownTimer()", "mStartAnswerInfo is null.");
        } else {
            long surplusAnswerTimeSec = mStartAnswerInfo.getSurplusAnswerTimeSec("startCountDownTimer");
            // Zero or negative remaining time submits at once instead of starting a timer.
            if (surplusAnswerTimeSec <= 0) {
                ExpLog.iLocal(TAG, "action=startAutoSubmit; surplusAnswerTimeSec<=0");
                startAutoSubmit();
            } else {
                startTimer(surplusAnswerTimeSec);
            }
        }
    }

    private void startTimer(long baseSecond) {
        // Any running timer is cancelled first, so only one countdown ticks at a time.
        destroyTimer();
        // Ticks every 1000 ms over baseSecond seconds. For example, 90 gives a 90000 ms countdown.
        mCountDownTimer = new CountDownTimer(baseSecond * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors, so 59,999 ms left becomes 59 seconds.
                mCountDownTimeSec = millisUntilFinished / 1000;
                setTime(mCountDownTimeSec);
                onTimeTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                ExpLog.iLocal(TAG, "action=startAutoSubmit; CountDownTimer#onFinish()");
                startAutoSubmit();
            }
        }.start();

        // Sets the spoken description from the starting value, before any tick has run.
        handleTimerAccessibilityEvent(baseSecond);
    }

    private void handleTimerAccessibilityEvent(long baseSecond) {
        setAccessibility(baseSecond);
        mTvTimer.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                int eventType = event.getEventType();
                // 语音遍历时实时更新时间
                if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                        || eventType == AccessibilityEvent.TYPE_VIEW_SELECTED) {
                    // When a screen reader focuses or selects the view, the description is rebuilt
                    // from the last tick's seconds.
                    setAccessibility(mCountDownTimeSec);
                }
            }
        });
    }

    private void setAccessibility(long baseSecond) {
        // Splits the seconds the same way as formatTime: 3725 gives 1 hour, 2 minutes and 5
        // seconds. 100 hours or more are spoken as 99, 59 and 59.
        int sec = (int) (baseSecond % 60);
        int min = (int) (baseSecond / 60 % 60);
        int hour = (int) (baseSecond / 3600);
        String timeStr;
        String title = getString(R.string.ele_exp_core_surplus_time);
        if (hour <= 0) {
            timeStr = String.format(getString(R.string.ele_exp_com_time_no_hour), min, sec);
        } else if (hour < 100) {
            timeStr = String.format(getString(R.string.ele_exp_com_time_no_day), hour, min, sec);
        } else {
            timeStr = String.format(getString(R.string.ele_exp_com_time_no_day), 99, 59, 59);
        }
        // 更改描述
        mTvTimer.setContentDescription(title + timeStr);
    }

    private void setTime(long sec) {
        // The text is only changed while the fragment is attached.
        if (isAdded()) {
            String secStr = formatTime(sec);
            mTvTimer.setText(secStr);
        }
    }

    private void startAutoSubmit() {
        // Shows 00:00 before the auto-submit event goes out, since formatTime(0) has no hours
        // part.
        setTime(0);
        ExpExtraEventProvider.postAutoSubmit();
    }

    @SuppressLint("DefaultLocale")
    private String formatTime(long time) {
        int sec = (int) (time % 60);
        int min = (int) (time / 60 % 60);
        int hour = (int) (time / 3600);
        String timeStr;
        // Examples: 125 gives "02:05", 3725 gives "01:02:05", and 360000 (100 hours) is capped at
        // "99:59:59".
        if (hour <= 0) {
            timeStr = String.format("%02d:%02d", min, sec);
        } else if (hour < 100) {
            timeStr = String.format("%02d:%02d:%02d", hour, min, sec);
        } else {
            timeStr = "99:59:59";
        }
        return timeStr;
    }

    private void destroyTimer() {
        if (mCountDownTimer != null) {
            // The reference is kept after cancel, and startTimer overwrites it with the next
            // timer.
            mCountDownTimer.cancel();
        }
    }

    /**
     * 获取开始答题信息
     */
    protected abstract StartAnswerInfo getStartAnswerInfo();

    /**
     * Each second of the countdown.
     *
     * @param surplusTimeMillis the time left, in milliseconds
     */
    protected void onTimeTick(long surplusTimeMillis) {
    }

    /**
     * 获取显示答题秒数的TextView
     */
    protected abstract TextView getTimerView();

    @ReceiveEvents(name = "ele.exp.core.START_TITLE_BAR_TIMER")
    private void startCountDownTimer(StartAnswerInfo startAnswerInfo) {
        // The event is ignored unless the info is present and both its answer time and submit time
        // are positive. A valid event replaces the stored info and makes the timer view visible.
        if (startAnswerInfo != null
                && startAnswerInfo.getAnswerTimeMs() > 0
                && startAnswerInfo.getSubmitTimeMs() > 0) {
            mStartAnswerInfo = startAnswerInfo;
            mTvTimer.setVisibility(View.VISIBLE);
            startCountDownTimer();
        }
    }
}
