/*
 * Holds one page of changed nodes plus the key for the next request. Each element becomes a
 * DbBeanNodeInfo database bean directly, with no mapping step.
 */
package com.nd.social3.org.internal.bean.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;

import java.util.List;

/**
 * 组织节点增量：一页变化的数据，key 用来取下一页
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseNodesIncrease extends BaseResponse {

    /**
     * Passed back to fetch the following page. Its value when no page is left is set by the
     * server.
     */
    @JsonProperty("key")
    private String mKey;

    /**
     * contentAs pins every element to DbBeanNodeInfo, so Jackson instantiates the database bean
     * class for each node.
     */
    @JsonProperty("items")
    @JsonDeserialize(contentAs = DbBeanNodeInfo.class)
    private List<DbBeanNodeInfo> mItems;

    public String getKey() {
        return mKey;
    }

    /**
     * The getter name differs from the items key, which works only because Jackson binds the field
     * and not the getter.
     */
    public List<DbBeanNodeInfo> getDbBeanNodeInfos() {
        return mItems;
    }
}
