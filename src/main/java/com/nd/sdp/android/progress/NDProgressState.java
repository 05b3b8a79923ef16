package com.nd.sdp.android.progress;

/**
 * 进度条的状态
 */
public enum NDProgressState {
    /** 加载前 */
    START,
    /** 加载中 */
    PROGRESS,
    /** 暂停 */
    PAUSE,
    /** 失败 */
    FAIL,
    /** 完成 */
    COMPLETE,
    /** 等待加载 */
    WAIT
}
