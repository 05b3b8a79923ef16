// Stand-in for a class of the e-learning search module (com.nd.hy.ele.android.search) absent from the sources, written
// from its callers.
package com.nd.hy.ele.android.search.request.exception;

/**
 * Thrown when a search request failed for another reason.
 */
public class SysException extends RuntimeException {

    public SysException(String message) {
        super(message);
    }
}
