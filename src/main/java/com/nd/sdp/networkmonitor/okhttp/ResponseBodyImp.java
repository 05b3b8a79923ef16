/*
 * Wraps an OkHttp response body so the application-level record is finished when the body is
 * consumed. Metadata and close go straight to the wrapped body. source() returns a buffered,
 * counting view whose end of stream or read failure notifies the listener, fills in the record and
 * saves it through onSessionComplete.
 */
package com.nd.sdp.networkmonitor.okhttp;

import com.nd.pluto.apm.extend.strategy.ExceptionSenderManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.ISessionWorker;
import com.nd.sdp.networkmonitor.NetworkCommon;
import com.nd.sdp.networkmonitor.Utils;
import com.nd.sdp.networkmonitor.bus.StreamCompleteEvent;
import com.nd.sdp.networkmonitor.bus.StreamCompleteListener;
import com.nd.sdp.networkmonitor.collect.NetworkRecord;
import com.nd.sdp.networkmonitor.collect.NetworkRecordCollector;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import okio.Timeout;

public class ResponseBodyImp extends ResponseBody implements ISessionWorker {
    ResponseBody impl;
    BufferedSource bs;
    NetworkRecord transferData;
    StreamCompleteListener listener;
    String traceID;

    public ResponseBodyImp(ResponseBody r,NetworkRecord nr,String tid){
        this.impl = r;
        this.transferData = nr;
        this.traceID = tid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Closing only closes the wrapped body; the record is saved only when reading hits end of
     * stream or fails.
     */
    @Override
    public void close() {
        impl.close();
    }

    @Override
    public MediaType contentType() {
        return impl.contentType();
    }

    @Override
    public long contentLength() {
        return impl.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapped source is created once and cached, so every caller reads through the same
        // byte counter and end-of-stream flag.
        if(bs == null){
            bs = Okio.buffer(wrap(impl.source()));
        }
        return bs;
    }

    public Source wrap(BufferedSource bufferedSource){
        return new ForwardingSourceImp(bufferedSource);
    }

    /**
     * Drops the collector's entry for this trace ID and saves the record; reached from complete or
     * error.
     */
    @Override
    public void onSessionComplete() {
        NetworkRecordCollector.clearCurrentMap(traceID);
        NetworkCommon.save(transferData);
    }

    /**
     * Only one listener is held; a second call replaces the first.
     */
    public void addStreamCompleteListener(StreamCompleteListener l){
        this.listener = l;
    }

    class ForwardingSourceImp extends ForwardingSource {
        /**
         * Running total of bytes read. For reads of 8192, 8192 and 1000 bytes followed by -1 it
         * ends at 17384, which becomes the record's receive size.
         */
        long cLength = 0;
        boolean completed = false;

        public ForwardingSourceImp(Source delegate) {
            super(delegate);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            try {
                long ret = super.read(sink, byteCount);
                // A return of -1 marks end of stream. complete runs only on the first such read, so
                // reading past the end does not notify or save again.
                if(ret >= 0){
                    cLength = cLength + ret;
                }else if(!completed){
                    completed = true;
                    complete();
                }
                return ret;
            }catch(IOException e){
                error(e);
                throw e;
            }

        }

        /**
         * The listener is notified before the save, so the status code it sets is already on the
         * record when it is saved.
         */
        public void complete(){
            if(listener != null){
                listener.streamComplete(new StreamCompleteEvent(this,cLength,null));
            }

            if(transferData != null) {
                transferData.setRcvSize(cLength);
                transferData.setCallEnd(System.currentTimeMillis());
                onSessionComplete();
            }else{
                ExceptionSenderManager.send("apm-network", 0, "ResponseBodyImp-complete NetworkRecord is null",
                        new Exception("PlutoNetworkInterceptor-intercept NetworkRecord is null"), 1, "");
            }

        }

        public void error(Throwable t){

            if(listener != null){
                listener.streamComplete(new StreamCompleteEvent(this,cLength,t));
            }

            // Cleared after one notification, so a later end of stream on this source cannot
            // notify it again.
            listener = null;

            if(transferData != null) {
                // A failed read marks the call failed and attaches the exception stack before
                // saving; read then rethrows the IOException.
                transferData.setCallFail(System.currentTimeMillis());
                transferData.addStack(Utils.convertExceptionStack(t));
                onSessionComplete();
            }else{
                ExceptionSenderManager.send("apm-network", 0, "ResponseBodyImp-error NetworkRecord is null",
                        new Exception("PlutoNetworkInterceptor-intercept NetworkRecord is null"), 1, "");
            }
        }

        @Override
        public Timeout timeout() {
            return super.timeout();
        }

        @Override
        public void close() throws IOException {
            super.close();
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

}
