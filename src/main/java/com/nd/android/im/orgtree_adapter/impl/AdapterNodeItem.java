package com.nd.android.im.orgtree_adapter.impl;

import com.nd.android.im.orgtree_adapter.INodeItem;

/** A node a user belongs to, as the org-tree adapter hands it on: node id, name and the id of its object. */
public class AdapterNodeItem implements INodeItem {
    private final long mNodeId;
    private final String mNodeName;
    private final long mObjId;

    public AdapterNodeItem(long nodeId, String nodeName, long objId) {
        mNodeId = nodeId;
        mNodeName = nodeName;
        mObjId = objId;
    }

    @Override
    public long getNodeId() {
        return mNodeId;
    }

    @Override
    public String getNodeName() {
        return mNodeName;
    }

    @Override
    public long getObjId() {
        return mObjId;
    }
}
