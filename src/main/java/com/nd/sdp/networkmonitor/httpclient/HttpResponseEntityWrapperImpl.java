/*
 * Wraps an Apache HttpClient response entity so that the bytes read or written from it, and the
 * end of the transfer, are recorded in a NetworkRecord and saved. Bytes are counted on two paths.
 * getContent hands out one cached CountingInputStream that reports back through streamComplete or
 * streamError. writeTo copies through a CountingOutputStream. Failures on any path go through
 * error, and the completion and failure paths end in onSessionComplete, which passes the record to
 * NetworkCommon.save.
 */
package com.nd.sdp.networkmonitor.httpclient;

import com.nd.apm.MafLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.ISessionWorker;
import com.nd.sdp.networkmonitor.NetworkCommon;
import com.nd.sdp.networkmonitor.Utils;
import com.nd.sdp.networkmonitor.bus.StreamCompleteEvent;
import com.nd.sdp.networkmonitor.bus.StreamCompleteListener;
import com.nd.sdp.networkmonitor.collect.NetworkRecord;
import com.nd.sdp.networkmonitor.io.CountingInputStream;
import com.nd.sdp.networkmonitor.io.CountingOutputStream;
import com.nd.sdp.networkmonitor.io.StreamCompleteListenerSource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * Wraps a response entity so that received bytes and completion are recorded in a NetworkRecord.
 */
public final class HttpResponseEntityWrapperImpl extends HttpEntityWrapper
        implements StreamCompleteListener, ISessionWorker {
    /**
     * The same entity handed to the superclass; every override below delegates to it directly.
     */
    private final HttpEntity impl;
    private HttpResponse response;
    /**
     * Created on the first getContent call and returned on later calls, so all reads share one
     * byte count and one listener registration.
     */
    private CountingInputStream contentStream;

    private final NetworkRecord transferData;
    /**
     * Length supplied by the caller; when it is known it replaces the counted bytes as the
     * received size. writeTo treats 0 and up as known, but streamComplete only accepts values
     * above 0, so for a header of 0 writeTo records 0 while streamComplete records the counted
     * bytes.
     */
    private final long contentLengthFromHeader;

    public HttpResponseEntityWrapperImpl(final HttpResponse response, final NetworkRecord transferData, long
            contentLengthFromHeader) {
        super(response.getEntity());
        this.response = response;
        this.impl = response.getEntity();
        this.transferData = transferData;
        this.contentLengthFromHeader = contentLengthFromHeader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public InputStream getContent() throws IOException {
        if (contentStream != null) {
            return contentStream;
        } else {
            try {
                // The second argument is true unless the wrapped entity is itself an
                // HttpEntityWrapper that reports chunked transfer.
                return contentStream = new CountingInputStream(impl.getContent(),
                        !((impl instanceof HttpEntityWrapper) && impl.isChunked()));
            } catch (IOException e) {
                // A failure to open the stream is recorded as a call failure and saved before it
                // is rethrown to the caller.
                error(e);
                throw e;
            } finally {
                // Runs after the assignment above and before the stream reaches the caller, so the
                // listener is in place before the first read; the null check skips registration
                // when opening failed.
                if (contentStream != null) {
                    contentStream.addStreamCompleteListener(this);
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void consumeContent() throws IOException {
        MafLog.error("consumeContent");
        try {
            impl.consumeContent();
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public Header getContentEncoding() {
        return impl.getContentEncoding();
    }

    @Override
    public long getContentLength() {
        return impl.getContentLength();
    }

    @Override
    public Header getContentType() {
        return impl.getContentType();
    }

    @Override
    public boolean isChunked() {
        return impl.isChunked();
    }

    @Override
    public boolean isRepeatable() {
        return impl.isRepeatable();
    }

    @Override
    public boolean isStreaming() {
        return impl.isStreaming();
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        MafLog.error("writeTo");
        // Once the record is finished, content is written straight through without counting, and
        // nothing is saved again.
        if (transferData.isFinish()) {
            this.impl.writeTo(outstream);
            return;
        }

        CountingOutputStream output = new CountingOutputStream(outstream);
        try {
            this.impl.writeTo(output);
            if (!transferData.isFinish()) {
                // A known header length wins over the count; with a header of -1 and 512 bytes
                // written, the received size is 512.
                if (contentLengthFromHeader >= 0) {
                    transferData.setRcvSize(contentLengthFromHeader);
                } else {
                    transferData.setRcvSize(output.getCount());
                }
                onSessionComplete();
            }
        } catch (IOException e) {
            error(e);
            // Only the partial count is available after a failed write.
            if (!transferData.isFinish()) {
                transferData.setRcvSize(output.getCount());
            }
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Called when the counted input stream finishes. It unregisters from that stream, fills in the
     * received size if the record is not yet finished, stamps the end times and saves the record.
     */
    @Override
    public void streamComplete(StreamCompleteEvent event) {
        ((StreamCompleteListenerSource) event.getSource()).removeStreamCompleteListener(this);

        MafLog.error("streamComplete");
        if (!transferData.isFinish()) {
            MafLog.error("transaction not complete");
            if (contentLengthFromHeader > 0) {
                transferData.setRcvSize(contentLengthFromHeader);
            } else {
                transferData.setRcvSize(event.getBytes());
            }
        }
        // Each timestamp is a separate clock read, so the three values can differ by a
        // millisecond.
        transferData.setCallEnd(System.currentTimeMillis());
        transferData.getFirstIndex().setResponseHeaderEnd(System.currentTimeMillis());
        transferData.getFirstIndex().setRequestEnd(System.currentTimeMillis());
        onSessionComplete();
    }

    /**
     * Failure counterpart of streamComplete. It stores the exception's stack, always uses the
     * counted bytes as the received size, and stamps a failure time instead of an end time.
     */
    @Override
    public void streamError(StreamCompleteEvent event) {
        ((StreamCompleteListenerSource) event.getSource()).removeStreamCompleteListener(this);
        transferData.addStack(Utils.convertExceptionStack(event.getException()));

        if (!transferData.isFinish()) {
            transferData.setRcvSize(event.getBytes());
        }
        transferData.setCallFail(System.currentTimeMillis());
        transferData.getFirstIndex().setResponseHeaderEnd(System.currentTimeMillis());
        transferData.getFirstIndex().setRequestEnd(System.currentTimeMillis());
        onSessionComplete();
    }

    /**
     * Shared failure path for getContent, consumeContent and writeTo: adds the stack trace, stamps
     * the failure time and saves the record immediately.
     */
    private void error(final Throwable throwable) {
        NetworkCommon.calStatusCode(throwable, 1000);
        transferData.addStack(Utils.convertExceptionStack(throwable));
        transferData.setCallFail(System.currentTimeMillis());
        onSessionComplete();
    }

    /**
     * Every completion and failure path in this class ends here.
     */
    @Override
    public void onSessionComplete() {
        MafLog.log("HttpClient save");
        NetworkCommon.save(transferData);
    }
}
