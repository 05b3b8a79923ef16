/*
 * Holds string keys that NDAppFactoryUtil uses to read the biz context id and biz type from page
 * URI params and from biz contexts.
 */
package com.nd.module_cloudalbum.ui.constants;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 群组云相册，配置
 */
public final class CloudAlbumConfig {

    public CloudAlbumConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Application ID
     */
    public static final String SDP_APP_ID = "sdp-app-id";

    /**
     * BIZ TYPE
     */
    public static final String SDP_BIZ_TYPE = "sdp-biz-type";

    /**
     * bizContextId 业务上下文
     */
    public static final String BIZ_CONTEXT_ID = "bizContextId";
}
