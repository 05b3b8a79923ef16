/*
 * Holds one user's profile and organisation record as read from JSON, and exposes it through the
 * UserInfo interface. Jackson fills the private fields directly from the snake_case keys named on
 * each one. A second constructor lets code build the same object by hand. Free-form extra
 * attributes live in the ext_info map, which getSignature reads from. toString turns the whole
 * object back into JSON through Util.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.serialize.BirthTimeDeserialize;
import com.nd.social3.org.internal.serialize.BirthTimeSerialize;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * With getter and setter detection turned off, only the fields marked with JsonProperty are read
 * and written, so the getters below, including getDisplayName, play no part in the JSON. Unknown
 * keys in the input are skipped instead of failing the parse.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfoInternal implements UserInfo {

    @JsonProperty("account_id")
    private long mAccountId;
    @JsonProperty("org_id")
    private long mOrgId;
    @JsonProperty("org_name")
    private String mOrgName;
    @JsonProperty("org_code")
    private String mOrgCode;
    @JsonProperty("ext_info")
    private Map<String, Object> mExtInfo = new HashMap<>();
    @JsonProperty("update_time")
    private Date mUpdateTime;
    @JsonProperty("user_id")
    private long mUid;
    @JsonProperty("real_name")
    private String mRealName;
    @JsonProperty("real_name_py")
    private String mRealNamePy;
    @JsonProperty("nick_name")
    private String mNickName;

    @JsonProperty("real_name_pinyin")
    private String mRealNamePinyin;
    @JsonProperty("nick_name_py")
    private String mNicknamePy;
    @JsonProperty("nick_name_pinyin")
    private String mNickNamePinyin;

    @JsonProperty("org_user_code")
    private String mOrgUserCode;
    @JsonProperty("country_code")
    private String mCountryCode;
    @JsonProperty("mobile")
    private String mMobile;
    @JsonProperty("mobile_status")
    private int mMobileStatus;
    @JsonProperty("email")
    private String mEmail;
    @JsonProperty("email_status")
    private int mEmailStatus;
    @JsonProperty("telephone")
    private String mTelephone;
    @JsonProperty("passport")
    private String mPassport;
    @JsonProperty("id_card")
    private String mIdCard;
    /**
     * Birthday goes through BirthTimeDeserialize and BirthTimeSerialize instead of Jackson's
     * default Date handling, so its wire format is whatever those two classes define.
     */
    @JsonProperty("birthday")
    @JsonDeserialize(using = BirthTimeDeserialize.class)
    @JsonSerialize(using = BirthTimeSerialize.class)
    private Date mBirthday;
    @JsonProperty("avatar_dentry_id")
    private long mAvatarDentryId;
    @JsonProperty("avatar_data")
    private String mAvatarData;
    @JsonProperty("avatar_source")
    private int mAvatarSource;
    @JsonProperty("gender")
    private int mGender;
    @JsonProperty("is_enable")
    private int mIsEnable;
    @JsonProperty("is_deleted")
    private int mIsDeleted;
    @JsonProperty("tag_ids")
    private List<Long> mTagIds;

    /**
     * NodeItem is an interface that Jackson cannot instantiate, so contentAs builds each list
     * element as a NodeItemInternal. The list stays null when the key is absent.
     */
    @JsonProperty("node_items")
    @JsonDeserialize(contentAs = NodeItemInternal.class)
    private List<? extends NodeItem> mNodeItems;

    public List<Long> getTagIds() {
        return mTagIds;
    }

    public void setTagIds(List<Long> tagIds) {
        mTagIds = tagIds;
    }

    public Date getUpdateTime() {
        return mUpdateTime;
    }

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public String getRealName() {
        return mRealName;
    }

    @Override
    public String getRealNamePy() {
        return mRealNamePy;
    }

    @Override
    public String getRealNamePinyin() {
        return mRealNamePinyin;
    }

    @Override
    public String getNickName() {
        return mNickName;
    }

    @Override
    public String getNicknamePy() {
        return mNicknamePy;
    }

    @Override
    public String getNickNamePinyin() {
        return mNickNamePinyin;
    }

    @Override
    public String getOrgUserCode() {
        return mOrgUserCode;
    }

    @Override
    public String getCountryCode() {
        return mCountryCode;
    }

    @Override
    public String getMobile() {
        return mMobile;
    }

    @Override
    public String getEmail() {
        return mEmail;
    }

    @Override
    public String getTelephone() {
        return mTelephone;
    }

    @Override
    public String getPassport() {
        return mPassport;
    }

    @Override
    public String getIdCard() {
        return mIdCard;
    }

    @Override
    public Date getBirthday() {
        return mBirthday;
    }

    @Override
    public int getGender() {
        return mGender;
    }

    @Override
    public List<? extends NodeItem> getNodeItems() {
        return mNodeItems;
    }

    @Override
    public Map<String, Object> getExtInfo() {
        return mExtInfo;
    }

    @Override
    public long getOrgId() {
        return mOrgId;
    }

    @Override
    public String getOrgName() {
        return mOrgName;
    }

    @Override
    public String getOrgCode() {
        return mOrgCode;
    }

    @Override
    public long getAccountId() {
        return mAccountId;
    }

    public long getAvatarDentryId() {
        return mAvatarDentryId;
    }

    @Override
    public int getMobileStatus() {
        return mMobileStatus;
    }

    @Override
    public int getEmailStatus() {
        return mEmailStatus;
    }

    @Override
    public int getAvatarSource() {
        return mAvatarSource;
    }

    @Override
    public String getAvatarData() {
        return mAvatarData;
    }

    public int getIsEnable() {
        return mIsEnable;
    }

    public UserInfoInternal() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets only the profile fields passed in. Account, org, status, avatar, tag, enable and update
     * fields keep their Java defaults of 0 or null, and toString writes them out with those
     * values.
     */
    public UserInfoInternal(long uid, String realName, String realNamePy, String realNamePinyin, String nickName,
                            String nicknamePy, String nickNamePinyin, String orgUserCode, String countryCode, String mobile,
                            String email, String telephone, String passport, String idCard, Date birthday, int gender,
                            List<? extends NodeItem> nodeItems, Map<String, Object> extInfo) {
        mUid = uid;
        mRealName = realName;
        mRealNamePy = realNamePy;
        mRealNamePinyin = realNamePinyin;
        mNickName = nickName;
        mNicknamePy = nicknamePy;
        mNickNamePinyin = nickNamePinyin;

        mOrgUserCode = orgUserCode;
        mCountryCode = countryCode;
        mMobile = mobile;
        mEmail = email;
        mTelephone = telephone;
        mPassport = passport;
        mIdCard = idCard;
        mBirthday = birthday;
        mGender = gender;
        mNodeItems = nodeItems;
        // Copies the entries into the existing map, so later changes to the caller's map don't
        // reach this object. A null extInfo makes putAll throw NullPointerException.
        mExtInfo.clear();
        mExtInfo.putAll(extInfo);
    }

    @Override
    public String toString() {
        // If Util.obj2json throws an IOException, the stack trace is printed and Object's default
        // class-name-and-hash string is returned instead, so that exception never escapes
        // toString.
        try {
            return Util.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return super.toString();
    }

    @Override
    public String getSignature() {
        // Reads the signature from ext_info under the key realm.uc.sdp.nd.signature, passing an
        // empty string as MapHelper's default value.
        return MapHelper.getStringValueByKey(mExtInfo, "realm.uc.sdp.nd.signature", "");
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Has no JsonProperty, so it is neither filled from nor written to JSON; it stays null until
     * setDisplayName is called.
     */
    private String displayName;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
