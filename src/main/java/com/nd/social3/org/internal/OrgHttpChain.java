/*
 * Serves organisation, node, user and account queries over the network. Most methods forward to an
 * HttpDao taken from the dependency component at construction. The account methods (password,
 * mobile, email, person account, third accounts) build REST requests directly with ClientResource,
 * binding the current user id into "${OrgBaseUrl}" path templates. The current uid is read from
 * the component on each call, never stored. A few methods reshape DAO results: merging org and
 * node search hits, mapping account users to uids, intersecting two users' orgs or departments,
 * and splitting large id lists into batches.
 */
package com.nd.social3.org.internal;

import android.support.annotation.Nullable;
import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.AccountUser;
import com.nd.social3.org.InstTag;
import com.nd.social3.org.InstTagDimension;
import com.nd.social3.org.InstitutionInfo;
import com.nd.social3.org.LoginResult;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.NodePath;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.OrgInfo;
import com.nd.social3.org.OrgNodeInfo;
import com.nd.social3.org.ThirdAccounts;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.ValidInfo;
import com.nd.social3.org.internal.bean.AccountRelationInternal;
import com.nd.social3.org.internal.bean.InstTagDimensionInternal;
import com.nd.social3.org.internal.bean.LoginResultInternal;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.bean.OrgInfoInternal;
import com.nd.social3.org.internal.bean.OrgNodeInfoInternal;
import com.nd.social3.org.internal.bean.ThirdAccountsInternal;
import com.nd.social3.org.internal.bean.ValidInfoInternal;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.http_dao.HttpDao;
import com.nd.social3.org.internal.utils.DesUtil;
import com.nd.social3.org.internal.utils.SessionHelper;
import com.nd.social3.org.internal.utils.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrgHttpChain extends DefaultOrgHttpManager {

    /**
     * Set once in the constructor and shared by every DAO-backed method below; the account methods
     * that build their own ClientResource do not use it.
     */
    private final HttpDao mHttpDao;

    /**
     * OrgDagger.instance must already hold a component when this runs, since it is dereferenced
     * without a check and would throw a NullPointerException otherwise.
     */
    OrgHttpChain(){

        OrgCmp orgCmp = OrgDagger.instance.getOrgCmp();
        mHttpDao = orgCmp.getHttpDao();
        // Boolean.FALSE unboxes to false, so the print never runs; the block only keeps a
        // compile-time reference to the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public UserInfo getUserInfo(long optionalNodeId, long uid) throws OrgException, DaoException{
        return mHttpDao.getUserInfo(optionalNodeId, uid);
    }

    @Override
    public List<UserInfo> getUserInfos(List<Long> uids) throws OrgException, DaoException{
        return mHttpDao.getUserInfos(uids);
    }

    @Override
    public List<UserInfo> getUserInfos(long nodeId, int offset, int limit) throws OrgException, DaoException{

        return mHttpDao.getUserInfos(nodeId, offset, limit);
    }

    @Override
    public long getUserInfoCount(long nodeId) throws OrgException, DaoException{
        return mHttpDao.getUserInfoCount(nodeId);
    }

    @Override
    public long getUserAmount(long nodeId) throws OrgException, DaoException{
        return mHttpDao.getUserAmount(nodeId);
    }

    @Override
    public Map<Long, Integer> getChildNodesUserAmount(long nodeId, int offset, int limit) throws OrgException, DaoException{
        return mHttpDao.getChildNodesUserAmount(nodeId, offset, limit);
    }

    @Override
    public List<UserInfo> searchChildUserInfo(long nodeId, String key, boolean needChildren, int offset, int limit) throws OrgException, DaoException {
        // Only key, offset and limit reach the DAO here, so nodeId and needChildren do not affect
        // the result of this call.
        return mHttpDao.searchChildUserInfo(key, offset, limit);
    }

    @Override
    public NodeInfo getNode(long nodeId) throws OrgException, DaoException{

        return mHttpDao.getNode(nodeId);
    }

    @Override
    public List<NodeInfo> getChildNodes(long nodeId, int offset, int limit) throws OrgException, DaoException{

        return mHttpDao.getChildNodes(nodeId, offset, limit);
    }

    @Override
    public long getChildNodeCount(long nodeId) throws OrgException, DaoException{

        return mHttpDao.getChildNodeCount(nodeId);
    }

    @Override
    public long getNodeAmount(long nodeId) throws OrgException, DaoException{

        return mHttpDao.getNodeAmount(nodeId);
    }

    @Override
    public List<NodeInfo> searchChildNodeTrees(long nodeId, String key, boolean descendant, int offset, int limit) throws OrgException {
        // The DAO takes limit before offset, the reverse of this method's own parameters. nodeId
        // and descendant are not passed on.
        Pair<List<OrgInfoInternal>, List<OrgNodeInfoInternal>> pair = mHttpDao.searchOrgsAndOrgNodes(key, "", limit, offset, true, false);
        List<NodeInfo> result = new ArrayList<>();
        // A null pair yields an empty list rather than null. Otherwise organisation hits come
        // first, followed by node hits.
        if(pair != null){
            result.addAll(Converter.orgList2NodeInfoList(pair.first));
            result.addAll(Converter.orgNodeList2NodeInfoList(pair.second));
        }

        return result;
    }

    @Override
    public List<Long> getParentNodes(long nodeId) throws OrgException, DaoException{

        return mHttpDao.getParentNodes(nodeId);
    }

    @Override
    public Map<String, Object> getNodeExtraInfo(long nodeId) throws OrgException, DaoException{

        return mHttpDao.getNodeExtraInfo(nodeId);
    }

    @Override
    public List<Long> getAccountUser(long accountId) throws OrgException, DaoException {

        List<AccountUser> users = mHttpDao.getAccountUser(accountId);
        List<Long> userList;
        // Null or empty input returns an immutable empty list, so callers must not add to it.
        // Otherwise uids keep the DAO's order, and duplicates are kept.
        if(CollectionUtils.isEmpty(users)){
            userList = Collections.emptyList();
        }else{
            userList = new ArrayList<>();
            for(AccountUser user:users){
                userList.add(user.getUid());
            }
        }

        return userList;
    }

    @Override
    public List<NodePath> getParentNodePaths(long accountId) throws OrgException, DaoException {

        return mHttpDao.getParentNodePaths(accountId);
    }

    @Override
    public UserInfo updateCurrentNickName(String nickName) throws DaoException{

        long currentUid = getUid();

        // The write happens first, then the user is re-read with getUserInfo(uid, true), so the
        // returned object reflects the server after the update. If the update throws, no re-read
        // is made. The two methods below follow the same pattern.
        mHttpDao.updateUserNickName(currentUid, nickName);

        return mHttpDao.getUserInfo(currentUid, true);
    }

    @Override
    public UserInfo updateCurrentUserExtInfo(Map<String, Object> extInfo) throws DaoException {

        long currentUid = getUid();

        mHttpDao.updateUserExtInfo(currentUid, extInfo);

        return mHttpDao.getUserInfo(currentUid, true);
    }

    @Override
    public UserInfo updateCurrentSignature(String signature)throws DaoException{

        long currentUid = getUid();

        mHttpDao.updateUserSignature(currentUid, signature);

        return mHttpDao.getUserInfo(currentUid, true);
    }

    @Override
    public UserInfo getUserInfoFromNet(long uid) throws DaoException{

        return mHttpDao.getUserInfo(uid, true);
    }

    @Override
    public ValidInfo validUser() throws DaoException{

        // Assembled locally from the app id, the DAO's institution id and the current uid. Apart
        // from getInstId, no request is made here.
        return new ValidInfoInternal(Util.getAppId(), mHttpDao.getInstId(), getUid());
    }

    @Override
    public InstitutionInfo getInstitutionInfo() throws DaoException{

        return mHttpDao.getInstitutionInfo(Util.getAppId());
    }

    @Override
    public List<NodeInfo> getNodes(List<Long> nodeIds) throws DaoException {
        List<NodeInfoInternal> nodeInfoInternals = mHttpDao.getNodeInfoMulti(nodeIds);
        // A null DAO result stays null. Otherwise it is copied into a new list typed as the public
        // NodeInfo interface.
        return nodeInfoInternals == null ? null : new ArrayList<NodeInfo>(nodeInfoInternals);
    }

    @Override
    public List<List<NodeInfo>> getUserParentNodes(long uid) throws DaoException {
        // Stays null, not empty, when the user has no node items. Callers must handle a null
        // return.
        List<List<NodeInfo>> userParentNodes = null;

        // Node id 0 is passed with the uid. The returned UserInfo is dereferenced at once, so it
        // must not be null.
        UserInfo userInfo = mHttpDao.getUserInfo(0, uid);
        List<? extends NodeItem> nodeItems = userInfo.getNodeItems();
        if (!CollectionUtils.isEmpty(nodeItems)) {
            userParentNodes = new ArrayList<List<NodeInfo>>();
            List<NodeInfo> nodeInfos;
            for (NodeItem nodeItem : nodeItems) {
                nodeInfos = mHttpDao.getParentNodeInfos(nodeItem.getNodeId());
                // Nodes with no parent chain are skipped, so the outer list can be shorter than
                // nodeItems. It holds one parent chain per node that has one.
                if (!CollectionUtils.isEmpty(nodeInfos)) {
                    userParentNodes.add(nodeInfos);
                }
            }
        }

        return userParentNodes;
    }

    @Override
    public List<List<NodeInfo>> getIntersections(long sourceUid, long targetUid, @Nullable String typeCode) throws OrgException, DaoException {
        List<List<NodeInfo>> result;

        // Both users are loaded before the type check. The literal-first equals calls make a null
        // typeCode fall through to the combined branch.
        UserInfo sourceUserInfo = getUserInfo(0, sourceUid);
        UserInfo targetUserInfo = getUserInfo(0, targetUid);
        if ("ORG".equals(typeCode)) {
            result = getIntersectionsWithOrg(sourceUserInfo, targetUserInfo);
        } else if ("DEPT".equals(typeCode)) {
            result = getIntersectionsWithDept(sourceUserInfo, targetUserInfo);
        } else {
            // Any code other than "ORG" or "DEPT", including null, gives org matches followed by
            // department matches. This relies on getIntersectionsWithOrg returning a mutable
            // ArrayList.
            result = getIntersectionsWithOrg(sourceUserInfo, targetUserInfo);
            result.addAll(getIntersectionsWithDept(sourceUserInfo, targetUserInfo));
        }

        return result;
    }

    /**
     * Holds at most one entry. When both users share an orgId, that entry is the parent node chain
     * of the org. For example, orgIds 5 and 5 give [parents(5)], while 5 and 6 give an empty list.
     */
    private List<List<NodeInfo>> getIntersectionsWithOrg(UserInfo sourceUserInfo, UserInfo targetUserInfo) throws DaoException {
        List<List<NodeInfo>> result;

        long sourceOrgId = sourceUserInfo.getOrgId();
        long targetOrgId = targetUserInfo.getOrgId();
        result = new ArrayList<List<NodeInfo>>();
        if (sourceOrgId == targetOrgId) {
            List<NodeInfo> nodeInfos = mHttpDao.getParentNodeInfos(sourceOrgId);
            result.add(nodeInfos);
        }

        return result;
    }

    /**
     * Every source node is compared with every target node. Each matching pair adds one parent
     * chain and costs one DAO call. For example, source [3, 7] and target [7, 9] produce a single
     * lookup, for 7. A node id repeated in either list produces repeated entries.
     */
    private List<List<NodeInfo>> getIntersectionsWithDept(UserInfo sourceUserInfo, UserInfo targetUserInfo) throws DaoException {
        List<List<NodeInfo>> result;

        List<? extends NodeItem> sourceNodeItems = sourceUserInfo.getNodeItems();
        List<? extends NodeItem> targetNodeItems = targetUserInfo.getNodeItems();
        result = new ArrayList<List<NodeInfo>>();
        // If either user has no node items, the result is an empty list, not null.
        if (!CollectionUtils.isEmpty(sourceNodeItems) && !CollectionUtils.isEmpty(targetNodeItems)) {
            List<NodeInfo> nodeInfos;
            for (NodeItem sourceNodeItem : sourceNodeItems) {
                for (NodeItem TargetNodeItem : targetNodeItems) {
                    if (sourceNodeItem.getNodeId() == TargetNodeItem.getNodeId()) {
                        nodeInfos = mHttpDao.getParentNodeInfos(sourceNodeItem.getNodeId());
                        result.add(nodeInfos);
                    }
                }
            }
        }

        return result;
    }

    @Override
    public LoginResult updatePassword(String oldPassword, String newPassword) throws ResourceException {
        long uid = getUid();
        ClientResource cr = new ClientResource("${OrgBaseUrl}/users/${user_id}/password/actions/modify");
        // Only user_id is bound here. OrgBaseUrl is not bound in this class.
        cr.bindArgument("user_id", uid);
        // Each password is salted-MD5 hashed and then encrypted with the current session key.
        // Neither password is added as plain text, and both use the same transform so the server
        // can compare them.
        cr.addField("old_password", DesUtil.encryptNoException(SessionHelper.getSessionKey(), DesUtil.encryptMD5WithSalt(oldPassword)));
        cr.addField("new_password", DesUtil.encryptNoException(SessionHelper.getSessionKey(), DesUtil.encryptMD5WithSalt(newPassword)));
        cr.addField("session_id", getSessionId());
        // resendRequest is true here. updateMobile is the one session call that passes false.
        addSessionInterceptorToClientResource(cr, true);
        // The response is parsed as LoginResultInternal and returned as the LoginResult.
        return cr.put(LoginResultInternal.class);
    }

    /**
     * Delegates to SessionHelper. A ResourceException from it propagates out of every request
     * builder that adds session_id.
     */
    private String getSessionId() throws ResourceException {
        return SessionHelper.getSessionId();
    }

    @Override
    public void sendSmsCode(String identifyCode) throws ResourceException {
        long uid = getUid();
        ClientResource cr = new ClientResource("${OrgBaseUrl}/users/${user_id}/mobile/actions/send_sms_code");
        cr.bindArgument("user_id", uid);
        // The identify code is sent with the session id. The server response is not returned to
        // the caller.
        cr.addField("identify_code", identifyCode);
        cr.addField("session_id", getSessionId());
        addSessionInterceptorToClientResource(cr, true);
        cr.post();
    }

    @Override
    public void validOldMobile(String smsCode) throws ResourceException {
        long uid = getUid();
        ClientResource cr = new ClientResource("${OrgBaseUrl}/users/${user_id}/mobile/actions/valid");
        cr.bindArgument("user_id", uid);
        cr.addField("session_id", getSessionId());
        // This posts the SMS code sent to the existing number. Nothing is returned, so a failed
        // check can only surface as a thrown ResourceException.
        cr.addField("sms_code", smsCode);
        addSessionInterceptorToClientResource(cr, true);
        cr.post();
    }

    @Override
    public void updateMobile(String newMobile, String smsCode, String countryCode) throws ResourceException {
        long uid = getUid();
        ClientResource cr = new ClientResource("${OrgBaseUrl}/users/${user_id}/mobile");
        cr.bindArgument("user_id", uid);
        cr.addField("new_mobile", newMobile);
        cr.addField("sms_code", smsCode);
        cr.addField("country_code", countryCode);
        cr.addField("session_id", getSessionId());
        // Unlike the other session-bound requests, this one passes false for resendRequest.
        addSessionInterceptorToClientResource(cr, false);
        cr.put();
    }

    @Override
    public void updateEmail(int emailVerificationMode, String email, String emailCode) throws ResourceException {
        long uid = getUid();
        ClientResource cr = new ClientResource("${OrgBaseUrl}/users/${user_id}/email");
        cr.bindArgument("user_id", uid);
        cr.addField("new_email", email);
        cr.addField("email_verification_mode", String.valueOf(emailVerificationMode));
        // email_code is sent only when the mode is 0. Other modes send just the new address and
        // the mode number.
        if(emailVerificationMode==0) {
            cr.addField("email_code", emailCode);
        }
        cr.addField("session_id", getSessionId());
        addSessionInterceptorToClientResource(cr, true);
        cr.put();
    }

    @Override
    public void unbindEmail() throws ResourceException {
        long uid = getUid();
        ClientResource cr = new ClientResource("${OrgBaseUrl}/users/${user_id}/email");
        cr.bindArgument("user_id", uid);
        // Unlike updateEmail, no session id or session interceptor is added before the DELETE.
        cr.delete();
    }

    @Override
    public long getAccountIdByUid() throws ResourceException {
        long uid = getUid();
        ClientResource cr = new ClientResource("${OrgBaseUrl}/users/${user_id}/person_account");
        cr.bindArgument("user_id", uid);
        AccountRelationInternal accountRelationInternal = cr.get(AccountRelationInternal.class);
        // A null response body maps to account id 0.
        return accountRelationInternal==null?0:accountRelationInternal.getAccountId();
    }

    @Override
    public ThirdAccounts getThirdAccounts() throws ResourceException {
        long uid = getUid();
        ClientResource cr = new ClientResource("${OrgBaseUrl}/users/${user_id}/third_accounts");
        cr.bindArgument("user_id", uid);
        // The parsed ThirdAccountsInternal is returned directly, with no null check.
        return cr.get(ThirdAccountsInternal.class);
    }

    private void addSessionInterceptorToClientResource(ClientResource cr, boolean resendRequest) {
        // Forwards the resendRequest flag unchanged to SessionHelper.
        SessionHelper.addSessionInterceptorToClientResource(cr, resendRequest);
    }

    private long getUid() {
        // Read from the component on every call rather than cached in a field.
        return OrgDagger.instance.getOrgCmp().getCurrentUid();
    }

    @Override
    public OrgInfo getOrgInfo(long orgId, boolean withRelation) throws OrgException {

        // Forwarded as is. withRelation is passed straight through.
        return mHttpDao.getOrgInfo(orgId, withRelation);
    }

    @Override
    public List<? extends OrgInfo> getOrgInfosByOrgCodes(List<String> orgCodes, boolean withExt) throws OrgException {

        return mHttpDao.getOrgInfosByOrgCodes(orgCodes, withExt);
    }

    @Override
    public List<? extends OrgInfo> getOrgInfosByOrgIds(List<Long> orgIds, boolean withExt) throws OrgException {

        return mHttpDao.getOrgInfosByOrgIds(orgIds, withExt);
    }

    @Override
    public List<? extends OrgInfo> getChildOrgInfos(long orgId, int offset, int limit, boolean needCount, boolean withExt) throws OrgException {

        // Paging and needCount are passed unchanged. Any splitting of large requests is left to
        // the DAO.
        return mHttpDao.getChildOrgInfos(orgId, offset, limit, needCount, withExt);
    }

    @Override
    public List<Long> getAncestorOrgIds(long orgId) throws OrgException {

        return mHttpDao.getAncestorOrgIds(orgId);
    }

    @Override
    public List<List<OrgInfo>> getAncestorOrgInfos(long orgId, boolean withExt) throws OrgException {

        return mHttpDao.getAncestorOrgInfos(orgId, withExt);
    }

    @Override
    public int getCountOfOrgsWithinInst(long orgId, boolean containDescendant) throws OrgException {

        return mHttpDao.getCountOfOrgsWithinInst(orgId, containDescendant);
    }

    @Override
    public int getCountOfUsersWithinOrg(long orgId, boolean containDescendant) throws OrgException {

        return mHttpDao.getCountOfUsersWithinOrg(orgId, containDescendant);
    }

    @Override
    public OrgNodeInfo getOrgNodeInfo(long orgId, long nodeId) throws OrgException {

        return mHttpDao.getOrgNodeInfo(orgId, nodeId);
    }

    @Override
    public List<? extends OrgNodeInfo> getOrgNodeInfosByIds(long orgId, List<Long> nodeIds, boolean withExt) throws OrgException {

        return mHttpDao.getOrgNodeInfosByIds(orgId, nodeIds, withExt);
    }

    @Override
    public int getCountOfChildOrgNodesWithinOrg(long orgId, long nodeId) throws OrgException {

        return mHttpDao.getCountOfChildOrgNodesWithinOrg(orgId, nodeId);
    }

    @Override
    public List<? extends OrgNodeInfo> getChildOrgNodeInfosWithinOrg(long orgId, long nodeId, int offset, int limit, boolean needCount, boolean withExt) throws OrgException {

        return mHttpDao.getChildOrgNodeInfosWithinOrg(orgId, nodeId, offset, limit, needCount, withExt);
    }

    @Override
    public List<? extends UserInfo> getUserInfosWithinOrgNode(long orgId, long nodeId, int offset, int limit, boolean needCount, boolean withExt) throws OrgException {

        return mHttpDao.getUserInfosWithinOrgNode(orgId, nodeId, offset, limit, needCount, withExt);
    }

    @Override
    public int getCountOfOrgNodesWithinOrg(long orgId, long nodeId, boolean needDescendant) throws OrgException {

        return mHttpDao.getCountOfOrgNodesWithinOrg(orgId, nodeId, needDescendant);
    }

    @Override
    public List<Long> getAncestorNodeIdsWithinOrg(long orgId, long nodeId) throws OrgException {

        return mHttpDao.getAncestorNodeIdsWithinOrg(orgId, nodeId);
    }

    @Override
    public List<? extends OrgNodeInfo> getAncestorOrgNodeInfosWithinOrg(long orgId, long nodeId, boolean withExt) throws OrgException {

        return mHttpDao.getAncestorOrgNodeInfosWithinOrg(orgId, nodeId, withExt);
    }

    @Override
    public int getCountOfUsersWithinOrgNode(long orgId, long nodeId, boolean containDescendant) throws OrgException {

        return mHttpDao.getCountOfUsersWithinOrgNode(orgId, nodeId, containDescendant);
    }

    @Override
    public List<? extends OrgInfo> searchOrgInfosWithinInst(String name, boolean withExt) throws OrgException {

        return mHttpDao.searchOrgInfosWithinInst(name, withExt);
    }

    @Override
    public List<? extends OrgNodeInfo> searchOrgNodeInfosWithinOrg(long orgId, long nodeId, String name, boolean withExt, boolean containsDescendant) throws OrgException {

        return mHttpDao.searchOrgNodeInfosWithinOrg(orgId, nodeId, name, withExt, containsDescendant);
    }

    @Override
    public List<? extends UserInfo> searchUserInfosWithinOrg(long orgId, long nodeId, String keyword, boolean withExt, boolean containsDescendant) throws OrgException {

        return mHttpDao.searchUserInfosWithinOrg(orgId, nodeId, keyword, withExt, containsDescendant);
    }

    @Override
    public List<? extends InstTag> getTags(int offset, int limit) throws OrgException {

        return mHttpDao.getTags(offset, limit);
    }

    // Ids are requested in batches of at most this many per call
    static final int MAX_ORG_IDS_ONE_TIME = 100;
    /**
     * Splits orgIds into batches of at most MAX_ORG_IDS_ONE_TIME and merges the per-batch maps
     * into one.
     */
    @Override
    public Map<Long, Integer> getCountsOfUserWithinOrg(List<Long> orgIds, boolean needDescendant) throws OrgException {
        Map<Long, Integer> result;
        // A null or empty id list returns null without a request.
        if(CollectionUtils.isEmpty(orgIds)){
            result = null;
        }else{
            int amount = orgIds.size();
            if(amount<=MAX_ORG_IDS_ONE_TIME){
                // For 100 ids or fewer, the DAO's map is returned directly, with no copy.
                result = mHttpDao.getCountsOfUserWithinOrg(orgIds, needDescendant);
            }else{
                result = new HashMap<>();
                // This is ceiling division. For 250 ids, (250 - 1) / 100 + 1 = 3 batches. For
                // exactly 200, 199 / 100 + 1 = 2.
                int times = (amount - 1) / MAX_ORG_IDS_ONE_TIME + 1;
                for(int i=0;i<times;i++){
                    int fromIndex = i * MAX_ORG_IDS_ONE_TIME;
                    // Ends each batch at the next multiple of 100, or at the list size for the
                    // last batch. For 250 ids: i=0 gives 150 > 0, so 100; i=1 gives 50 > 0, so
                    // 200; i=2 gives -50, so 250. The result is ranges [0,100), [100,200) and
                    // [200,250).
                    int toIndex = amount - (i + 1) * MAX_ORG_IDS_ONE_TIME > 0 ? (i + 1) * MAX_ORG_IDS_ONE_TIME : amount;
                    // subList is a view of orgIds, so the caller's list must not be structurally
                    // changed while the loop runs.
                    List<Long> subOrgIds = orgIds.subList(fromIndex, toIndex);
                    Map<Long, Integer> subResult = mHttpDao.getCountsOfUserWithinOrg(subOrgIds, needDescendant);
                    // Each batch result must be non-null, because HashMap.putAll on null throws a
                    // NullPointerException. If an id repeats across batches, the later batch's
                    // count wins.
                    result.putAll(subResult);
                }
            }
        }

        return result;
    }

    @Override
    public Map<Long, Integer> getCountsOfUserWithinOrgNode(long orgId, List<Long> nodeIds, boolean needDescendant) throws
            OrgException {

        // Batches exactly like getCountsOfUserWithinOrg, with the same orgId sent on every batch.
        Map<Long, Integer> result;
        if(CollectionUtils.isEmpty(nodeIds)){
            result = null;
        }else{
            int amount = nodeIds.size();
            if(amount<=MAX_ORG_IDS_ONE_TIME){
                // For 100 node ids or fewer, the DAO map is returned as is.
                result = mHttpDao.getCountsOfUserWithinOrgNode(orgId, nodeIds, needDescendant);
            }else{
                result = new HashMap<>();
                int times = (amount - 1) / MAX_ORG_IDS_ONE_TIME + 1;
                for(int i=0;i<times;i++){
                    int fromIndex = i * MAX_ORG_IDS_ONE_TIME;
                    // The batch bounds follow the same arithmetic: 150 node ids give ranges
                    // [0,100) and [100,150).
                    int toIndex = amount - (i + 1) * MAX_ORG_IDS_ONE_TIME > 0 ? (i + 1) * MAX_ORG_IDS_ONE_TIME : amount;
                    List<Long> subNodeIds = nodeIds.subList(fromIndex, toIndex);
                    Map<Long, Integer> subResult = mHttpDao.getCountsOfUserWithinOrgNode(orgId, subNodeIds, needDescendant);
                    // Merged into one HashMap. Each per-batch map must be non-null.
                    result.putAll(subResult);
                }
            }
        }

        return result;
    }

    @Override
    public List<InstTagDimension> getTagDimensions(int offset, int limit) throws OrgException {

        List<InstTagDimensionInternal> fromNet = mHttpDao.getTagDimensions(offset, limit);
        // The DAO list must be non-null, since the ArrayList copy constructor throws a
        // NullPointerException on null. The copy re-types the elements as the public
        // InstTagDimension interface.
        return new ArrayList<InstTagDimension>(fromNet);
    }

}
