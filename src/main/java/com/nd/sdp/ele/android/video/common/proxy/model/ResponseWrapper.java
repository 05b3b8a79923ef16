/*
 * Carries what is needed to answer a request: a status, MIME type, body stream, optional content
 * length and Content-Range, and an optional decryption wrapper. The three shorter constructors
 * chain into the full one, filling UNKNOWN_LENGTH for a missing length and null for a missing
 * range or decrypt wrapper. All fields are only read through getters after construction.
 */
package com.nd.sdp.ele.android.video.common.proxy.model;

import com.nd.sdp.ele.android.video.common.proxy.decrypt.DecryptWrapper;
import com.nd.sdp.ele.android.video.common.proxy.response.IStatus;

import java.io.InputStream;

public class ResponseWrapper {

    /**
     * Marks a body whose length is not known; it is negative, so it cannot be mistaken for a real
     * byte count.
     */
    public static final long UNKNOWN_LENGTH = -1;

    private IStatus iStatus;
    private String mimeType;
    private InputStream inputStream;
    private long contentLength = UNKNOWN_LENGTH;
    private String contentRange;
    private DecryptWrapper decryptWrapper;

    public ResponseWrapper(IStatus iStatus, String mimeType, InputStream inputStream,
                           long contentLength, String contentRange, DecryptWrapper decryptWrapper) {
        this.iStatus = iStatus;
        this.mimeType = mimeType;
        this.inputStream = inputStream;
        this.contentLength = contentLength;
        this.contentRange = contentRange;
        this.decryptWrapper = decryptWrapper;
    }

    public ResponseWrapper(IStatus iStatus, String mimeType, InputStream inputStream) {
        // Goes through the five-argument constructor, so the result has an unknown length, no
        // range and no decrypt wrapper.
        this(iStatus, mimeType, inputStream, UNKNOWN_LENGTH, null);
    }

    public ResponseWrapper(IStatus iStatus, String mimeType, InputStream inputStream, long contentLength) {
        this(iStatus, mimeType, inputStream, contentLength, null);
    }

    public ResponseWrapper(IStatus iStatus, String mimeType, InputStream inputStream,
                           long contentLength, String contentRange) {
        // A missing decrypt wrapper is stored as null, so callers of getDecryptWrapper must handle
        // null.
        this(iStatus, mimeType, inputStream, contentLength, contentRange, null);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public IStatus getStatus() {
        return iStatus;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getContentLength() {
        return contentLength;
    }

    public String getContentRange() {
        return contentRange;
    }

    public DecryptWrapper getDecryptWrapper() {
        return decryptWrapper;
    }
}
