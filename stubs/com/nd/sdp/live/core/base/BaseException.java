// Stand-in for part of the maker's live module (com.nd.sdp.live.core.base), absent from the sources: an error of the live component's own rules (no signed-in user, no organisation...) or of a.
package com.nd.sdp.live.core.base;

/**
 * An error of the live component's own rules (no signed-in user, no organisation...) or of a
 * request, told with its message.
 */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }
}
