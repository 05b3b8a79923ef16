/*
 * Stand-in for the maker's content service SDK (com.nd.contentService): the error of a request to the
 * content server that could not be started.
 */
package com.nd.contentService;

public class ContentServiceException extends Exception {
    public ContentServiceException(String message) {
        super(message);
    }

    public ContentServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
