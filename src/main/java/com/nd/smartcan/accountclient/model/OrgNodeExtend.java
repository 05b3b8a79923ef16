/*
 * Immutable holder that pairs a node id and its organization id with the node's path string; the
 * constructor fixes all three values and the getters only read them.
 */
package com.nd.smartcan.accountclient.model;

/**
 * 组织节点的辅助数据：节点在组织树中的路径，如 "#组织#上级节点#节点"
 */
public class OrgNodeExtend {

    private final long mNodeId;
    private final long mOrgId;
    private final String mPath;

    public OrgNodeExtend(long nodeId, long orgId, String path) {
        mNodeId = nodeId;
        mOrgId = orgId;
        mPath = path;
    }

    public long getNodeId() {
        return mNodeId;
    }

    public long getOrgId() {
        return mOrgId;
    }

    public String getPath() {
        return mPath;
    }
}
