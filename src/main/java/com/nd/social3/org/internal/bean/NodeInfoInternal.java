/*
 * Describes one organization node, filled either by Jackson from JSON or by the many-argument
 * constructor. Getter and setter detection is off, so only fields carrying @JsonProperty are
 * mapped. Under Jackson's default field visibility, mInstId and mObjId are therefore set only by
 * the constructor. The extension map belongs to the object and can be merged into later with
 * updateExtInfo, and getNodeAlias falls back to the org code.
 */
package com.nd.social3.org.internal.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;
import java.sql.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 节点信息对象
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class NodeInfoInternal implements NodeInfo {

    @JsonProperty(value = "node_id")
    private long mNodeId;
    @Deprecated
    private long mInstId;
    @Deprecated
    @JsonProperty(value = "parent_id")
    private long mParentId;
    @Deprecated
    private long mObjId;
    @JsonProperty(value = "node_name")
    private String mNodeName;
    @Deprecated
    @JsonProperty(value = "node_alias")
    private String mNodeAlias;
    @JsonProperty(value = "node_name_py")
    private String mNodeNamePy;
    @JsonProperty(value = "node_name_pinyin")
    private String mNodeNamePinyin;
    @Deprecated
    @JsonProperty(value = "type_code")
    private String mTypeCode;
    @JsonProperty(value = "node_type")
    private String mNodeType;
    @JsonProperty(value = "is_org")
    private int mIsOrg;
    @JsonProperty(value = "org_code")
    private String mOrgCode;
    @JsonProperty(value = "seq")
    private long mSeq;

    @JsonProperty(value = "org_id")
    private long mOrgId;

    @JsonProperty(value = "update_time")
    private Date mUpdateTime;

    @JsonProperty(value = "user_amount")
    private int mUserAmount;

    /**
     * 扩展信息
     */
    @JsonProperty(value = "ext_info")
    private Map<String, Object> mExtInfo = new HashMap<>();

    /**
     * 用户成员加入组织类型
     */
    @JsonProperty(value="person_join_type")
    private String mPersonJoinType;

    /**
     * Used by Jackson, which then fills the annotated fields; all others keep zero, null or the
     * empty extension map.
     */
    public NodeInfoInternal() {
    }

    /**
     * Copies each argument into its field, including the deprecated ones JSON cannot fill.
     * orgCode, orgId, updateTime, userAmount and personJoinType are not parameters and keep their
     * defaults, so getNodeAlias gives null when nodeAlias is empty.
     */
    public NodeInfoInternal(long nodeId, long instId, long parentId,
                             long objId, String nodeName,
                             String nodeAlias, String nodeNamePy,
                             String nodeNamePinyin, Map<String, Object> extInfo,
                             long seq, String nodeType, String typeCode,
                             int isOrg) {
        mNodeId = nodeId;
        mInstId = instId;
        mParentId = parentId;
        mObjId = objId;
        mNodeName = nodeName;
        mNodeAlias = nodeAlias;
        mNodeNamePy = nodeNamePy;
        mNodeNamePinyin = nodeNamePinyin;
        mSeq = seq;

        // Copies the entries rather than keeping the caller's map, so later changes to extInfo do
        // not reach this node. A null extInfo makes putAll throw NullPointerException.
        mExtInfo.clear();
        mExtInfo.putAll(extInfo);
        mNodeType = nodeType;
        mTypeCode = typeCode;
        mIsOrg = isOrg;
    }

    /**
     * 所在机构 ID
     *
     * @return
     */
    @Override
    public long getInstId() {
        return mInstId;
    }

    /**
     * 节点ID
     *
     * @return
     */
    @Override
    public long getNodeId() {
        return mNodeId;
    }

    /**
     * 父节点ID
     *
     * @return
     */
    @Deprecated
    @Override
    public long getParentId() {
        return mParentId;
    }

    /**
     * 对象ID
     *
     * @return
     */
    @Deprecated
    @Override
    public long getObjId() {
        return mObjId;
    }

    /**
     * 节点名称
     *
     * @return
     */
    @Override
    public String getNodeName() {
        return mNodeName;
    }

    /**
     * 节点别名，别名为空时返回组织标识码
     *
     * @return
     */
    @Override
    public String getNodeAlias() {
        // TextUtils.isEmpty treats null and "" alike. For example, alias null or "" with org code
        // "A1" returns "A1", while alias "B" returns "B". When both are empty, the org code is
        // returned, possibly null.
        return TextUtils.isEmpty(mNodeAlias) ? mOrgCode : mNodeAlias;
    }

    /**
     * 类型编码
     *
     * @return
     */
    @Override
    public String getTypeCode() {
        return mTypeCode;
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
     * 是否为组织
     *
     * @return
     */
    @Override
    public int isOrg() {
        // Returns the raw int, not a boolean; getIsOrg returns the same value.
        return mIsOrg;
    }

    /**
     * 节点名称拼音词头
     * @return
     */
    @Override
    public String getNodeNamePy() {
        return mNodeNamePy;
    }

    /**
     * 节点名称拼音
     * @return
     */
    @Override
    public String getNodeNamePinyin() {
        return mNodeNamePinyin;
    }

    /**
     * 组织中同层级的顺序
     *
     * @return
     */
    @Override
    public long getSeq() {
        return mSeq;
    }

    /**
     * 节点的扩展信息
     *
     * @return
     */
    @Override
    public Map<String, Object> getExtInfo() {
        // Returns the live map, so edits made by callers change this node's data.
        return mExtInfo;
    }

    /**
     * 所属组织id
     *
     * @return
     */
    @Override
    public long getOrgId() {
        return mOrgId;
    }

    public int getIsOrg() {
        return mIsOrg;
    }

    public void setOrgId(long orgId) {
        // The only way besides JSON to set the org id; the constructor leaves it at 0.
        mOrgId = orgId;
    }

    /**
     * 合并扩展信息
     */
    public void updateExtInfo(Map<String, Object> extInfo) {
        // Null or empty input leaves the map unchanged. Otherwise incoming values replace existing
        // ones under the same key, so {a=1} merged with {a=2, b=3} becomes {a=2, b=3}. Keys absent
        // from the input are kept.
        if (extInfo == null || extInfo.isEmpty()) {
            return;
        }

        mExtInfo.putAll(extInfo);
    }

    public Date getUpdateTime() {
        return mUpdateTime;
    }

    public int getUserAmount() {
        return mUserAmount;
    }

    @Override
    public String toString() {
        try {
            // An IOException is printed and swallowed, and Object's default text is returned
            // instead.
            return Util.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
