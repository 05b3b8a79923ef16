/*
 * Represents one user record that Jackson parses from JSON and ORMLite stores as a row of the
 * table user, so each field carries both a JSON key and a column name. The user id is the table's
 * key, and organization data, names with their py and pinyin variants, contact details with their
 * verification states, identity documents, gender, tags and an enable flag sit beside it. Two
 * fields differ between the two mappings: the node item list is read from JSON but never stored,
 * and the extension map is written through the MapStringPersister nested in NodeInfoDb. Objects
 * come either from the no-arg constructor, filled by the libraries, or from the all-fields
 * constructor.
 */
package com.nd.uc.account.internal.bean.db;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息对象
 */
@DatabaseTable(tableName = "user")
public class UserInfoDb {

    @JsonProperty("org_id")
    @DatabaseField(columnName = "org_id")
    private long mOrgId;

    @JsonProperty("org_name")
    @DatabaseField(columnName = "org_name")
    private String mOrgName;

    @JsonProperty("org_code")
    @DatabaseField(columnName = "org_code")
    private String mOrgCode;

    /** 人员所属节点列表，不存入数据库 */
    @JsonProperty("node_items")
    @JsonDeserialize(contentAs = NodeUserDb.class)
    private List<NodeUserDb> mNodeItems = new ArrayList<NodeUserDb>();

    /**
     * id = true makes user_id the table's key, so two objects with the same user id map to one
     * row; index = true also asks ORMLite for an index on it.
     */
    @JsonProperty("user_id")
    @DatabaseField(columnName = "user_id", id = true, index = true)
    private long mUserId;

    /**
     * Kept as a long here, while the account record in UcAccountDb stores its account_id as a
     * String.
     */
    @JsonProperty("account_id")
    @DatabaseField(columnName = "account_id")
    private long mAcountId;

    /** 头像来源 */
    @JsonProperty("avatar_source")
    @DatabaseField(columnName = "avatar_source")
    private int mAvatarSource;

    @JsonProperty("avatar_data")
    @DatabaseField(columnName = "avatar_data")
    private String mAvatarData;

    @JsonProperty("real_name")
    @DatabaseField(columnName = "real_name")
    private String mRealName;

    @JsonProperty("real_name_py")
    @DatabaseField(columnName = "real_name_py")
    private String mRealNamePy;

    @JsonProperty("real_name_pinyin")
    @DatabaseField(columnName = "real_name_pinyin")
    private String mRealNamePinyin;

    @JsonProperty("nick_name")
    @DatabaseField(columnName = "nick_name")
    private String mNickName;

    @JsonProperty("nick_name_py")
    @DatabaseField(columnName = "nick_name_py")
    private String mNickNamePy;

    @JsonProperty("nick_name_pinyin")
    @DatabaseField(columnName = "nick_name_pinyin")
    private String mNickNamePinyin;
    /** 人员在组织中的编码 */
    @JsonProperty("org_user_code")
    @DatabaseField(columnName = "org_user_code")
    private String mOrgUserCode;

    /** 国家代码 */
    @JsonProperty("country_code")
    @DatabaseField(columnName = "country_code")
    private String mCountryCode;

    /** 手机号码 */
    @JsonProperty("mobile")
    @DatabaseField(columnName = "mobile")
    private String mMobile;

    /** 手机认证状态 */
    @JsonProperty("mobile_status")
    @DatabaseField(columnName = "mobile_status")
    private int mMobileStatus;

    /** 邮箱 */
    @JsonProperty("email")
    @DatabaseField(columnName = "email")
    private String mEmail;

    /** 邮箱认证状态 */
    @JsonProperty("email_status")
    @DatabaseField(columnName = "email_status")
    private int mEmailStatus;

    /** 电话 */
    @JsonProperty("telephone")
    @DatabaseField(columnName = "telephone")
    private String mTelephone;

    /** 护照 */
    @JsonProperty("passport")
    @DatabaseField(columnName = "passport")
    private String mPassport;

    /** 身份证 */
    @JsonProperty("id_card")
    @DatabaseField(columnName = "id_card")
    private String mIdCard;

    /** 生日 */
    @JsonProperty("birthday")
    @DatabaseField(columnName = "birthday")
    private String mBirthday;

    /** 性别 */
    @JsonProperty("gender")
    @DatabaseField(columnName = "gender")
    private int mGender;
    /** 扩展信息 */
    @JsonProperty("ext_info")
    @DatabaseField(columnName = "ext_info", persisterClass = NodeInfoDb.MapStringPersister.class)
    private Map<String, Object> mExtInfo = new HashMap<String, Object>();

    /** 记录更新时间 */
    @JsonIgnore
    @JsonProperty("create_time")
    @DatabaseField(columnName = "update_time")
    private long mUpdateTime;

    /** 个人的tag信息 */
    @JsonProperty("tag_ids")
    @DatabaseField(columnName = "tag_ids")
    private String mTagIds;

    /** 是否启用 */
    @JsonProperty("is_enable")
    @DatabaseField(columnName = "is_enable")
    private int mIsEnable;

    /**
     * 用于ORMLite的无参构造器
     */
    public UserInfoDb() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies every argument straight into its field with no checks and no copying, so the passed
     * extInfo map and nodeItems list stay shared with the caller. Passing null leaves those two
     * fields null instead of the empty collections the no-arg path starts with.
     */
    public UserInfoDb(long userId, long orgId, String orgName, String orgCode, long accountId,
            int avatarSource, String avatarData, String realName, String realNamePy,
            String realNamePinyin, String nickName, String nickNamePy, String nickNamePinyin,
            String orgUserCode, String countryCode, String mobile, int mobileStatus, String email,
            int emailStatus, String telephone, String passport, String idCard, String birthday,
            int gender, Map<String, Object> extInfo, List<NodeUserDb> nodeItems, long updateTime,
            String tagIds, int isEnable) {
        mUserId = userId;
        mOrgId = orgId;
        mOrgName = orgName;
        mOrgCode = orgCode;
        mAcountId = accountId;
        mAvatarSource = avatarSource;
        mAvatarData = avatarData;
        mRealName = realName;
        mRealNamePy = realNamePy;
        mRealNamePinyin = realNamePinyin;
        mNickName = nickName;
        mNickNamePy = nickNamePy;
        mNickNamePinyin = nickNamePinyin;
        mOrgUserCode = orgUserCode;
        mCountryCode = countryCode;
        mMobile = mobile;
        mMobileStatus = mobileStatus;
        mEmail = email;
        mEmailStatus = emailStatus;
        mTelephone = telephone;
        mPassport = passport;
        mIdCard = idCard;
        mBirthday = birthday;
        mGender = gender;
        mExtInfo = extInfo;
        mNodeItems = nodeItems;
        mUpdateTime = updateTime;
        mTagIds = tagIds;
        mIsEnable = isEnable;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter this object; the list is
     * never written to the database because its field has no DatabaseField.
     */
    public List<NodeUserDb> getNodeItems() {
        return mNodeItems;
    }

    public long getUserId() {
        return mUserId;
    }

    public long getOrgId() {
        return mOrgId;
    }

    /**
     * The only setter in the class; tag ids are held as a single String in the tag_ids column, and
     * nothing here splits it or checks its format.
     */
    public void setTagIds(String tagIds) {
        mTagIds = tagIds;
    }

}
