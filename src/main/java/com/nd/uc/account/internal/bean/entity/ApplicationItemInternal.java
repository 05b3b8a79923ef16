/*
 * Holds one application record parsed from JSON, describing a request to join an organization or
 * one of its child nodes. The record carries the request id, organization and node, account,
 * status, reject reason, node type and its name, join type and three levels of area code. Jackson
 * sets only the annotated private fields, since getter and setter detection is off, and ignores
 * unknown keys. Callers read the values through the ApplicationItem interface.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.bean.ApplicationItem;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplicationItemInternal implements ApplicationItem{

    /**
     * 申请的id
     */
    @JsonProperty("id")
    private String mId;
    /**
     * 用户所申请的组织id
     */
    @JsonProperty("org_id")
    private long mOrgId;
    /**
     * 用户所申请的组织下的子组织id
     */
    @JsonProperty("node_id")
    private long mNodeId;
    /** 账号ID */
    @JsonProperty("account_id")
    private long mAccountId;

    public ApplicationItemInternal() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The JSON key is plain id, exposed here as the apply id; it is a String while the org, node
     * and account ids are longs.
     */
    @Override
    public String getApplyId() {
        return mId;
    }

    @Override
    public long getOrgId() {
        return mOrgId;
    }

    @Override
    public long getNodeId() {
        return mNodeId;
    }

    @Override
    public long getAccountId() {
        return mAccountId;
    }

    /**
     * These fields come after the first getters, and neither Java nor Jackson depends on
     * declaration order, so their position has no effect.
     */
    @JsonProperty("org_name")
    private String mOrgName;

    /**
     * 申请状态
     */
    @JsonProperty("apply_status")
    private int mApplyStatus;

    /** 拒绝原因 */
    @JsonProperty("reject_reason")
    private String mRejectReason;

    /**
     * 节点类型
     */
    @JsonProperty("node_type")
    private String mNodeType;

    /**
     * 节点的type对应的节点名称
     */
    @JsonProperty("type_name")
    private String mTypeName;
    /**
     * 加入类型
     */
    @JsonProperty("person_join_type")
    private int mPersonJoinType;
    /** 区域编码 */
    @JsonProperty("area_code_level_one")
    private String mAreaCodeLevelOne;
    /** 区域编码 */
    @JsonProperty("area_code_level_two")
    private String mAreaCodeLevelTwo;
    /** 区域编码 */
    @JsonProperty("area_code_level_three")
    private String mAreaCodeLevelThree;

    @Override
    public String getOrgName() {
        return mOrgName;
    }

    /**
     * Returns the raw int from apply_status, or 0 when the key is missing; this class gives the
     * numbers no names.
     */
    @Override
    public int getApplyStatus() {
        return mApplyStatus;
    }

    @Override
    public String getRejectReason() {
        return mRejectReason;
    }

    @Override
    public String getNodeType() {
        return mNodeType;
    }

    @Override
    public String getTypeName() {
        return mTypeName;
    }

    @Override
    public int getPersonJoinType() {
        return mPersonJoinType;
    }

    /**
     * The three area code levels are separate JSON keys returned as is, each null when its key is
     * absent; no level is derived from another.
     */
    @Override
    public String getAreaCodeLevelOne() {
        return mAreaCodeLevelOne;
    }

    @Override
    public String getAreaCodeLevelTwo() {
        return mAreaCodeLevelTwo;
    }

    @Override
    public String getAreaCodeLevelThree() {
        return mAreaCodeLevelThree;
    }
}
