/*
 * Read-only view of the logged-in user, grouped into personal fields, account binding fields and
 * organization-user fields. Email and mobile statuses take the binding constants UNBOUND 0, BOUND
 * 1 and PENDING 2, as marked by @BingingState.
 */
package com.nd.uc.account.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.Map;

/**
 *          当前登录用户的信息
 */

public interface CurrentUserInfo {

    /**
     * 当前用户的账号ID
     */
    long getCurrentUserId();

    /**
     * 获取organizational user id
     */
    long getAccountIdWithOrgUser();

    // 第一部分字段个人信息

    /**
     * 真实姓名
     */
    String getRealName();

    /**
     * 昵称
     */
    String getNickName();

    /**
     * 性别
     */
    int getGender();

    /**
     * 获取真实姓名拼音
     */
    String getRealNamePinyin();

    /**
     * 获取昵称拼音
     */
    String getNickNamePinyin();

    /**
     * 获取真实姓名拼音首字母
     */
    String getRealNamePy();

    /**
     * 获取昵称拼音首字母
     */
    String getNickNamePy();

    /**
     * 获取出身年月
     */
    Date getBirthday();

    /**
     * 获取手机国际区号
     */
    String getCountryCode();

    // 第二部分字段账号信息

    /**
     * 获取邮箱地址
     */
    String getEmail();

    /**
     * 获取邮箱绑定状态
     */
    @BingingState
    int getEmailStatus();

    /**
     * 手机帐号
     */
    String getMobile();

    /**
     * 手机绑定状态
     */
    @BingingState
    int getMobileStatus();

    /**
     * 身份证信息
     */
    String getIdCard();

    /**
     * 护照信息
     */
    String getPassport();

    // 第三部分字段机构用户信息

    /**
     * 当前机构用户的机构ID
     */
    long getOrgId();

    /**
     * 当前机构用户的机构名称
     */
    String getOrgName();

    /**
     * 当前机构用户的机构编码
     */
    String getOrgUserCode();

    /**
     * Values are typed only as Object, so callers must cast each one themselves.
     */
    Map<String, Object> getExtByStandard();

    Map<String, Object> getExtInfo();


    int UNBOUND = 0;

    int BOUND = 1;

    int PENDING = 2;


    /**
     * Kept only in source, so it marks getEmailStatus and getMobileStatus as binding states but is
     * absent at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface BingingState {
    }
}
