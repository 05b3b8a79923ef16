// Stand-in for the error type of the business course data layer (com.nd.hy.android.lesson.data.exception), absent from
// the sources: an error whose message is meant to be shown to the user as it is (ErrorHandlerPlugin toasts it).
package com.nd.hy.android.lesson.data.exception;

public class ShowToastException extends RuntimeException {

    public ShowToastException(String message) {
        super(message);
    }
}
