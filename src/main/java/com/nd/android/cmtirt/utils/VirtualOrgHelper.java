/*
 * Appends "orgId" and "vorgId" query parameters to a request URL only when both ids are above -1.
 * It picks "?" or "&" by whether the URL already holds a query.
 */
package com.nd.android.cmtirt.utils;

import android.text.TextUtils;

public class VirtualOrgHelper {
    public static final long ORG_ID_DEFAULT = -1;
    public static final long VIRTUAL_ORG_ID_DEFAULT = -1;

    private VirtualOrgHelper() {
    }

    public static String addVirtualOrg(StringBuilder buffUrl, long orgId, long virtualOrgId) {
        if (null == buffUrl) {
            return null;
        }
        // Example: "/u?$count=true" with orgId 5 and vorgId 7 becomes
        // "/u?$count=true&orgId=5&vorgId=7". An empty URL, or either id at -1 or below, is
        // returned unchanged.
        if (TextUtils.isEmpty(buffUrl) || orgId <= ORG_ID_DEFAULT || virtualOrgId <= VIRTUAL_ORG_ID_DEFAULT) {
            return buffUrl.toString();
        }
        // Appending changes the caller's StringBuilder as well as the returned string.
        buffUrl.append(-1 == buffUrl.indexOf("?") ? "?" : "&");
        buffUrl.append("orgId=").append(orgId).append("&vorgId=").append(virtualOrgId);
        return buffUrl.toString();
    }

    public static String addVirtualOrg(String url, long orgId, long virtualOrgId) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return addVirtualOrg(new StringBuilder(url), orgId, virtualOrgId);
    }
}
