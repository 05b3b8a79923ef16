/*
 * Builds a request-header map that carries a business id under the _maf_biz_context key.
 */
package com.nd.android.pagesdk.util;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class UrlHeaderAddUtil {

    private static final String MAF_BIZ_CONTEXT = "_maf_biz_context";

    public static Map<String, Object> getHeaderMap(String bizid) {
        Logger.d("UrlHeaderAddUtil", "bizid:" + bizid);
        // A null or empty id gives null rather than an empty map; "abc" gives
        // {_maf_biz_context=abc}.
        if(!TextUtils.isEmpty(bizid)){
            Map<String, Object> headers = new HashMap<String, Object>();

            headers.put(MAF_BIZ_CONTEXT, bizid);

            return headers;
        }
        return null;
    }
}
