/*
 * Wraps an outgoing HttpClient request entity so the bytes sent are recorded on a NetworkRecord.
 * writeTo counts through a CountingOutputStream, while getContent hands out a CountingInputStream
 * that reports back through streamComplete or streamError. Both counting paths are skipped once
 * the record reports it was sent. I/O errors add their stack to the record and are rethrown, and
 * the remaining HttpEntity methods pass straight through to the wrapped entity.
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

public final class HttpRequestEntityImpl implements StreamCompleteListener,
        HttpEntity, ISessionWorker {
    /**
     * The original entity, to which every HttpEntity call is delegated.
     */
    private final HttpEntity impl;
    private final NetworkRecord transferData;

    public HttpRequestEntityImpl(HttpEntity impl, NetworkRecord transferData) {
        this.impl = impl;
        this.transferData = transferData;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void consumeContent() throws IOException {
        try {
            impl.consumeContent();
            return;
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    public InputStream getContent() throws IOException, IllegalStateException {
        try {
            // Once the record is marked as sent, the raw stream is returned, with no counter and
            // no listener.
            if (transferData.isSent()) {
                return impl.getContent();
            }
            // Registering this object as listener lets the final byte count reach streamComplete
            // or streamError when the stream ends.
            CountingInputStream countingInputStream = new CountingInputStream(impl.getContent());
            countingInputStream.addStreamCompleteListener(this);
            return countingInputStream;
        } catch (Throwable e) {
            error(e);
            throw e;
        }
    }

    public Header getContentEncoding() {
        return impl.getContentEncoding();
    }

    public long getContentLength() {
        return impl.getContentLength();
    }

    public Header getContentType() {
        return impl.getContentType();
    }

    public boolean isChunked() {
        return impl.isChunked();
    }

    public boolean isRepeatable() {
        return impl.isRepeatable();
    }

    public boolean isStreaming() {
        return impl.isStreaming();
    }

    public void writeTo(OutputStream outstream) throws IOException {
        try {
            // The send size is set only after impl.writeTo returns normally, so a write that
            // throws leaves the size unchanged.
            if (!transferData.isSent()) {
                CountingOutputStream countingOutputStream = new CountingOutputStream(outstream);
                impl.writeTo(countingOutputStream);
                transferData.setSendSize(countingOutputStream.getCount());
            } else {
                impl.writeTo(outstream);
            }
            return;
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    /**
     * Removes itself from the source first so it is not notified again, then records the sent size
     * and call end and saves. No isFinish check is made on this path.
     */
    public void streamComplete(StreamCompleteEvent streamCompleteEvent) {
        ((StreamCompleteListenerSource) streamCompleteEvent.getSource())
                .removeStreamCompleteListener(this);
        transferData.setSendSize(streamCompleteEvent.getBytes());
        transferData.setCallEnd(System.currentTimeMillis());
        onSessionComplete();
    }

    /**
     * The stack is always recorded; the sent size, fail time and save happen only while the record
     * is not yet finished.
     */
    public void streamError(StreamCompleteEvent streamCompleteEvent) {
        ((StreamCompleteListenerSource) streamCompleteEvent.getSource())
                .removeStreamCompleteListener(this);
        transferData.addStack(Utils.convertExceptionStack(streamCompleteEvent.getException()));
        if (!transferData.isFinish()) {
            transferData.setSendSize(streamCompleteEvent.getBytes());
            transferData.setCallFail(System.currentTimeMillis());
            error(streamCompleteEvent.getException());
            onSessionComplete();
        }
    }

    /**
     * Only appends the exception stack to the record; it neither marks the call failed nor saves
     * it.
     */
    public void error(Throwable e) {
        transferData.addStack(Utils.convertExceptionStack(e));
    }

    @Override
    public void onSessionComplete() {
        MafLog.log("HttpClient save");
        NetworkCommon.save(transferData);
    }
}
