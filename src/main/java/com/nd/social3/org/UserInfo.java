/*
 * Read-only profile of one user: real and nick names, each with two phonetic forms, plus contact
 * and identity fields, birthday, gender, node memberships and an extension map. A group of default
 * methods returns 0 or null, so implementations without organization-service data need not supply
 * those values.
 */
package com.nd.social3.org;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 用户信息
 */
public interface UserInfo {

    long getUid();

    String getRealName();

    String getRealNamePy();

    String getRealNamePinyin();

    String getNickName();

    String getNicknamePy();

    String getNickNamePinyin();

    /** 工号 */
    String getOrgUserCode();

    String getCountryCode();

    String getMobile();

    String getEmail();

    String getTelephone();

    String getPassport();

    String getIdCard();

    Date getBirthday();

    int getGender();

    /** 用户所在的节点 */
    List<? extends NodeItem> getNodeItems();

    /** 扩展信息 */
    Map<String, Object> getExtInfo();

    /*
     * 以下信息只有组织服务返回的用户才有，其他实现（如游客）取默认值
     */

    default long getOrgId() {
        return 0;
    }

    default String getOrgName() {
        return null;
    }

    default String getOrgCode() {
        return null;
    }

    /**
     * The default of 0 cannot be told apart from a real zero id, so callers should treat 0 as
     * absent.
     */
    default long getAccountId() {
        return 0;
    }

    default int getMobileStatus() {
        return 0;
    }

    default int getEmailStatus() {
        return 0;
    }

    /**
     * Numeric fields here default to 0 and string fields to null; an overriding implementation
     * decides what other values mean.
     */
    default int getAvatarSource() {
        return 0;
    }

    default String getAvatarData() {
        return null;
    }

    /** 签名 */
    String getSignature();

    /** 显示名 */
    String getDisplayName();
}
