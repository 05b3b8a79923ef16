/*
 * Holds the content library base URL and an init flag as a singleton; checkHasInit calls
 * SdpConfigUtil.initUrl on first use, which stores the URL and sets the flag.
 */
package com.nd.hy.android.content.lib.player;

public enum ContentLibUrl {
    INSTANCE;// 单例模式
    private boolean hasInit= false;
    private String contentLibUrl;
    public boolean isHasInit() {
        return hasInit;
    }

    public void setHasInit(boolean hasInit) {
        this.hasInit = hasInit;
    }

    public String getContentLibUrl() {
        return contentLibUrl;
    }

    public void setContentLibUrl(String contentLibUrl) {
        this.contentLibUrl = contentLibUrl;
    }
    public void checkHasInit(){
        if(!hasInit){
            SdpConfigUtil.initUrl();
        }
    }
}
