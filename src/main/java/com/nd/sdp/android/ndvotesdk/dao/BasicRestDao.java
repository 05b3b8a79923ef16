/*
 * Base class for the SDK's REST data access classes, adding helpers that turn an optional business
 * context into the options map passed to the inherited request methods.
 */
package com.nd.sdp.android.ndvotesdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import java.util.HashMap;
import java.util.Map;

public abstract class BasicRestDao<T> extends RestDao<T> {

    public BasicRestDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Returns null, not an empty map, when biz_context is null or only whitespace; otherwise it
     * returns a one-entry map under _maf_biz_context.
     */
    protected Map<String, Object> getOptions(String biz_context) {
        Map<String, Object> res = null;
        if (!isEmpty(biz_context)) {
            res = new HashMap<String, Object>();
            res.put("_maf_biz_context", biz_context);
        }
        return res;
    }
}
