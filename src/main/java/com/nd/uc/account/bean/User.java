/*
 * Read-only account record combining organization membership, creation type, contact bindings,
 * personal names with pinyin, attached node items and extension maps. getCreateType returns one of
 * the CREATE_TYPE_ constants below.
 */
package com.nd.uc.account.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 *          空间账号数据
 */

public interface User {

    /**
     * 获取账号id
     */
    long getAccountId();

    /**
     * uc uid
     */
    long getUid();

    /**
     * 组织编码
     */
    String getOrgCode();

    /**
     * 组织id
     */
    long getOrgId();

    /**
     * 组织名称
     */
    String getOrgName();


    /**
     * 账号创建类型
     * 1:管理员添加
     * 2:自注册成员
     * 3:审核通过成员
     */
    @CreateType
    int getCreateType();

    /**
     * Kept only in source, so it documents getCreateType without any run-time effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CreateType {
    }

    /**
     * Values follow the getCreateType documentation: 1 added by an admin, 2 self-registered, 3
     * approved by review.
     */
    int CREATE_TYPE_ADMIN_ADD = 1;

    int CREATE_TYPE_PERSON_ACCOUNT = 2;

    int CREATE_TYPE_ADMIN_PASS = 3;

    /**
     * 机构自定义编号
     */
    String getOrgUserCode();




    /**
     * 获取手机国际区号
     */
    String getCountryCode();

    /**
     * 手机帐号
     */
    String getMobile();

    /**
     * 手机绑定状态
     * 0:未绑定
     * 1:绑定
     */
    int getMobileStatus();

    /**
     * 邮箱地址
     */
    String getEmail();

    /**
     * 邮箱绑定状态
     */
    int getEmailStatus();

    /**
     * 身份证信息
     */
    String getIdCard();

    /**
     * 护照信息
     */
    String getPassport();



    String getTelephone();

    // 第一部分字段个人信息
    // 获取头像地址
    String getAvatarData();


    // 获取头像来源
    int getAvatarSource();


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
     * 获取昵称拼音首字母
     */
    String getNicknamePy();

    /**
     * 获取真实姓名拼音首字母
     */
    String getRealNamePy();

    /**
     * 获取出身年月
     */
    Date getBirthday();


    /**
     * 附带的节点信息
     */
    List<? extends NodeItem> getNodeItems();


    int getIsEnable();

    // 组织信息
    Org getOrgInfo();


    /**
     * Each of these extension maps holds Object values, so callers cast each value themselves.
     */
    Map<String, Object> getExtByStandard();

    Map<String, Object> getRealmExtInfo();

    Map<String, Object> getExtInfo();

}
