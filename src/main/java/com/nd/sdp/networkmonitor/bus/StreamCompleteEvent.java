/*
 * Immutable event that carries the byte count of a finished stream and, when the stream failed,
 * the exception that ended it.
 */
package com.nd.sdp.networkmonitor.bus;

import com.nd.sdp.imapp.fix.Hack;

import java.util.EventObject;

public final class StreamCompleteEvent
        extends EventObject {
    private static final long serialVersionUID = 1L;
    private final long bytes;
    private final Throwable exception;

    public StreamCompleteEvent(Object source, long bytes, Throwable exception) {
        super(source);
        this.bytes = bytes;
        this.exception = exception;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public StreamCompleteEvent(Object source, long bytes) {
        this(source, bytes, null);
    }

    public long getBytes() {
        return this.bytes;
    }

    public Throwable getException() {
        return this.exception;
    }

    /**
     * An event counts as an error only when it was built with a non-null exception, so the
     * two-argument constructor always yields a success event.
     */
    public boolean isError() {
        return this.exception != null;
    }
}
