/*
 * Endpoint URLs formed by appending path segments directly to the base-URL placeholder string.
 */
package com.nd.social.rbacsdk.common;

public class RequireUrl {

    public static final String BASE_URL = ConstDefine.UrlResourceConst.URL_RESOURCE_CONTENT;

    public static final String RBACROLE_URL = BASE_URL + "roles/my";

    public static final String RESOURCES_URL = BASE_URL + "resources";
}
