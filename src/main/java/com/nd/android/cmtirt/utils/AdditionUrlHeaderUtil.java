/*
 * Builds an extra header map from a business id: a non-empty id yields a new map holding it under
 * the single key _maf_biz_context, while a null or empty id yields null instead of an empty map.
 */
package com.nd.android.cmtirt.utils;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class AdditionUrlHeaderUtil {
    public static Map getHeaderMap(String bizId) {
        Logger.d("AdditionUrlHeaderUtil", "bizid:" + bizId);

        Map map;

        if (!TextUtils.isEmpty(bizId)) {
            map = new HashMap();
            map.put("_maf_biz_context", bizId);
        } else {
            map = null;
        }

        return map;
    }
}
