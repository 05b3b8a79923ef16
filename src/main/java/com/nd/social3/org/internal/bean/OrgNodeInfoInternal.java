/*
 * Describes one node's place and details in an organization as read from JSON, and exposes it
 * through OrgNodeInfo. Getter and setter detection is off, so only annotated fields are mapped,
 * and unknown keys are ignored. Every getter returns its field as stored. Tag ids are the only
 * value that can be replaced after parsing.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.OrgNodeInfo;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 节点的额外信息
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgNodeInfoInternal implements OrgNodeInfo {
    @JsonProperty(value = "node_id")
    private long mNodeId;

    @JsonProperty(value = "parent_id")
    private long mParentId;

    @JsonProperty(value = "org_id")
    private long mOrgId;

    /**
     * Held as a String, while NodeInfoInternal holds seq as a long, so numeric ordering needs
     * parsing: "10" sorts before "9" as text.
     */
    @JsonProperty(value = "seq")
    private String mSeq;

    @JsonProperty(value = "node_name")
    private String mNodeName;

    @JsonProperty(value = "node_type")
    private String mNodeType;

    @JsonProperty(value = "node_name_py")
    private String mNodeNamePy;

    @JsonProperty(value = "node_name_pinyin")
    private String mNodeNamePinyin;

    @JsonProperty(value = "node_path")
    private String mNodePath;

    /**
     * Has no initial value, so it stays null when ext_info is absent.
     */
    @JsonProperty(value = "ext_info")
    private Map<String, Object> mExtInfo;

    @JsonProperty(value = "user_amount")
    private int mUserAmount;

    /**
     * Null when tag_ids is absent; setTagIds swaps in the caller's list without copying.
     */
    @JsonProperty(value = "tag_ids")
    private List<Long> mTagIds;

    /**
     * 节点id
     *
     * @return
     */
    @Override
    public long getNodeId() {
        return mNodeId;
    }

    /**
     * 父节点id
     *
     * @return
     */
    @Override
    public long getParentId() {
        return mParentId;
    }

    /**
     * 组织id
     *
     * @return
     */
    @Override
    public long getOrgId() {
        return mOrgId;
    }

    /**
     * 组织中同层级的顺序
     *
     * @return
     */
    @Override
    public String getSeq() {
        return mSeq;
    }

    /**
     * 节点名字
     *
     * @return
     */
    @Override
    public String getNodeName() {
        return mNodeName;
    }

    /**
     * 节点类型
     *
     * @return
     */
    @Override
    public String getNodeType() {
        return mNodeType;
    }

    /**
     * 节点拼音声母
     *
     * @return
     */
    @Override
    public String getNodeNamePy() {
        return mNodeNamePy;
    }

    /**
     * 节点拼音
     *
     * @return
     */
    @Override
    public String getNodeNamePinyin() {
        return mNodeNamePinyin;
    }

    /**
     * 节点路径
     *
     * @return
     */
    @Override
    public String getNodePath() {
        return mNodePath;
    }

    /**
     * 用户数量
     *
     * @return
     */
    @Override
    public int getUserAmount() {
        return mUserAmount;
    }

    /**
     * 扩展信息
     *
     * @return
     */
    @Override
    public Map<String, Object> getExtInfo() {
        // Returns the stored map itself, so edits by the caller change this object.
        return mExtInfo;
    }

    /**
     * Tag id list
     *
     * @return
     */
    public List<Long> getTagIds() {
        return mTagIds;
    }

    public void setTagIds(List<Long> tagIds) {
        // Keeps the given list reference, so later changes to that list are visible through
        // getTagIds.
        this.mTagIds = tagIds;
    }

    @Override
    public String toString() {
        try {
            // An IOException is printed and Object's default text is returned instead.
            return Util.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
