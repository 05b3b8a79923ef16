package com.nd.hy.e.train.certification.data.utils;

import android.net.Uri;

import java.util.Map;

public class CmpUtils {

    /** The cmp address with the parameters appended as its query (values encoded). */
    public static String montageCmpParam(String cmp, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(cmp);
        char separator = cmp.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(separator).append(entry.getKey()).append('=').append(Uri.encode(entry.getValue()));
            separator = '&';
        }
        return sb.toString();
    }
}
