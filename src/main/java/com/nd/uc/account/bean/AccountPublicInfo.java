/*
 * Public facts about an account: whether it exists, its type, its ids, avatar data, nickname and
 * login credential.
 */
package com.nd.uc.account.bean;

/**
 * 账号公开信息
 */
public interface AccountPublicInfo {

    boolean isHasAccount();

    String getAccountType();

    long getUserId();

    long getAccountId();

    String getAvatarData();

    String getNickName();

    String getLoginCredential();
}
