/*
 * Counts down allowed operations in mTime: each afterOperation call subtracts one, and operations
 * and playback are permitted only while the count stays above zero. The close and full-screen
 * buttons are reported hidden.
 */
package com.nd.hy.android.ele.exam.media.view.plugin.handler;

import com.nd.sdp.ele.android.video.core.model.Video;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Time Operation Handle
 */

public class TimeOperationHandle implements OperationHandler {

    protected int mTime;

    /**
     * Leaves mTime at zero, so nothing is allowed or playable until a count is given.
     */
    public TimeOperationHandle() {
    }

    public TimeOperationHandle(int time) {
        mTime = time;
    }

    @Override
    public Observable<Boolean> isVideoPlayable(Video video) {
        // mTime is read when the two-second timer fires, not when this method is called.
        return Observable.timer(2, TimeUnit.SECONDS)
                .map(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        return mTime > 0;
                    }
                });
    }

    @Override
    public boolean isCloseButtonVisible() {

        return false;
    }

    @Override
    public boolean isFullScreenVisible() {

        return false;
    }

    @Override
    public boolean isAllowOperation(int operationType) {

        return mTime > 0;
    }

    @Override
    public void afterOperation(int operationType) {

        mTime--;
    }

}
