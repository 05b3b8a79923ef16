/*
 * Pairs a user id with a search keyword. Its database adapter keys the row on both values
 * together, so one user can keep many keywords while each non-null pair is stored once.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A keyword the user searched the studies with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchKeywordHistory extends BaseModel implements Serializable {

    /**
     * Half of the composite key, set by the caller; Jackson maps it only by its own name.
     */
    private String userId;

    /**
     * The other half of the key, so two users searching the same word give two separate rows.
     */
    private String keyword;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
