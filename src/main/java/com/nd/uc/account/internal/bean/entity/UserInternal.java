/*
 * Models a user record mapped to and from JSON with Jackson and exposes it read-only through the
 * User interface. Fields are bound by their @JsonProperty snake_case keys. Birthday, tag ids and
 * update time go through custom deserializers, and birthday and tag ids also have custom
 * serializers. The nested org and node items are built as OrgInternal and NodeItemInternal
 * objects. There are no setters, so the state is fixed once Jackson has filled it. toString turns
 * the object into JSON through JsonUtil and falls back to the default identity string when that
 * throws.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;
import com.nd.uc.account.internal.bean.serialize.BirthTimeDeserialize;
import com.nd.uc.account.internal.bean.serialize.BirthTimeSerialize;
import com.nd.uc.account.internal.bean.serialize.ServiceTimeDeserialize;
import com.nd.uc.account.internal.bean.serialize.TagIdsDeserialize;
import com.nd.uc.account.internal.bean.serialize.TagIdsSerialize;
import com.nd.uc.account.internal.util.JsonUtil;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInternal implements User {

    /**
     * Primitive fields such as this one keep 0 when their key is missing from the JSON.
     */
    @JsonProperty("user_id")
    private long mUid;

    @JsonProperty("org_id")
    private long mOrgId;

    @JsonProperty("org_name")
    private String mOrgName;

    @JsonProperty("org_code")
    private String mOrgCode;

    @JsonProperty("account_id")
    private long mAccountId;

    @JsonProperty("avatar_source")
    private int mAvatarSource;

    @JsonProperty("avatar_data")
    private String mAvatarData;

    @JsonProperty("real_name")
    private String mRealName;

    @JsonProperty("real_name_py")
    private String mRealNamePy;

    @JsonProperty("real_name_pinyin")
    private String mRealNamePinyin;

    @JsonProperty("nick_name")
    private String mNickName;

    @JsonProperty("nick_name_py")
    private String mNicknamePy;

    @JsonProperty("nick_name_pinyin")
    private String mNickNamePinyin;

    @JsonProperty("org_user_code")
    private String mOrgUserCode;

    @JsonProperty("country_code")
    private String mCountryCode;

    @JsonProperty("mobile_status")
    private int mMobileStatus;

    @JsonProperty("mobile")
    private String mMobile;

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
     * Parsed by BirthTimeDeserialize and written by BirthTimeSerialize, so the JSON form of the
     * date is whatever those classes define rather than Jackson's default Date handling.
     */
    @JsonProperty("birthday")
    @JsonDeserialize(using = BirthTimeDeserialize.class)
    @JsonSerialize(using = BirthTimeSerialize.class)
    private Date mBirthday;

    @JsonProperty("gender")
    private int mGender;

    /**
     * Kept as a single String in memory; TagIdsDeserialize and TagIdsSerialize convert between
     * that String and the JSON tag_ids value.
     */
    @JsonProperty("tag_ids")
    @JsonDeserialize(using = TagIdsDeserialize.class)
    @JsonSerialize(using = TagIdsSerialize.class)
    private String mTagIds;

    /**
     * Starts as an empty HashMap, so getExtInfo returns an empty map rather than null when
     * ext_info is absent. The getter hands out this same map, so changes a caller makes to it show
     * up here.
     */
    @JsonProperty("ext_info")
    private Map<String, Object> mExtInfo = new HashMap<String, Object>();

    @JsonProperty("realm_ext_info")
    private Map<String, Object> mRealmExtInfo = new HashMap<String, Object>();

    /**
     * contentAs makes Jackson build NodeItemInternal elements. There is no initializer, so the
     * list stays null when node_items is absent.
     */
    @JsonProperty("node_items")
    @JsonDeserialize(contentAs = NodeItemInternal.class)
    private List<NodeItemInternal> mNodeItems;

    /**
     * Only reading is customised: ServiceTimeDeserialize produces the long from the incoming
     * value, while output uses Jackson's default number form.
     */
    @JsonProperty("update_time")
    @JsonDeserialize(using = ServiceTimeDeserialize.class)
    private long mUpdateTime;

    @JsonProperty("is_enable")
    private int mIsEnable;

    /**
     * Declared as the concrete OrgInternal so Jackson has a class it can build for org_info;
     * getOrgInfo returns it typed as the Org interface.
     */
    @JsonProperty("org_info")
    private OrgInternal mOrgInfo;

    @JsonProperty("create_type")
    private int mCreateType;

    /**
     * Has the same empty-map default as ext_info and realm_ext_info.
     */
    @JsonProperty("ext_by_standard")
    private Map<String, Object> mExtByStandard = new HashMap<String, Object>();

    public UserInternal() {
        // The branch is dead because Boolean.FALSE unboxes to false, so constructing a user has no
        // side effect here.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getUid() {
        return mUid;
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

    @Override
    public int getAvatarSource() {
        return mAvatarSource;
    }

    @Override
    public String getAvatarData() {
        return mAvatarData;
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
    public int getMobileStatus() {
        return mMobileStatus;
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
    public int getEmailStatus() {
        return mEmailStatus;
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

    public String getTagIds() {
        return mTagIds;
    }

    @Override
    public Map<String, Object> getExtInfo() {
        return mExtInfo;
    }

    @Override
    public Map<String, Object> getRealmExtInfo() {
        return mRealmExtInfo;
    }

    @Override
    public List<NodeItemInternal> getNodeItems() {
        return mNodeItems;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    @Override
    public int getIsEnable() {
        return mIsEnable;
    }

    @Override
    public Org getOrgInfo() {
        return mOrgInfo;
    }

    @Override
    public int getCreateType() {
        return mCreateType;
    }

    @Override
    public Map<String, Object> getExtByStandard() {
        return mExtByStandard;
    }

    @Override
    public String toString() {
        // Starts null and is always replaced, either by the JSON text on success or by the default
        // string on failure.
        String jsonInfo = null;
        // Any IOException from the conversion is caught here, so toString never passes it on to
        // the caller.
        try {
            jsonInfo = JsonUtil.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
            // The class extends nothing but Object, so this gives the class name and hash code.
            jsonInfo = super.toString();
        }
        return jsonInfo;
    }

}
