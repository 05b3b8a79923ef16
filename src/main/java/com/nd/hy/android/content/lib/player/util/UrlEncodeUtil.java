/*
 * URL-encoding helpers for player links. One encodes a whole string as a form value. The other
 * percent-encodes only the last path segment of a URL, so the rest of the address stays readable.
 */
package com.nd.hy.android.content.lib.player.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncodeUtil {
    public static String enCode(String url) {
        try {
            // Every reserved character is encoded, including "/" and ":", so the result is a
            // single component rather than a usable URL. If encoding throws, the input is returned
            // unchanged.
            url = URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Takes the text after the final "/". With no "/" at all, or for "/" alone (where split yields
     * an empty array), the result is "".
     */
    private static String getFileName(String url)
    {
        String fileName = "";
        if (url.contains("/")) {
            String[] temp = url.split("/");
            if (temp.length != 0) {
                fileName = temp[temp.length - 1];
            }
        }
        return fileName;
    }

    public static String getRealVidoUrl(String url) {
        String result = url;
        String fileName =  getFileName(url);
        if (!TextUtils.isEmpty(fileName)) {
            int index = result.lastIndexOf(fileName);
            result = result.substring(0, index) + URLEncoder.encode(fileName).replace("+", "%20")
                    + result.substring(index + fileName.length());
        }
        return result;
    }

}
