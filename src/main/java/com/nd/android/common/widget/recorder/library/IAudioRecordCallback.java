/*
 * Declares the hooks a hold-to-record control calls: the start, the switch into and out of the
 * cancel state, time and volume progress, and three endings.
 */
package com.nd.android.common.widget.recorder.library;

import java.util.concurrent.TimeoutException;

/**
 * 按住录音过程中的回调
 */
public interface IAudioRecordCallback {
    void startRecord();

    void tryToCancelRecord();

    void normalRecord();

    void updateTime(long seconds, long maxSeconds);

    void updateVolumeView(int amplitude);

    void recordSuccess(String path);

    void recordTooLong(String path, TimeoutException e);

    void recordError(Throwable e);
}
