/*
 * Serves org data read-through: each single lookup asks the local DAO first and falls back to the
 * HTTP chain when the DAO returns null, or a zero count. Batch lookups keep every local hit and
 * fetch only the missing ids over HTTP, appending those results after the local ones. Updates to
 * the current user go to HTTP first and are mirrored into the database only when the server
 * returns a non-null user. Tag-based queries read the database only and have no HTTP fallback.
 */
package com.nd.social3.org.internal;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.OrgNodeInfo;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.database.handler.OrgDbDao;
import com.nd.social3.org.internal.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @brief 数据源链
 */
public class OrgDatabaseChain extends DefaultOrgDatabaseManager {

    private final OrgHttpChain mOrgHttpChain;
    private final OrgDbDao mDbDao;

    /**
     * Package-private, so only code in this package can build the chain; both delegates are
     * created once here and reused by every call.
     */
    OrgDatabaseChain() {
        this.mOrgHttpChain = new OrgHttpChain();
        this.mDbDao = new OrgDbDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public UserInfo getUserInfo(long optionalNodeId, long uid) throws OrgException, DaoException {
        UserInfo info = mDbDao.getUserInfo(optionalNodeId, uid);
        // Only null triggers the HTTP fallback; DAO exceptions propagate instead of falling back.
        if (null == info) {
            info = mOrgHttpChain.getUserInfo(optionalNodeId, uid);
        }
        return info;
    }

    @Override
    public List<UserInfo> getUserInfos(final List<Long> uids) throws OrgException, DaoException {
        // The result is not in request order: local rows come first, then HTTP rows. For example,
        // with 3 uids requested and 2 found locally, 2 local rows are followed by whatever HTTP
        // returns for the missing ids.
        List<UserInfo> allInfos = new ArrayList<>();
        // 先尝试从本地取
        List<UserInfo> dbInfos = mDbDao.getUserInfos(uids);
        if (dbInfos == null) {
            dbInfos = new ArrayList<>();
        }
        allInfos.addAll(dbInfos);
        // 判断是否为满足需求
        if (dbInfos.size() < uids.size()) {
            // 获取未曾获得的uid
            List<Long> unsatisfiedUids = Util.findUnsatisfiedUids(dbInfos, uids);
            // 尝试从http取
            List<UserInfo> httpInfos = mOrgHttpChain.getUserInfos(unsatisfiedUids);
            if (httpInfos == null) {
                httpInfos = new ArrayList<>();
            }
            allInfos.addAll(httpInfos);
        }
        return allInfos;
    }

    @Override
    public List<UserInfo> getUserInfos(final long nodeId, int offset, int limit) throws OrgException, DaoException {
        // Only the local query is timed, and the time is written to the debug log.
        long start = System.currentTimeMillis();
        List<UserInfo> list = mDbDao.getUserInfos(nodeId, offset, limit);
        Log.d("Org", "OrgDatabaseChain use time: " + (System.currentTimeMillis() - start));
        // An empty local list is returned as it is; only null reaches HTTP.
        if (null == list) {
            list = mOrgHttpChain.getUserInfos(nodeId, offset, limit);
        }
        return list;
    }

    @Override
    public long getUserInfoCount(final long nodeId) throws OrgException, DaoException {
        long count = mDbDao.getUserInfoCount(nodeId);
        // A local count of 0 is treated as missing data, so a node that really has no users asks
        // HTTP every time.
        if (0 == count) {
            count = mOrgHttpChain.getUserInfoCount(nodeId);
        }
        return count;
    }

    @Override
    public NodeInfo getNode(long nodeId) throws OrgException, DaoException {
        NodeInfo info = mDbDao.getNode(nodeId);
        if (null == info) {
            info = mOrgHttpChain.getNode(nodeId);
        }
        return info;
    }

    @Override
    public List<NodeInfo> getChildNodes(long nodeId, int offset, int limit) throws OrgException, DaoException {
        List<NodeInfo> list = null;
        // 根节点不从本地取
        boolean isRootNode = nodeId == OrgConst.ROOT_NODE_ID;
        // 非根节点先尝试从本地取
        if (!isRootNode) {
            list = mDbDao.getChildNodes(nodeId, offset, limit);
        }
        // 没有取到，尝试从http取
        if (null == list) {
            list = mOrgHttpChain.getChildNodes(nodeId, offset, limit);
        }
        return list;
    }

    @Override
    public UserInfo updateCurrentNickName(String nickName) throws OrgException, DaoException {
        // The server write happens first; if the mirrored DAO update then throws, the server
        // change stands while the local row stays stale.
        UserInfo info = mOrgHttpChain.updateCurrentNickName(nickName);
        if (info != null) {
            // 顺便更新数据库缓存
            mDbDao.updateCurrentNickName(nickName);
        }
        return info;
    }

    @Override
    public UserInfo updateCurrentUserExtInfo(Map<String, Object> extInfo) throws OrgException, DaoException {
        UserInfo info = mOrgHttpChain.updateCurrentUserExtInfo(extInfo);
        if (info != null) {
            // 顺便更新数据库缓存
            mDbDao.updateCurrentUserExtInfo(extInfo);
        }
        return info;
    }

    @Override
    public UserInfo updateCurrentSignature(String signature) throws OrgException, DaoException {
        UserInfo info = mOrgHttpChain.updateCurrentSignature(signature);
        if (info != null) {
            // 顺便更新数据库缓存
            mDbDao.updateCurrentSignature(signature);
        }
        return info;
    }

    @Override
    public List<NodeInfo> getNodes(List<Long> nodeIds) throws OrgException, DaoException {
        List<NodeInfo> result = new ArrayList<>();
        // 先尝试从本地取
        List<NodeInfo> dbResult = mDbDao.getNodes(nodeIds);
        if (dbResult == null) {
            dbResult = new ArrayList<>();
        }
        result.addAll(dbResult);
        // 判断是否为满足需求
        if (dbResult.size() < nodeIds.size()) {
            // 获取未曾获得的节点id
            List<Long> unsatisfiedNodeIds = Util.findUnsatisfiedNodeIds(dbResult, nodeIds);
            // 尝试从http取
            List<NodeInfo> httpResult = mOrgHttpChain.getNodes(unsatisfiedNodeIds);
            if (httpResult == null) {
                httpResult = new ArrayList<>();
            }
            result.addAll(httpResult);
        }
        return result;
    }

    @Override
    public List<NodeInfo> getOrgNodeList(List<Long> orgTags, List<Long> userTags, int offset, int limit) throws OrgException {
        // No HTTP fallback for tag queries; an empty or null local result is returned as is.
        return mDbDao.getOrgNodeList(orgTags, userTags, offset, limit);
    }

    @Override
    public List<UserInfo> getUserList(List<Long> userTags, long orgId, int offset, int limit) throws OrgException {
        return mDbDao.getUserList(userTags, orgId, offset, limit);
    }

    @Override
    public int getOrgUserAmount(List<Long> userTags, long orgId) throws OrgException, DaoException {
        return mDbDao.getOrgUserAmount(userTags, orgId);
    }

    @Override
    public List<OrgNodeInfo> getOrgNodesByTags(List<Long> orgTags, List<Long> userTags, int offset, int limit) throws OrgException {
        return mDbDao.getOrgNodesByTags(orgTags, userTags, offset, limit);
    }

    @Override
    public List<UserInfo> getUserListByTags(List<Long> userTags, long nodeId, int offset, int limit) throws OrgException {
        return mDbDao.getUserListByTags(userTags, nodeId, offset, limit);
    }

    @Override
    public int getOrgUserAmountByTags(List<Long> userTags, long orgId) throws OrgException {
        return mDbDao.getOrgUserAmountByTags(userTags, orgId);
    }

}
