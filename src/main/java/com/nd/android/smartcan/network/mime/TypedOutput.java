package com.nd.android.smartcan.network.mime;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 请求体
 */
public interface TypedOutput {

    /**
     * @return 作为 multipart 一部分时的文件名，没有时为 null
     */
    String fileName();

    String mimeType();

    /**
     * @return 字节数，未知时为 -1
     */
    long length();

    void writeTo(OutputStream out) throws IOException;
}
