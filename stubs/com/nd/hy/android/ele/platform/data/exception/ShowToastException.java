/*
 * Stand-in for the e-learning platform data module's exceptions (com.nd.hy.android.ele.platform.data.exception,
 * absent from the sources): a failure whose message is shown to the user.
 */
package com.nd.hy.android.ele.platform.data.exception;

public class ShowToastException extends RuntimeException {

    public ShowToastException(String message) {
        super(message);
    }

    public ShowToastException(String message, Throwable cause) {
        super(message, cause);
    }
}
