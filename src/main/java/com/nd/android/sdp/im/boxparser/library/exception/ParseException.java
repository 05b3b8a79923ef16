package com.nd.android.sdp.im.boxparser.library.exception;

/** The box markup can't be rendered (e.g. a table cell display without an element id). */
public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
