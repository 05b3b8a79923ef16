/*
 * Implements OperationHandler with no restrictions: playability is a single true emission, the
 * close and full-screen buttons are both reported visible, every operation type is allowed, and
 * afterOperation does nothing.
 */
package com.nd.hy.android.ele.exam.media.view.plugin.handler;

import com.nd.sdp.ele.android.video.core.model.Video;

import rx.Observable;

/**
 * Default Operation Handle
 * 用于处理 播放器和Controller(关闭按钮和全屏按钮)的操作处理
 */

public class DefaultOperationHandle implements OperationHandler {

    @Override
    public Observable<Boolean> isVideoPlayable(Video video) {

        return Observable.just(true);
    }

    @Override
    public boolean isCloseButtonVisible() {

        return true;
    }

    @Override
    public boolean isFullScreenVisible() {

        return true;
    }

    @Override
    public boolean isAllowOperation(int operationType) {

        return true;
    }

    @Override
    public void afterOperation(int operationType) {

    }

}
