/*
 * Stand-in for the e-learning platform data module's exceptions (com.nd.hy.android.ele.platform.data.exception,
 * absent from the sources): the network could not be reached.
 */
package com.nd.hy.android.ele.platform.data.exception;

public class NetErrorException extends ShowToastException {

    public NetErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
