/*
 * Stand-in for the maker's SDK bean: the scope a microblog is posted in or a timeline read from: its type, id and name
 */
package com.nd.android.weibo.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

public class MicroblogScope implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("scope_type")
    public String scopeType;
    @JsonProperty("scope_id")
    public String scopeId;
    @JsonProperty("scope_name")
    public String scopeName;
}
