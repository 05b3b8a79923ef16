/*
 * Read-only summary of one node a user belongs to, and the user's position in it.
 */
package com.nd.social3.org;

/**
 * 用户所在的一个节点
 */
public interface NodeItem {

    long getNodeId();

    String getNodeName();

    long getObjId();

    /** 用户在节点中的顺序 */
    int getUserSeq();

    boolean isOrg();

    String getNodeType();
}
