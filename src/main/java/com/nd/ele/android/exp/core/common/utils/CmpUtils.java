package com.nd.ele.android.exp.core.common.utils;

import java.util.Map;

/**
 * Cmp addresses of the exam player's pages: the e-learning search's cmp tools do the work.
 */
public class CmpUtils {

    /** cmpStr with the params appended as a query ("?a=1&b="), unencoded; cmpStr itself without params. */
    public static String montageCmpParam(String cmpStr, Map<String, String> params) {
        return com.nd.hy.ele.android.search.util.CmpUtils.montageCmpParam(cmpStr, params);
    }
}
