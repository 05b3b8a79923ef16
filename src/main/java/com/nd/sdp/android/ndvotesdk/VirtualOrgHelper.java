/*
 * Appends orgId and vorgId query parameters to a URL, leaving it unchanged when the URL is empty
 * or either id equals the -1 default. The String overload checks the same conditions, then wraps
 * the URL in a StringBuilder and hands it to the StringBuilder overload, which does the appending.
 */
package com.nd.sdp.android.ndvotesdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class VirtualOrgHelper {
    public static final int ORG_ID_DEFAULT = -1;
    public static final int VIRTUL_ORG_ID_DEFAULT = -1;

    private VirtualOrgHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * URL添加组织ID和岗位ID
     * 组织ID和岗位ID均不能为默认值-1
     * @param buffUrl
     * @param orgId
     * @param virtualOrgId
     * @return
     */
    public static String addVirtualOrg(StringBuilder buffUrl, long orgId, long virtualOrgId) {
        if (null == buffUrl) {
            return null;
        }

        // Returns the text unchanged when there is nothing to add.
        if (TextUtils.isEmpty(buffUrl) || orgId == ORG_ID_DEFAULT || virtualOrgId == VIRTUL_ORG_ID_DEFAULT) {
            return buffUrl.toString();
        }

        // The separator depends on whether a query string already exists: with orgId 5 and vorgId
        // 7, "a/b" becomes "a/b?orgId=5&vorgId=7" and "a/b?x=1" becomes
        // "a/b?x=1&orgId=5&vorgId=7".
        if (-1 == buffUrl.indexOf("?")) {
            buffUrl.append("?");
        } else {
            buffUrl.append("&");
        }

        // The passed builder is changed in place, so the caller's StringBuilder also ends up
        // holding the extended URL.
        buffUrl.append("orgId=").append(orgId).append("&vorgId=").append(virtualOrgId);
        return buffUrl.toString();
    }

    /**
     * URL添加组织ID和岗位ID
     * @param url
     * @param orgId
     * @param virtualOrgId
     * @return
     */
    public static String addVirtualOrg(String url, long orgId, long virtualOrgId) {
        if (TextUtils.isEmpty(url) || orgId == ORG_ID_DEFAULT || virtualOrgId == VIRTUL_ORG_ID_DEFAULT) {
            return url;
        }

        StringBuilder buffUrl = new StringBuilder(url);
        return addVirtualOrg(buffUrl, orgId, virtualOrgId);
    }
}
