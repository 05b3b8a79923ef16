// Stand-in for the maker's virtual-organisation SDK (com.nd.android.smartcan.vorg, not in the first commit):
// keeps the virtual organisation that the UC component configures, written from its callers.
package com.nd.android.smartcan.vorg;

/**
 * 虚拟组织：由 UC 组件按配置 v_org 设置，组织模块据此判断是否启用虚拟组织
 */
public final class VORGManager {

    private static final VORGManager sInstance = new VORGManager();

    private volatile String mVORGName = "";
    private volatile String mBaseUrl;
    private volatile boolean mLoginOnVORG;

    private VORGManager() {
    }

    public static VORGManager getInstance() {
        return sInstance;
    }

    /**
     * 设置虚拟组织名
     */
    public void initVORGManager(String vorgName) {
        mVORGName = vorgName == null ? "" : vorgName;
    }

    /**
     * 虚拟组织名，未设置时为 ""
     */
    public String getVORGName() {
        return mVORGName;
    }

    /**
     * 虚拟组织服务地址
     */
    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    /**
     * 是否在虚拟组织上登录
     */
    public void setLoginOnVORG(boolean loginOnVORG) {
        mLoginOnVORG = loginOnVORG;
    }
}
