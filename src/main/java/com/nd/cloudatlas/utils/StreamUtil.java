package com.nd.cloudatlas.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * 关闭流，忽略 null 与关闭时的异常。
 */
public final class StreamUtil {

    private StreamUtil() {
    }

    public static void closeResource(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing more to do with a stream that fails to close
            }
        }
    }
}
