/*
 * Immutable pair of a Content-Range header string and a separate real length, both set once in the
 * constructor and only read afterwards.
 */
package com.nd.sdp.ele.android.video.common.proxy.model;

public class ContentRangeWrapper {

    private long realLength;
    private String contentRange;

    public ContentRangeWrapper(String contentRange, long realLength) {
        this.contentRange = contentRange;
        this.realLength = realLength;
    }

    public long getRealLength() {
        return realLength;
    }

    public String getContentRange() {
        return contentRange;
    }
}
