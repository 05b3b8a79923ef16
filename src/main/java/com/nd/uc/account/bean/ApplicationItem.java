/*
 * Read-only view of one join application to an organization: apply id, target org and node,
 * applicant, area codes and rejection reason. getApplyStatus returns one of the APPLY_STATUS_
 * constants below.
 */
package com.nd.uc.account.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *          机构申请信息
 */

public interface ApplicationItem {

    /**
     * 申请单Id
     */
    String getApplyId();

    /**
     * 组织Id
     */
    long getOrgId();

    /**
     * 申请状态
     * 1,申请中 2,申请通过 3,申请拒绝
     */
    @ApplyStatus
    int getApplyStatus();

    /**
     * 加入类型
     * 1:自创建 2:管理所创建,申请通过 3:管理者创建(同时入组)
     */
    int getPersonJoinType();

    /**
     * Kept only in source, so it documents that an int holds an apply status but is absent from
     * compiled classes and cannot be read at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ApplyStatus { }

    /**
     * Codes in order: 1 applying, 2 passed, 3 refused, matching the getApplyStatus documentation.
     */
    int APPLY_STATUS_APPLYING = 1;
    int APPLY_STATUS_PASSED = 2;
    int APPLY_STATUS_REFUSED = 3;

    /**
     * 组织名称
     */
    String getOrgName();

    /**
     * 申请人账户Id
     */
    long getAccountId();

    /**
     * 居住城市三级地区码
     */
    String getAreaCodeLevelThree();

    /**
     * 居住城市二级地区码
     */
    String getAreaCodeLevelTwo();

    /**
     * 居住城市一级地区码
     */
    String getAreaCodeLevelOne();

    /**
     * 拒绝原因
     */
    String getRejectReason();

    /**
     * 节点Id
     */
    long getNodeId();

    /**
     * 节点类型
     */
    String getNodeType();

    /**
     * 类型名称
     */
    String getTypeName();
}
