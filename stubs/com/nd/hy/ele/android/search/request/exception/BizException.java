// Stand-in for a class of the e-learning search module (com.nd.hy.ele.android.search) absent from the sources, written
// from its callers.
package com.nd.hy.ele.android.search.request.exception;

/**
 * Thrown when a search server refused the request with a message for the user.
 */
public class BizException extends RuntimeException {

    public BizException(String message) {
        super(message);
    }
}
