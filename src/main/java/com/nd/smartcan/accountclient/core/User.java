/*
 * UC user record that Jackson maps from JSON. It leaves null fields out on output and keeps
 * unknown keys in a side map, so they survive a round trip. Organization data lives in the
 * free-form org_exinfo map, and getOrgNode and getOrganization build typed objects from its
 * org_id, node_id, node_name and org_name entries. Static helpers fetch users in bulk through the
 * DAO factory's user DAO. setAvatar uploads through the avatar handler configured on UCManager.
 */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UC 用户
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 when built with the no-argument constructor and the JSON lacks user_id.
     */
    @JsonProperty("user_id")
    private long uid;
    @JsonProperty("user_name")
    private String userName;
    @JsonProperty("nick_name")
    private String nickName;
    @JsonProperty("nick_name_short")
    private String nickNameShort;
    @JsonProperty("nick_name_full")
    private String nickNameFull;
    @JsonProperty("mobile")
    private String mobile;
    @JsonProperty("email")
    private String email;
    /**
     * Both binding flags are plain ints from the JSON; nothing here limits them to 0 or 1.
     */
    @JsonProperty("is_bind_mobile")
    private int isbindMobile;
    @JsonProperty("is_bind_email")
    private int isbindEmail;
    /**
     * May be null after deserialization; read it through getOrgExInfo, which replaces null with an
     * empty map.
     */
    @JsonProperty("org_exinfo")
    private Map<String, Object> orgExInfo;
    @JsonProperty("realm_exinfo")
    private Map<String, Object> realmExInfo;
    /**
     * Excluded from JSON, so it is false again whenever the user is rebuilt from JSON.
     */
    @JsonIgnore
    private boolean hasDetail;
    /**
     * Collects JSON keys with no matching field through setAdditionalProperty and writes them back
     * through getAdditionalProperties.
     */
    @JsonIgnore
    private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public User() {
    }

    public User(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * @return UC 中的昵称
     */
    @JsonIgnore
    public String getUcNickName() {
        // Same value as getNickName; the @JsonIgnore keeps it from adding a second nickname key to
        // the JSON.
        return nickName;
    }

    public String getNickNameShort() {
        return nickNameShort;
    }

    public void setNickNameShort(String nickNameShort) {
        this.nickNameShort = nickNameShort;
    }

    public String getNickNameFull() {
        return nickNameFull;
    }

    public void setNickNameFull(String nickNameFull) {
        this.nickNameFull = nickNameFull;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getIsbindMobile() {
        return isbindMobile;
    }

    public void setIsbindMobile(int isbindMobile) {
        this.isbindMobile = isbindMobile;
    }

    public int getIsbindEmail() {
        return isbindEmail;
    }

    public void setIsbindEmail(int isbindEmail) {
        this.isbindEmail = isbindEmail;
    }

    /**
     * @return 组织扩展信息（不为 null）
     */
    public synchronized Map<String, Object> getOrgExInfo() {
        // Created lazily under the object's lock, which getRealmExInfo shares, so two threads
        // cannot each install a different map.
        if (orgExInfo == null) {
            orgExInfo = new HashMap<String, Object>();
        }
        return orgExInfo;
    }

    /**
     * 所在机构节点，取自组织扩展信息中的 org_id、node_id、node_name（缺项为 0 / null）
     */
    @JsonIgnore
    @Deprecated
    public OrgNode getOrgNode() throws DaoException {
        // Missing or non-numeric ids become 0 through toLong, and the name is turned into text
        // with String.valueOf. Example: {org_id: "12", node_id: "x"} gives org 12, node 0 and name
        // null.
        OrgNode node = new OrgNode();
        node.setOrgId(toLong(getOrgExInfo().get("org_id")));
        node.setNodeId(toLong(getOrgExInfo().get("node_id")));
        Object nodeName = getOrgExInfo().get("node_name");
        node.setNodeName(nodeName == null ? null : String.valueOf(nodeName));
        return node;
    }

    private static long toLong(Object value) {
        try {
            // Parses the text form, so both the Integer 12 and the string "12" give 12. "12.0"
            // throws during parsing and gives 0.
            return value == null ? 0 : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 所在机构，取自组织扩展信息中的 org_id、org_name；没有 org_id 时为 null
     */
    @JsonIgnore
    public Organization getOrganization() {
        Object orgId = getOrgExInfo().get("org_id");
        // Unlike getOrgNode, a missing or unparseable org_id yields null rather than an
        // organization with id 0.
        if (orgId == null) {
            return null;
        }
        Organization organization = new Organization();
        try {
            organization.setOrgId(Long.parseLong(String.valueOf(orgId)));
        } catch (NumberFormatException e) {
            return null;
        }
        Object orgName = getOrgExInfo().get("org_name");
        organization.setOrgName(orgName == null ? null : String.valueOf(orgName));
        return organization;
    }

    /**
     * @return 域扩展信息（不为 null）
     */
    public synchronized Map<String, Object> getRealmExInfo() {
        if (realmExInfo == null) {
            realmExInfo = new HashMap<String, Object>();
        }
        return realmExInfo;
    }

    /**
     * @return 是否是详情接口取得的完整信息
     */
    @JsonIgnore
    public boolean hasDetail() {
        return hasDetail;
    }

    @JsonIgnore
    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so Jackson and callers see and change the same entries.
        return additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

    /**
     * 批量取用户信息
     */
    public static List<User> getUserInfo(long[] uids, String realm) throws DaoException {
        // Uses whichever user DAO the factory returns: a registered NewDao implementation, or else
        // the network cache DAO.
        return UCDaoFactory.getInstance().newUserDao().getUserInfo(uids, realm);
    }

    /**
     * 批量取用户详细信息（取不到时为 null）
     */
    public static List<User> getUserInfoDetailCacheList(long[] uids) {
        try {
            // Passes a null realm and turns a DaoException into null, so callers must check for
            // null instead of catching.
            return getUserInfo(uids, null);
        } catch (DaoException e) {
            return null;
        }
    }

    /**
     * 上传该用户的头像
     *
     * @return 服务端返回的结果
     */
    public String setAvatar(String realm, byte[] data) throws Exception {
        // Sends this object's uid, not a caller-chosen one, with the data and realm to the
        // configured avatar handler.
        return UCManager.getInstance().getConfiguration().getUcAvatar().setAvatar(uid, data, realm);
    }
}
