/*
 * Read-only view of one institution record, filled by Jackson straight into annotated private
 * fields. Accessor auto-detection is off, and unknown keys are ignored. Only three numeric ids are
 * exposed through Institution. Absent numeric keys read as 0.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.bean.Institution;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstitutionInternal implements Institution {
    @JsonProperty("inst_id")
    private long mInstId;

    /**
     * inst_code, inst_name, contact, mobile and description are bound from JSON, but no getter
     * here exposes them. They are held only on the object.
     */
    @JsonProperty("inst_code")
    private String mInstCode;

    @JsonProperty("inst_name")
    private String mInstName;

    @JsonProperty("tag_dimension_group_id")
    private long mTagDimensionGroupId;

    @JsonProperty("default_org_id")
    private long mDefaultOrgId;

    @JsonProperty("contact")
    private String mContact;

    @JsonProperty("mobile")
    private String mMobile;

    @JsonProperty("description")
    private String mDescription;

    public InstitutionInternal() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getInstId() {
        return mInstId;
    }

    @Override
    public long getTagDimensionGroupId() {
        return mTagDimensionGroupId;
    }

    @Override
    public long getDefaultOrgId() {
        return mDefaultOrgId;
    }

}
