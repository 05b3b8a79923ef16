/*
 * Fetches merged app configuration from the host manager's config URI rather than its resource
 * URI. It sends a POST with no body and returns the socialSignUrl field.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.ComponentHostManager;

import java.util.Map;

public class GetConfigDao extends BasicRestDao<GetConfigDao.Result> {

    @Override
    protected String getResourceUri() {
        String path = getPath();
        if (isEmpty(path)) {
            Log.i(TAG, "Request uri path is null. ");
        } else if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return ComponentHostManager.getManager().getResourceUriConfig() + path;
    }

    @Override
    protected String getPath() {
        return "/app/social_sign/config/merge";
    }

    public Result getConfig(String bizContextKey) throws DaoException {
        Map<String, Object> options = getOptions(bizContextKey);
        // Null body and null params, so the request carries only the URL and the business context
        // options.
        Result result = post(getResourceUri(), null, null, Result.class, options);
        return result;
    }

    public static class Result {

        @JsonProperty("socialSignUrl")
        public String socialSignUrl;
    }
}
