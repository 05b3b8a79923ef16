/*
 * Read-only link from a user to one node, with its order and an organization flag.
 */
package com.nd.uc.account.bean;

/**
 *          用户节点关联信息
 */

public interface NodeItem {

    long getNodeId();

    String getNodeType();

    String getNodeName();

    int getUserSeq();

    boolean isOrg();
}
