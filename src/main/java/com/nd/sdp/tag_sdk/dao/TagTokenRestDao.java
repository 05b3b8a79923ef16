/*
 * Serves as the base for tag-service DAOs and adds token handling. appendToken trims the URL to
 * its path, asks the org SDK for a tag token for that path and HTTP method, and adds it as a
 * "token" header to the trace-info header list. getNoAuthOption supplies the request option that
 * marks a call as not needing the framework's usual authorization.
 */
package com.nd.sdp.tag_sdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.IOrgTagManager;
import com.nd.social3.org.Org;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 标签接口ac授权
 */
public abstract class TagTokenRestDao<T> extends RestDao<T> {

    public TagTokenRestDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void appendToken(String url, String method) throws Exception {
        // Only the local copy changes, so the caller's URL string stays as it was.
        url = subTokenCheckUrl(url);
        IOrgTagManager tagOrgManager = null;
        IOrgManager orgManager = Org.getIOrgManager();
        // When the org manager does not implement IOrgTagManager, no token is requested and no
        // header is added.
        if (orgManager instanceof IOrgTagManager) {
            tagOrgManager = (IOrgTagManager) orgManager;
        }
        if (tagOrgManager != null) {
            Map<String, Object> tokenResult = tagOrgManager.getTagsToken(url, method);
            // A result without a "token" key adds nothing, and no error is raised.
            if (tokenResult.containsKey("token")) {
                String token = (String) tokenResult.get("token");
                List<Header> headers = getTraceInfo();
                headers.add(new BasicHeader("token", token));
            }
        }
    }

    protected Map<String, Object> getNoAuthOption() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("_maf_no_authorization", true);
        return stringObjectMap;
    }

    protected String subTokenCheckUrl(String url) {
        int startSub = url.indexOf("/v");
        if (startSub < 0) {
            startSub = 0;
        }
        int endSub = url.indexOf("?");
        if (endSub < 0 || endSub > url.length()) {
            endSub = url.length();
        }
        return url.substring(startSub, endSub);
    }

}
