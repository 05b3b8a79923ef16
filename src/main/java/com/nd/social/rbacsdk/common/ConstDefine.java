/*
 * Shared constants: the client type name, and the base-URL key with its ${...} placeholder form.
 */
package com.nd.social.rbacsdk.common;

public class ConstDefine {

    public final static String FORUM_CLIENT_TYPE = "Android";

    public static class UrlResourceConst {
        public final static String URL_RESOURCE_KEY = "rbac_baseURL";
        public static final String URL_RESOURCE_CONTENT = "${" + URL_RESOURCE_KEY + "}";
    }
}
