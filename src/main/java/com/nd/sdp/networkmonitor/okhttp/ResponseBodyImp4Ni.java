/*
 * Wraps the body returned to the network interceptor so the record's last index receives end times
 * when the body is read to the end or a read fails. It never saves the record; onSessionComplete
 * only logs, and saving is left to the outer ResponseBodyImp.
 */
package com.nd.sdp.networkmonitor.okhttp;

import com.nd.apm.MafLog;
import com.nd.pluto.apm.extend.strategy.ExceptionSenderManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.ISessionWorker;
import com.nd.sdp.networkmonitor.collect.NetworkRecord;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import okio.Timeout;

public class ResponseBodyImp4Ni extends ResponseBody implements ISessionWorker {
    ResponseBody impl;
    BufferedSource bs;
    NetworkRecord transferData;

    public ResponseBodyImp4Ni(ResponseBody r, NetworkRecord nr){
        this.impl = r;
        this.transferData = nr;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void close() {


        // Closing forwards to the wrapped body and stamps nothing.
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
        // Created once and cached, so all reads share one wrapped source.
        if(bs == null){
            bs = Okio.buffer(wrap(impl.source()));
        }
        return bs;
    }

    public Source wrap(BufferedSource bufferedSource){
        return new ForwardingSourceImp(bufferedSource);
    }

    /**
     * Only logs; the record itself is saved by the application-level body wrapper.
     */
    @Override
    public void onSessionComplete() {

        MafLog.log("ResponseBodyImp4Ni onSessionComplete");

    }


    class ForwardingSourceImp extends ForwardingSource {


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

                // Each read that returns 0 or -1 runs complete, and each run overwrites the end
                // stamps with the current time.
                if(ret <= 0){
                    complete();
                }

                return ret;
            }catch(IOException e){

                error(e);

                throw e;
            }

        }

        /**
         * Request end and response-header end are both taken from the clock at completion and
         * written to the record's last index.
         */
        public void complete(){

            if(transferData != null) {
                transferData.getLastIndex().setRequestEnd(System.currentTimeMillis());
                transferData.getLastIndex().setResponseHeaderEnd(System.currentTimeMillis());
                onSessionComplete();
            }else{
                ExceptionSenderManager.send("apm-network", 0, "ResponseBodyImp4Ni-complete transferData is null",
                        new Exception("ResponseBodyImp4Ni complete transferData is null"), 1, "");
            }
        }

        /**
         * On a failed read the index gets a request-fail time in place of a request-end time, plus
         * a response-header end.
         */
        public void error(Throwable t){

            if(transferData != null) {
                transferData.getLastIndex().setRequestFail(System.currentTimeMillis());
                transferData.getLastIndex().setResponseHeaderEnd(System.currentTimeMillis());
                onSessionComplete();
            }else{
                ExceptionSenderManager.send("apm-network", 0, "ResponseBodyImp4Ni-error transferData is null",
                        new Exception("ResponseBodyImp4Ni complete transferData is null"), 1, "");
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
