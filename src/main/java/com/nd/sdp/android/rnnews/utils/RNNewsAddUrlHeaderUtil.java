/*
 * Builds the extra request header map that carries a business id under "_maf_biz_context".
 */
package com.nd.sdp.android.rnnews.utils;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class RNNewsAddUrlHeaderUtil {
    /**
     * 获取请求头部
     * @param bizId 业务id
     */
    public static Map getHeaderMap(String bizId){
        Map<String, String> result;
        Logger.d("RNNewsAddUrlHeaderUtil","bizid:"+bizId);

        // A null or empty bizId yields null rather than an empty map, so callers must check for
        // null; "abc" gives {_maf_biz_context=abc}.
        if (!TextUtils.isEmpty(bizId)){
           result = new HashMap<String, String>();
            result.put("_maf_biz_context", bizId);
        }else{
            result = null;
        }
        return result;
    }

}
