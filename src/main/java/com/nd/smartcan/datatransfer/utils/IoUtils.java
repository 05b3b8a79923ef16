package com.nd.smartcan.datatransfer.utils;

import java.io.Closeable;

public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Closes the stream if there is one, ignoring errors.
     */
    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignored
            }
        }
    }
}
