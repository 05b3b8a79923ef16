/*
 * Request body backed by a file. length reads the file size at call time, and writeTo streams the
 * file in 8 KB chunks, reopening it on each call so every retry resends the full content.
 */
package com.nd.android.smartcan.network.mime;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 以文件内容为请求体
 */
public class TypedFile implements TypedOutput {

    private final String mMimeType;
    private final File mFile;

    public TypedFile(String mimeType, File file) {
        // Fails fast on a null file; a null mime type is allowed and sends no Content-Type.
        if (file == null) {
            throw new NullPointerException("file");
        }
        mMimeType = mimeType;
        mFile = file;
    }

    public File file() {
        return mFile;
    }

    @Override
    public String fileName() {
        return mFile.getName();
    }

    @Override
    public String mimeType() {
        return mMimeType;
    }

    @Override
    public long length() {
        // Gives 0 for a missing file, while writeTo then throws FileNotFoundException.
        return mFile.length();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(mFile);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
    }
}
