// Stand-in for a class of the e-learning search module (com.nd.hy.ele.android.search) absent from the sources, written
// from its callers.
package com.nd.hy.ele.android.search.request.exception;

/**
 * Thrown when a search server could not be reached.
 */
public class NetErrorException extends RuntimeException {

    public NetErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
