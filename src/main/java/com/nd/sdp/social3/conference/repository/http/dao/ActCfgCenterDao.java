/*
 * Reads merged app configuration for a business component from the config-center service.
 * getActCenterConfig POSTs a filter for the Android platform and maps the reply into
 * ActCenterConfig. getResourceUri is overridden so the request goes to the config-center base
 * address rather than the one the superclass supplies.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class ActCfgCenterDao extends BasicRestDao<String> {
    private static final String TAG = "ActCfgCenterDao";


    public ActCfgCenterDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/app/${biz_component}/config/merge";
    }

    public ActCenterConfig getActCenterConfig(String bizContextId, String bizComponent) throws DaoException {

        Map<String, Object> param = new HashMap<>();
        param.put("biz_component", bizComponent);

        // The body nests the platform condition under a second map, producing
        // {"filter_query_conditions":{"platform":"Android"}}.
        Map<String, Object> body = new HashMap<>();
        Map<String, Object> zbody = new HashMap<>();
        zbody.put("platform", "Android");
        body.put("filter_query_conditions", zbody);

        Map<String, Object> options = getOptions(bizContextId);

        return post(getResourceUri(), body, param, ActCenterConfig.class, options);
    }

    /**
     * An empty path is only logged and is then still appended. A path without a leading slash gets
     * one, so "app/x" becomes "/app/x".
     */
    @Override
    protected String getResourceUri() {
        String path = getPath();
        if (isEmpty(path)) {
            Log.i(TAG, "Request uri path is null. ");
        } else {
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
        }

        return ComponentHostManager.getManager().getResourceCfgCenterUri() + path;
    }
}
