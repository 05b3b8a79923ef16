package com.nd.smartcan.content.obj.upload.dao;

import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.content.obj.utils.HostUtils;
import com.nd.smartcan.core.restful.CRConstant;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Requests of the upload side of the content service: a service's configuration (kept in memory
 * and in shared preferences as "ServiceConfig_" + service name, where UrlUtils reads it), the
 * chunks of an upload already on the server, and the quick upload by md5.
 */
public class UploadRestDAO {

    private static final String TAG = UploadRestDAO.class.getSimpleName();
    private static final String SERVICE_CONFIG_PREFIX = "ServiceConfig_";
    private static final Map<String, ServiceConfig> SERVICE_CONFIGS = new ConcurrentHashMap<String, ServiceConfig>();

    /**
     * Options of a request that carries its own session or token instead of the user's
     * authorization header.
     */
    public static Map<String, Object> getNoAuthOption() {
        Map<String, Object> options = new HashMap<String, Object>();
        options.put(CRConstant._MAF_NO_AUTHORIZATION, Boolean.TRUE);
        return options;
    }

    /**
     * The configuration of a service, or null when it can not be fetched.
     */
    public ServiceConfig getServiceConfig(String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return null;
        }
        ServiceConfig config = SERVICE_CONFIGS.get(serviceName);
        if (config != null) {
            return config;
        }
        try {
            ClientResource cr = new ClientResource(HostUtils.getApiHost(serviceName, "${ContentBaseUrl}")
                    + "services/" + serviceName);
            cr.setOptions(getNoAuthOption());
            String result = cr.get();
            config = ClientResourceUtils.stringToObj(result, ServiceConfig.class);
            if (config != null) {
                SERVICE_CONFIGS.put(serviceName, config);
                new SharedPreferencesUtil(AppContextUtils.getContext()).putString(SERVICE_CONFIG_PREFIX + serviceName, result);
            }
        } catch (Exception e) {
            Log.w(TAG, "getServiceConfig(" + serviceName + "): " + e.getMessage());
        }
        return config;
    }

    /**
     * The chunks of this file the server holds already, chunk number (as text) to the answer
     * the server gave for it; empty when none.
     */
    public Map<String, Object> getUploadStatus(String serviceName, String name, String path, int chunks,
                                               UUID session) throws Exception {
        String uri = HostUtils.getUploadHost(serviceName, "${ContentUploadBaseUrl}") + "upload?serviceName=" + serviceName
                + "&session=" + session + "&name=" + Utils.urlEncode(name) + "&path=" + Utils.urlEncode(path)
                + "&chunks=" + chunks;
        ClientResource cr = new ClientResource(uri);
        cr.setOptions(getNoAuthOption());
        JSONObject json = new JSONObject(cr.get());
        Map<String, Object> status = new HashMap<String, Object>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            status.put(key, json.get(key).toString());
        }
        return status;
    }

    /**
     * Quick upload by session: the Dentry when the server already holds content of this md5, the
     * error code (e.g. "CS/SESSION_NOT_FOUND") when it refuses, null otherwise.
     */
    public Object tryQuickUpload(String serviceName, Map<String, Object> params, UUID session) throws Exception {
        String uri = HostUtils.getApiHost(serviceName, "${ContentBaseUrl}") + "upload/actions/quick?serviceName="
                + serviceName + "&session=" + session;
        return quickUpload(uri, params);
    }

    /**
     * Quick upload authorised by a QUICK token of IGetToken.
     */
    public Object tryQuickUpload(String serviceName, Map<String, Object> params, IGetToken getToken) throws Exception {
        String path = params.get("path") + "/" + params.get("name");
        TokenInfo tokenInfo = getToken.getToken(IGetToken.TokenType.QUICK, null, path, "serviceName=" + serviceName);
        if (tokenInfo == null || TextUtils.isEmpty(tokenInfo.token)) {
            throw new Exception("token must not be null");
        }
        String uri = HostUtils.getApiHost(serviceName, "${ContentBaseUrl}") + "upload/actions/quick?serviceName="
                + serviceName + "&token=" + Utils.urlEncode(tokenInfo.token) + "&policy=" + Utils.urlEncode(tokenInfo.policy)
                + "&date=" + Utils.urlEncode(tokenInfo.dateTime);
        return quickUpload(uri, params);
    }

    private Object quickUpload(String uri, Map<String, Object> params) throws Exception {
        ClientResource cr = new ClientResource(uri);
        cr.setOptions(getNoAuthOption());
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            cr.addField(entry.getKey(), String.valueOf(entry.getValue()));
        }
        String result;
        try {
            result = cr.post();
        } catch (ResourceException e) {
            if (e.getExtraErrorInfo() != null && !TextUtils.isEmpty(e.getExtraErrorInfo().getCode())) {
                return e.getExtraErrorInfo().getCode();
            }
            throw e;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (json.has("dentry_id")) {
                return JsonUtils.json2pojo(result, Dentry.class);
            }
            if (json.has("code")) {
                return json.getString("code");
            }
        } catch (JSONException e) {
            Log.w(TAG, "quick upload answer is no json: " + result);
        }
        return null;
    }
}
