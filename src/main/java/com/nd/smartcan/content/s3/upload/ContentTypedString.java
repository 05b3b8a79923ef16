/*
 * Wraps a string as a TypedOutput body with an XML mime type, encoding it to UTF-8 once in the
 * constructor.
 */
package com.nd.smartcan.content.s3.upload;

import com.nd.android.smartcan.network.mime.TypedOutput;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * An XML text as request body (the CompleteMultipartUpload of the S3 upload), in UTF-8.
 */
public class ContentTypedString implements TypedOutput {

    /**
     * Encoded once, so length always equals the count of bytes that writeTo sends.
     */
    private final byte[] bytes;

    public ContentTypedString(String content) {
        try {
            bytes = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String fileName() {
        return null;
    }

    @Override
    public String mimeType() {
        return "application/xml; charset=UTF-8";
    }

    @Override
    public long length() {
        return bytes.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
    }
}
