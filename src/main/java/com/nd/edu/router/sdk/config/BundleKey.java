/*
 * Extra and parameter keys shared by EleRouterComponent, RouterActivity and its startActivity.
 */
package com.nd.edu.router.sdk.config;

public interface BundleKey {
    String BUNDLE_KEY_TARGET_CMP = "targetCmp";
    String BUNDLE_KEY_BIZ_TYPE = "bizType";
    String BUNDLE_KEY_PROJECT_ID = "projectId";
    String BUNDLE_KEY_SECRET_KEY = "secretKey";
    String BUNDLE_KEY_HAS_UPDATE = "hasUpdate";

}
