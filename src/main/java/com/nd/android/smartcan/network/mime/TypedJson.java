/*
 * JSON request body encoded to UTF-8 bytes once in the constructor. length and every writeTo use
 * that same array, so the declared length always matches what is written.
 */
package com.nd.android.smartcan.network.mime;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 以 JSON 文本（UTF-8）为请求体
 */
public class TypedJson implements TypedOutput {

    private final byte[] mBytes;

    public TypedJson(String json) throws UnsupportedEncodingException {
        // A null json string throws NullPointerException here.
        mBytes = json.getBytes("UTF-8");
    }

    @Override
    public String fileName() {
        return null;
    }

    @Override
    public String mimeType() {
        return "application/json; charset=UTF-8";
    }

    @Override
    public long length() {
        return mBytes.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(mBytes);
    }
}
