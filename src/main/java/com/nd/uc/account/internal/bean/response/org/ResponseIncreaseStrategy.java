/*
 * Carries one organization's update strategy: an organization id plus a node update flag and a
 * user update flag, read from org_id, node_update and user_update. Instances come either from
 * Jackson through the no-argument constructor, or from code through the three-argument constructor
 * or the all-update factory. Like every BaseResponse, its toString yields JSON text.
 */
package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 增量更新策略信息响应包裹
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseIncreaseStrategy extends BaseResponse {

    @JsonProperty("org_id")
    private long mOrgId;

    /**
     * Missing keys leave this flag, the user flag and the id at their default of 0.
     */
    @JsonProperty("node_update")
    private int mNodeUpdate;

    @JsonProperty("user_update")
    private int mUserUpdate;

    /**
     * Jackson needs this no-argument constructor, because the class also declares a parameterized
     * one and has no creator annotation.
     */
    public ResponseIncreaseStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造函数
     * @param orgId 组织ID
     * @param nodeUpdate 节点更新标记
     * @param userUpdate 用户更新标记
     */
    public ResponseIncreaseStrategy(long orgId, int nodeUpdate, int userUpdate) {
        mOrgId = orgId;
        mNodeUpdate = nodeUpdate;
        mUserUpdate = userUpdate;
    }

    public long getOrgId() {
        return mOrgId;
    }

    public int getNodeUpdate() {
        return mNodeUpdate;
    }

    public int getUserUpdate() {
        return mUserUpdate;
    }

    /**
     * 创建一个全更新策略
     * @param orgId 组织ID
     * @return 增量更新响应包裹
     */
    public static ResponseIncreaseStrategy createAllUpdateStrategy(long orgId) {
        // Sets both flags to 1; for example, createAllUpdateStrategy(5) yields org id 5, node
        // update 1 and user update 1.
        return new ResponseIncreaseStrategy(orgId, 1, 1);
    }
}
