/*
 * Stand-in for the microblog SDK's bean HotWbTopInfo: one entry of the hot lists the server names (its page's
 * address).
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class HotWbTopInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("url")
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
