/*
 * Mutable holder for the signed-in user's profile. Callers fill it through the setters and read it
 * back through the CurrentUserInfo getters, each of which returns its field unchanged. Values are
 * stored as given, with no checks or conversion. Numeric fields never set read as 0 and reference
 * fields as null, except the standard extension map, which starts empty. Both maps are stored and
 * returned by reference, so a change made through one caller's map is seen by every later reader
 * of this object.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.bean.CurrentUserInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CurrentUserInfoInternal implements CurrentUserInfo {
    private long mCurrentUserId;
    private String mRealName;
    private String mMobile;
    private int mMobileStatus;
    private String mEmail;
    private int mEmailStatus;
    private String mRealNamePinyin;
    private String mRealNamePy;
    private String mCountryCode;
    private int mGender;
    private String mPassport;
    private String mIdCard;
    private Date mBirthday;
    private String mNickName;
    private String mNickNamePy;
    private String mNickNamePinyin;
    /**
     * The only member here with a Jackson name. It starts as an empty map, so getExtByStandard
     * returns a non-null map until setExtByStandard replaces it, possibly with null.
     */
    @JsonProperty("ext_by_standard")
    private Map<String, Object> mExtByStandard = new HashMap<String, Object>();
    private long mAccountIdWithOrgUser;
    private String mOrgUserCode;
    /**
     * Unlike mExtByStandard, this map has no initial value, so getExtInfo returns null until
     * setExtInfo is called.
     */
    private Map<String, Object> mExtInfo;
    private String mOrgName;

    public CurrentUserInfoInternal() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCurrentUserId(long currentUserId) {
        mCurrentUserId = currentUserId;
    }

    public void setRealName(String realName) {
        mRealName = realName;
    }

    public void setMobile(String mobile) {
        mMobile = mobile;
    }

    public void setMobileStatus(int mobileStatus) {
        mMobileStatus = mobileStatus;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setEmailStatus(int emailStatus) {
        mEmailStatus = emailStatus;
    }

    public void setRealNamePinyin(String realNamePinyin) {
        mRealNamePinyin = realNamePinyin;
    }

    public void setRealNamePy(String realNamePy) {
        mRealNamePy = realNamePy;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setGender(int gender) {
        mGender = gender;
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

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setNickNamePy(String nickNamePy) {
        mNickNamePy = nickNamePy;
    }

    public void setNickNamePinyin(String nickNamePinyin) {
        mNickNamePinyin = nickNamePinyin;
    }

    /**
     * Held apart from mCurrentUserId. The two are set and read independently, and nothing here
     * keeps them equal.
     */
    public void setAccountIdWithOrgUser(long accountIdWithOrgUser) {
        mAccountIdWithOrgUser = accountIdWithOrgUser;
    }

    /**
     * Writes mOrgId, which is declared further down. Field order in the class has no effect on
     * behaviour.
     */
    public void setOrgId(long orgId) {
        mOrgId = orgId;
    }

    public void setOrgUserCode(String orgUserCode) {
        mOrgUserCode = orgUserCode;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the value
     * reach the field rather than the parameter.
     */
    public void setOrgName(String mOrgName) {
        this.mOrgName = mOrgName;
    }

    private long mOrgId;

    /**
     * Keeps the caller's map object itself. Later changes the caller makes to that map show up
     * through getExtInfo.
     */
    public void setExtInfo(Map<String, Object> extInfo) {
        mExtInfo = extInfo;
    }

    /**
     * Replaces the initial empty map. Passing null makes getExtByStandard return null from then
     * on.
     */
    public void setExtByStandard(Map<String, Object> extByStandard) {
        mExtByStandard = extByStandard;
    }

    @Override
    public long getCurrentUserId() {
        return mCurrentUserId;
    }

    @Override
    public String getRealName() {
        return mRealName;
    }

    @Override
    public String getMobile() {
        return mMobile;
    }

    @Override
    public int getMobileStatus() {
        return mMobileStatus;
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
    public String getNickName() {
        return mNickName;
    }

    @Override
    public String getNickNamePy() {
        return mNickNamePy;
    }

    @Override
    public String getNickNamePinyin() {
        return mNickNamePinyin;
    }

    @Override
    public String getRealNamePinyin() {
        return mRealNamePinyin;
    }

    @Override
    public String getRealNamePy() {
        return mRealNamePy;
    }

    @Override
    public String getCountryCode() {
        return mCountryCode;
    }

    @Override
    public int getGender() {
        return mGender;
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
    public long getAccountIdWithOrgUser() {
        return mAccountIdWithOrgUser;
    }

    @Override
    public long getOrgId() {
        return mOrgId;
    }

    @Override
    public String getOrgUserCode() {
        return mOrgUserCode;
    }

    @Override
    public String getOrgName() {
        return mOrgName;
    }

    @Override
    public Map<String, Object> getExtInfo() {
        return mExtInfo;
    }

    /**
     * Returns the live map, so entries added by a caller become part of this object's state.
     */
    @Override
    public Map<String, Object> getExtByStandard() {
        return mExtByStandard;
    }
}
