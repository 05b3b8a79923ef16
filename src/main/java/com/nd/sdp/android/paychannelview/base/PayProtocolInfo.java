package com.nd.sdp.android.paychannelview.base;

/**
 * One payment protocol from the protocol provider: its name and the page that shows it.
 */
public class PayProtocolInfo {
    private String name;
    private String url;
    private boolean enable = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
