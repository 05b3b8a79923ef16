/*
 * Percent-encodes only the last path segment of an http URL when it contains a CJK ideograph,
 * leaving everything before the final slash as it was.
 */
package com.nd.sdp.ele.android.video.common.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FixUrlContainChinese {

    public static String fix(String url) {
        if (!TextUtils.isEmpty(url) && VideoUrlUtil.isHttpUrl(url)) {
            int i = url.lastIndexOf("/");
            if (i > 0) {
                String suffix = url.substring(i + 1);
                if (isContainChinese(suffix)) {
                    try {
                        // If UTF-8 is reported unsupported, the exception is swallowed and the URL
                        // is returned unchanged.
                        suffix = URLEncoder.encode(suffix, "UTF-8");
                        url = url.substring(0, i + 1) + suffix;
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            }
        }
        return url;
    }

    public static boolean isContainChinese(String str) {
        // Matches any single character in the common CJK Unified Ideographs range, and find()
        // stops at the first hit.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }


}
