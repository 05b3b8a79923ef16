/*
 * Enum singleton holding the resource-config URL and a flag that records whether SdpConfigUtil has
 * filled it. checkHasInit runs that initialization lazily on first use.
 */
package com.nd.hy.android.refactor.elearning.carlibrary;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 请求地址(单例)
 */
public enum TempUrl {
    INSTANCE;

    private String ResourceConfigUrl;
    /**
     * 是否已经初始化了url
     */
    private boolean hasInit = false;

    TempUrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isHasInit() {
        return hasInit;
    }

    public void setHasInit(boolean hasInit) {
        this.hasInit = hasInit;
    }

    public String getResourceConfigUrl() {
        return ResourceConfigUrl;
    }

    public void setResourceConfigUrl(String resourceConfigUrl) {
        ResourceConfigUrl = resourceConfigUrl;
    }

    /**
     * Calls SdpConfigUtil.initUrl only while hasInit is false. That call always sets the flag, so
     * later calls do nothing, even when the stored URL ended up null or empty.
     */
    public void checkHasInit() {
        if (!hasInit) {
            SdpConfigUtil.initUrl();
        }
    }
}
