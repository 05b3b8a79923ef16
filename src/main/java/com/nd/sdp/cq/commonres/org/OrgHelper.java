/*
 * Looks up a user's organisation data through the social3 IOrgManager, keyed by a cid and a user
 * ID. Every single-argument overload passes a cid of 0. The @WorkerThread methods block and throw
 * OrgException or DaoException. The Observable variants wrap the same calls in Observable.create
 * and emit one value, then complete, or pass those two exceptions to onError. The ORG-typed node,
 * its ID and its alias all come from one private search over the user's node items and their
 * parents. getCurNode instead takes the user's first node item without checking its type.
 */
package com.nd.sdp.cq.commonres.org;

import android.support.annotation.WorkerThread;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class OrgHelper {
    @WorkerThread
    public static long getOrgId(long userId) throws Exception {
        // Delegates with cid 0; getOrId does the lookup and turns a missing ORG node into 0.
        return getOrId(0, userId);
    }

    @WorkerThread
    public static long getOrId(long cid, long userId) throws Exception {
        NodeInfo org = getOrgNode(cid, userId);
        return org != null ? org.getNodeId() : 0;
    }

    public static Observable<Long> getOrgIdObservable(long userId) {
        return getOrgIdObservable(0, userId);
    }

    public static Observable<Long> getOrgIdObservable(long cid, long userId) {
        // Nothing is looked up until subscription, and the lookup then runs on the subscribing
        // thread unless the caller applies a scheduler.
        return getNodeObservable(cid, userId).map(new Func1<NodeInfo, Long>() {

            @Override
            public Long call(NodeInfo nodeInfo) {
                // getNodeObservable emits null when no ORG node is found, which maps to ID 0,
                // matching getOrId.
                return nodeInfo != null ? nodeInfo.getNodeId() : 0;
            }
        });
    }


    @WorkerThread
    public static String getOrgName(long userId) throws Exception {
        return getOrgName(0, userId);
    }


    @WorkerThread
    public static String getOrgName(long cid, long userId) throws Exception {
        NodeInfo org = getOrgNode(cid, userId);
        // An empty string, not null, stands for a missing ORG node, as in getOrgNameObservable.
        return org != null ? org.getNodeAlias() : "";

    }


    public static Observable<String> getOrgNameObservable(long cid, long userId) {
        return getNodeObservable(cid, userId).map(new Func1<NodeInfo, String>() {

            @Override
            public String call(NodeInfo nodeInfo) {
                return nodeInfo != null ? nodeInfo.getNodeAlias() : "";
            }
        });
    }

    public static Observable<String> getOrgNameObservable(long userId) {
        return getOrgNameObservable(0, userId);
    }

    @WorkerThread
    public static NodeInfo getOrgNode(long userId) throws OrgException, DaoException {
        return getOrgNode(0, userId);
    }


    @WorkerThread
    public static NodeInfo getOrgNode(long cid, long userId) throws OrgException, DaoException {
        return getNode("ORG", cid, userId);
    }

    @WorkerThread
    public static NodeInfo getCurNode(long cid, long userId) throws OrgException, DaoException {
        // Unlike getNode, no node type is checked: the first of the user's node items is resolved
        // and returned whatever its type. The result is null when the user is missing or has no
        // node items.
        IOrgManager orgManager = Org.getIOrgManager();
        UserInfo user = orgManager.getUserInfo(cid, userId);
        if (user != null) {
            List<? extends NodeItem> items = user.getNodeItems();
            if (items != null && !items.isEmpty()) {
                return orgManager.getNode(items.get(0).getNodeId());
            }
        }
        return null;
    }

    @WorkerThread
    public static NodeInfo getCurNode(long userId) throws OrgException, DaoException {
        return getCurNode(0, userId);
    }

    /**
     * optionalNodeId is widened from int to long and passed on as the cid argument of getCurNode.
     */
    public static Observable<NodeInfo> getCurNodeInfo(final int optionalNodeId, final long uid) {

        return Observable.create(new Observable.OnSubscribe<NodeInfo>() {
            @Override
            public void call(Subscriber<? super NodeInfo> subscriber) {
                try {
                    NodeInfo nodeInfo = OrgHelper.getCurNode(optionalNodeId, uid);
                    subscriber.onNext(nodeInfo);
                    subscriber.onCompleted();
                } catch (DaoException dao) {
                    subscriber.onError(dao);
                } catch (OrgException org) {
                    subscriber.onError(org);
                }
            }
        });
    }

    public static Observable<NodeInfo> getCurNodeInfo(final long uid) {

        return Observable.create(new Observable.OnSubscribe<NodeInfo>() {
            @Override
            public void call(Subscriber<? super NodeInfo> subscriber) {
                try {
                    NodeInfo nodeInfo = OrgHelper.getCurNode(uid);
                    subscriber.onNext(nodeInfo);
                    subscriber.onCompleted();
                } catch (DaoException dao) {
                    subscriber.onError(dao);
                } catch (OrgException org) {
                    subscriber.onError(org);
                }
            }
        });
    }

    /**
     * Searches in two passes. With node items [A, B], A and B themselves are checked first, so a
     * direct match on B wins over any ancestor of A. Only if neither matches are A's parent nodes
     * checked, then B's. The first node whose type equals nodeType is returned.
     */
    @WorkerThread
    private static NodeInfo getNode(String nodeType, long cid, long userId) throws OrgException, DaoException {
        NodeInfo rs = null;
        IOrgManager orgManager = Org.getIOrgManager();
        UserInfo user = orgManager.getUserInfo(cid, userId);
        if (user != null) {
            List<? extends NodeItem> items = user.getNodeItems();
            if (items != null && !items.isEmpty()) {
                // 先查用户直接所属的节点
                for (NodeItem item : items) {
                    NodeInfo node = orgManager.getNode(item.getNodeId());
                    if (nodeType.equals(node.getNodeType())) {
                        return node;
                    }
                }
                // 再从最末一个父节点往前查
                for (NodeItem item : items) {
                    List<Long> nodes = orgManager.getParentNodes(item.getNodeId());
                    for (int i = nodes.size() - 1; i >= 0; i--) {
                        long nodeId = nodes.get(i);
                        NodeInfo node = orgManager.getNode(nodeId);
                        if (nodeType.equals(node.getNodeType())) {
                            return node;
                        }
                    }
                }
            }
        }
        // rs is never reassigned, so reaching this line means nothing matched and the result is
        // null.
        return rs;
    }

    public static Observable<NodeInfo> getNodeObservable(long userId) {
        return getNodeObservable(0, userId);
    }

    public static Observable<NodeInfo> getNodeObservable(final long cid, final long userId) {
        return Observable.create(new Observable.OnSubscribe<NodeInfo>() {
            @Override
            public void call(Subscriber<? super NodeInfo> subscriber) {
                try {
                    // Emits the ORG-typed node found by getNode, which the name and ID observables
                    // then map.
                    NodeInfo nodeInfo = getOrgNode(cid, userId);
                    subscriber.onNext(nodeInfo);
                    subscriber.onCompleted();
                } catch (OrgException org) {
                    subscriber.onError(org);
                } catch (DaoException dao) {
                    subscriber.onError(dao);
                }
            }
        });
    }
}
