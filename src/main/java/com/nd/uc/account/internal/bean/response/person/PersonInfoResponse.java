/*
 * Models a person's profile as the response JSON describes it. Jackson binds only the annotated
 * fields, because getter and setter auto-detection is disabled and unknown keys are ignored. Each
 * getter returns its field as stored. "create_time" passes through ServiceTimeDeserialize to
 * become epoch milliseconds, and toString renders the whole object back as JSON text.
 */
package com.nd.uc.account.internal.bean.response.person;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.uc.account.internal.bean.serialize.ServiceTimeDeserialize;
import com.nd.uc.account.internal.util.JsonUtil;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 人员信息响应Bean
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class PersonInfoResponse {
    @JsonProperty("account_id")
    private long mAccountId;

    @JsonProperty("user_name")
    private String mUserName;

    @JsonProperty("mobile")
    private String mMobile;

    @JsonProperty("email")
    private String mEmail;

    /**
     * Primitive int and long fields like this one stay 0 when their key is missing, so a stored 0
     * cannot be told apart from an absent value.
     */
    @JsonProperty("email_status")
    private int mEmailStatus;

    /**
     * The custom deserializer turns the server timestamp string into epoch milliseconds. An empty
     * or unparseable string, or a JSON null, leaves 0 here.
     */
    @JsonProperty("create_time")
    @JsonDeserialize(using = ServiceTimeDeserialize.class)
    private long mCreateTime;

    @JsonProperty("country_code")
    private String mCountryCode;

    @JsonProperty("region")
    private String mRegion;

    @JsonProperty("nick_name")
    private String mNickName;

    @JsonProperty("nick_name_py")
    private String mNicknamePy;

    @JsonProperty("nick_name_pinyin")
    private String mNickNamePinyin;

    @JsonProperty("real_name")
    private String mRealName;

    @JsonProperty("real_name_py")
    private String mRealNamePy;

    @JsonProperty("real_name_pinyin")
    private String mRealNamePinyin;

    @JsonProperty("avatar_source")
    private int mAvatarSource;

    @JsonProperty("avatar_data")
    private String mAvatarData;

    @JsonProperty("telephone")
    private String mTelephone;

    @JsonProperty("passport")
    private String mPassport;

    @JsonProperty("id_card")
    private String mIdCard;

    /**
     * No field-level deserializer is attached here, unlike create_time, so "birthday" is read by
     * whatever Date handling the ObjectMapper in use has rather than by BirthTimeDeserialize.
     */
    @JsonProperty("birthday")
    private Date mBirthday;

    @JsonProperty("gender")
    private int mGender;

    /**
     * Starts as an empty HashMap, so getExtInfo returns a map rather than null when "with_ext" is
     * missing. When present, the extension object's keys and values land here.
     */
    @JsonProperty("with_ext")
    private Map<String, Object> mExtInfo = new HashMap<>();

    public long getAccountId() {
        return mAccountId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getMobile() {
        return mMobile;
    }

    public String getEmail() {
        return mEmail;
    }

    public int getEmailStatus() {
        return mEmailStatus;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getRegion() {
        return mRegion;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getNicknamePy() {
        return mNicknamePy;
    }

    public String getNickNamePinyin() {
        return mNickNamePinyin;
    }

    public String getRealName() {
        return mRealName;
    }

    public String getRealNamePy() {
        return mRealNamePy;
    }

    public String getRealNamePinyin() {
        return mRealNamePinyin;
    }

    public int getAvatarSource() {
        return mAvatarSource;
    }

    public String getAvatarData() {
        return mAvatarData;
    }

    public String getTelephone() {
        return mTelephone;
    }

    public String getPassport() {
        return mPassport;
    }

    public String getIdCard() {
        return mIdCard;
    }

    public Date getBirthday() {
        return mBirthday;
    }

    public int getGender() {
        return mGender;
    }

    /**
     * Returns the field's own map, so entries a caller adds or removes show up in this response
     * and in its toString output.
     */
    public Map<String, Object> getExtInfo() {
        return mExtInfo;
    }

    @Override
    public String toString() {
        // Uses the same fallback as the other responses: an IOException from JsonUtil.obj2json
        // prints its stack trace and yields Object.toString.
        try {
            return JsonUtil.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
