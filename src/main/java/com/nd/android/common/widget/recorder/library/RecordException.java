/*
 * Checked exception that carries only a message and no cause.
 */
package com.nd.android.common.widget.recorder.library;

/**
 * 录音被取消、过短或失败
 */
public class RecordException extends Exception {
    public RecordException(String message) {
        super(message);
    }
}
