package com.nd.weibo;

/**
 * The microblog settings of the signed-in user (WeiboConfig) under the name the detail page
 * reads them by, with the virtual organisation's id.
 */
public class WeiboEnvironment extends WeiboConfig {

    public static long getVirtualOrgId() {
        return getVOrgId();
    }
}
