/*
 * Looks up the portal's default web domain for the current app through the portal service gateway.
 * getWebHost builds the request: the app id fills the URL parameters, the per-context options gain
 * an optional dispatch-environment header, and a biz type is appended as a query string when the
 * biz context supplies one. The request URL comes from getResourceUri, which joins the gateway
 * base URI from ComponentHostManager with the path from getPath. The JSON reply is reduced to its
 * "default_domain" field, with an empty string for any empty or unparseable reply.
 */
package com.nd.sdp.social3.conference.repository.http.protal;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.repository.http.dao.BasicCacheDao;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Portal 取 web_host 地址 Dao
 */

public class GetPortalWebHostDao extends BasicCacheDao<String> {

    /**
     * Log tag used when getResourceUri finds an empty path.
     */
    private static final String TAG = "GetPortalServiceGateway";

    public GetPortalWebHostDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 查询门户 web_host 地址
     * @param bizContextId  多用户 biz context id
     * @return portal domain 地址
     * @throws DaoException
     */
    public String getWebHost(String bizContextId) throws DaoException {
        Map<String, Object> urlParams = new HashMap<>();
        // Falls back to "" when no "appid" is configured; the key "sdp-app-id" below matches the
        // ${sdp-app-id} placeholder in getPath.
        String appId = AppFactory.instance().getEnvironment("appid", "");
        urlParams.put("sdp-app-id", appId);

        // getOptions may return null, so the header step below creates the map itself before
        // adding to it.
        Map<String, Object> extraOptions = getOptions(bizContextId);
        String portalDispatchEnv = ComponentHostManager.getManager().getPortalHeader();
        // set portal_header option
        if (!TextUtils.isEmpty(portalDispatchEnv)) {
            if (extraOptions == null) {
                extraOptions = new HashMap<>();
            }
            // The header travels as a JSONObject under "_maf_header"; when the portal header is
            // empty, no header entry is added and extraOptions may stay null.
            JSONObject header = new JSONObject();
            try {
                header.put("Dispatch-Environment", portalDispatchEnv);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            extraOptions.put("_maf_header", header);
        }

        // get biz_type
        String url = getResourceUri();
        String bizType = getSdpBizType(bizContextId);
        if (!TextUtils.isEmpty(bizType)) {
            // getResourceUri's path has no query part, so "?" starts the query here; for biz type
            // "x" the URL ends in ".../actions/query?sdp-biz-type=x".
            url = url + "?sdp-biz-type=" + bizType;
        }

        String jsonResult = get(url, urlParams, String.class, extraOptions);
        if(!TextUtils.isEmpty(jsonResult)) {
            JSONObject result = null;
            try {
                // A malformed body is only printed, leaving result null so the method falls
                // through and returns "".
                result = new JSONObject(jsonResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(result != null) {
                // optString yields "" when "default_domain" is absent, so callers see "" for both
                // a missing field and a failed request body.
                return result.optString("default_domain");
            }
        }
        return "";
    }

    /**
     * 如果传了 bizContextId，取其 biz context 里的 biz_type
     *
     * @return  biz_type
     */
    private String getSdpBizType(String bizContextId) {
        // Stays null when the id is empty or no context is registered for it, which makes
        // getWebHost skip the biz-type query.
        String bizType = null;
        if(!TextUtils.isEmpty(bizContextId)) {
            IBizContext bizContext = BizContextManager.getInstance().getBizContext(bizContextId);
            if (bizContext != null) {
                bizType = bizContext.getValue("sdp-biz-type");
            }
        }
        return bizType;
    }

    @Override
    protected DataSourceDefine newDetailDefine() {
        return super.newDetailDefine();
    }

    @Override
    protected String getResourceUri() {
        // Adds a leading "/" when missing, e.g. "a/b" becomes "/a/b"; an empty path is only logged
        // and the bare gateway URI is returned.
        String path = getPath();
        if (TextUtils.isEmpty(path)) {
            Log.i(TAG, "Request uri path is null. ");
        } else if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return ComponentHostManager.getManager().getPortalServiceGatewayUri() + path;
    }

    @Override
    protected String getPath() {
        return "/products/${sdp-app-id}/sites/default-domains/actions/query";
    }

}
