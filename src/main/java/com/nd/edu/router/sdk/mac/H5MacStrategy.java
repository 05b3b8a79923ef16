/*
 * Turns a URL carrying the "&__mac={__mac_0}" fragment into a Base64 MAC token rather than a URL.
 * calculateMac strips the fragment and parses the rest with URI. It then passes the authority as
 * host, plus getPath's path and filtered query, to SecurityDelegate, whose JSON reply supplies
 * access_token, nonce and mac. URLs that are empty or lack the fragment come back unchanged, and a
 * JSONException yields an empty string.
 */
package com.nd.edu.router.sdk.mac;

import android.text.TextUtils;
import android.util.Base64;

import com.nd.edu.router.sdk.config.Constant;
import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class H5MacStrategy extends AbsMacStrategy {
    private static final String TAG = "el-router:" + H5MacStrategy.class.getSimpleName();

    @Override
    public String calculateMac(String url) {
        if (TextUtils.isEmpty(url) || !url.contains(Constant.MAC_MAC)) {
            return url;
        }
        String targetUrl = "";
        // Removing the fragment first keeps it out of the query that gets signed.
        url = url.replace(Constant.MAC_MAC, targetUrl);
        try {
            // A malformed URL makes URI.create throw IllegalArgumentException, which the
            // JSONException catch does not handle.
            URI uri = URI.create(url);
            String host = uri.getAuthority();
            String path = getPath(uri);
            String content = SecurityDelegate.getInstance().calculateMACContent(0, host, path, false);
            JSONObject obj = new JSONObject(content);
            String token = "MAC id=\"" + obj.optString("access_token") + "\",nonce=\"" + obj.optString("nonce")
                    + "\",mac=\"" + obj.optString("mac") + "\"";
            // Base64.DEFAULT wraps long output and appends a trailing newline.
            targetUrl = Base64.encodeToString(token.getBytes(), android.util.Base64.DEFAULT);
        } catch (JSONException e) {
            Ln.d(TAG, e.getMessage());
        }
        return targetUrl;
    }

    /**
     * Example: path "/a" with query "x=1&_maf_t=2&&y=3" gives "/a?x=1&y=3"; if every parameter is
     * dropped the result is "/a?".
     */
    private String getPath(URI uri) {
        String query = uri.getQuery();
        StringBuilder stringBuilder = new StringBuilder(uri.getPath());
        if (!TextUtils.isEmpty(query)) {
            stringBuilder.append("?");
            stringBuilder.append(removeQueryMafParams(query));
        }
        return stringBuilder.toString();
    }

    // Drops empty and "_maf"-prefixed parameters from the query string
    private StringBuilder removeQueryMafParams(String query) {
        StringBuilder sb = new StringBuilder();
        if (query == null || query.length() <= 0) {
            sb.append(query);
            return sb;
        }

        String[] params = query.split("&");
        List<String> pList = new ArrayList<>(Arrays.asList(params));
        for (Iterator<String> it = pList.iterator(); it.hasNext(); ) {
            String p = it.next();
            // The match is case-insensitive and prefix-only, so "_MAF_k=1" and "_mafx=2" are both
            // dropped.
            if (TextUtils.isEmpty(p) || p.toLowerCase().startsWith("_maf")) {
                it.remove();
            }
        }
        for (Iterator<String> it = pList.iterator(); it.hasNext(); ) {
            String p = it.next();
            sb.append(p).append(it.hasNext() ? "&" : "");
        }
        return sb;
    }
}
