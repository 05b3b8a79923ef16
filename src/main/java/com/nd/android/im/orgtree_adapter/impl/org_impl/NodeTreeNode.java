/*
 * Wraps a com.nd.social3.org.NodeInfo as an INode in the same way as NodeInfoNode. Id and name
 * pass through, the type code is mapped to NodeType, and extra info is loaded on demand by
 * subscribing to getExInfoObs.
 */
package com.nd.android.im.orgtree_adapter.impl.org_impl;

import com.nd.android.im.orgtree_adapter.INode;
import com.nd.android.im.orgtree_adapter.NodeType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.Org;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class NodeTreeNode implements INode {

    private com.nd.social3.org.NodeInfo mNodeInfo;

    public NodeTreeNode(com.nd.social3.org.NodeInfo nodeInfo) {
        this.mNodeInfo = nodeInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public long getNodeId() {
        return mNodeInfo.getNodeId();
    }

    @Override
    public String getNodeName() {
        return mNodeInfo.getNodeName();
    }

    @Override
    public NodeType getNodeType() {
        // "DEPT" maps to Department and "ORG" maps to Org by case-sensitive equality; any other
        // code, null included, is Unknown.
        return "DEPT".equals(mNodeInfo.getTypeCode()) ? NodeType.Department :
                "ORG".equals(mNodeInfo.getTypeCode()) ? NodeType.Org :
                        NodeType.Unknown;
    }

    @Override
    public Map<String, Object> getExInfo() {
        // Synchronous access always returns null; the data can only be reached through the
        // Observable below.
        return null;
    }

    @Override
    public Observable<Map<String, Object>> getExInfoObs() {
        return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                try {
                    // Each subscription calls the org manager again by node id and emits a single
                    // map before completing.
                    subscriber.onNext(Org.getIOrgManager().getNodeExtraInfo(mNodeInfo.getNodeId()));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // After logging, the exception is passed to the subscriber, so it sees onError
                    // and never onCompleted.
                    subscriber.onError(e);
                }
            }
        });
    }
}
