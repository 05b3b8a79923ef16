/*
 * Builds download URLs for a content service and performs dentry reads, deletes, listings and
 * copies over ClientResource. Each operation starts from a base URL taken from
 * HostUtils.getApiHost or UrlUtils.getHostAndUrl, with a query that carries serviceName. It then
 * authorizes the request. When an IGetToken is given, it asks for a signed token and URL-encodes
 * its parts into the query. Otherwise it appends an IGetSession's UUID as session, and copy
 * appends only the session. Responses are parsed with org.json and JsonUtils into Dentry objects,
 * and the protected id and path methods are thin wrappers over the private get, delete, getList
 * and copy.
 */
package com.nd.smartcan.content.obj;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.security.Base64;
import com.nd.smartcan.content.base.CsBaseManager;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.content.obj.upload.dao.UploadRestDAO;
import com.nd.smartcan.content.obj.utils.HostUtils;
import com.nd.smartcan.content.obj.utils.UrlUtils;
import com.nd.smartcan.core.restful.ClientResource;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class CSObjectManager {

    private final static String TAG = CSObjectManager.class.getSimpleName();

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private volatile static CSObjectManager instance;

    public CSObjectManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Takes the class lock on every call, not only the first, so this method creates at most one
     * instance; the public constructor can still make others.
     */
    protected static CSObjectManager getInstance() {
        synchronized (CSObjectManager.class) {
            if (instance == null) {
                instance = new CSObjectManager();
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public static void initialize() {
        // Delegates to CsBaseManager with a null argument; onDestroy is its counterpart.
        CsBaseManager.initialize(null);
    }

    /**
     * 释放
     */
    public static void onDestroy() {
        CsBaseManager.onDestroy();
    }

    /**
     * Returns a full download URL for a dentry id, throwing when serviceName or dentryId is empty.
     * A token provider wins over a session provider; the session one is consulted only when
     * iGetToken is null. If the token or session comes back empty, the URL stays unsigned and
     * isPrivate stays false.
     */
    protected String getDownloadUrlByDentryId(String serviceName, String dentryId, int size, String ext,
                                        String mode, boolean disableNdCdn, IGetToken iGetToken,
                                        IGetSession iGetSession) throws Exception {
        if (TextUtils.isEmpty(serviceName)) {
            throw new Exception("serviceName must not be null");
        }

        if (dentryId == null || TextUtils.isEmpty(dentryId.toString())) {
            throw new Exception("dentryId must not be null");
        }

        // Optional query parts; a size of 0 or less and an empty ext are left out. Example: size
        // 120 and ext jpg give &size=120&ext=jpg, so paramUrl becomes
        // ?dentryId=abc&serviceName=svc&size=120&ext=jpg.
        String params = "";
        if (size > 0) {
            params = "&size=" + size;
        }
        if (!TextUtils.isEmpty(ext)) {
            params += "&ext=" + ext;
        }
        boolean isPrivate = false;
        String paramUrl = "?dentryId=" + dentryId + "&serviceName=" + serviceName + params;

        if (iGetToken != null) {
            // A missing service config for serviceName aborts with an Exception before any token
            // is requested.
            ServiceConfig serviceConfig = new UploadRestDAO().getServiceConfig(serviceName);
            if (serviceConfig == null) {
                throw new Exception("serviceConfig must not be null");
            }
            // The token provider receives the query without the question mark and dentryId, e.g.
            // serviceName=svc&size=120&ext=jpg; the dentry id goes in its own argument.
            TokenInfo token = iGetToken.getToken(IGetToken.TokenType.DOWNLOAD_ID, null, dentryId, "serviceName=" + serviceName + params);
            if (token != null && !TextUtils.isEmpty(token.token)) {
                isPrivate = true;
                // The signed form adds URL-encoded token and policy and the raw expireAt value.
                paramUrl = "?dentryId=" + dentryId + "&serviceName=" + serviceName + params + "&token=" + Utils.urlEncode(token.token) + "&policy=" + Utils.urlEncode(token.policy) + "&expireAt=" + token.expireAt;
            }
        } else if (iGetSession != null) {
            UUID session = iGetSession.getSession();
            if (session != null && !TextUtils.isEmpty(session.toString())) {
                isPrivate = true;
                paramUrl = "?dentryId=" + dentryId + "&serviceName=" + serviceName + params + "&session=" + session.toString();
            }
        }

        // getHostAndUrl picks the host from serviceName, isPrivate, mode and disableNdCdn; the
        // query built above is appended unchanged.
        return UrlUtils.getHostAndUrl(serviceName, isPrivate, mode, disableNdCdn) + paramUrl;
    }

    /**
     * Same as the dentry-id variant, keyed by path and using a DOWNLOAD_PATH token. The path goes
     * into the query encoded, its slashes kept.
     */
    protected String getDownloadUrlByPath(String serviceName, String path, int size, String ext,
                                              String mode, boolean disableNdCdn, IGetToken iGetToken,
                                              IGetSession iGetSession) throws Exception {
        if (TextUtils.isEmpty(serviceName)) {
            throw new Exception("serviceName must not be null");
        }

        if (path == null || TextUtils.isEmpty(path.toString())) {
            throw new Exception("path must not be null");
        }

        String params = "";
        if (size > 0) {
            params = "&size=" + size;
        }
        if (!TextUtils.isEmpty(ext)) {
            params += "&ext=" + ext;
        }
        boolean isPrivate = false;
        // Example: path /a b/c.png starts the query as ?path=/a%20b/c.png.
        String paramUrl = "?path=" + Uri.encode(path, "/") + "&serviceName=" + serviceName + params;

        if (iGetToken != null) {
            ServiceConfig serviceConfig = new UploadRestDAO().getServiceConfig(serviceName);
            if (serviceConfig == null) {
                throw new Exception("serviceConfig must not be null");
            }
            // Unlike the URL, the token request receives the path unencoded, with null in the
            // dentry-id slot.
            TokenInfo token = iGetToken.getToken(IGetToken.TokenType.DOWNLOAD_PATH, path, null, "serviceName=" + serviceName + params);
            if (token != null && !TextUtils.isEmpty(token.token)) {
                isPrivate = true;
                paramUrl = "?path=" + Uri.encode(path, "/") + "&serviceName=" + serviceName + params + "&token=" + Utils.urlEncode(token.token) + "&policy=" + Utils.urlEncode(token.policy) + "&expireAt=" + token.expireAt;
            }
        } else if (iGetSession != null) {
            UUID session = iGetSession.getSession();
            if (session != null && !TextUtils.isEmpty(session.toString())) {
                isPrivate = true;
                paramUrl = "?path=" + Uri.encode(path, "/") + "&serviceName=" + serviceName + params + "&session=" + session.toString();
            }
        }

        return UrlUtils.getHostAndUrl(serviceName, isPrivate, mode, disableNdCdn) + paramUrl;
    }

    /**
     * Rewrites a content-service URL into its direct-download form, or returns null when it
     * contains neither /download nor /static/ past position 0. serviceName is appended with &, so
     * url is expected to carry a query already. The /static/ case is checked second and replaces
     * any /download result.
     */
    protected String getDirectUrlByCsUrl(String serviceName, String url) throws Exception {
        String directUrl = null;

        String csUrl = url + "&serviceName=" + serviceName;
        if (csUrl.indexOf("/download") > 0) {
            // replaceAll rewrites every /download occurrence, e.g. .../download?dentryId=x becomes
            // .../download/actions/direct?dentryId=x&serviceName=svc.
            directUrl = csUrl.replaceAll("/download", "/download/actions/direct");
        }
        if (csUrl.indexOf("/static/") > 0) {
            int versionIndex = csUrl.indexOf("v0.1");
            int staticIndex = csUrl.indexOf("/static/");

            String host = csUrl.substring(0, versionIndex);
            String session = csUrl.substring(versionIndex + 5, staticIndex);
            String path = csUrl.substring(staticIndex + 7, csUrl.indexOf("?"));
            directUrl = host + "v0.1/download/actions/direct?path=" + path + "&session=" + session;
        }

        return directUrl;
    }


    protected Dentry copyByUrl(String dstServiceName, String dstPath, int dstScope, IGetToken dstIGetToken, IGetSession dstIGetSession, String srcUrl) throws Exception {
        return copy(dstServiceName, dstPath, dstScope, dstIGetToken, dstIGetSession, srcUrl);
    }

    /**
     * The id and path variants share get, passing null for the key they lack.
     */
    protected Dentry getById(String serviceName, String dentryId, IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        return get(serviceName, null, dentryId, iGetToken, iGetSession);
    }

    protected Dentry getByPath(String serviceName, String path, IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        return get(serviceName, path, null, iGetToken, iGetSession);
    }

    protected void deleteById(String serviceName, String dentryId, IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        delete(serviceName, null, dentryId, iGetToken, iGetSession);
    }

    protected void deleteByPath(String serviceName, String path, IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        delete(serviceName, path, null, iGetToken, iGetSession);
    }

    /**
     * path is required; filter, orderBy and limit are optional.
     */
    protected List<Dentry> list(String serviceName, String path, String filter, String orderBy, Integer limit, IGetToken iGetToken, IGetSession iGetSession) throws Exception {
        return getList(serviceName, path, filter, orderBy, limit, iGetToken, iGetSession);
    }

    /**
     * Fetches one dentry by id or by path; the id wins when both are non-empty, and both empty
     * throws. Returns the parsed Dentry when the body holds dentry_id. Throws an Exception whose
     * message is the server's code when the body holds code. Returns null otherwise, or when
     * mapping to Dentry fails with IOException.
     */
    private final Dentry get(String serviceName, String path, String dentryId, IGetToken iGetToken, IGetSession iGetSession) throws Exception {

        String uri = null;

        if (TextUtils.isEmpty(dentryId) && TextUtils.isEmpty(path)) {
            throw new Exception("dentryId、 path must not all be null");
        }

        if (!TextUtils.isEmpty(dentryId)) {
            uri = HostUtils.getApiHost(serviceName, "${ContentBaseUrl}") + "dentries/" + dentryId + "?serviceName=" + serviceName;
        } else if (!TextUtils.isEmpty(path)) {
            // The path is concatenated into the query without encoding.
            uri = HostUtils.getApiHost(serviceName, "${ContentBaseUrl}") + "dentries/actions/get?path=" + path + "&serviceName=" + serviceName;
        }


        // Token authorization requires token, policy and dateTime all non-empty, and each missing
        // part raises its own Exception before any request is sent. Only when iGetToken is null is
        // the session appended, as the UUID's string form.
        if (iGetToken != null) {
            TokenInfo tokenInfo = null;
            if (!TextUtils.isEmpty(dentryId)) {
                tokenInfo = iGetToken.getToken(IGetToken.TokenType.READ_ID, null, dentryId, "serviceName=" + serviceName);
            } else if (!TextUtils.isEmpty(path)) {
                tokenInfo = iGetToken.getToken(IGetToken.TokenType.READ_PATH, path, null, "serviceName=" + serviceName);
            }

            if (tokenInfo == null) {
                throw new Exception("tokenInfo must not be null");
            }
            if (tokenInfo.token == null || tokenInfo.token.equals("")) {
                throw new Exception("token must not be null");
            }
            if (tokenInfo.policy == null || tokenInfo.policy.equals("")) {
                throw new Exception("policy must not be null");
            }
            if (tokenInfo.dateTime == null || tokenInfo.dateTime.equals("")) {
                throw new Exception("date_time must not be null");
            }
            // dateTime is sent under the name date; all three values are URL-encoded.
            uri += "&token=" + Utils.urlEncode(tokenInfo.token) + "&policy=" + Utils.urlEncode(tokenInfo.policy) + "&date=" + Utils.urlEncode(tokenInfo.dateTime);
        } else if (iGetSession != null) {
            uri += "&session=" + iGetSession.getSession();
        }

        ClientResource cr = new ClientResource(uri);
        // Uses UploadRestDAO's no-auth options; the token or session rides in the query string.
        cr.setOptions(UploadRestDAO.getNoAuthOption());
        String result = cr.get();

        JSONObject jsonResult = null;

        try {
            jsonResult = new JSONObject(result);
        } catch (JSONException e) {
            // A body that is not a JSON object becomes an Exception carrying the raw body.
            throw new Exception("result=" + result);
        }
        if (jsonResult != null) {
            if (jsonResult.has("dentry_id")) {
                try {
                    return JsonUtils.json2pojo(result, Dentry.class);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            } else if (jsonResult.has("code")) {
                try {
                    // The JSONException handler below does not catch this Exception, so it leaves
                    // get; only a failure reading code is swallowed and ends in null.
                    throw new Exception(jsonResult.get("code").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Deletes one dentry by id or path with the same precedence and authorization checks as get,
     * using DELETE_ID or DELETE_PATH tokens. The response of cr.delete() is not read.
     */
    private final void delete(String serviceName, String path, String dentryId, IGetToken iGetToken, IGetSession iGetSession) throws Exception {

        String uri = null;

        if (TextUtils.isEmpty(dentryId) && TextUtils.isEmpty(path)) {
            throw new Exception("dentryId、 path must not all be null");
        }

        if (!TextUtils.isEmpty(dentryId)) {
            uri = HostUtils.getApiHost(serviceName, "${ContentBaseUrl}") + "dentries/" + dentryId + "?serviceName=" + serviceName;
        } else if (!TextUtils.isEmpty(path)) {
            uri = HostUtils.getApiHost(serviceName, "${ContentBaseUrl}") + "static" + path + "?serviceName=" + serviceName;
        }


        if (iGetToken != null) {
            TokenInfo tokenInfo = null;
            if (!TextUtils.isEmpty(dentryId)) {
                tokenInfo = iGetToken.getToken(IGetToken.TokenType.DELETE_ID, null, dentryId, "serviceName=" + serviceName);
            } else if (!TextUtils.isEmpty(path)) {
                tokenInfo = iGetToken.getToken(IGetToken.TokenType.DELETE_PATH, path, null, "serviceName=" + serviceName);
            }

            if (tokenInfo == null) {
                throw new Exception("tokenInfo must not be null");
            }
            if (tokenInfo.token == null || tokenInfo.token.equals("")) {
                throw new Exception("token must not be null");
            }
            if (tokenInfo.policy == null || tokenInfo.policy.equals("")) {
                throw new Exception("policy must not be null");
            }
            if (tokenInfo.dateTime == null || tokenInfo.dateTime.equals("")) {
                throw new Exception("date_time must not be null");
            }
            uri += "&token=" + Utils.urlEncode(tokenInfo.token) + "&policy=" + Utils.urlEncode(tokenInfo.policy) + "&date=" + Utils.urlEncode(tokenInfo.dateTime);
        } else if (iGetSession != null) {
            uri += "&session=" + iGetSession.getSession();
        }

        ClientResource cr = new ClientResource(uri);
        cr.setOptions(UploadRestDAO.getNoAuthOption());
        cr.delete();
    }

    /**
     * Lists the dentries under a required path, returning null when the response is not JSON or
     * has no items entry.
     */
    private final List<Dentry> getList(String serviceName, String path, String filter, String orderBy, Integer limit, IGetToken iGetToken, IGetSession iGetSession) throws Exception {

        if (TextUtils.isEmpty(path)) {
            throw new Exception("path must not be null");
        }

        // uri and params grow side by side. uri gets URL-encoded filter and orderBy values, while
        // params gets them raw and lacks the path; params is what the LIST_PATH token is requested
        // for. Example: filter size gt 0 and limit 20 give params serviceName=svc&$filter=size gt
        // 0&$limit=20.
        String uri = HostUtils.getApiHost(serviceName, "${ContentBaseUrl}") + "dentries?path=" + path + "&serviceName=" + serviceName;
        String params = "serviceName=" + serviceName;
        if (!TextUtils.isEmpty(filter)) {
            uri += "&$filter=" + Utils.urlEncode(filter);
            params += "&$filter=" + filter;
        }
        if (!TextUtils.isEmpty(orderBy)) {
            uri += "&$orderby=" + Utils.urlEncode(orderBy);
            params += "&$orderby=" + orderBy;
        }
        // A null, zero or negative limit is left out of both strings.
        if (limit != null && limit > 0) {
            uri += "&$limit=" + limit;
            params += "&$limit=" + limit;
        }

        if (iGetToken != null) {
            TokenInfo tokenInfo = iGetToken.getToken(IGetToken.TokenType.LIST_PATH, path, null, params);

            if (tokenInfo == null) {
                throw new Exception("tokenInfo must not be null");
            }
            if (tokenInfo.token == null || tokenInfo.token.equals("")) {
                throw new Exception("token must not be null");
            }
            if (tokenInfo.policy == null || tokenInfo.policy.equals("")) {
                throw new Exception("policy must not be null");
            }
            if (tokenInfo.dateTime == null || tokenInfo.dateTime.equals("")) {
                throw new Exception("date_time must not be null");
            }
            uri += "&token=" + Utils.urlEncode(tokenInfo.token) + "&policy=" + Utils.urlEncode(tokenInfo.policy) + "&date=" + Utils.urlEncode(tokenInfo.dateTime);
        } else if (iGetSession != null) {
            uri += "&session=" + iGetSession.getSession();
        }

        ClientResource cr = new ClientResource(uri);
        cr.setOptions(UploadRestDAO.getNoAuthOption());
        String result = cr.get();

        List<Dentry> list = null;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only the items array is mapped; a missing items key throws JSONException, which is
            // printed and leaves list null.
            String jsonStr = jsonObject.get("items").toString();
            list = JsonUtils.json2list(jsonStr, Dentry.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * POSTs a copy request that places srcUrl's content at dstPath under dstServiceName, with the
     * given scope and mode=rename, and returns the new Dentry. An empty dstServiceName, dstPath or
     * srcUrl throws. The response is handled as in get: dentry_id yields a Dentry, code yields an
     * Exception with that code, and anything else gives null.
     */
    private static Dentry copy(String dstServiceName, String dstPath, int dstScope, IGetToken dstIGetToken, IGetSession dstIGetSession, String srcUrl) throws Exception {
        // token authorization is switched off for copy; only the session is appended
        boolean useToken = false;
        IGetToken token = null;

        if (TextUtils.isEmpty(dstServiceName)) {
            throw new Exception("dstServiceName is not be null");
        }
        if (TextUtils.isEmpty(dstPath)) {
            throw new Exception("dstPath is not be null");
        }
        if (TextUtils.isEmpty(srcUrl)) {
            throw new Exception("srcUrl is not be null");
        }

        // srcUrl is Base64-encoded while dstPath is URL-encoded; params repeats the query without
        // the host, in the form a token request would receive.
        String uri = HostUtils.getApiHost(dstServiceName, "${ContentBaseUrl}") + "dentries/actions/copy?path=" + Utils.urlEncode(dstPath) + "&serviceName=" + dstServiceName + "&scope=" + dstScope + "&srcUrl=" + Base64.encode(srcUrl) + "&mode=rename";
        String params = "path=" + Utils.urlEncode(dstPath) + "&serviceName=" + dstServiceName + "&scope=" + dstScope + "&srcUrl=" + Base64.encode(srcUrl) + "&mode=rename";

        if (useToken) {
            TokenInfo tokenInfo = token.getToken(IGetToken.TokenType.COPY, dstPath, null, params);

            if (tokenInfo == null) {
                throw new Exception("tokenInfo must not be null");
            }
            if (tokenInfo.token == null || tokenInfo.token.equals("")) {
                throw new Exception("token must not be null");
            }
            if (tokenInfo.policy == null || tokenInfo.policy.equals("")) {
                throw new Exception("policy must not be null");
            }
            if (tokenInfo.dateTime == null || tokenInfo.dateTime.equals("")) {
                throw new Exception("date_time must not be null");
            }
            uri += "&token=" + Utils.urlEncode(tokenInfo.token) + "&policy=" + Utils.urlEncode(tokenInfo.policy) + "&date=" + Utils.urlEncode(tokenInfo.dateTime);
        } else if (dstIGetSession != null) {
            // The session is appended when dstIGetSession is given; with none, the request carries
            // neither token nor session.
            uri += "&session=" + dstIGetSession.getSession();
        }

        ClientResource cr = new ClientResource(uri);
        cr.setOptions(UploadRestDAO.getNoAuthOption());
        // Sent as POST with every parameter in the query string.
        String result = cr.post();

        JSONObject jsonResult = null;
        try {
            jsonResult = new JSONObject(result);
        } catch (JSONException e) {
            throw new Exception("result=" + result);
        }
        if (jsonResult == null) {
            return null;
        }
        if (jsonResult.has("dentry_id")) {
            try {
                return JsonUtils.json2pojo(result, Dentry.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (jsonResult.has("code")) {
            try {
                throw new Exception(jsonResult.get("code").toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
