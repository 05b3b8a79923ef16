/*
 * Describes one organization as read from JSON and exposes it through OrgInfo. Getter and setter
 * detection is off, so only annotated fields are mapped, and unknown keys are ignored. Nested
 * org_relation entries are built as OrgRelationInternal objects. Tag ids and update time can be
 * replaced afterwards through their setters. Lists and the extension map are returned as stored,
 * with no copy.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social3.org.OrgInfo;
import com.nd.social3.org.OrgRelation;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;
import java.sql.Date;
import java.util.List;
import java.util.Map;

/**
 * 组织信息对象
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrgInfoInternal implements OrgInfo {

    @JsonProperty(value = "org_id")
    private long mOrgId;

    @JsonProperty(value = "org_name")
    private String mOrgName;

    @JsonProperty(value = "org_name_py")
    private String mOrgNamePy;

    @JsonProperty(value = "org_name_pinyin")
    private String mOrgNamePinyin;

    @JsonProperty(value = "org_identity")
    private String mOrgIdentity;

    @JsonProperty(value = "address")
    private String mAddress;

    @JsonProperty(value = "longitude")
    private String mLongitude;

    @JsonProperty(value = "latitude")
    private String mLatitude;

    @JsonProperty(value = "contact")
    private String mContact;

    @JsonProperty(value = "mobile")
    private String mMobile;

    @JsonProperty(value = "website")
    private String mWebsite;

    @JsonProperty(value = "node_type")
    private String mNodeType;

    /**
     * Has no initial value, so it is null when the JSON has no ext_info key, unlike
     * NodeInfoInternal's map.
     */
    @JsonProperty(value="ext_info")
    private Map<String, Object> mExtInfo;

    @JsonProperty(value = "user_amount")
    private int mUserAmount;

    /**
     * An int here, while NodeInfoInternal reads the same key into a String.
     */
    @JsonProperty(value="person_join_type")
    private int mPersonJoinType;

    @JsonProperty(value = "org_code")
    private String mOrgCode;

    /**
     * Declared with the concrete OrgRelationInternal type so Jackson knows which class to build
     * for each element; the interface type alone would give it no constructor to use.
     */
    @JsonProperty(value = "org_relation")
    private List<OrgRelationInternal> mOrgRelation;

    @JsonProperty(value = "update_time")
    private Date mUpdateTime;

    @JsonProperty(value = "tag_ids")
    private List<Long> mTagIds;

    /**
     * Null when the JSON carries no tag_ids.
     */
    public List<Long> getTagIds() {
        return mTagIds;
    }

    public void setTagIds(List<Long> tagIds) {
        // Stores the caller's list itself, so later edits to that list show through getTagIds.
        mTagIds = tagIds;
    }

    public Date getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(Date updateTime) {
        // Replaces the parsed value with the given Date; no copy is made.
        mUpdateTime = updateTime;
    }

    /**
     * 组织ID
     *
     * @return
     */
    @Override
    public long getOrgId() {
        return mOrgId;
    }

    /**
     * 组织名称
     *
     * @return
     */
    @Override
    public String getOrgName() {
        return mOrgName;
    }

    /**
     * 组织名称拼音词头
     *
     * @return
     */
    @Override
    public String getOrgNamePy() {
        return mOrgNamePy;
    }

    /**
     * 组织名称拼音
     *
     * @return
     */
    @Override
    public String getOrgNamePinyin() {
        return mOrgNamePinyin;
    }

    /**
     * 组织标识码
     *
     * @return
     */
    @Override
    public String getOrgIdentity() {
        return mOrgIdentity;
    }

    /**
     * 联系人
     *
     * @return
     */
    @Override
    public String getContact() {
        return mContact;
    }

    /**
     * 联系人手机
     *
     * @return
     */
    @Override
    public String getMobile() {
        return mMobile;
    }

    /**
     * 网址
     *
     * @return
     */
    @Override
    public String getWebsite() {
        return mWebsite;
    }

    /**
     * 区域码，始终为空字符串
     *
     * @return
     */
    @Override
    public String getAreaCode() {
        // No field backs this and no area code is read from JSON, so every instance returns an
        // empty string.
        return "";
    }

    /**
     * 地址
     *
     * @return
     */
    @Override
    public String getAddress() {
        return mAddress;
    }

    /**
     * 经度
     *
     * @return
     */
    @Override
    public String getLongitude() {
        return mLongitude;
    }

    /**
     * 纬度
     *
     * @return
     */
    @Override
    public String getLatitude() {
        return mLatitude;
    }

    /**
     * 用户成员加入组织类型
     *
     * @return
     */
    @Override
    public int getPersonJoinType() {
        // The raw int from person_join_type; 0 when the key is absent.
        return mPersonJoinType;
    }

    /**
     * 扩展信息
     *
     * @return
     */
    @Override
    public Map<String, Object> getExtInfo() {
        return mExtInfo;
    }

    /**
     * 组织关系
     *
     * @return
     */
    @Override
    public List<? extends OrgRelation> getOrgRelation() {
        // Returns the stored list under a wildcard type, so callers cannot add non-null elements
        // through this reference. The list is null when org_relation is absent.
        return mOrgRelation;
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
     * 获取组织标识码
     *
     * @return
     */
    @Override
    public String getOrgCode() {
        return mOrgCode;
    }

    /**
     * 用户数量
     */
    @Override
    public int getUserAmount() {
        return mUserAmount;
    }

    @Override
    public String toString() {
        try {
            // Printing the stack trace and returning Object's text keeps an IOException from
            // reaching the caller.
            return Util.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
