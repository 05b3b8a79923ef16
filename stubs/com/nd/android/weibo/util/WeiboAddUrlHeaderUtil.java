/*
 * Stand-in for the microblog SDK's request-header helper: the business context id travels in the
 * "_maf_biz_context" header.
 */
package com.nd.android.weibo.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class WeiboAddUrlHeaderUtil {
    public static Map getHeaderMap(String bizId) {
        if (TextUtils.isEmpty(bizId)) {
            return null;
        }
        Map map = new HashMap();
        map.put("_maf_biz_context", bizId);
        return map;
    }
}
