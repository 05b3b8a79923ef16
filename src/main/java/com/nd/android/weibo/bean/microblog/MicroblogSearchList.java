/*
 * Jackson fills the private items field directly, since there is no setter. The list stays null
 * when the answer has no items key.
 */
package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

/**
 * A page of the microblogs a search found.
 */
public class MicroblogSearchList extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("items")
    private List<MicroblogsSearchResultItems> items;

    public List<MicroblogsSearchResultItems> getItems() {
        return items;
    }
}
