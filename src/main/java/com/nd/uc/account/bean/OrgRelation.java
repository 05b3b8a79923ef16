/*
 * Read-only parent id and node path of an organization entry.
 */
package com.nd.uc.account.bean;

/**
 *          组织架构信息
 */

public interface OrgRelation {

    long getParentId();

    String getNodePath();
}
