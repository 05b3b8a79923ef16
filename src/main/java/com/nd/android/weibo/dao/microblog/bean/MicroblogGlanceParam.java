/*
 * Carries one microblog id under the JSON key mb_id for a glance request.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * the microblog whose glance (read) count is asked or raised
 */
public class MicroblogGlanceParam extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    /**
     * This is a String, so if it is never set, Jackson writes mb_id as JSON null unless the mapper
     * is configured to omit nulls.
     */
    @JsonProperty("mb_id")
    private String mbId;

    @JsonIgnore
    public String getMbId() {
        return mbId;
    }

    public void setMbId(String mbId) {
        this.mbId = mbId;
    }
}
