// Stand-in for the HttpURLConnection hook of the maker's Pluto APM SDK (com.nd.sdp.networkmonitor.urlconnection),
// which the first commit lacks: wraps an HttpURLConnection so that each exchange becomes a network record (URL,
// method, headers, status, sizes, times) saved when the answer has been read, or when the exchange fails.
package com.nd.sdp.networkmonitor.urlconnection;

import com.nd.sdp.networkmonitor.ApmHttpNetworkMonitorPlugin;
import com.nd.sdp.networkmonitor.NetworkCommon;
import com.nd.sdp.networkmonitor.Utils;
import com.nd.sdp.networkmonitor.bus.StreamCompleteEvent;
import com.nd.sdp.networkmonitor.bus.StreamCompleteListener;
import com.nd.sdp.networkmonitor.collect.NetworkRecord;
import com.nd.sdp.networkmonitor.io.CountingInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public final class UrlConnectionDelegate {

    private UrlConnectionDelegate() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        if (connection instanceof HttpURLConnection && ApmHttpNetworkMonitorPlugin.isUrlConnectionEnable()) {
            return new Monitored((HttpURLConnection) connection);
        }
        return connection;
    }

    private static final class Monitored extends HttpURLConnection implements StreamCompleteListener {

        private final HttpURLConnection impl;
        private final NetworkRecord record = new NetworkRecord();
        private boolean saved;

        Monitored(HttpURLConnection impl) {
            super(impl.getURL());
            this.impl = impl;
            long now = System.currentTimeMillis();
            record.setCallStart(now);
            record.setTimestamp(now);
            record.addStack("UrlConnection");
            record.setUrl(impl.getURL().toString());
            record.setHostname(impl.getURL().getHost());
            record.setNetwork_type(NetworkCommon.getNetworkType(null));
        }

        private synchronized void save(Throwable error) {
            if (saved) {
                return;
            }
            saved = true;
            record.setMethod(impl.getRequestMethod());
            if (error != null) {
                record.setCallFail(System.currentTimeMillis());
                record.addStack(Utils.convertExceptionStack(error));
                record.setStatus_code(NetworkCommon.calStatusCode(error, record.getStatus_code()));
            } else {
                record.setCallEnd(System.currentTimeMillis());
            }
            NetworkCommon.save(record);
        }

        @Override
        public void streamComplete(StreamCompleteEvent event) {
            record.setRcvSize(event.getBytes());
            save(null);
        }

        @Override
        public void streamError(StreamCompleteEvent event) {
            save(event.getException());
        }

        @Override
        public void connect() throws IOException {
            try {
                impl.connect();
            } catch (IOException e) {
                save(e);
                throw e;
            }
        }

        @Override
        public void disconnect() {
            impl.disconnect();
        }

        @Override
        public boolean usingProxy() {
            return impl.usingProxy();
        }

        @Override
        public int getResponseCode() throws IOException {
            try {
                int code = impl.getResponseCode();
                record.setStatus_code(code);
                return code;
            } catch (IOException e) {
                save(e);
                throw e;
            }
        }

        @Override
        public String getResponseMessage() throws IOException {
            return impl.getResponseMessage();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            try {
                record.setStatus_code(impl.getResponseCode());
                CountingInputStream in = new CountingInputStream(impl.getInputStream());
                in.addStreamCompleteListener(this);
                return in;
            } catch (IOException e) {
                save(e);
                throw e;
            }
        }

        @Override
        public InputStream getErrorStream() {
            return impl.getErrorStream();
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            return impl.getOutputStream();
        }

        @Override
        public void setRequestMethod(String method) throws ProtocolException {
            impl.setRequestMethod(method);
        }

        @Override
        public String getRequestMethod() {
            return impl.getRequestMethod();
        }

        @Override
        public void setRequestProperty(String key, String value) {
            impl.setRequestProperty(key, value);
            record.addHeader(key, value);
        }

        @Override
        public void addRequestProperty(String key, String value) {
            impl.addRequestProperty(key, value);
            record.addHeader(key, value);
        }

        @Override
        public String getRequestProperty(String key) {
            return impl.getRequestProperty(key);
        }

        @Override
        public Map<String, List<String>> getRequestProperties() {
            return impl.getRequestProperties();
        }

        @Override
        public String getHeaderField(String name) {
            return impl.getHeaderField(name);
        }

        @Override
        public String getHeaderField(int n) {
            return impl.getHeaderField(n);
        }

        @Override
        public String getHeaderFieldKey(int n) {
            return impl.getHeaderFieldKey(n);
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            return impl.getHeaderFields();
        }

        @Override
        public String getContentType() {
            return impl.getContentType();
        }

        @Override
        public int getContentLength() {
            return impl.getContentLength();
        }

        @Override
        public void setConnectTimeout(int timeout) {
            impl.setConnectTimeout(timeout);
        }

        @Override
        public int getConnectTimeout() {
            return impl.getConnectTimeout();
        }

        @Override
        public void setReadTimeout(int timeout) {
            impl.setReadTimeout(timeout);
        }

        @Override
        public int getReadTimeout() {
            return impl.getReadTimeout();
        }

        @Override
        public void setDoInput(boolean doinput) {
            impl.setDoInput(doinput);
        }

        @Override
        public void setDoOutput(boolean dooutput) {
            impl.setDoOutput(dooutput);
        }

        @Override
        public void setUseCaches(boolean usecaches) {
            impl.setUseCaches(usecaches);
        }

        @Override
        public void setInstanceFollowRedirects(boolean followRedirects) {
            impl.setInstanceFollowRedirects(followRedirects);
        }
    }
}
