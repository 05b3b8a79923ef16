/*
 * Read-only description of one node inside an organization. The node is tied to its parent by
 * parent id and to its organization by org id, and carries names, a path string, a user count and
 * an extension map.
 */
package com.nd.social3.org;

import java.util.Map;

/**
 * 组织内的节点信息
 */
public interface OrgNodeInfo {

    long getNodeId();

    long getParentId();

    long getOrgId();

    String getSeq();

    String getNodeName();

    String getNodeType();

    String getNodeNamePy();

    String getNodeNamePinyin();

    String getNodePath();

    int getUserAmount();

    Map<String, Object> getExtInfo();
}
