package com.nd.smartcan.datatransfer.assist;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stream of a transfer together with the content length the server announced for it.
 */
public class ContentLengthInputStream extends InputStream {

    private final InputStream stream;
    private final long length;

    public ContentLengthInputStream(InputStream stream, long length) {
        this.stream = stream;
        this.length = length;
    }

    /**
     * The announced content length (-1 when the server gave none).
     */
    public long availableLong() {
        return length;
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public int read() throws IOException {
        return stream.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        return stream.read(buffer, offset, count);
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
