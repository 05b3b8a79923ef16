/*
 * Collects the user-profile fields to change, which are set one by one through the setters and
 * mapped to JSON from the @JsonProperty-annotated fields, since getter and setter detection is
 * off. The birthday goes through its own serializer and deserializer pair, and extra keys travel
 * in the with_ext map. toString reuses the same JSON conversion, so a logged instance shows the
 * keys that the field annotations define.
 */
package com.nd.uc.account.internal.bean.request;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.bean.serialize.BirthTimeDeserialize;
import com.nd.uc.account.internal.bean.serialize.BirthTimeSerialize;
import com.nd.uc.account.internal.util.JsonUtil;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 更新用户信息请求参数
 */

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateUserInfoParam {
    // 用户名
    @JsonProperty("user_name")
    private String mUserName;
    // 昵称
    @JsonProperty("nick_name")
    private String mNickName;
    // 真实姓名
    @JsonProperty("real_name")
    private String mRealName;
    // 用户头像来源
    @JsonProperty("avatar_source")
    private int mAvatarSource;
    // 用户头像
    @JsonProperty("avatar_data")
    private String mAvatarData;
    // 电话
    @JsonProperty("telephone")
    private String mTelephone;
    // 护照号
    @JsonProperty("passport")
    private String mPassport;
    // 身份证号
    @JsonProperty("id_card")
    private String mIdCard;
    // 生日
    @JsonProperty("birthday")
    @JsonSerialize(using = BirthTimeSerialize.class)
    @JsonDeserialize(using = BirthTimeDeserialize.class)
    private Date mBirthday;
    // 性别
    @JsonProperty("gender")
    private int mGender;
    // 外部扩展字段
    @JsonProperty("with_ext")
    private Map<String, Object> mExtInfo = new HashMap<>();

    /**
     * The guarded print never runs because Boolean.FALSE unboxes to false. mExtInfo has already
     * been given an empty HashMap by its initializer.
     */
    public UpdateUserInfoParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setRealName(String realName) {
        mRealName = realName;
    }

    /**
     * mAvatarSource and mGender are ints, so an unset value is 0 and looks the same as an explicit
     * 0.
     */
    public void setAvatarSource(int avatarSource) {
        mAvatarSource = avatarSource;
    }

    public void setAvatarData(String avatarData) {
        mAvatarData = avatarData;
    }

    public void setTelephone(String telephone) {
        mTelephone = telephone;
    }

    public void setPassport(String passport) {
        mPassport = passport;
    }

    public void setIdCard(String idCard) {
        mIdCard = idCard;
    }

    public void setBirthday(Date birthday) {
        mBirthday = birthday;
    }

    public void setGender(int gender) {
        mGender = gender;
    }

    /**
     * Replaces the default empty map rather than merging into it; passing null leaves with_ext
     * null.
     */
    public void setExtInfo(Map<String, Object> extInfo) {
        mExtInfo = extInfo;
    }

    /**
     * Serializes this object with JsonUtil.obj2json. If that throws IOException, the stack trace
     * is printed and the result falls back to Object.toString (class name plus hash code), so the
     * checked exception never reaches the caller.
     */
    @Override
    public String toString() {
        String json;
        try {
            json = JsonUtil.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
            json = super.toString();
        }
        return json;
    }
}
