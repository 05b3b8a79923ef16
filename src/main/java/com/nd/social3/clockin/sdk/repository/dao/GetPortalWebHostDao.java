/*
 * Finds the site's default web domain through the portal service gateway. getWebHost fills
 * ${sdp-app-id} from the app environment and adds a Dispatch-Environment header when the host
 * manager gives one. It also appends sdp-biz-type taken from the business context, then GETs a raw
 * string and extracts "default_domain". Empty or unparsable responses yield an empty string.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.clockin.sdk.ComponentHostManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取portal http host的dao类
 */
public class GetPortalWebHostDao extends BasicCacheDao<String> {
    @Override
    protected String getResourceUri() {
        // Uses the gateway URI instead of the resource URI the other cache DAOs use.
        return ComponentHostManager.getManager().getPortalServiceGatewayUri() + appendPath();
    }

    @Override
    protected String getPath() {
        return "/products/${sdp-app-id}/sites/default-domains/actions/query";
    }

    /**
     * 获取网站http host（sdk内部使用）
     *
     * @param bizContextKey
     * @return
     * @throws DaoException
     */
    public String getWebHost(String bizContextKey) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        // Falls back to "" when "appid" is not set, so the placeholder is filled with an empty
        // value.
        String appId = AppFactory.instance().getEnvironment("appid", "");
        params.put("sdp-app-id", appId);
        String header = ComponentHostManager.getManager().getPortalHeader();
        Map<String, Object> options = getOptions(bizContextKey);
        if (!TextUtils.isEmpty(header)) {
            // getOptions gives null for a blank context key, so a map is created here just to
            // carry the header.
            if (options == null) {
                options = new HashMap<>();
            }
            JSONObject jsonHeader = new JSONObject();
            try {
                // If the put fails, the exception is only printed and the empty JSON object is
                // still attached.
                jsonHeader.put("Dispatch-Environment", header);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The header travels as a JSON object under "_maf_header" in the request options.
            options.put("_maf_header", jsonHeader);
        }
        String url = getResourceUri();
        //获取sdp-biz-type
        String bizType = getSdpBizType(bizContextKey);
        //sdp-biz-type不为空的情况下，拼接sdp-biz-type
        if (!TextUtils.isEmpty(bizType)) {
            // A biz type "edu" gives ".../default-domains/actions/query?sdp-biz-type=edu".
            url += "?sdp-biz-type=" + bizType;
        }
        String result = get(url, params, String.class, options);
        if (!TextUtils.isEmpty(result)) {
            JSONObject json = null;
            try {
                json = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json != null) {
                // optString returns "" when "default_domain" is missing, so callers get an empty
                // string either way.
                return json.optString("default_domain");
            }
        }
        return "";
    }

    /**
     * 获取bizType
     *
     * @param bizContextKey
     * @return
     */
    private String getSdpBizType(String bizContextKey) {
        // Stays null when the key is blank or no context is registered for it, so no biz type is
        // appended.
        String type = null;
        if (!TextUtils.isEmpty(bizContextKey)) {
            //根据bizContextKey获取SDK的IBizContext
            IBizContext context = BizContextManager.getInstance().getBizContext(bizContextKey);
            if (context != null) {
                //获取sdp-biz-type
                type = context.getValue("sdp-biz-type");
            }
        }
        return type;
    }
}
