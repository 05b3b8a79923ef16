package com.nd.android.backpacksystem.helper;

import java.net.URLConnection;

/**
 * The length of a download read from its Content-Length header when the connection gives none.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static int getContentLength(URLConnection connection) {
        String value = connection.getHeaderField("Content-Length");
        if (value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
