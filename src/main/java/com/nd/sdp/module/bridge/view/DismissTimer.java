/*
 * Closes a PopupWindow when a fixed countdown ends, using an Android CountDownTimer whose
 * one-second ticks do nothing; a running flag makes repeated start or cancel calls no-ops, and the
 * flag is cleared on finish so the same timer can be started again.
 */
package com.nd.sdp.module.bridge.view;

import android.os.CountDownTimer;
import android.widget.PopupWindow;

/**
 * 自动消失Popup倒计时
 */
public class DismissTimer {
    /**
     * 定时器
     */
    private CountDownTimer mTimer;
    /**
     * 定时器启动标志
     */
    private boolean mTiming;
    /**
     * PopupWindow
     */
    private PopupWindow mPopupWindow;

    /**
     * 倒计时构造方法
     *
     * @param popupWindow    PopupWindow
     * @param millisInFuture 总时长
     */
    public DismissTimer(PopupWindow popupWindow, long millisInFuture) {
        mPopupWindow = popupWindow;
        mTimer = new CountDownTimer(millisInFuture, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The check skips dismissing a popup that was already closed before the countdown
                // ended.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                mTiming = false;
            }
        };
    }

    public void start() {
        if (!mTiming) {
            mTimer.start();
            mTiming = true;
        }
    }

    public void cancel() {
        if (mTiming) {
            mTimer.cancel();
            mTiming = false;
        }
    }

    public boolean isTiming() {
        return mTiming;
    }
}
