/*
 * Stand-in for the microblog SDK's bean: an entry of a hot list, the microblog it ranks
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;

public class HotMicroblogInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("microblog")
    private MicroblogInfo microblogInfo;

    public MicroblogInfo getMicroblogInfo() {
        return microblogInfo;
    }
}
