/*
 * Models a user account read from JSON and exposed through the AccountInfo interface. Jackson
 * fills the private fields from their snake_case keys, while every accessor is @JsonIgnore so the
 * fields define the mapping; keys with no matching field land in additionalProperties and are
 * written back out as top-level keys. A few getters derive values instead of returning a field:
 * getIsbindMobile from the mobile number and getAvatar from avatar source and data. NON_NULL drops
 * null reference fields when writing, but primitives such as gender are always written.
 */
package com.nd.uc.authentication.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.android.common.urlfactory.image.ImageUrlFactory;
import com.nd.uc.account.AccountInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 用户对象
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public final class User implements AccountInfo {

    /**
     * Shared key name: UserCacheDao uses it both as the cache key field and as the parameter key
     * in get(uid, ...).
     */
    public static final String ACCOUNT_ID = "account_id";

    @JsonProperty("account_id")
    private long mAccountId;

    @JsonProperty("user_name")
    private String mUserName;

    @JsonProperty("nick_name")
    private String mNickName;

    @JsonProperty("nick_name_py")
    private String mNickNamePy;

    @JsonProperty("nick_name_pinyin")
    private String mNickNamePinyin;

    @JsonProperty("email")
    private String mEmail;

    @JsonProperty("mobile")
    private String mMobile;

    @JsonProperty("create_time")
    private long mCreateTime;

    @JsonProperty("avatar_data")
    private String mAvatarData;

    @JsonProperty("avatar_source")
    private int mAvatarSource;

    @JsonProperty("real_name")
    private String mRealName;

    @JsonProperty("real_name_py")
    private String mRealNamePy;

    @JsonProperty("real_name_pinyin")
    private String mRealNamePinyin;

    @JsonProperty("telephone")
    private String mTelephone;

    @JsonProperty("passport")
    private String mPassport;

    @JsonProperty("id_card")
    private String mIdCard;

    @JsonProperty("birthday")
    private String mBirthday;

    @JsonProperty("gender")
    private int mGender;

    @JsonProperty("ext_info")
    private Map<String, Object> mExtInfo;

    /**
     * country_code and source_plat have no setters, so only parsing fills them.
     */
    @JsonProperty("country_code")
    private String mCountryCode;

    @JsonProperty("source_plat")
    private String mSourcePlat;

    /**
     * email_status is stored under this name and returned unchanged by getEmailStatus.
     */
    @JsonProperty("email_status")
    private int mIsbindEmail;


    /**
     * Created eagerly, so setAdditionalProperty never meets a null map.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * getUid and setUid are aliases for the account id; there is no separate uid field.
     */
    @JsonIgnore
    public long getUid() {
        return mAccountId;
    }

    @JsonIgnore
    public void setUid(long mAccountId) {
        this.mAccountId = mAccountId;
    }

    @JsonIgnore
    @Override
    public long getAccountId() {
        return mAccountId;
    }

    @JsonIgnore
    @Override
    public String getUserName() {
        return mUserName;
    }

    @JsonIgnore
    @Override
    public String getNickName() {
        return mNickName;
    }

    @JsonIgnore
    @Override
    public String getNickNamePinyin() {
        return mNickNamePinyin;
    }

    @JsonIgnore
    @Override
    public String getNickNamePy() {
        return mNickNamePy;
    }

    @JsonIgnore
    @Override
    public String getEmail() {
        return mEmail;
    }

    @JsonIgnore
    @Override
    public String getMobile() {
        return mMobile;
    }


    /**
     * Derived, not parsed: 1 for any non-empty mobile, 0 when it is null or "".
     */
    @JsonIgnore
    @Override
    public int getIsbindMobile() {
        return !TextUtils.isEmpty(mMobile) ? 1 : 0;
    }

    @JsonIgnore
    @Override
    public int getEmailStatus() {
        return mIsbindEmail;
    }

    @JsonIgnore
    @Override
    public long getCreateTime() {
        return mCreateTime;
    }

    @JsonIgnore
    public void setCreateTime(long mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    @JsonIgnore
    @Override
    public String getAvatarData() {
        return mAvatarData;
    }

    @JsonIgnore
    public void setAvatarData(String mAvatarData) {
        this.mAvatarData = mAvatarData;
    }

    @JsonIgnore
    @Override
    public int getAvatarSource() {
        return mAvatarSource;
    }

    /**
     * With avatar source 1 the avatar data is used as a dentry id and turned into a URL of the
     * requested size by ImageUrlFactory. Any other source returns the avatar data as it stands, so
     * the size is ignored and the result may be null. For example, source 1, data "abc", size 80
     * builds a factory URL, while source 0 with the same data returns "abc".
     */
    @JsonIgnore
    @Override
    public String getAvatar(int avartarSize) {
        String avatarUrl = null;
        if (mAvatarSource == 1) {
            avatarUrl = ImageUrlFactory.downUrl()
                    .dentryId(mAvatarData).size(avartarSize).url();
        } else {
            avatarUrl = mAvatarData;
        }
        return avatarUrl;
    }

    @JsonIgnore
    public void setAvatarSource(int mAvatarSource) {
        this.mAvatarSource = mAvatarSource;
    }

    @JsonIgnore
    @Override
    public String getRealName() {
        return mRealName;
    }

    @JsonIgnore
    public void setRealName(String mRealName) {
        this.mRealName = mRealName;
    }

    @JsonIgnore
    @Override
    public String getRealNamePy() {
        return mRealNamePy;
    }

    @JsonIgnore
    public void setRealNamePy(String mRealNamePy) {
        this.mRealNamePy = mRealNamePy;
    }

    @JsonIgnore
    @Override
    public String getRealNamePinyin() {
        return mRealNamePinyin;
    }

    @JsonIgnore
    public void setRealNamePinyin(String mRealNamePinyin) {
        this.mRealNamePinyin = mRealNamePinyin;
    }

    @JsonIgnore
    @Override
    public String getTelephone() {
        return mTelephone;
    }

    @JsonIgnore
    public void setTelephone(String mTelephone) {
        this.mTelephone = mTelephone;
    }

    @JsonIgnore
    @Override
    public String getPassport() {
        return mPassport;
    }

    @JsonIgnore
    public void setPassport(String mPassport) {
        this.mPassport = mPassport;
    }

    @JsonIgnore
    @Override
    public String getIdCard() {
        return mIdCard;
    }

    @JsonIgnore
    public void setIdCard(String mIdCard) {
        this.mIdCard = mIdCard;
    }

    @JsonIgnore
    @Override
    public String getBirthday() {
        return mBirthday;
    }

    @JsonIgnore
    public void setBirthday(String mBirthday) {
        this.mBirthday = mBirthday;
    }

    @JsonIgnore
    @Override
    public int getGender() {
        return mGender;
    }

    @JsonIgnore
    public void setGender(int mGender) {
        this.mGender = mGender;
    }

    /**
     * Returns the held map itself, or null when ext_info was absent.
     */
    @JsonIgnore
    @Override
    public Map<String, Object> getExtInfo() {
        return mExtInfo;
    }

    @JsonIgnore
    @Override
    public String getCountryCode() {
        return mCountryCode;
    }

    @JsonIgnore
    public void setExtInfo(Map<String, Object> mExtInfo) {
        this.mExtInfo = mExtInfo;
    }


    /**
     * Returns the live map; entries added through it are serialized as extra top-level keys.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Jackson calls this for each unknown key; a repeated key overwrites the earlier value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
