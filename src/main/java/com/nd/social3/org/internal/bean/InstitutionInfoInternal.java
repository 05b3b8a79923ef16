/*
 * Jackson-bound bean for an institution. Fields are filled straight from inst_id, inst_name and
 * tag_dimension_group_id. Getters and setters are hidden from auto-detection, so only the
 * annotated fields map, and unknown JSON keys are ignored. toString renders the bean as JSON
 * through Util.obj2json.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.InstitutionInfo;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;

/**
 * 机构信息
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstitutionInfoInternal implements InstitutionInfo {

    @JsonProperty("inst_id")
    private long mInstId;

    @JsonProperty("inst_name")
    private String mInstName;

    @JsonProperty("tag_dimension_group_id")
    private long mTagDimensionGroupId;

    @Override
    public long getInstId() {
        return mInstId;
    }

    @Override
    public String getInstName() {
        return mInstName;
    }

    @Override
    public long getTagDimensionGroupId() {
        return mTagDimensionGroupId;
    }

    @Override
    public String toString() {
        try {
            return Util.obj2json(this);
        } catch (IOException e) {
            return super.toString();
        }
    }
}
