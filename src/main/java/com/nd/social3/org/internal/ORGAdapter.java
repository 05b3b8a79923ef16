/*
 * Exposes the organization and tag APIs through one facade that forwards most calls to a delegate
 * created on first use: OrgManager when the org component reports the app as migrated, otherwise
 * UCSDKCompat. The older node and user queries first validate their arguments with ParamChecker
 * and refuse to run on the main thread, then forward. Where those methods return UserInfo, the
 * result also passes through UserExtInfoSupport with the application context before it is
 * returned. The nested Dagger module hands out one process-wide adapter for both ORGAdapter and
 * IOrgManager, so every injected caller shares the same delegate. Business uid selections bypass
 * the delegate and are stored through BizUidManager instead.
 */
package com.nd.social3.org.internal;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.IOrgTagManager;
import com.nd.social3.org.InstTag;
import com.nd.social3.org.InstTagDimension;
import com.nd.social3.org.InstitutionInfo;
import com.nd.social3.org.LoginResult;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodePath;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.OrgInfo;
import com.nd.social3.org.OrgNodeInfo;
import com.nd.social3.org.SyncListener;
import com.nd.social3.org.ThirdAccounts;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.ValidInfo;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.uid.BizUidManager;

import dagger.Provides;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ORGAdapter implements IOrgManager, IOrgTagManager {

    /**
     * Sentinel compared by identity, so "not yet created" can be told apart from any value the
     * field might later hold.
     */
    private static final Object UNINITIALIZED = new Object();

    /**
     * Volatile is required for the double-checked locking in getIOrgManager: without it another
     * thread could see the reference before the delegate's constructor has finished writing its
     * fields.
     */
    private volatile Object mDefaultOrgManager = UNINITIALIZED;

    /**
     * Private, so the only instances come from Module.getORGAdapter, which keeps the adapter and
     * its delegate single per process.
     */
    private ORGAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Creates the delegate lazily, once per adapter, using double-checked locking on this.
     * isAppMigrated is consulted only on the first call; later changes to that flag do not swap
     * the delegate. After creation, calls read the volatile field and return without taking the
     * lock.
     */
    private DefaultOrgManager getIOrgManager() {
        Object result = mDefaultOrgManager;

        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock, because another thread may have created the delegate
                // between the unlocked check and acquiring the monitor; skipping this would build
                // a second delegate and drop the first.
                result = mDefaultOrgManager;

                if (result == UNINITIALIZED) {
                    OrgCmp component = OrgDagger.instance.getOrgCmp();
                    // The chained assignment publishes the fully constructed delegate to the
                    // volatile field and keeps it in the local for the return.
                    mDefaultOrgManager = result = component.isAppMigrated() ? new OrgManager(): new UCSDKCompat();
                }
            }
        }

        return (DefaultOrgManager) result;
    }

    /**
     * Dagger module supplying the shared adapter; its state is static, so separate Module
     * instances still yield the same object.
     */
    @dagger.Module
    public static final class Module {

        private static final Object UNINITIALIZED = new Object();
        /**
         * Static holder for the single adapter, starting at the module's own sentinel rather than
         * null.
         */
        private static volatile Object instance = UNINITIALIZED;

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Same double-checked pattern as getIOrgManager, but guarding a static field, so the first
         * caller from any thread creates the adapter and all later callers get that one.
         */
        @Provides
        ORGAdapter getORGAdapter()
        {
            Object result = instance;

            if (result == UNINITIALIZED) {
                // The lock is on the Module class, matching the static field it guards.
                synchronized (Module.class) {
                    // Re-checked inside the lock for the same reason as in getIOrgManager: two
                    // threads can both pass the unlocked check.
                    result = instance;

                    if (result == UNINITIALIZED) {
                        instance = result = new ORGAdapter();
                    }
                }
            }

            return (ORGAdapter) result;
        }

        /**
         * Binds IOrgManager to the same singleton, so code injecting the interface and code
         * injecting ORGAdapter talk to one delegate.
         */
        @Provides
        IOrgManager getIOrgManager() {
            return getORGAdapter();
        }
    }

    /**
     * The node id check accepts an optional value, since the one-argument overload passes 0 here.
     * Arguments are checked before the thread assertion, so a bad id fails with the argument error
     * even on the main thread. The user from the delegate is enriched with extension info before
     * return.
     */
    @Override
    public UserInfo getUserInfo(long aNodeId, long aUserId) throws OrgException, DaoException {
        ParamChecker.checkNodeIdAllowOptional(aNodeId);
        ParamChecker.checkUid(aUserId);
        ParamChecker.assertNotMainThread();

        UserInfo user = getIOrgManager().getUserInfo(aNodeId, aUserId);

        Context context = OrgDagger.instance.getOrgCmp().appContext();
        UserExtInfoSupport.supportUserExtInfo(context, user);

        return user;
    }

    /**
     * Inherits every check and the extension-info step of the two-argument form, including the ban
     * on main-thread calls.
     */
    @Override
    public UserInfo getUserInfo(long aUserId) throws OrgException, DaoException {
        //以0作为可选参数
        return getUserInfo(0, aUserId);
    }

    /**
     * Paged read: offset and limit are each checked on their own, then checkStableLimit checks the
     * pair together before the delegate is reached. The whole returned list is passed to
     * UserExtInfoSupport.
     */
    @Override
    public List<UserInfo> getUserInfos(long aNodeId, int aOffset, int aLimit) throws OrgException, DaoException {
        ParamChecker.checkNodeId(aNodeId);
        ParamChecker.checkOffset(aOffset);
        ParamChecker.checkLimit(aLimit);
        ParamChecker.checkStableLimit(aOffset, aLimit);
        ParamChecker.assertNotMainThread();

        List<UserInfo> userInfos = getIOrgManager().getUserInfos(aNodeId, aOffset, aLimit);

        Context context = OrgDagger.instance.getOrgCmp().appContext();
        UserExtInfoSupport.supportUserExtInfo(context, userInfos);

        return userInfos;
    }

    @Override
    public List<UserInfo> getUserInfos(List<Long> aUids) throws OrgException, DaoException {
        // checkUids runs before the null-or-empty test, so whatever that check lets through still
        // reaches the early return below.
        ParamChecker.checkUids(aUids);
        ParamChecker.assertNotMainThread();

        // A null or empty list returns the shared immutable empty list without calling the
        // delegate; callers must not add to the result.
        if (null == aUids || aUids.isEmpty()) {
            return Collections.emptyList();
        }

        List<UserInfo> userInfos = getIOrgManager().getUserInfos(aUids);

        Context context = OrgDagger.instance.getOrgCmp().appContext();
        UserExtInfoSupport.supportUserExtInfo(context, userInfos);

        return userInfos;
    }

    /**
     * Both counting methods validate the node id and the thread, then return the delegate's number
     * unchanged.
     */
    @Override
    public long getUserInfoCount(long aNodeId) throws OrgException, DaoException {
        ParamChecker.checkNodeId(aNodeId);
        ParamChecker.assertNotMainThread();

        return getIOrgManager().getUserInfoCount(aNodeId);
    }

    @Override
    public long getUserAmount(long aNodeId) throws OrgException, DaoException {
        ParamChecker.checkNodeId(aNodeId);
        ParamChecker.assertNotMainThread();

        return getIOrgManager().getUserAmount(aNodeId);
    }

    /**
     * Same paging checks as getUserInfos, applied to start and count; the map comes straight from
     * the delegate.
     */
    @Override
    public Map<Long, Integer> getChildNodesUserAmount(long aNodeId, int aStart, int aCount) throws OrgException, DaoException {
        ParamChecker.checkNodeId(aNodeId);
        ParamChecker.checkOffset(aStart);
        ParamChecker.checkLimit(aCount);
        ParamChecker.checkStableLimit(aStart, aCount);
        ParamChecker.assertNotMainThread();

        return getIOrgManager().getChildNodesUserAmount(aNodeId, aStart, aCount);
    }

    /**
     * Searching needs a non-empty key in addition to the paging checks; matches get extension info
     * the same way as other user lists.
     */
    @Override
    public List<UserInfo> searchChildUserInfo(long aNodeId, String aKey, boolean aNodeWithChild, int aStart, int aCount) throws OrgException, DaoException {
        ParamChecker.checkNodeId(aNodeId);
        ParamChecker.checkNotEmpty(aKey);
        ParamChecker.checkOffset(aStart);
        ParamChecker.checkLimit(aCount);
        ParamChecker.checkStableLimit(aStart, aCount);
        ParamChecker.assertNotMainThread();

        List<UserInfo> userInfos = getIOrgManager().searchChildUserInfo(aNodeId, aKey, aNodeWithChild, aStart, aCount);

        Context context = OrgDagger.instance.getOrgCmp().appContext();
        UserExtInfoSupport.supportUserExtInfo(context, userInfos);

        return userInfos;
    }

    /**
     * The node lookups below share one shape: validate the node id, and page arguments where
     * present, assert a background thread, then return the delegate's result untouched.
     */
    @Override
    public NodeInfo getNode(long aNodeId) throws OrgException, DaoException {
        ParamChecker.checkNodeId(aNodeId);
        ParamChecker.assertNotMainThread();

        return getIOrgManager().getNode(aNodeId);
    }

    @Override
    public List<NodeInfo> getChildNodes(long aNodeId, int aStart, int aCount) throws OrgException, DaoException {
        ParamChecker.checkNodeId(aNodeId);
        ParamChecker.checkOffset(aStart);
        ParamChecker.checkLimit(aCount);
        ParamChecker.checkStableLimit(aStart, aCount);
        ParamChecker.assertNotMainThread();

        return getIOrgManager().getChildNodes(aNodeId, aStart, aCount);
    }

    @Override
    public long getChildNodeCount(long aNodeId) throws OrgException, DaoException {
        ParamChecker.checkNodeId(aNodeId);
        ParamChecker.assertNotMainThread();

        return getIOrgManager().getChildNodeCount(aNodeId);
    }

    @Override
    public long getNodeAmount(long aNodeId) throws OrgException, DaoException {
        ParamChecker.checkNodeId(aNodeId);
        ParamChecker.assertNotMainThread();

        return getIOrgManager().getNodeAmount(aNodeId);
    }

    @Override
    public List<NodeInfo> searchChildNodeTrees(long aNodeId, String aKey, boolean aNodeWithChild, int aStart, int aCount) throws OrgException, DaoException {
        ParamChecker.checkNodeId(aNodeId);
        ParamChecker.checkNotEmpty(aKey);
        ParamChecker.checkOffset(aStart);
        ParamChecker.checkLimit(aCount);
        ParamChecker.checkStableLimit(aStart, aCount);
        ParamChecker.assertNotMainThread();

        return getIOrgManager().searchChildNodeTrees(aNodeId, aKey, aNodeWithChild, aStart, aCount);
    }

    @Override
    public List<Long> getParentNodes(long aNodeId) throws OrgException, DaoException {
        ParamChecker.checkNodeId(aNodeId);
        ParamChecker.assertNotMainThread();

        return getIOrgManager().getParentNodes(aNodeId);
    }

    @Override
    public Map<String, Object> getNodeExtraInfo(long aNodeId) throws DaoException, OrgException {
        ParamChecker.checkNodeId(aNodeId);
        ParamChecker.assertNotMainThread();

        return getIOrgManager().getNodeExtraInfo(aNodeId);
    }

    /**
     * The account id is validated with checkAuthId rather than checkUid, so account ids and user
     * ids are checked separately.
     */
    @Override
    public List<Long> getAccountUser(long aAccountId) throws OrgException, DaoException {
        ParamChecker.checkAuthId(aAccountId);
        ParamChecker.assertNotMainThread();

        return getIOrgManager().getAccountUser(aAccountId);
    }

    @Override
    public List<NodePath> getParentNodePaths(long aAccountId) throws OrgException, DaoException {
        ParamChecker.checkAuthId(aAccountId);
        ParamChecker.assertNotMainThread();

        return getIOrgManager().getParentNodePaths(aAccountId);
    }

    /**
     * Both user ids must pass checkUid; typeCode is forwarded as given, null included, since it is
     * marked Nullable and not checked.
     */
    @Override
    public List<List<NodeInfo>> getIntersections(long originUid, long targetUid, @Nullable String typeCode)
            throws OrgException, DaoException {
        ParamChecker.checkUid(originUid);
        ParamChecker.checkUid(targetUid);
        ParamChecker.assertNotMainThread();

        return getIOrgManager().getIntersections(originUid, targetUid, typeCode);
    }

    /**
     * Stores a business uid with orgId 0, so it gets the same key, uid and thread checks as
     * setBizSelected.
     */
    @Override
    public void setBizUid(String key, long value) throws OrgException {
        this.setBizSelected(key, value, 0);
    }

    /**
     * Writes through BizUidManager, not the delegate, so the stored selection does not depend on
     * which delegate was chosen. The main-thread assertion applies to this write.
     */
    @Override
    public void setBizSelected(String key, long uid, long orgId) throws OrgException {
        ParamChecker.checkNotEmpty(key);
        ParamChecker.checkUid(uid);
        ParamChecker.assertNotMainThread();
        Context context = OrgDagger.instance.getOrgCmp().appContext();
        BizUidManager.Companion.instance(context).saveBizSelected(key, uid, orgId);
    }

    /**
     * Unlike the setter, the read has no thread assertion, so it may be called from the main
     * thread; only the key is checked.
     */
    @Override
    public long getBizUid(String key) throws OrgException {
        ParamChecker.checkNotEmpty(key);
        Context context = OrgDagger.instance.getOrgCmp().appContext();
        return BizUidManager.Companion.instance(context).getBizUid(key);
    }

    /**
     * The account and credential methods from here on forward their arguments unchanged; this
     * class adds no validation or thread check, leaving both to the delegate.
     */
    @Override
    public LoginResult updatePassword(String oldPassword, String newPassword) throws OrgException, ResourceException {
        return getIOrgManager().updatePassword(oldPassword, newPassword);
    }

    @Override
    public void sendSmsCode(String identifyCode) throws OrgException, ResourceException {
        getIOrgManager().sendSmsCode(identifyCode);
    }

    @Override
    public void validOldMobile(String smsCode) throws OrgException, ResourceException {
        getIOrgManager().validOldMobile(smsCode);
    }

    @Override
    public void updateMobile(String newMobile, String code, String countryCode) throws OrgException, ResourceException {
        getIOrgManager().updateMobile(newMobile, code, countryCode);
    }

    @Override
    public void updateEmail(int verifyType, String email, String emailCode) throws OrgException, ResourceException {
        getIOrgManager().updateEmail(verifyType, email, emailCode);
    }

    @Override
    public void unbindEmail() throws OrgException, ResourceException {
        getIOrgManager().unbindEmail();
    }

    @Override
    public ThirdAccounts getThirdAccounts() throws OrgException, ResourceException {
        return getIOrgManager().getThirdAccounts();
    }

    @Override
    public long getAccountIdByUid() throws OrgException, ResourceException {
        return getIOrgManager().getAccountIdByUid();
    }

    /**
     * The org-scoped methods below also forward unchanged. Those returning users, such as
     * getUserInfosWithinOrgNode and searchUserInfosWithinOrg, are not passed through
     * UserExtInfoSupport, unlike the node-based user queries.
     */
    @Override
    public OrgInfo getOrgInfo(long orgId, boolean withRelation) throws OrgException {
        return getIOrgManager().getOrgInfo(orgId, withRelation);
    }

    @Override
    public List<? extends OrgInfo> getOrgInfosByOrgCodes(List<String> orgCodes, boolean needExt) throws OrgException {
        return getIOrgManager().getOrgInfosByOrgCodes(orgCodes, needExt);
    }

    @Override
    public List<? extends OrgInfo> getOrgInfosByOrgIds(List<Long> orgIds, boolean needExt) throws OrgException {
        return getIOrgManager().getOrgInfosByOrgIds(orgIds, needExt);
    }

    @Override
    public List<? extends OrgInfo> getChildOrgInfos(long orgId, int offset, int limit, boolean needCount,
                                                    boolean needExt) throws OrgException {
        return getIOrgManager().getChildOrgInfos(orgId, offset, limit, needCount, needExt);
    }

    @Override
    public List<Long> getAncestorOrgIds(long orgId) throws OrgException {
        return getIOrgManager().getAncestorOrgIds(orgId);
    }

    @Override
    public List<List<OrgInfo>> getAncestorOrgInfos(long orgId, boolean needExt) throws OrgException {
        return getIOrgManager().getAncestorOrgInfos(orgId, needExt);
    }

    @Override
    public int getCountOfOrgsWithinInst(long orgId, boolean needDescendant) throws OrgException {
        return getIOrgManager().getCountOfOrgsWithinInst(orgId, needDescendant);
    }

    @Override
    public int getCountOfUsersWithinOrg(long orgId, boolean needDescendant) throws OrgException {
        return getIOrgManager().getCountOfUsersWithinOrg(orgId, needDescendant);
    }

    @Override
    public OrgNodeInfo getOrgNodeInfo(long orgId, long nodeId) throws OrgException {
        return getIOrgManager().getOrgNodeInfo(orgId, nodeId);
    }

    @Override
    public List<? extends OrgNodeInfo> getOrgNodeInfosByIds(long orgId, List<Long> nodeIds,
                                                            boolean needExt) throws OrgException {
        return getIOrgManager().getOrgNodeInfosByIds(orgId, nodeIds, needExt);
    }

    @Override
    public int getCountOfChildOrgNodesWithinOrg(long orgId, long parentNodeId) throws OrgException {
        return getIOrgManager().getCountOfChildOrgNodesWithinOrg(orgId, parentNodeId);
    }

    @Override
    public List<? extends OrgNodeInfo> getChildOrgNodeInfosWithinOrg(long orgId, long parentNodeId, int offset,
                                                                     int limit, boolean needCount, boolean needExt)
            throws OrgException {
        return getIOrgManager().getChildOrgNodeInfosWithinOrg(orgId, parentNodeId, offset, limit, needCount, needExt);
    }

    @Override
    public List<? extends UserInfo> getUserInfosWithinOrgNode(long orgId, long parentNodeId, int offset, int limit,
                                                              boolean needCount, boolean needExt) throws OrgException {
        return getIOrgManager().getUserInfosWithinOrgNode(orgId, parentNodeId, offset, limit, needCount, needExt);
    }

    @Override
    public int getCountOfOrgNodesWithinOrg(long orgId, long nodeId, boolean needDescendant) throws OrgException {
        return getIOrgManager().getCountOfOrgNodesWithinOrg(orgId, nodeId, needDescendant);
    }

    @Override
    public List<Long> getAncestorNodeIdsWithinOrg(long orgId, long nodeId) throws OrgException {
        return getIOrgManager().getAncestorNodeIdsWithinOrg(orgId, nodeId);
    }

    @Override
    public List<? extends OrgNodeInfo> getAncestorOrgNodeInfosWithinOrg(long orgId, long nodeId,
                                                                        boolean needExt) throws OrgException {
        return getIOrgManager().getAncestorOrgNodeInfosWithinOrg(orgId, nodeId, needExt);
    }

    @Override
    public int getCountOfUsersWithinOrgNode(long orgId, long nodeId, boolean needDescendant) throws OrgException {
        return getIOrgManager().getCountOfUsersWithinOrgNode(orgId, nodeId, needDescendant);
    }

    @Override
    public List<? extends OrgInfo> searchOrgInfosWithinInst(String keyword, boolean needExt) throws OrgException {
        return getIOrgManager().searchOrgInfosWithinInst(keyword, needExt);
    }

    @Override
    public List<? extends OrgNodeInfo> searchOrgNodeInfosWithinOrg(long orgId, long nodeId, String keyword,
                                                                   boolean needExt, boolean needDescendant) throws OrgException {
        return getIOrgManager().searchOrgNodeInfosWithinOrg(orgId, nodeId, keyword, needExt,
                needDescendant);
    }

    @Override
    public List<? extends UserInfo> searchUserInfosWithinOrg(long orgId, long nodeId, String keyword, boolean needExt,
                                                             boolean needDescendant) throws OrgException {
        return getIOrgManager().searchUserInfosWithinOrg(orgId, nodeId, keyword, needExt, needDescendant);
    }

    @Override
    public Map<Long, Integer> getCountsOfUserWithinOrg(List<Long> orgIds, boolean needDescendant)
            throws OrgException {
        return getIOrgManager().getCountsOfUserWithinOrg(orgIds, needDescendant);
    }

    @Override
    public Map<Long, Integer> getCountsOfUserWithinOrgNode(long orgId, List<Long> nodeIds,
                                                           boolean needDescendant) throws OrgException {
        return getIOrgManager().getCountsOfUserWithinOrgNode(orgId, nodeIds, needDescendant);
    }

    /**
     * The three update methods check that their input is non-empty, run off the main thread, and
     * return the updated user enriched with extension info.
     */
    @Override
    public UserInfo updateCurrentNickName(String nickname) throws OrgException, DaoException {
        ParamChecker.checkNotEmpty(nickname);
        ParamChecker.assertNotMainThread();

        UserInfo user = getIOrgManager().updateCurrentNickName(nickname);

        Context context = OrgDagger.instance.getOrgCmp().appContext();
        UserExtInfoSupport.supportUserExtInfo(context, user);

        return user;
    }

    @Override
    public UserInfo updateCurrentUserExtInfo(Map<String, Object> aUserExtMap) throws OrgException, DaoException {
        // checkNotEmpty here receives a map, so an empty extension map is rejected before any
        // update is sent.
        ParamChecker.checkNotEmpty(aUserExtMap);
        ParamChecker.assertNotMainThread();

        UserInfo user = getIOrgManager().updateCurrentUserExtInfo(aUserExtMap);

        Context context = OrgDagger.instance.getOrgCmp().appContext();
        UserExtInfoSupport.supportUserExtInfo(context, user);

        return user;
    }

    @Override
    public UserInfo updateCurrentSignature(String signature) throws OrgException, DaoException {
        ParamChecker.checkNotEmpty(signature);
        ParamChecker.assertNotMainThread();

        UserInfo user = getIOrgManager().updateCurrentSignature(signature);

        Context context = OrgDagger.instance.getOrgCmp().appContext();
        UserExtInfoSupport.supportUserExtInfo(context, user);

        return user;
    }

    /**
     * No arguments to check; only the thread is enforced.
     */
    @Override
    public NodeInfo getSelectedOrgTypeNode() throws OrgException, DaoException {
        ParamChecker.assertNotMainThread();
        return getIOrgManager().getSelectedOrgTypeNode();
    }

    /**
     * The thread assertion comes before the uid check here, so a main-thread call fails on the
     * thread rule even when the uid is invalid.
     */
    @Override
    public UserInfo getUserInfoFromNet(long aUserId) throws OrgException, DaoException {
        ParamChecker.assertNotMainThread();
        ParamChecker.checkUid(aUserId);

        UserInfo user = getIOrgManager().getUserInfoFromNet(aUserId);

        Context context = OrgDagger.instance.getOrgCmp().appContext();
        UserExtInfoSupport.supportUserExtInfo(context, user);

        return user;
    }

    /**
     * No thread assertion, so this in-memory lookup may run on the main thread; only the uid is
     * checked before the result is enriched.
     */
    @Override
    public UserInfo getUserInfoFromMemory(long aUserId) throws OrgException, DaoException {
        ParamChecker.checkUid(aUserId);

        UserInfo user = getIOrgManager().getUserInfoFromMemory(aUserId);

        Context context = OrgDagger.instance.getOrgCmp().appContext();
        UserExtInfoSupport.supportUserExtInfo(context, user);

        return user;
    }

    /**
     * Same as the one-argument form, with refreshCache passed straight to the delegate; the thread
     * is still not checked here.
     */
    @Override
    public UserInfo getUserInfoFromMemory(long aUserId, boolean refreshCache) throws OrgException, DaoException {
        ParamChecker.checkUid(aUserId);

        UserInfo user = getIOrgManager().getUserInfoFromMemory(aUserId, refreshCache);

        Context context = OrgDagger.instance.getOrgCmp().appContext();
        UserExtInfoSupport.supportUserExtInfo(context, user);

        return user;
    }

    /**
     * Only the thread is enforced before the delegate's validation result is returned.
     */
    @Override
    public ValidInfo validUser() throws OrgException, DaoException {
        ParamChecker.assertNotMainThread();
        return getIOrgManager().validUser();
    }

    /**
     * Forwarded with no checks at all, so it may run on any thread as far as this class is
     * concerned.
     */
    @Override
    public InstitutionInfo getInstitutionInfo() throws OrgException, DaoException {
        return getIOrgManager().getInstitutionInfo();
    }

    /**
     * The id list is validated, but there is no thread assertion, unlike getNode.
     */
    @Override
    public List<NodeInfo> getNodes(List<Long> nodeIds) throws OrgException, DaoException {
        ParamChecker.checkNodeIds(nodeIds);
        return getIOrgManager().getNodes(nodeIds);
    }

    /**
     * Only the uid is checked; no thread assertion is made here.
     */
    @Override
    public List<List<NodeInfo>> getUserParentNodes(long uid) throws OrgException, DaoException {
        ParamChecker.checkUid(uid);
        return getIOrgManager().getUserParentNodes(uid);
    }

    /**
     * Tag filters and paging values are forwarded without validation, so range and null handling
     * rest with the delegate.
     */
    @Override
    public List<NodeInfo> getOrgNodeList(List<Long> orgTags, List<Long> userTags, int start, int count)
            throws OrgException, DaoException {
        return getIOrgManager().getOrgNodeList(orgTags, userTags, start, count);
    }

    @Override
    public List<UserInfo> getUserList(List<Long> userTags, long orgId, int start, int count)
            throws OrgException, DaoException {
        return getIOrgManager().getUserList(userTags, orgId, start, count);
    }

    @Override
    public int getOrgUserAmount(List<Long> userTags, long orgId) throws OrgException, DaoException {
        return getIOrgManager().getOrgUserAmount(userTags, orgId);
    }

    /**
     * Forwarded with no thread check here, even though a full resync is requested.
     */
    @Override
    public void reSyncAllData() throws OrgException, DaoException {
        getIOrgManager().reSyncAllData();
    }

    /**
     * Listeners are registered on the delegate, which is created once, so a listener added here
     * stays with that delegate for the adapter's lifetime.
     */
    @Override
    public void addObserver(SyncListener listener) throws OrgException {
        getIOrgManager().addObserver(listener);
    }

    /**
     * Removal goes to the same delegate that received addObserver.
     */
    @Override
    public void removeObserver(SyncListener listener) throws OrgException {
        getIOrgManager().removeObserver(listener);
    }

    @Override
    public Map<String, Object> getTagsToken(String url, String method) throws OrgException, DaoException {
        return getIOrgManager().getTagsToken(url, method);
    }

    /**
     * The tag-manager methods from here on forward unchanged; start, count and the tag lists are
     * not validated in this class.
     */
    @Override
    public int getStatus() throws OrgException {
        return getIOrgManager().getStatus();
    }

    @Override
    public List<? extends InstTag> getTags(int start, int count) throws OrgException {
        return getIOrgManager().getTags(start, count);
    }

    @Override
    public List<OrgNodeInfo> getOrgNodesByTags(List<Long> orgTags, List<Long> userTags,
                                               int start, int count) throws OrgException {
        return getIOrgManager().getOrgNodesByTags(orgTags, userTags, start, count);
    }

    @Override
    public List<UserInfo> getUserListByTags(List<Long> userTags, long nodeId,
                                            int start, int count) throws OrgException {
        return getIOrgManager().getUserListByTags(userTags, nodeId, start, count);
    }

    @Override
    public int getOrgUserAmountByTags(List<Long> userTags, long orgId) throws OrgException {
        return getIOrgManager().getOrgUserAmountByTags(userTags, orgId);
    }

    @Override
    public List<InstTagDimension> getTagDimensions(int start, int count) throws OrgException {
        return getIOrgManager().getTagDimensions(start, count);
    }
}
