/*
 * Read-only view of one account's profile: its identity, names with their pinyin forms, contact
 * details and binding status, creation time, avatar, real-name and personal details, country code
 * and a map of extension fields. The getters fix only the shape; implementations decide where each
 * value comes from.
 */
package com.nd.uc.account;

import java.util.Map;

/**
 * 账户信息
 */
public interface AccountInfo {

    long getAccountId();

    String getUserName();

    String getNickName();

    String getNickNamePinyin();

    String getNickNamePy();

    String getEmail();

    String getMobile();

    int getIsbindMobile();

    int getEmailStatus();

    long getCreateTime();

    String getAvatarData();

    int getAvatarSource();

    String getAvatar(int avartarSize);

    String getRealName();

    String getRealNamePy();

    String getRealNamePinyin();

    String getTelephone();

    String getPassport();

    String getIdCard();

    String getBirthday();

    int getGender();

    Map<String, Object> getExtInfo();

    String getCountryCode();
}
