/*
 * Carries two integer update flags, one for nodes and one for users, for a single organisation id.
 * Instances are read from JSON or built in code. The static factory produces the case where both
 * flags are set.
 */
package com.nd.social3.org.internal.bean.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseIncreaseStrategy extends BaseResponse {
    @JsonProperty("org_id")
    private long mOrgId;
    /**
     * The factory below sets this flag and user_update to 1. Any other values come only from the
     * JSON and are passed through unchanged.
     */
    @JsonProperty("node_update")
    private int mNodeUpdate;
    @JsonProperty("user_update")
    private int mUserUpdate;

    public ResponseIncreaseStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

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
     * 创建节点和用户都需要更新的策略
     * @param orgId 组织id
     * @return 策略
     */
    public static ResponseIncreaseStrategy createAllUpdateStrategy(long orgId) {
        return new ResponseIncreaseStrategy(orgId, 1, 1);
    }
}
