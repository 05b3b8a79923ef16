/*
 * Holds one tag dimension parsed by Jackson from a server JSON object. Keys map to fields through
 * @JsonProperty, and unknown keys are ignored, so new server fields do not break parsing. The
 * object is read-only after parsing, and getGlobalNames turns the loosely typed name map into
 * strings.
 */
package com.nd.sdp.tag_sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.tag_sdk.serialize.ServerTimeDeserialize;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 标签维度类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagDimension {
    @JsonProperty("id")
    private long mId;
    @JsonProperty("tag_dimension_name")
    private String mName;
    /**
     * The values are typed Object, so any JSON value type parses without error. getGlobalNames
     * converts them to strings.
     */
    @JsonProperty("global_tag_dimension_name")
    private Map<String, Object> mGlobalNames;
    @JsonProperty("tag_dimension_group_id")
    private long mGroupId;
    @JsonProperty("order_num")
    private long mOrderNum;
    @JsonProperty("tag_dimension_description")
    private String mDescription;
    @JsonProperty("tenant_id")
    private String mTenantId;
    /**
     * These use ServerTimeDeserialize instead of Jackson's default long mapping, turning the
     * server's time value into a long.
     */
    @JsonProperty("create_time")
    @JsonDeserialize(using = ServerTimeDeserialize.class)
    private long mCreateTime;
    @JsonProperty("update_time")
    @JsonDeserialize(using = ServerTimeDeserialize.class)
    private long mUpdateTime;

    public TagDimension() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * Builds a new map on each call, so changes the caller makes do not touch the dimension.
     * Entries with null values are dropped and the others are converted with toString. For
     * example, {"en":"Grade","x":null,"n":3} gives {"en":"Grade","n":"3"}. A missing name map
     * yields an empty map, never null.
     */
    public Map<String, String> getGlobalNames() {
        Map<String, String> global_names = new HashMap<>();
        if (mGlobalNames != null) {
            Set<String> global_names_set = mGlobalNames.keySet();
            for (String key : global_names_set) {
                Object value = mGlobalNames.get(key);
                String value_str = value == null ? null : value.toString();
                if (value_str != null) {
                    global_names.put(key, value.toString());
                }
            }
        }
        return global_names;
    }

    public long getOrderNum() {
        return mOrderNum;
    }

    public String getDescription() {
        return mDescription;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public String getTenantId() {
        return mTenantId;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

}
