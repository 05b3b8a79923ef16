/*
 * Serves the organization API from the legacy UC SDK. Node-based lookups start from the current
 * user's Organization, fetched through UCManager; when it has not yet synchronized, it is flagged
 * local and triggered to sync. The organization stands in for the root node, matched by comparing
 * its id with the requested node id. Any other id is located by a breadth-first walk over
 * sub-nodes. Offset/limit paging becomes a page size and page number, counts come from fetching
 * whole lists, and results are converted through Converter or by mapping hand-built field maps
 * with Jackson.
 */
package com.nd.social3.org.internal;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.OrgInfo;
import com.nd.social3.org.OrgNodeInfo;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.ValidInfo;
import com.nd.social3.org.internal.bean.OrgInfoInternal;
import com.nd.social3.org.internal.bean.OrgNodeInfoInternal;
import com.nd.social3.org.internal.di.OrgDagger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未迁移到 uc 1.1 的应用（uc_version 不为 "1"）使用的实现：用户与机构数据经旧版 UC SDK
 * （accountclient）取得，再转换成组织模块的对象。机构根节点的 id 即机构 id。
 */
final class UCSDKCompat extends DefaultOrgManager {

    UCSDKCompat() {
    }

    private static UserInfo toUserInfo(User user) throws DaoException {
        return Converter.user2UserInfo(user);
    }

    @Override
    public UserInfo getUserInfo(long uid) throws OrgException, DaoException {
        // 0 stands for no node; the two-argument overload does not use the node id anyway.
        return getUserInfo(0, uid);
    }

    @Override
    public UserInfo getUserInfo(long optionalNodeId, long uid) throws OrgException, DaoException {
        // The user is looked up by uid alone, with the SDK's third argument false;
        // getUserInfoFromNet passes true in that slot.
        return toUserInfo(UCManager.getInstance().getUserById(uid, null, false));
    }

    @Override
    public List<UserInfo> getUserInfos(List<Long> uids) throws OrgException, DaoException {
        // Users that convert to null are skipped, so the result can be shorter than uids and does
        // not show which ids were missing.
        List<UserInfo> result = new ArrayList<>(uids.size());
        for (Long uid : uids) {
            // This makes one SDK call per uid, in list order; duplicate uids yield duplicate
            // entries.
            UserInfo user = toUserInfo(UCManager.getInstance().getUserById(uid, null, false));
            if (user != null) {
                result.add(user);
            }
        }
        return result;
    }

    @Override
    public UserInfo getUserInfoFromNet(long uid) throws OrgException, DaoException {
        return toUserInfo(UCManager.getInstance().getUserById(uid, null, true));
    }

    @Override
    public UserInfo getUserInfoFromMemory(long uid) throws OrgException, DaoException {
        return getUserInfoFromMemory(uid, false);
    }

    @Override
    public UserInfo getUserInfoFromMemory(long uid, boolean refreshCache) throws OrgException, DaoException {
        // The caller's refreshCache flag is passed straight into the same SDK slot that
        // getUserInfoFromNet sets to true.
        return toUserInfo(UCManager.getInstance().getUserById(uid, null, refreshCache));
    }

    /**
     * 当前用户所在的机构
     */
    @Override
    public NodeInfo getSelectedOrgTypeNode() throws OrgException, DaoException {
        Organization org = currentOrganization();
        // Null when the current user or their organization cannot be found.
        return org == null ? null : Converter.organization2NodeInfo(org);
    }

    @Override
    public NodeInfo getNode(long nodeId) throws OrgException, DaoException {
        Organization org = currentOrganization();
        if (org == null) {
            return null;
        }
        // The organization doubles as the root: its own id returns it as a node without walking
        // the tree.
        if (org.getOrgId() == nodeId) {
            return Converter.organization2NodeInfo(org);
        }
        // Any other id costs a full breadth-first walk from the organization, and each getNode
        // call repeats that walk.
        OrgNode node = findOrgNode(org, nodeId);
        return node == null ? null : Converter.orgNode2NodeInfo(node);
    }

    @Override
    public List<NodeInfo> getChildNodes(long nodeId, int offset, int limit) throws OrgException, DaoException {
        Organization org = currentOrganization();
        List<NodeInfo> result = new ArrayList<>();
        if (org == null) {
            return result;
        }
        // Offset is rounded down to a whole page: offset 25 with limit 10 gives page 2, the same
        // page as offset 20. Limit must be positive, as checkLimit requires, or the division
        // throws ArithmeticException.
        int pageNo = offset / limit;
        List<OrgNode> nodes;
        if (org.getOrgId() == nodeId) {
            nodes = org.getSubOrgNodes(limit, pageNo);
        } else {
            OrgNode node = findOrgNode(org, nodeId);
            // An unknown node id yields an empty list rather than an error.
            nodes = node == null ? null : node.getSubOrgNodes(limit, pageNo);
        }
        if (nodes != null) {
            result.addAll(Converter.orgNodes2NodeInfos(nodes));
        }
        return result;
    }

    @Override
    public List<UserInfo> getUserInfos(long nodeId, int offset, int limit) throws OrgException, DaoException {
        Organization org = currentOrganization();
        List<UserInfo> result = new ArrayList<>();
        if (org == null) {
            return result;
        }
        // This uses the same page arithmetic and root/walk split as getChildNodes, applied to
        // users.
        int pageNo = offset / limit;
        List<User> users;
        if (org.getOrgId() == nodeId) {
            users = org.getUsers(limit, pageNo);
        } else {
            OrgNode node = findOrgNode(org, nodeId);
            users = node == null ? null : node.getUsers(limit, pageNo);
        }
        if (users != null) {
            result.addAll(Converter.users2UserInfos(users));
        }
        return result;
    }

    @Override
    public List<UserInfo> searchChildUserInfo(long nodeId, String keyword, boolean isRecursive, int offset, int limit)
            throws OrgException, DaoException {
        Organization org = currentOrganization();
        List<UserInfo> result = new ArrayList<>();
        if (org == null) {
            return result;
        }
        // This uses the same page arithmetic as getChildNodes; the keyword is handed to the SDK's
        // search unchanged.
        int pageNo = offset / limit;
        List<User> users;
        if (org.getOrgId() == nodeId) {
            users = org.searchUsers(keyword, limit, pageNo);
        } else {
            OrgNode node = findOrgNode(org, nodeId);
            users = node == null ? null : node.searchUsers(keyword, limit, pageNo);
        }
        if (users != null) {
            result.addAll(Converter.users2UserInfos(users));
        }
        return result;
    }

    @Override
    public List<NodeInfo> getNodes(List<Long> nodeIds) throws OrgException, DaoException {
        // Each id goes through getNode, so every id other than the organization's own re-fetches
        // the organization and walks the tree; ids that are not found are dropped.
        List<NodeInfo> result = new ArrayList<>(nodeIds.size());
        for (Long nodeId : nodeIds) {
            NodeInfo node = getNode(nodeId);
            if (node != null) {
                result.add(node);
            }
        }
        return result;
    }

    @Override
    public Map<String, Object> getNodeExtraInfo(long nodeId) throws OrgException, DaoException {
        NodeInfo node = getNode(nodeId);
        // Null for an unknown node; otherwise whatever getExtInfo returns for the found node.
        return node == null ? null : node.getExtInfo();
    }

    @Override
    public long getChildNodeCount(long nodeId) throws OrgException, DaoException {
        // Counts by fetching every child as a single page: offset 0 with limit Integer.MAX_VALUE
        // gives page 0 holding all children.
        return getChildNodes(nodeId, 0, Integer.MAX_VALUE).size();
    }

    @Override
    public long getUserAmount(long nodeId) throws OrgException, DaoException {
        // Counts users the same way, by fetching them all as one page and taking the list size.
        return getUserInfos(nodeId, 0, Integer.MAX_VALUE).size();
    }

    @Override
    public long getUserInfoCount(long nodeId) throws OrgException, DaoException {
        // This is the same figure as getUserAmount under another name.
        return getUserAmount(nodeId);
    }

    /**
     * 下级节点数加用户数
     */
    @Override
    public long getNodeAmount(long nodeId) throws OrgException, DaoException {
        // For example, a node with 3 child nodes and 12 users reports 15.
        return getChildNodeCount(nodeId) + getUserAmount(nodeId);
    }

    /**
     * 一页子节点各自的用户数
     */
    @Override
    public Map<Long, Integer> getChildNodesUserAmount(long nodeId, int offset, int limit) throws OrgException, DaoException {
        Map<Long, Integer> result = new HashMap<>();
        // Each child triggers its own full user fetch, so the cost grows with the page size and
        // with each child's user count; the long count is narrowed to int.
        for (NodeInfo child : getChildNodes(nodeId, offset, limit)) {
            result.put(child.getNodeId(), (int) getUserAmount(child.getNodeId()));
        }
        return result;
    }

    /**
     * 从直接父节点到机构的各级节点 id
     */
    @Override
    public List<Long> getParentNodes(long nodeId) throws OrgException, DaoException {
        List<Long> result = new ArrayList<>();
        Organization org = currentOrganization();
        // The organization itself, or a missing organization, has no parents, so the result is an
        // empty list.
        if (org == null || org.getOrgId() == nodeId) {
            return result;
        }
        OrgNode node = findOrgNode(org, nodeId);
        // Walks upward through getParentNode while the parent id is positive and is not the
        // organization. For example, node 5 under node 4 under organization 1 collects [4], then
        // the organization is appended, giving [4, 1].
        while (node != null && node.getParentId() > 0 && node.getParentId() != org.getOrgId()) {
            result.add(node.getParentId());
            node = node.getParentNode();
        }
        // The organization id is appended on every path that reaches here, even when nodeId was
        // not found and the walk added nothing.
        result.add(org.getOrgId());
        return result;
    }

    @Override
    public List<NodeInfo> searchChildNodeTrees(long nodeId, String keyword, boolean isRecursive, int offset, int limit)
            throws OrgException, DaoException {
        Organization org = currentOrganization();
        List<NodeInfo> result = new ArrayList<>();
        if (org == null) {
            return result;
        }
        int pageNo = offset / limit;
        List<OrgNode> nodes;
        if (org.getOrgId() == nodeId) {
            nodes = org.searchOrgNodes(keyword, limit, pageNo);
        } else {
            OrgNode node = findOrgNode(org, nodeId);
            nodes = node == null ? null : node.searchOrgNodes(keyword, limit, pageNo);
        }
        if (nodes != null) {
            result.addAll(Converter.orgNodes2NodeInfos(nodes));
        }
        return result;
    }

    /**
     * 旧版 UC SDK 中用户只属于一个机构，机构下没有机构：根（0）下只有当前用户所在的机构
     */
    @Override
    public OrgInfo getOrgInfo(long orgId, boolean withRelation) throws OrgException {
        // Only the current organization's own id matches; any other orgId, including 0, gives
        // null.
        Organization org = organization();
        return org == null || org.getOrgId() != orgId ? null : toOrgInfo(org);
    }

    @Override
    public List<? extends OrgInfo> getChildOrgInfos(long orgId, int offset, int limit, boolean needCount, boolean withExt)
            throws OrgException {
        Organization org = organization();
        List<OrgInfo> result = new ArrayList<>();
        // Only the root id 0 has a child, and that single organization appears only on the first
        // page: any positive offset returns an empty list.
        if (orgId == 0 && org != null && offset == 0) {
            result.add(toOrgInfo(org));
        }
        return result;
    }

    /**
     * 机构内 nodeId（0 为机构本身）的下级节点
     */
    @Override
    public List<? extends OrgNodeInfo> getChildOrgNodeInfosWithinOrg(long orgId, long nodeId, int offset, int limit,
                                                                      boolean needCount, boolean withExt) throws OrgException {
        List<OrgNodeInfo> result = new ArrayList<>();
        try {
            // nodeId 0 is replaced by the organization id because, in the SDK's node tree, the
            // organization itself is the root node.
            for (NodeInfo node : getChildNodes(nodeId == 0 ? orgId : nodeId, offset, limit)) {
                Map<String, Object> json = new HashMap<>();
                json.put("node_id", node.getNodeId());
                // Children of the organization get parent 0, turning the SDK's
                // organization-as-parent into this API's organization-relative root.
                json.put("parent_id", node.getParentId() == orgId ? 0 : node.getParentId());
                json.put("org_id", orgId);
                json.put("node_name", node.getNodeName());
                json.put("node_type", node.getNodeType());
                // A new ObjectMapper per node maps the hand-built field map onto the bean by its
                // JSON property names.
                result.add(new ObjectMapper().convertValue(json, OrgNodeInfoInternal.class));
            }
        } catch (DaoException e) {
            // This method's signature does not declare DaoException, so it is wrapped as the cause
            // of an OrgException.
            throw new OrgException(e);
        }
        return result;
    }

    @Override
    public List<? extends UserInfo> getUserInfosWithinOrgNode(long orgId, long nodeId, int offset, int limit,
                                                              boolean needCount, boolean withExt) throws OrgException {
        try {
            // This uses the same 0-to-organization mapping as getChildOrgNodeInfosWithinOrg.
            return getUserInfos(nodeId == 0 ? orgId : nodeId, offset, limit);
        } catch (DaoException e) {
            throw new OrgException(e);
        }
    }

    @Override
    public Map<Long, Integer> getCountsOfUserWithinOrg(List<Long> orgIds, boolean needDescendant) throws OrgException {
        Map<Long, Integer> result = new HashMap<>();
        try {
            Organization org = organization();
            // Only the current organization can be counted; any other ids in orgIds are absent
            // from the returned map.
            if (org != null && orgIds.contains(org.getOrgId())) {
                result.put(org.getOrgId(), (int) org.getUserAmount());
            }
        } catch (DaoException e) {
            throw new OrgException(e);
        }
        return result;
    }

    @Override
    public Map<Long, Integer> getCountsOfUserWithinOrgNode(long orgId, List<Long> nodeIds, boolean needDescendant)
            throws OrgException {
        Map<Long, Integer> result = new HashMap<>();
        try {
            for (Long nodeId : nodeIds) {
                // Each id is counted by a full user fetch; a duplicate id just overwrites the same
                // key.
                result.put(nodeId, (int) getUserAmount(nodeId));
            }
        } catch (DaoException e) {
            throw new OrgException(e);
        }
        return result;
    }

    /**
     * Lets the organization-level methods, which declare only OrgException, reach
     * currentOrganization by wrapping its DaoException.
     */
    private static Organization organization() throws OrgException {
        try {
            return currentOrganization();
        } catch (DaoException e) {
            throw new OrgException(e);
        }
    }

    private static OrgInfo toOrgInfo(Organization org) {
        Map<String, Object> json = new HashMap<>();
        json.put("org_id", org.getOrgId());
        json.put("org_name", org.getOrgName());
        // Only these three fields are supplied to Jackson; node_type is fixed to ORG.
        json.put("node_type", "ORG");
        return new ObjectMapper().convertValue(json, OrgInfoInternal.class);
    }

    /**
     * 旧版 UC SDK 不提供以下操作
     */
    @Override
    public List<List<NodeInfo>> getUserParentNodes(long uid) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public UserInfo updateCurrentNickName(String nickName) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public UserInfo updateCurrentSignature(String signature) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public UserInfo updateCurrentUserExtInfo(Map<String, Object> extInfo) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public ValidInfo validUser() throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    private static Organization currentOrganization() throws DaoException {
        // The current uid comes from the Dagger component, so OrgDagger.instance must be
        // initialised before any lookup.
        long uid = OrgDagger.instance.getOrgCmp().getCurrentUid();
        User user = UCManager.getInstance().getUserById(uid, null, false);
        Organization org = user == null ? null : user.getOrganization();
        // 机构的节点与用户取自本地缓存，未同步过时先同步
        if (org != null && !org.hadSynchronize()) {
            // The local flag is set before the sync is triggered, and this repeats on every call
            // until hadSynchronize reports true.
            org.setLocal(true);
            org.triggerSynchronize();
        }
        return org;
    }

    /**
     * 在机构下逐层遍历下级节点，查找 id 为 nodeId 的节点
     */
    private static OrgNode findOrgNode(Organization org, long nodeId) throws DaoException {
        // Starts from the organization's direct sub-nodes, fetched as a single page of
        // Integer.MAX_VALUE; matching the organization's own id is left to callers.
        List<OrgNode> level = org.getSubOrgNodes(Integer.MAX_VALUE, 0);
        // Breadth-first: each level is scanned in full, building the next level as it goes, so a
        // shallower match is found first and the walk stops at the first match. An id absent from
        // the tree visits every node and returns null.
        while (level != null && !level.isEmpty()) {
            List<OrgNode> next = new ArrayList<>();
            for (OrgNode node : level) {
                if (node.getNodeId() == nodeId) {
                    return node;
                }
                List<OrgNode> children = node.getSubOrgNodes(Integer.MAX_VALUE, 0);
                if (children != null) {
                    next.addAll(children);
                }
            }
            level = next;
        }
        return null;
    }
}
