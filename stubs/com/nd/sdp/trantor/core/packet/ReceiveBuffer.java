// Stand-in for the maker's Trantor socket library (absent from the sources): a growing byte buffer of what was read and not yet parsed.
package com.nd.sdp.trantor.core.packet;

public class ReceiveBuffer {
    private byte[] data;
    private int start;
    private int end;

    public ReceiveBuffer(int capacity) {
        data = new byte[capacity];
    }

    public synchronized void append(byte[] bytes, int offset, int length) {
        if (end + length > data.length) {
            int size = end - start;
            byte[] target = size + length > data.length ? new byte[Math.max(data.length * 2, size + length)] : data;
            System.arraycopy(data, start, target, 0, size);
            data = target;
            start = 0;
            end = size;
        }
        System.arraycopy(bytes, offset, data, end, length);
        end += length;
    }

    public synchronized int available() {
        return end - start;
    }

    /** The first length bytes, left in the buffer; null when fewer are there. */
    public synchronized byte[] peek(int length) {
        if (available() < length) {
            return null;
        }
        byte[] result = new byte[length];
        System.arraycopy(data, start, result, 0, length);
        return result;
    }

    public synchronized void skip(int length) {
        start += Math.min(length, available());
    }

    public synchronized byte[] read(int length) {
        byte[] result = peek(length);
        if (result != null) {
            start += length;
        }
        return result;
    }
}
