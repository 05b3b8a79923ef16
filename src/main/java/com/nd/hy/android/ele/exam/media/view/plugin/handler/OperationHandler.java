package com.nd.hy.android.ele.exam.media.view.plugin.handler;

import com.nd.sdp.ele.android.video.core.model.Video;

import rx.Observable;

/**
 * OperationHandle
 * <p>用于处理 播放器和Controller(关闭按钮和全屏按钮)的操作处理</p>
 */

public interface OperationHandler {

    /**
     * 视频是否可播放
     *
     * @return 是否可播放
     */
    Observable<Boolean> isVideoPlayable(Video video);

    /**
     * 关闭按钮是否显示
     *
     * @return isShow
     */
    boolean isCloseButtonVisible();

    /**
     * 全屏按钮是否显示
     *
     * @return isShow
     */
    boolean isFullScreenVisible();


    /**
     * 是否允许此操作
     *
     * @param operationType Operation Type
     * @return isAllow
     */
    boolean isAllowOperation(int operationType);

    /**
     * 此操作之后需要做的事情
     *
     * @param operationType Operation Type
     */
    void afterOperation(int operationType);

    //操作类型
    int OP_TYPE_PLAY = 2;
    /**
     * Values are distinct powers of two, so they can be combined or tested as bit flags.
     */
    int OP_TYPE_PAUSE = 4;
    int OP_TYPE_SEEK_BEFORE = 8;
    int OP_TYPE_SEEK_AFTER = 16;
}
