/*
 * Holds two unread tallies read from the JSON "comment" and "praise" fields, and either stays 0
 * when the answer lacks it. Each getter carries @JsonIgnore, so Jackson takes the JSON names from
 * the annotated fields, and the setters let code change the counts after reading.
 */
package com.nd.android.cmtirt.bean.counter;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.cmtirt.bean.base.CmtIrtBaseType;

/**
 * The current user's unread counts (comments, praises) as the comment and interaction server answers them.
 */
public class CmtIrtUnreadCounter extends CmtIrtBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("comment")
    private int comment;

    @JsonIgnore
    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    @JsonProperty("praise")
    private int praise;

    @JsonIgnore
    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }
}
