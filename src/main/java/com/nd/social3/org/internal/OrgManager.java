/*
 * Serves organisation queries (users, nodes, orgs, tags, account settings) by sending each call to
 * one of three backends built in the constructor: a cache chain, a local database chain or an HTTP
 * chain. Most methods pass their arguments straight through to one chain, so which chain a method
 * names decides whether it hits memory, local storage or the network. getUserInfos(List) and
 * getNodes rebuild the cache chain's answer so it follows the order of the requested ids.
 * getSelectedOrgTypeNode chains two lookups, and getTagsToken builds its own POST request. Sync
 * status, observers and full resync go to delegates taken from the OrgDagger component on every
 * call rather than kept in fields.
 */
package com.nd.social3.org.internal;

import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.InstTag;
import com.nd.social3.org.InstTagDimension;
import com.nd.social3.org.InstitutionInfo;
import com.nd.social3.org.LoginResult;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodePath;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.OrgInfo;
import com.nd.social3.org.OrgNodeInfo;
import com.nd.social3.org.Sync;
import com.nd.social3.org.SyncListener;
import com.nd.social3.org.ThirdAccounts;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.ValidInfo;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.orgsync.IncreaseSyncDelegate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Package-private and final, so callers reach it only through its DefaultOrgManager type. Within
 * this class the three chain fields are assigned only in the constructor, so every method sees the
 * same three instances.
 */
final class OrgManager extends DefaultOrgManager {

    /**
     * Serves single and batch user and node lookups, the in-memory user reads and the updates to
     * the current user's nickname, signature and extra info.
     */
    private OrgCacheChain mCacheChain;
    /**
     * Serves paged user and child-node listings, the local user count and every tag-filtered org
     * node or user query.
     */
    private OrgDatabaseChain mDatabaseChain;
    /**
     * Serves the network-backed calls: amounts and counts, searches, parent paths, institution
     * info, org and org-node APIs, and all account and password operations.
     */
    private OrgHttpChain mHttpChain;

    OrgManager() {
        mCacheChain = new OrgCacheChain();
        mDatabaseChain = new OrgDatabaseChain();
        mHttpChain = new OrgHttpChain();
        // Boolean.FALSE unboxes to false, so the print never runs; the statement only makes this
        // class refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public UserInfo getUserInfo(final long optionalNodeId, final long uid) throws OrgException, DaoException {
        // Passes optionalNodeId through unchanged; elsewhere this class passes 0 when it has no
        // node to give.
        return mCacheChain.getUserInfo(optionalNodeId, uid);
    }

    @Override
    public List<UserInfo> getUserInfos(final List<Long> uids) throws OrgException, DaoException {
        // The cache chain's list is cleared and refilled below rather than copied, so it must be
        // modifiable or clear() and add() will throw UnsupportedOperationException.
        List<UserInfo> result = mCacheChain.getUserInfos(uids);

        // Indexes users by uid so the output can follow the caller's order. If the chain returns
        // two users with the same uid, the later one wins.
        Map<Long, UserInfo> tempMap = new HashMap<>();
        for (UserInfo user : result) {
            tempMap.put(user.getUid(), user);
        }

        result.clear();

        // Walks the requested ids, not the fetched users. Example: uids [5, 3, 5] with cache
        // result [3, 5] gives [5, 3, 5]. Requested ids are repeated and ids with no user are
        // dropped, and an empty uids list yields an empty list.
        for (Long uid : uids) {
            UserInfo user = tempMap.get(uid);
            if (user != null) {
                result.add(user);
            }
        }

        return result;
    }

    @Override
    public List<UserInfo> getUserInfos(final long nodeId, final int offset, final int limit)
            throws OrgException, DaoException {

        // Node id 0 returns a new empty list without asking the database chain, whatever offset
        // and limit are.
        if (nodeId == 0) {
            return new ArrayList<>();
        }

        return mDatabaseChain.getUserInfos(nodeId, offset, limit);
    }

    @Override
    public long getUserInfoCount(long nodeId) throws OrgException, DaoException {
        return mDatabaseChain.getUserInfoCount(nodeId);
    }

    @Override
    public long getUserAmount(final long nodeId) throws OrgException, DaoException {
        // Unlike getUserInfoCount, which counts from the local database, this amount comes from
        // the HTTP chain, so the two may differ until local data is synced.
        return mHttpChain.getUserAmount(nodeId);
    }

    /**
     * Returns a new empty map for every nodeId, offset and limit; no chain is consulted.
     */
    @Override
    public Map<Long, Integer> getChildNodesUserAmount(long nodeId, int offset, int limit)
            throws OrgException, DaoException {
        // TODO 暂时不支持
        return new HashMap<>();
    }

    @Override
    public List<UserInfo> searchChildUserInfo(final long nodeId, final String key
            , final boolean needChildren, final int offset, final int limit) throws OrgException, DaoException {
        return mHttpChain.searchChildUserInfo(nodeId, key, needChildren, offset, limit);
    }

    @Override
    public NodeInfo getNode(final long nodeId) throws OrgException, DaoException {
        return mCacheChain.getNode(nodeId);
    }

    @Override
    public List<NodeInfo> getChildNodes(final long nodeId, int offset, int limit) throws OrgException, DaoException {
        // Child nodes are paged from the local database, while getChildNodeCount below asks the
        // HTTP chain, so a count and a listing can disagree until local data is synced.
        return mDatabaseChain.getChildNodes(nodeId, offset, limit);
    }

    @Override
    public long getChildNodeCount(final long nodeId) throws OrgException, DaoException {
        return mHttpChain.getChildNodeCount(nodeId);
    }

    @Override
    public long getNodeAmount(final long nodeId) throws OrgException, DaoException {
        return mHttpChain.getNodeAmount(nodeId);
    }

    @Override
    public List<NodeInfo> searchChildNodeTrees(final long nodeId, final String key
            , final boolean descendant, final int offset, final int limit) throws OrgException, DaoException {
        return mHttpChain.searchChildNodeTrees(nodeId, key, descendant, offset, limit);
    }

    @Override
    public List<Long> getParentNodes(long nodeId) throws OrgException, DaoException {
        return mHttpChain.getParentNodes(nodeId);
    }

    @Override
    public Map<String, Object> getNodeExtraInfo(long nodeId) throws OrgException, DaoException {
        return mHttpChain.getNodeExtraInfo(nodeId);
    }

    @Override
    public List<Long> getAccountUser(long accountId) throws OrgException, DaoException {
        return mHttpChain.getAccountUser(accountId);
    }

    @Override
    public List<NodePath> getParentNodePaths(long accountId) throws OrgException, DaoException {
        return mHttpChain.getParentNodePaths(accountId);
    }

    @Override
    public NodeInfo getSelectedOrgTypeNode() throws OrgException, DaoException {
        // The current uid comes from the OrgDagger component. That user is fetched with node 0
        // through the cache chain, and the node for the user's org id is then read through
        // getNode. Both lookups must succeed: the node id depends on the user result.
        long uid = OrgDagger.instance.getOrgCmp().getCurrentUid();
        UserInfo userInfo = getUserInfo(0, uid);
        return getNode(userInfo.getOrgId());
    }

    @Override
    public UserInfo updateCurrentNickName(String nickName) throws OrgException, DaoException {
        return mCacheChain.updateCurrentNickName(nickName);
    }

    @Override
    public UserInfo updateCurrentUserExtInfo(Map<String, Object> extInfo) throws OrgException, DaoException {
        return mCacheChain.updateCurrentUserExtInfo(extInfo);
    }

    @Override
    public UserInfo updateCurrentSignature(String signature) throws OrgException, DaoException {
        return mCacheChain.updateCurrentSignature(signature);
    }

    @Override
    public UserInfo getUserInfoFromNet(long uid) throws OrgException, DaoException {
        return mHttpChain.getUserInfoFromNet(uid);
    }

    @Override
    public UserInfo getUserInfoFromMemory(long uid) throws OrgException, DaoException {
        return mCacheChain.getUserInfoFromMemory(uid);
    }

    @Override
    public UserInfo getUserInfoFromMemory(long uid, boolean refreshCache) throws OrgException, DaoException {
        return mCacheChain.getUserInfoFromMemory(uid, refreshCache);
    }

    @Override
    public ValidInfo validUser() throws OrgException, DaoException {
        return mHttpChain.validUser();
    }

    @Override
    public List<NodeInfo> getNodes(List<Long> nodeIds) throws OrgException, DaoException {
        // Same reordering as getUserInfos(List), with one difference below: repeated ids do not
        // repeat nodes.
        List<NodeInfo> result = mCacheChain.getNodes(nodeIds);
        Map<Long, NodeInfo> tempMap = new HashMap<>();

        // Later nodes with the same id overwrite earlier ones in the map.
        for (NodeInfo node : result) {
            tempMap.put(node.getNodeId(), node);
        }

        result.clear();

        // Example: ids [7, 2, 7] with cache result [2, 7] gives [7, 2]. The second 7 is skipped
        // because contains() finds that node already in the result. contains() scans the list, so
        // the cost grows with the square of the result size.
        for (Long id : nodeIds) {
            NodeInfo node = tempMap.get(id);
            if (node != null && !result.contains(node)) {
                result.add(node);
            }
        }

        return result;
    }

    @Override
    public List<List<NodeInfo>> getUserParentNodes(long uid) throws OrgException, DaoException {
        return mHttpChain.getUserParentNodes(uid);
    }

    @Override
    public List<NodeInfo> getOrgNodeList(List<Long> orgTags
            , List<Long> userTags, int offset, int limit) throws OrgException {
        return mDatabaseChain.getOrgNodeList(orgTags, userTags, offset, limit);
    }

    @Override
    public List<UserInfo> getUserList(List<Long> userTags, long orgId, int offset, int limit)
            throws OrgException {
        return mDatabaseChain.getUserList(userTags, orgId, offset, limit);
    }

    @Override
    public int getOrgUserAmount(List<Long> userTags, long orgId) throws OrgException, DaoException {
        return mDatabaseChain.getOrgUserAmount(userTags, orgId);
    }

    @Override
    public void reSyncAllData() throws OrgException {
        // Full resync is handled by the increase-sync delegate from the component; OrgManager
        // keeps no sync state of its own.
        IncreaseSyncDelegate sync = OrgDagger.instance.getOrgCmp().getIncreaseSyncDelegate();
        sync.reSyncAllData();
    }

    @Override
    public void addObserver(SyncListener listener) throws OrgException {
        // Observers are registered on the component's sync delegate, so getStatus and
        // removeObserver act on the same registry only if the component hands back the same
        // delegate each time.
        Sync syncDelegate = OrgDagger.instance.getOrgCmp().getSyncDelegate();
        syncDelegate.addObserver(listener);
    }

    @Override
    public void removeObserver(SyncListener listener) throws OrgException {
        Sync syncDelegate = OrgDagger.instance.getOrgCmp().getSyncDelegate();
        syncDelegate.removeObserver(listener);
    }

    @Override
    public Map<String, Object> getTagsToken(String url, String method) throws DaoException, OrgException {

        // Looks up the institution through the HTTP chain first, so each token request costs an
        // extra institution lookup. Its id becomes the inst_id query parameter.
        long instId = getInstitutionInfo().getInstId();
        ClientResource cr = new ClientResource("${OrgBaseUrl}/tag_token?" + "inst_id=" + instId
        );

        // The target url and http_method go in the POST body as fields, while inst_id stays in the
        // query string.
        cr.addField("url", url);
        cr.addField("http_method", method);

        try {
            // The POST response body is parsed as a JSON object into a map.
            String json = cr.post();
            return JsonUtils.json2map(json);
        } catch (ResourceException e) {
            e.printStackTrace();
            throw new DaoException(e);
        } catch (IOException e) {
            // An IOException is swallowed after printing and yields Collections.emptyMap(), which
            // is immutable. Callers cannot tell it apart from an empty token response.
            e.printStackTrace();
            return Collections.emptyMap();
        }
    }

    @Override
    public int getStatus() throws OrgException {
        Sync syncDelegate = OrgDagger.instance.getOrgCmp().getSyncDelegate();
        // The status code is whatever the sync delegate reports; this class does not interpret it.
        return syncDelegate.getStatus();
    }

    @Override
    public InstitutionInfo getInstitutionInfo() throws OrgException, DaoException {
        return mHttpChain.getInstitutionInfo();
    }

    @Override
    public UserInfo getUserInfo(long uid) throws OrgException, DaoException {
        // Same as getUserInfo(0, uid): a cache-chain lookup with no node id.
        return mCacheChain.getUserInfo(0, uid);
    }

    @Override
    public List<List<NodeInfo>> getIntersections(long sourceUid, long targetUid, @Nullable String typeCode) throws OrgException, DaoException {
        // typeCode is @Nullable and is passed to the HTTP chain unchanged, null included.
        return mHttpChain.getIntersections(sourceUid, targetUid, typeCode);
    }

    /**
     * This and the other account methods down to getThirdAccounts declare ResourceException rather
     * than OrgException or DaoException. Callers must handle request failures from the HTTP chain
     * themselves.
     */
    @Override
    public LoginResult updatePassword(String oldPassword, String newPassword) throws ResourceException {
        return mHttpChain.updatePassword(oldPassword, newPassword);
    }

    @Override
    public void sendSmsCode(String identifyCode) throws ResourceException {
        mHttpChain.sendSmsCode(identifyCode);
    }

    @Override
    public void validOldMobile(String smsCode) throws ResourceException {
        mHttpChain.validOldMobile(smsCode);
    }

    /**
     * The new mobile, SMS code and country code are passed to the HTTP chain together in one call.
     */
    @Override
    public void updateMobile(String newMobile, String smsCode, String countryCode) throws ResourceException {
        mHttpChain.updateMobile(newMobile, smsCode, countryCode);
    }

    @Override
    public void updateEmail(int emailVerificationMode, String email, String emailCode) throws ResourceException {
        mHttpChain.updateEmail(emailVerificationMode, email, emailCode);
    }

    @Override
    public void unbindEmail() throws ResourceException {
        mHttpChain.unbindEmail();
    }

    /**
     * Takes no argument, so the HTTP chain must resolve the current user's account on its own.
     */
    @Override
    public long getAccountIdByUid() throws ResourceException {
        return mHttpChain.getAccountIdByUid();
    }

    @Override
    public ThirdAccounts getThirdAccounts() throws ResourceException {
        return mHttpChain.getThirdAccounts();
    }

    /**
     * The org-level methods from here on, down to searchUserInfosWithinOrg, all go to the HTTP
     * chain. Their results always reflect the server, never local sync.
     */
    @Override
    public OrgInfo getOrgInfo(long orgId, boolean withRelation) throws OrgException {
        return mHttpChain.getOrgInfo(orgId, withRelation);
    }

    @Override
    public List<? extends OrgInfo> getOrgInfosByOrgCodes(List<String> orgCodes, boolean withExt) throws OrgException {
        return mHttpChain.getOrgInfosByOrgCodes(orgCodes, withExt);
    }

    @Override
    public List<? extends OrgInfo> getOrgInfosByOrgIds(List<Long> orgIds, boolean withExt) throws OrgException {
        return mHttpChain.getOrgInfosByOrgIds(orgIds, withExt);
    }

    /**
     * needCount and withExt are forwarded as given; this class adds no paging or filtering of its
     * own.
     */
    @Override
    public List<? extends OrgInfo> getChildOrgInfos(long orgId, int offset, int limit, boolean needCount, boolean withExt) throws OrgException {
        return mHttpChain.getChildOrgInfos(orgId, offset, limit, needCount, withExt);
    }

    @Override
    public List<Long> getAncestorOrgIds(long orgId) throws OrgException {
        return mHttpChain.getAncestorOrgIds(orgId);
    }

    @Override
    public List<List<OrgInfo>> getAncestorOrgInfos(long orgId, boolean withExt) throws OrgException {
        return mHttpChain.getAncestorOrgInfos(orgId, withExt);
    }

    @Override
    public int getCountOfOrgsWithinInst(long orgId, boolean containDescendant) throws OrgException {
        return mHttpChain.getCountOfOrgsWithinInst(orgId, containDescendant);
    }

    @Override
    public int getCountOfUsersWithinOrg(long orgId, boolean containDescendant) throws OrgException {
        return mHttpChain.getCountOfUsersWithinOrg(orgId, containDescendant);
    }

    @Override
    public OrgNodeInfo getOrgNodeInfo(long orgId, long nodeId) throws OrgException {
        return mHttpChain.getOrgNodeInfo(orgId, nodeId);
    }

    @Override
    public List<? extends OrgNodeInfo> getOrgNodeInfosByIds(long orgId, List<Long> nodeIds, boolean withExt) throws OrgException {
        return mHttpChain.getOrgNodeInfosByIds(orgId, nodeIds, withExt);
    }

    @Override
    public int getCountOfChildOrgNodesWithinOrg(long orgId, long nodeId) throws OrgException {
        return mHttpChain.getCountOfChildOrgNodesWithinOrg(orgId, nodeId);
    }

    @Override
    public List<? extends OrgNodeInfo> getChildOrgNodeInfosWithinOrg(long orgId, long nodeId, int offset, int limit, boolean needCount, boolean withExt) throws OrgException {
        return mHttpChain.getChildOrgNodeInfosWithinOrg(orgId, nodeId, offset, limit, needCount, withExt);
    }

    @Override
    public List<? extends UserInfo> getUserInfosWithinOrgNode(long orgId, long nodeId, int offset, int limit, boolean needCount, boolean withExt) throws OrgException {
        return mHttpChain.getUserInfosWithinOrgNode(orgId, nodeId, offset, limit, needCount, withExt);
    }

    @Override
    public int getCountOfOrgNodesWithinOrg(long orgId, long nodeId, boolean needDescendant) throws OrgException {
        return mHttpChain.getCountOfOrgNodesWithinOrg(orgId, nodeId, needDescendant);
    }

    @Override
    public List<Long> getAncestorNodeIdsWithinOrg(long orgId, long nodeId) throws OrgException {
        return mHttpChain.getAncestorNodeIdsWithinOrg(orgId, nodeId);
    }

    @Override
    public List<? extends OrgNodeInfo> getAncestorOrgNodeInfosWithinOrg(long orgId, long nodeId, boolean withExt) throws OrgException {
        return mHttpChain.getAncestorOrgNodeInfosWithinOrg(orgId, nodeId, withExt);
    }

    /**
     * containDescendant is passed through unchanged to the HTTP chain.
     */
    @Override
    public int getCountOfUsersWithinOrgNode(long orgId, long nodeId, boolean containDescendant) throws OrgException {
        return mHttpChain.getCountOfUsersWithinOrgNode(orgId, nodeId, containDescendant);
    }

    @Override
    public List<? extends OrgInfo> searchOrgInfosWithinInst(String name, boolean withExt) throws OrgException {
        return mHttpChain.searchOrgInfosWithinInst(name, withExt);
    }

    @Override
    public List<? extends OrgNodeInfo> searchOrgNodeInfosWithinOrg(long orgId, long nodeId, String name
            , boolean withExt, boolean containsDescendant) throws OrgException {
        // Arguments are forwarded in the same order the method receives them.
        return mHttpChain.searchOrgNodeInfosWithinOrg(orgId
                , nodeId
                , name
                , withExt
                , containsDescendant);
    }

    @Override
    public List<? extends UserInfo> searchUserInfosWithinOrg(long orgId, long nodeId, String keyword, boolean withExt, boolean containsDescendant) throws OrgException {
        return mHttpChain.searchUserInfosWithinOrg(orgId
                , nodeId
                , keyword
                , withExt
                , containsDescendant);
    }

    @Override
    public List<? extends InstTag> getTags(int offset, int limit) throws OrgException {
        // The tag list itself comes from the HTTP chain, while the tag-filtered queries below read
        // the local database.
        return mHttpChain.getTags(offset, limit);
    }

    @Override
    public List<OrgNodeInfo> getOrgNodesByTags(List<Long> orgTags, List<Long> userTags, int offset, int limit) throws OrgException {
        // Tag-filtered org nodes are paged from the local database, like getOrgNodeList.
        return mDatabaseChain.getOrgNodesByTags(orgTags, userTags, offset, limit);
    }

    @Override
    public List<UserInfo> getUserListByTags(List<Long> userTags, long nodeId, int offset, int limit) throws OrgException{
        return mDatabaseChain.getUserListByTags(userTags, nodeId, offset, limit);
    }

    @Override
    public int getOrgUserAmountByTags(List<Long> userTags, long orgId) throws OrgException {
        // Counts from the local database, unlike getCountOfUsersWithinOrg, which asks the HTTP
        // chain.
        return mDatabaseChain.getOrgUserAmountByTags(userTags, orgId);
    }

    @Override
    public Map<Long, Integer> getCountsOfUserWithinOrg(List<Long> orgIds, boolean needDescendant) throws OrgException {
        // One HTTP-chain call returns counts keyed by org id for the whole orgIds list.
        return mHttpChain.getCountsOfUserWithinOrg(orgIds, needDescendant);
    }

    @Override
    public Map<Long, Integer> getCountsOfUserWithinOrgNode(long orgId, List<Long> nodeIds, boolean needDescendant) throws OrgException {
        return mHttpChain.getCountsOfUserWithinOrgNode(orgId, nodeIds, needDescendant);
    }

    @Override
    public List<InstTagDimension> getTagDimensions(int offset, int limit) throws OrgException {
        // Tag dimensions are paged from the HTTP chain with the given offset and limit.
        return mHttpChain.getTagDimensions(offset, limit);
    }
}
