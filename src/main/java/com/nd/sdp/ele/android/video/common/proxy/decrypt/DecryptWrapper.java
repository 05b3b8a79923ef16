/*
 * Carries the decrypt parameters of one response: the session the key and cipher come from, the
 * length of the stream to decrypt, the byte offsets by which the fetched range extends before the
 * requested start and past the requested end, and whether the range runs to the end of the
 * content. The handlers fill it from a SeekWrapper.
 */
package com.nd.sdp.ele.android.video.common.proxy.decrypt;

import com.nd.sdp.ele.android.video.common.proxy.IHTTPSession;
import com.nd.sdp.imapp.fix.Hack;

public class DecryptWrapper {
    IHTTPSession session;
    private int startOffset;
    private int endOffset;
    private long contentLength;
    boolean isToEnd;

    public DecryptWrapper(IHTTPSession session,long contentLength, int startOffset, int endOffset,boolean isToEnd) {
        this.session = session;
        this.contentLength = contentLength;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.isToEnd = isToEnd;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isToEnd() {
        return isToEnd;
    }

    public IHTTPSession getSession() {
        return session;
    }
}
