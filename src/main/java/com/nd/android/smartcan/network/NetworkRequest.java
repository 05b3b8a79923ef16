/*
 * Mutable description of one call that NetworkClientOkImpl reads when executing: URL, method
 * index, connect and read timeouts in milliseconds, retry policy, headers and optional body.
 * Header methods are synchronized and getHeaders returns a copy, so callers can iterate the result
 * while other threads still change headers.
 */
package com.nd.android.smartcan.network;

import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.android.smartcan.network.retry.RetryPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 一个网络请求的描述
 */
public class NetworkRequest {

    /** 方法编号：0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH */
    static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    private String mUrl;
    /**
     * Index into METHODS; the default 0 means GET.
     */
    private int mMethod;
    /**
     * Used as the connect timeout.
     */
    private int mTimeoutMs = 10000;
    /**
     * Also used as the write timeout by NetworkClientOkImpl.
     */
    private int mReadTimeoutMs = 60000;
    /**
     * One policy per request with no setter; tune it through getRetryPolicy. It starts with zero
     * retries and zero wait.
     */
    private final RetryPolicy mRetryPolicy = new RetryPolicy();
    private final List<Header> mHeaders = new ArrayList<Header>();
    private TypedOutput mOutput;
    private boolean mOptimizeDns;

    public NetworkRequest() {
    }

    public static NetworkRequest url(String url) {
        NetworkRequest request = new NetworkRequest();
        request.mUrl = url;
        return request;
    }

    public void resetUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void method(int method) {
        mMethod = method;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getMethodName() {
        // Out-of-range numbers fall back to GET; example: method(9) or method(-1) sends GET.
        return mMethod >= 0 && mMethod < METHODS.length ? METHODS[mMethod] : METHODS[0];
    }

    public void timeoutMs(int timeoutMs) {
        mTimeoutMs = timeoutMs;
    }

    public int getTimeoutMs() {
        return mTimeoutMs;
    }

    public void readTimeoutMs(int readTimeoutMs) {
        mReadTimeoutMs = readTimeoutMs;
    }

    public int getReadTimeoutMs() {
        return mReadTimeoutMs;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    /**
     * 同名请求头被替换
     */
    public synchronized void addHeader(String name, String value) {
        // Removal ignores case, so adding content-type after Content-Type leaves only the new one.
        removeHeader(name);
        mHeaders.add(new BasicHeader(name, value));
    }

    /**
     * 追加一个请求头，同名的不替换
     */
    public synchronized void addHeader(Header header) {
        mHeaders.add(header);
    }

    public synchronized void addHeaders(List<Header> headers) {
        if (headers != null) {
            for (Header header : headers) {
                // Goes through the replacing overload, so a later header in the list wins over an
                // earlier one of the same name.
                addHeader(header.getName(), header.getValue());
            }
        }
    }

    public synchronized void removeHeader(String name) {
        Iterator<Header> it = mHeaders.iterator();
        while (it.hasNext()) {
            if (it.next().getName().equalsIgnoreCase(name)) {
                // Removes every case-insensitive match, not just the first.
                it.remove();
            }
        }
    }

    public synchronized List<Header> getHeaders() {
        // The copy is taken under the lock, so iterating it in toOkRequest is unaffected by later
        // header changes.
        return new ArrayList<Header>(mHeaders);
    }

    public void output(TypedOutput output) {
        mOutput = output;
    }

    public TypedOutput getOutput() {
        return mOutput;
    }

    public void optimizeDns(boolean optimizeDns) {
        mOptimizeDns = optimizeDns;
    }

    public boolean isOptimizeDns() {
        return mOptimizeDns;
    }
}
