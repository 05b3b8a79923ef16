// Stand-in for the HTTP failure of the maker's Monet image library (com.velsavan.android.monet.core.exception): the
// URL, answer code and whether the device was online; a failure while online with no answer or a 5xx answer may be
// retried.
package com.velsavan.android.monet.core.exception;

import java.io.IOException;

public class HttpReqException extends IOException {

    private final boolean networkConnected;
    private String url;
    private int responseCode = -1;
    private long responseLength = -1;
    private String responseMessage;
    private boolean notModify;

    public HttpReqException(boolean networkConnected, String message) {
        super(message);
        this.networkConnected = networkConnected;
    }

    public HttpReqException(boolean networkConnected, String message, Throwable cause) {
        super(message, cause);
        this.networkConnected = networkConnected;
    }

    public HttpReqException(boolean networkConnected, String url, String message, Throwable cause) {
        super(message, cause);
        this.networkConnected = networkConnected;
        this.url = url;
    }

    public boolean isCanRetry() {
        return networkConnected && (responseCode == -1 || responseCode >= 500);
    }

    public boolean isNetworkConnected() {
        return networkConnected;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public long getResponseLength() {
        return responseLength;
    }

    public void setResponseLength(long responseLength) {
        this.responseLength = responseLength;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public boolean isNotModify() {
        return notModify;
    }

    public void setNotModify(boolean notModify) {
        this.notModify = notModify;
    }
}
