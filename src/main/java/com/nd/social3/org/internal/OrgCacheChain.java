/*
 * Memory layer of the organization lookups. Reads try the shared user and node caches reached
 * through OrgCache, fall back to a database chain this class creates itself, and write fetched
 * results back into memory. Batch reads combine cached hits with one database fetch covering only
 * the ids still unsatisfied. Update operations go to the database chain first, then refresh the
 * cached copy of the user it returns.
 */
package com.nd.social3.org.internal;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.cache.NodeCache;
import com.nd.social3.org.internal.cache.OrgCache;
import com.nd.social3.org.internal.cache.UserCache;
import com.nd.social3.org.internal.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @brief 内存缓存链：读先查内存，未命中时交给数据库链（数据库再未命中时走网络）并写回内存；
 * 更新类操作交给数据库链后刷新内存中的当前用户
 */
class OrgCacheChain extends DefaultOrgCacheManager {

    /**
     * Created once in the constructor and owned by this chain; all database fallbacks and all
     * updates go through it.
     */
    private final OrgDatabaseChain mDatabaseChain;

    OrgCacheChain() {
        mDatabaseChain = new OrgDatabaseChain();
    }

    /**
     * Resolved through OrgCache.instance() on every call rather than held in a field.
     */
    private UserCache userCache() {
        return OrgCache.instance().getUserCache();
    }

    private NodeCache nodeCache() {
        return OrgCache.instance().getNodeCache();
    }

    @Override
    public UserInfo getUserInfo(long optionalNodeId, long uid) throws OrgException, DaoException {
        UserInfo user = userCache().getUserInfo(uid);
        if (user == null) {
            user = mDatabaseChain.getUserInfo(optionalNodeId, uid);
            // Written back before returning, so a later lookup for the same uid can be answered
            // from memory.
            userCache().update(user);
        }
        return user;
    }

    /**
     * 返回可修改的列表：内存命中的加上其余从数据库链取得的
     */
    @Override
    public List<UserInfo> getUserInfos(List<Long> uids) throws OrgException, DaoException {
        // Copying into a fresh ArrayList is what makes the returned list modifiable and lets
        // fetched users be appended below.
        List<UserInfo> result = new ArrayList<>(userCache().getUserInfo(uids));
        // Only the ids returned here are sent to the database chain, so a database read happens
        // only when this list is non-empty.
        List<Long> missing = Util.findUnsatisfiedUids(result, uids);
        if (!missing.isEmpty()) {
            List<UserInfo> fetched = mDatabaseChain.getUserInfos(missing);
            // A null batch from the database chain counts as nothing found, and the cached hits
            // alone are returned.
            if (fetched != null) {
                userCache().update(fetched);
                // Fetched users are appended after the cached ones, so the result is in
                // cache-then-fetch order, not necessarily the order of uids.
                result.addAll(fetched);
            }
        }
        return result;
    }

    @Override
    public NodeInfo getNode(long nodeId) throws OrgException, DaoException {
        NodeInfo node = nodeCache().getNodeInfo(nodeId);
        if (node == null) {
            node = mDatabaseChain.getNode(nodeId);
            nodeCache().update(node);
        }
        return node;
    }

    /**
     * 返回可修改的列表：内存命中的加上其余从数据库链取得的
     */
    @Override
    public List<NodeInfo> getNodes(List<Long> nodeIds) throws OrgException, DaoException {
        List<NodeInfo> result = new ArrayList<>();
        List<NodeInfo> cached = nodeCache().getNodeInfo(nodeIds);
        // A null from the node cache counts as no hits, which leaves every requested id to be
        // checked below.
        if (cached != null) {
            result.addAll(cached);
        }
        // This is the same split as for users: only unsatisfied ids reach the database chain.
        List<Long> missing = Util.findUnsatisfiedNodeIds(result, nodeIds);
        if (!missing.isEmpty()) {
            List<NodeInfo> fetched = mDatabaseChain.getNodes(missing);
            if (fetched != null) {
                nodeCache().update(fetched);
                result.addAll(fetched);
            }
        }
        return result;
    }

    /**
     * 只查内存，未缓存时为 null
     */
    @Override
    public UserInfo getUserInfoFromMemory(long uid) throws OrgException, DaoException {
        return userCache().getUserInfo(uid);
    }

    /**
     * refreshCache 为 true 或内存未命中时，经数据库链重新取得并写回内存
     */
    @Override
    public UserInfo getUserInfoFromMemory(long uid, boolean refreshCache) throws OrgException, DaoException {
        // Starting from null forces the branch below, so a refresh skips the memory lookup
        // entirely rather than reading the cached user and discarding it.
        UserInfo user = refreshCache ? null : userCache().getUserInfo(uid);
        if (user == null) {
            // 0 is passed as the optional node id, the value ParamChecker documents as not naming
            // a node.
            user = mDatabaseChain.getUserInfo(0, uid);
            userCache().update(user);
        }
        return user;
    }

    @Override
    public UserInfo updateCurrentNickName(String nickName) throws OrgException, DaoException {
        // The database chain runs first, so memory is replaced only after the update returns; if
        // it throws, the cached user is left as it was.
        UserInfo user = mDatabaseChain.updateCurrentNickName(nickName);
        userCache().update(user);
        return user;
    }

    @Override
    public UserInfo updateCurrentSignature(String signature) throws OrgException, DaoException {
        // This uses the same order as the nickname update: database first, then memory.
        UserInfo user = mDatabaseChain.updateCurrentSignature(signature);
        userCache().update(user);
        return user;
    }

    @Override
    public UserInfo updateCurrentUserExtInfo(Map<String, Object> extInfo) throws OrgException, DaoException {
        UserInfo user = mDatabaseChain.updateCurrentUserExtInfo(extInfo);
        userCache().update(user);
        return user;
    }
}
