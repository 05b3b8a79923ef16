/*
 * Pairs a parent id with a node path string for one placement.
 */
package com.nd.social3.org;

/**
 * 组织在机构树中的位置
 */
public interface OrgRelation {

    long getParentId();

    String getNodePath();
}
