/*
 * Wraps a stream and adds every byte handed to the caller to count. It reports through its own
 * NetworkSteamBus: complete with the count on end of stream or on close, and error with the count
 * and the exception when a read or close throws. After reporting an error it rethrows the
 * exception. With buffering enabled, the whole source is drained into memory in the constructor,
 * before any listener can be added.
 */
package com.nd.sdp.networkmonitor.io;

import com.nd.sdp.networkmonitor.bus.NetworkSteamBus;
import com.nd.sdp.networkmonitor.bus.StreamCompleteEvent;
import com.nd.sdp.networkmonitor.bus.StreamCompleteListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 计数的输入流：读到流尾时以已读字节数通知完成，读出错时通知错误（各只一次）。
 * enableBuffering 时先把整个流读入内存，长度在开始时就已确定。
 */
public class CountingInputStream extends InputStream implements StreamCompleteListenerSource {

    /**
     * impl is either the caller's stream or an in-memory copy of it.
     */
    private final InputStream impl;
    private final NetworkSteamBus bus = new NetworkSteamBus();
    private long count;

    public CountingInputStream(InputStream impl) throws IOException {
        this(impl, false);
    }

    public CountingInputStream(InputStream impl, boolean enableBuffering) throws IOException {
        // A null source raises an IOException rather than a NullPointerException, so callers can
        // handle it together with other I/O failures.
        if (impl == null) {
            throw new IOException("CountingInputStream: input stream cannot be null");
        }
        // With buffering, an IOException from the source surfaces from this constructor and never
        // reaches the bus, since no listener exists yet.
        this.impl = enableBuffering ? buffer(impl) : impl;
    }

    /**
     * Reads 4096-byte chunks until -1, closes the source, and serves the bytes from a
     * ByteArrayInputStream; memory use grows with the full body size.
     */
    private static InputStream buffer(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new ByteArrayInputStream(out.toByteArray());
    }

    /**
     * Counts bytes delivered to the caller, not bytes buffered: with a 10000-byte body buffered,
     * count is 4096 after one 4096-byte read.
     */
    public long getCount() {
        return count;
    }

    @Override
    public void addStreamCompleteListener(StreamCompleteListener listener) {
        bus.add(listener);
    }

    @Override
    public void removeStreamCompleteListener(StreamCompleteListener listener) {
        bus.remove(listener);
    }

    @Override
    public int read() throws IOException {
        try {
            int b = impl.read();
            // -1 means end of stream; every read that returns -1 calls complete again, and any
            // once-only rule rests with the bus.
            if (b >= 0) {
                count++;
            } else {
                bus.complete(new StreamCompleteEvent(this, count));
            }
            return b;
        } catch (IOException e) {
            bus.error(new StreamCompleteEvent(this, count, e));
            throw e;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        try {
            int n = impl.read(b, off, len);
            // n is 0 when len is 0, which adds nothing to count.
            if (n >= 0) {
                count += n;
            } else {
                bus.complete(new StreamCompleteEvent(this, count));
            }
            return n;
        } catch (IOException e) {
            bus.error(new StreamCompleteEvent(this, count, e));
            throw e;
        }
    }

    @Override
    public int available() throws IOException {
        return impl.available();
    }

    @Override
    public void close() throws IOException {
        // complete is called on close even if a read already hit the end, so a second complete
        // event can follow the first.
        try {
            impl.close();
            bus.complete(new StreamCompleteEvent(this, count));
        } catch (IOException e) {
            bus.error(new StreamCompleteEvent(this, count, e));
            throw e;
        }
    }
}
