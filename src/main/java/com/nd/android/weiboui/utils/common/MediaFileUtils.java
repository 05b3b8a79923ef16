package com.nd.android.weiboui.utils.common;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Locale;

/**
 * What a microblog's attachment file is: its mime type (from its extension) and, for the microblog's addition,
 * its size and mime type.
 */
public final class MediaFileUtils {

    private static final String DEFAULT_MIME = "application/octet-stream";

    private MediaFileUtils() {
    }

    /** The mime type of a file from its extension. */
    public static String getMimeType(String path) {
        if (TextUtils.isEmpty(path)) {
            return DEFAULT_MIME;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1) {
            return DEFAULT_MIME;
        }
        String ext = path.substring(dot + 1).toLowerCase(Locale.US);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime != null ? mime : DEFAULT_MIME;
    }

    /** {"mime": type, "size": bytes} of a file. */
    public static JSONObject getFileInfo(String path) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("mime", getMimeType(path));
        info.put("size", TextUtils.isEmpty(path) ? 0 : new File(path).length());
        return info;
    }
}
