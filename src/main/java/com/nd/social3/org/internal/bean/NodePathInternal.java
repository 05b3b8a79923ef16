/*
 * Holds an institution id, a uid and a node list, and exposes them through NodePath; toString
 * serializes the holder as JSON through Util.obj2json.
 */
package com.nd.social3.org.internal.bean;

import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodePath;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;
import java.util.List;

/**
 * 账号下一个用户的节点路径
 */
public class NodePathInternal implements NodePath {

    private final long mInstId;
    private final long mUid;
    private final List<NodeInfoInternal> mPath;

    public NodePathInternal(long instId, long uid, List<NodeInfoInternal> path) {
        mInstId = instId;
        mUid = uid;
        // The list is stored as passed, not copied, so later changes made by the caller show
        // through getPath.
        mPath = path;
    }

    @Override
    public long getInstId() {
        return mInstId;
    }

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public List<? extends NodeInfo> getPath() {
        // The stored instance is returned directly, and a null path given to the constructor comes
        // back as null.
        return mPath;
    }

    @Override
    public String toString() {
        try {
            return Util.obj2json(this);
        } catch (IOException e) {
            return super.toString();
        }
    }
}
