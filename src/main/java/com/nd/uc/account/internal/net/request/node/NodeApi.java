/*
 * Public entry for org-node queries: each method creates a fresh package-private DAO, forwards its
 * arguments, and returns the DAO's response object. Single-node, child, user, count and ancestor
 * lookups go through CacheDao subclasses and take a forceNet flag. The two batch methods,
 * getNodeInfos and getCountsOfUserWithinNode, go through RestDao POSTs and take none. Every method
 * logs a DaoException as a warning under TAG and rethrows it as NdUcSdkException via
 * ExceptionUtil, so callers only handle the SDK exception; nothing is kept between calls.
 */
package com.nd.uc.account.internal.net.request.node;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.entity.NodeInternal;
import com.nd.uc.account.internal.bean.response.org.ResponseCount;
import com.nd.uc.account.internal.bean.response.org.ResponseCountWithNodeIdList;
import com.nd.uc.account.internal.bean.response.org.ResponseIdList;
import com.nd.uc.account.internal.bean.response.org.ResponseNodeList;
import com.nd.uc.account.internal.bean.response.org.ResponseNodeListWithCount;
import com.nd.uc.account.internal.bean.response.org.ResponseUserListWithCount;
import com.nd.uc.account.internal.util.ExceptionUtil;
import com.nd.uc.account.internal.util.Logger;

import java.util.List;

/**
 * 编制节点相关的接口
 */
public class NodeApi {
    /**
     * Log tag shared by all methods: the class's simple name, "NodeApi".
     */
    private static final String TAG = NodeApi.class.getSimpleName();

    public NodeApi() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 查询某编制节点的编制信息
     */
    public NodeInternal getNodeInfo(long orgId, long nodeId, boolean withTag, boolean forceNet) throws NdUcSdkException {
        try {
            // withTag selects with_tag in the query; ext info is always requested because the
            // DAO's template fixes it.
            return new GetNodeInfoDao().get(orgId, nodeId, withTag, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            // The warning records only the message; the converted exception is what reaches the
            // caller.
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 批量查询编制节点信息
     */
    public ResponseNodeList getNodeInfos(long orgId, List<Long> nodeIds, boolean withExt) throws NdUcSdkException {
        try {
            // nodeIds goes into the POST body as a ParamList; there is no forceNet here because
            // the batch DAO is not a CacheDao.
            return new GetNodeInfosDao().get(orgId, nodeIds, withExt);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 查询某编制节点的子节点信息
     */
    public ResponseNodeListWithCount getChildNodes(long orgId, long nodeId, int offset, int limit, boolean userAmount, boolean withTag, String tags, boolean withExt, boolean needCount, boolean forceNet) throws NdUcSdkException {
        try {
            // Arguments are forwarded in the DAO's own order, which is the same as this method's
            // order.
            return new GetChildNodesDao().get(orgId, nodeId, offset, limit, userAmount, withTag, tags, withExt, needCount, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 获取节点下的人员
     */
    public ResponseUserListWithCount getUserInfosWithinNode(long orgId, long nodeId, int offset, int limit, String tagIds, boolean withExt, boolean withTag, boolean needCount, boolean forceNet) throws NdUcSdkException {
        try {
            // The DAO takes withTag before withExt, the reverse of this method's parameter order,
            // so the two are swapped in this call; undoing the swap would send each flag to the
            // other query key.
            return new GetUserInfosWithinNodeDao().get(orgId, nodeId, offset, limit, tagIds, withTag, withExt, needCount, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }
    

    /**
     * 获取组织内某个节点下的节点数
     */
    public ResponseCount getCountOfNodesWithinOrg(long orgId, long nodeId, boolean containDescendant, boolean forceNet) throws NdUcSdkException {
        try {
            // containDescendant becomes the text descendant query value of the node-count request.
            return new GetCountOfNodeWithinOrgDao().get(orgId, nodeId, containDescendant, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 获取组织内节点的祖先节点ID
     */
    public ResponseIdList getAncestorNodeIdsWithinOrg(long orgId, long nodeId, boolean forceNet) throws NdUcSdkException {
        try {
            // Only the ancestors' IDs come back here; getAncestorOrgNodeInfosWithinOrg returns
            // their full info.
            return new GetAncestorNodeIdsWithinOrgDao().get(orgId, nodeId, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 获取节点的祖先节点相关信息
     */
    public ResponseNodeList getAncestorOrgNodeInfosWithinOrg(long orgId, long nodeId, boolean withExt, boolean forceNet) throws NdUcSdkException {
        try {
            // withExt becomes the with_ext query value for the ancestors' info.
            return new GetAncestorNodeInfosWithinOrgDao().get(orgId, nodeId, withExt, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /**
     * 获取组织内某个节点的总人数
     */
    public ResponseCount GetCountOfUsersWithinNode(long orgId, long nodeId, boolean containDescendant, boolean forceNet) throws NdUcSdkException {
        try {
            // Same descendant handling as getCountOfNodesWithinOrg, but the DAO's path counts the
            // node's users rather than its nodes.
            return new GetCountOfUsersWithinNodeDao().get(orgId, nodeId, containDescendant, forceNet);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }

    /***
     * 批量获取多个节点下的人数
     */
    public ResponseCountWithNodeIdList getCountsOfUserWithinNode(long orgId, List<Long> nodeIds, boolean needDescendant) throws NdUcSdkException {
        try {
            // One POST covers all node IDs, and needDescendant becomes the single descendant query
            // value applied to all of them.
            return new GetCountsOfUserWithinNodeDao().get(orgId, nodeIds, needDescendant);
        } catch (DaoException e) {
            Logger.w(TAG, e.getMessage());
            throw ExceptionUtil.daoException2NdUcSdkException(e);
        }
    }
}
