/*
 * Base for the uncached REST DAOs: getResourceUri joins the host manager's resource root with the
 * subclass path, adding a leading slash when missing, and getOptions wraps a business context id
 * for the inherited request methods.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.smartcan.frame.dao.RestDao;

import java.util.HashMap;
import java.util.Map;

public abstract class BasicRestDao<T> extends RestDao<T> {

    private static final String TAG = "BasicRestDao";

    public BasicRestDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract String getPath();

    @Override
    protected String getResourceUri() {
        String path = getPath();
        String uri;
        // A null or blank path is logged and used unchanged, so a null path makes the URI end in
        // the text null.
        if (isEmpty(path)) {
            Log.i(TAG, "Request uri path is null. ");
            uri = path;
        } else {
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
            uri = path;
        }
        return ComponentHostManager.getManager().getResourceUri() + uri;
    }

    protected boolean isEmpty(final String value) {
        return value == null || value.trim().length() == 0;
    }

    protected Map<String, Object> getOptions(final String bizContextId) {
        Map<String, Object> options;
        // Null or blank ids yield null options, not an empty map.
        if (isEmpty(bizContextId)) {
            options = null;
        } else {
            // 设置上下文
            options = new HashMap<>();
            options.put("_maf_biz_context", bizContextId);
        }
        return options;
    }

}
