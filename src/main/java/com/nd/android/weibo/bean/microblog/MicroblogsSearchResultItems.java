/*
 * Wraps a search hit's nested microblog object, which Jackson binds into a full MicroblogInfo
 * through the private field, since there is no setter. It is null when the key is absent.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * A microblog a search found.
 */
public class MicroblogsSearchResultItems extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("microblog")
    private MicroblogInfo microblogInfo;

    public MicroblogInfo getMicroblogInfo() {
        return microblogInfo;
    }
}
