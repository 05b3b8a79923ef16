/*
 * Read-only view of one organisation node, filled by Jackson from snake_case keys into annotated
 * private fields, with unknown keys ignored. Two fields use custom converters: tag_ids goes
 * through a paired deserializer and serializer, and update_time goes through a time deserializer
 * only. The getters return the parsed values unchanged. The ext_info map is returned by reference.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.internal.bean.serialize.ServiceTimeDeserialize;
import com.nd.uc.account.internal.bean.serialize.TagIdsDeserialize;
import com.nd.uc.account.internal.bean.serialize.TagIdsSerialize;

import java.util.Map;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodeInternal implements Node {
    @JsonProperty("node_id")
    private long mNodeId;
    @JsonProperty("node_name")
    private String mNodeName;
    @JsonProperty("org_id")
    private long mOrgId;
    @JsonProperty("parent_id")
    private long mParentId;
    @JsonProperty("node_path")
    private String mNodePath;
    @JsonProperty("seq")
    private String mSeq;
    @JsonProperty("node_type")
    private String mNodeType;
    @JsonProperty("node_name_py")
    private String mNodeNamePy;
    @JsonProperty("node_name_pinyin")
    private String mNodeNamePinyin;
    @JsonProperty("ext_info")
    private Map<String, Object> mExtInfo;
    /**
     * The custom deserializer turns the JSON tag_ids value into this String, and the matching
     * serializer turns it back. Changing one without the other breaks round trips.
     */
    @JsonProperty("tag_ids")
    @JsonDeserialize(using = TagIdsDeserialize.class)
    @JsonSerialize(using = TagIdsSerialize.class)
    private String mTagIds;
    /**
     * Only a deserializer is set, so on output this is written as a plain long. The input form
     * need not be a number.
     */
    @JsonProperty("update_time")
    @JsonDeserialize(using = ServiceTimeDeserialize.class)
    private long mUpdateTime;

    /**
     * An absent user_amount key leaves this at 0.
     */
    @JsonProperty("user_amount")
    private int mUserAmount;

    public NodeInternal() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getNodeId() {
        return mNodeId;
    }

    @Override
    public String getNodeName() {
        return mNodeName;
    }

    @Override
    public String getNodePath() {
        return mNodePath;
    }

    @Override
    public long getParentId() {
        return mParentId;
    }

    @Override
    public long getOrgId() {
        return mOrgId;
    }

    @Override
    public String getSeq() {
        return mSeq;
    }

    @Override
    public String getNodeType() {
        return mNodeType;
    }

    @Override
    public String getNodeNamePy() {
        return mNodeNamePy;
    }

    @Override
    public String getNodeNamePinyin() {
        return mNodeNamePinyin;
    }

    @Override
    public Map<String, Object> getExtInfo() {
        return mExtInfo;
    }

    public String getTagIds() {
        return mTagIds;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    @Override
    public int getUserAmount() {
        return mUserAmount;
    }

}
