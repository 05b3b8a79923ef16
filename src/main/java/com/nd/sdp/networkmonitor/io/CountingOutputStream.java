/*
 * Passes every write to impl and adds the bytes handed over to count; flush and close only
 * forward.
 */
package com.nd.sdp.networkmonitor.io;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 计数的输出流：记下写过的字节数。
 */
public class CountingOutputStream extends OutputStream {

    private final OutputStream impl;
    private long count;

    public CountingOutputStream(OutputStream impl) {
        this.impl = impl;
    }

    public long getCount() {
        return count;
    }

    @Override
    public void write(int b) throws IOException {
        // count rises only after impl.write returns, so a write that throws is not counted.
        impl.write(b);
        count++;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        impl.write(b, off, len);
        // The array form adds len, whatever off is.
        count += len;
    }

    @Override
    public void flush() throws IOException {
        impl.flush();
    }

    @Override
    public void close() throws IOException {
        impl.close();
    }
}
