/*
 * A load failure, with the usual message and cause constructors.
 */
package com.velsavan.android.monet.core;

import java.io.IOException;

/**
 * 加载失败。作为 IOException 可在取数据的流程中抛出。
 */
public class LoadException extends IOException {

    public LoadException(String message) {
        super(message);
    }

    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }

    public LoadException(Throwable cause) {
        // A null cause gives a null message; otherwise the cause's message is reused.
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
