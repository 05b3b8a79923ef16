/*
 * Presents an org NodeInfo as an INode. Id and name are passed through, the type code is mapped to
 * a NodeType, and extra info is fetched on demand from the org manager through an Observable
 * instead of being held synchronously.
 */
package com.nd.android.im.orgtree_adapter.impl.org_impl;

import com.nd.android.im.orgtree_adapter.INode;
import com.nd.android.im.orgtree_adapter.NodeType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.Org;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class NodeInfoNode implements INode {

    private NodeInfo mNodeInfo;

    public NodeInfoNode(NodeInfo nodeInfo) {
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
        // The match is exact and case-sensitive: "DEPT" gives Department, "ORG" gives Org, and
        // anything else, null included, gives Unknown.
        return "DEPT".equals(mNodeInfo.getTypeCode()) ? NodeType.Department :
                "ORG".equals(mNodeInfo.getTypeCode()) ? NodeType.Org :
                        NodeType.Unknown;
    }

    @Override
    public Map<String, Object> getExInfo() {
        // No extra info is kept here; callers have to subscribe to getExInfoObs.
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
                    // The lookup runs again on each subscription, on whatever thread subscribes,
                    // and emits one map and then completes.
                    subscriber.onNext(Org.getIOrgManager().getNodeExtraInfo(mNodeInfo.getNodeId()));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure is printed and then passed to onError, so the stream ends
                    // without completing.
                    subscriber.onError(e);
                }
            }
        });
    }
}
