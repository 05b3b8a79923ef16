/*
 * Holds the extended parameters of the comment component: an object scope as a type/ID pair, plus
 * two numeric organisation IDs. Jackson fills the fields through the JsonProperty keys. Callers
 * that need an independent instance call generateExtraParamInfo, which CommentListParamInfo does
 * when it copies itself.
 */
package com.nd.sdp.android.commentui.bean.cmpparam;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 组件参数配置：扩展参数信息类
 *
 */
public class CommentListParamExtraParamInfo implements Serializable {
    private static final long serialVersionUID = -7335677112121249508L;
    @JsonProperty("object_scope_type")
    private String objectScopeType;              // 范围类型
    @JsonProperty("object_scope_id")
    private String objectScopeId;                // 范围值

    /**
     * Jackson leaves a field alone when its key is absent from the JSON, so a missing "org_id" or
     * "vorg_id" reads back as 0.
     */
    @JsonProperty("org_id")
    private long orgId = 0;
    @JsonProperty("vorg_id")
    private long vorgId = 0;

    public CommentListParamExtraParamInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getObjectScopeType() {
        return objectScopeType;
    }

    public void setObjectScopeType(final String objectScopeType) {
        this.objectScopeType = objectScopeType;
    }

    public String getObjectScopeId() {
        return objectScopeId;
    }

    public void setObjectScopeId(final String objectScopeId) {
        this.objectScopeId = objectScopeId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(final long orgId) {
        this.orgId = orgId;
    }

    public long getVorgId() {
        return vorgId;
    }

    public void setVorgId(final long vorgId) {
        this.vorgId = vorgId;
    }

    /**
     * Builds a field-by-field copy. Strings are immutable and the IDs are primitives, so later
     * setter calls on either object never show up in the other.
     */
    public CommentListParamExtraParamInfo generateExtraParamInfo() {
        CommentListParamExtraParamInfo info = new CommentListParamExtraParamInfo();
        info.objectScopeType = this.objectScopeType;
        info.objectScopeId = this.objectScopeId;
        info.orgId = this.orgId;
        info.vorgId = this.vorgId;
        return info;
    }
}
