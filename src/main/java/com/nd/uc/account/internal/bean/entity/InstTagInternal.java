/*
 * Read-only view of one tag record, filled by Jackson from snake_case keys. Getter and setter
 * auto-detection is off, so only the annotated private fields are bound. Unknown keys are skipped
 * instead of failing the parse. Keys that are absent leave their field at 0.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.bean.InstTag;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstTagInternal implements InstTag {
    @JsonProperty("tag_id")
    private long mTagId;
    /**
     * inst_id is parsed, but no getter in this class returns it.
     */
    @JsonProperty("inst_id")
    private long mInstId;
    @JsonProperty("tag_dimension_id")
    private long mTagDimensionId;
    @JsonProperty("type")
    private int mType;
    @JsonProperty("query_status")
    private int mQueryStatus;
    /**
     * Bound from visible_status and returned by getVisibleStatus, even though the field name is
     * shorter.
     */
    @JsonProperty("visible_status")
    private int mVisible;

    public InstTagInternal() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getTagId() {
        return mTagId;
    }

    @Override
    public long getTagDimensionId() {
        return mTagDimensionId;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public int getQueryStatus() {
        return mQueryStatus;
    }

    @Override
    public int getVisibleStatus() {
        return mVisible;
    }
}
