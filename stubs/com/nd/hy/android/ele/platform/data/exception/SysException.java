/*
 * Stand-in for the e-learning platform data module's exceptions (com.nd.hy.android.ele.platform.data.exception,
 * absent from the sources): the server answered an error, or its answer could not be read.
 */
package com.nd.hy.android.ele.platform.data.exception;

public class SysException extends ShowToastException {

    public SysException(String message) {
        super(message);
    }
}
