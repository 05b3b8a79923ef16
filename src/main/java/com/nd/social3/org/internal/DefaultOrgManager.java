/*
 * Supplies a base for the organization and tag manager interfaces in which every operation, when
 * not overridden, throws an OrgException wrapping an UnsupportedOperationException with the
 * message "This operation is not supported." Concrete managers in this package extend it and
 * override only the operations they back. Calls never read or change shared state here, so they
 * need no particular order. Callers must still handle OrgException on each call, since an
 * operation a subclass leaves alone fails instead of returning an empty or zero result.
 */
package com.nd.social3.org.internal;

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

import java.util.List;
import java.util.Map;

/**
 * 默认实现类。其他实现继承此类，无需实现全部方法。
 */
abstract class DefaultOrgManager implements IOrgManager, IOrgTagManager {

    /**
     * Package-private, so only classes in this package can subclass it; it sets no fields, and
     * subclass constructors that chain here do no other work.
     */
    DefaultOrgManager() {
        // Never runs; keeps a reference to the hotfix Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The uid is never read, so any value, including zero or a negative id, gets the same
     * OrgException; DaoException is declared for overriding versions and never comes from this
     * body.
     */
    @Override
    public UserInfo getUserInfo(long uid) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<Long> getAccountUser(long accountId) throws OrgException, DaoException {
        // No empty list is returned as a fallback: an unsupported lookup surfaces as an exception,
        // so callers cannot tell "no users" from "not supported" by the result alone.
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<NodePath> getParentNodePaths(long accountId) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<List<NodeInfo>> getIntersections(long sourceUid, long targetUid, @Nullable String typeCode) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    /**
     * setBizUid, setBizSelected and getBizUid fail independently; a subclass that overrides only
     * the setter still has reads throw, so they are best overridden together.
     */
    @Override
    public void setBizUid(String componentKey, long uid) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public void setBizSelected(String componentKey, long uid, long orgId) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public long getBizUid(String componentKey) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<NodeInfo> getOrgNodeList(List<Long> orgTags, List<Long> userTags, int offset, int limit) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<UserInfo> getUserList(List<Long> userTags, long orgId, int offset, int limit) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public int getOrgUserAmount(List<Long> userTags, long orgId) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    /**
     * The resync fails immediately with no partial work, so a caller's cached data is left as it
     * was when this default runs.
     */
    @Override
    public void reSyncAllData() throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    /**
     * addObserver and removeObserver throw alike, so a listener is never registered through this
     * default and no cleanup is needed after a failed add.
     */
    @Override
    public void addObserver(SyncListener listener) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public void removeObserver(SyncListener listener) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public Map<String, Object> getTagsToken(String url, String method) throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public int getStatus() throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public InstitutionInfo getInstitutionInfo() throws OrgException, DaoException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public LoginResult updatePassword(String oldPassword, String newPassword) throws OrgException, ResourceException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public void sendSmsCode(String identifyCode) throws OrgException, ResourceException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    /**
     * Unless overridden, the SMS code is discarded and no validation takes place, so no
     * verification state exists for a later account-update call to depend on.
     */
    @Override
    public void validOldMobile(String smsCode) throws OrgException, ResourceException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public void updateMobile(String newMobile, String smsCode, String countryCode) throws OrgException, ResourceException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public void updateEmail(int emailVerificationMode, String email, String emailCode) throws OrgException, ResourceException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public void unbindEmail() throws OrgException, ResourceException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public ThirdAccounts getThirdAccounts() throws OrgException, ResourceException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public long getAccountIdByUid() throws OrgException, ResourceException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public OrgInfo getOrgInfo(long orgId, boolean withRelation) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<? extends OrgInfo> getOrgInfosByOrgCodes(List<String> orgCodes, boolean withExt) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<? extends OrgInfo> getOrgInfosByOrgIds(List<Long> orgIds, boolean withExt) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<? extends OrgInfo> getChildOrgInfos(long orgId, int offset, int limit, boolean needCount, boolean withExt) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<Long> getAncestorOrgIds(long orgId) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<List<OrgInfo>> getAncestorOrgInfos(long orgId, boolean withExt) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public int getCountOfOrgsWithinInst(long orgId, boolean containDescendant) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public int getCountOfUsersWithinOrg(long orgId, boolean containDescendant) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public OrgNodeInfo getOrgNodeInfo(long orgId, long nodeId) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<? extends OrgNodeInfo> getOrgNodeInfosByIds(long orgId, List<Long> nodeIds, boolean withExt) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public int getCountOfChildOrgNodesWithinOrg(long orgId, long nodeId) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<? extends OrgNodeInfo> getChildOrgNodeInfosWithinOrg(long orgId, long nodeId, int offset, int limit, boolean needCount, boolean withExt) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<? extends UserInfo> getUserInfosWithinOrgNode(long orgId, long nodeId, int offset, int limit, boolean needCount, boolean withExt) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public int getCountOfOrgNodesWithinOrg(long orgId, long nodeId, boolean needDescendant) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<Long> getAncestorNodeIdsWithinOrg(long orgId, long nodeId) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<? extends OrgNodeInfo> getAncestorOrgNodeInfosWithinOrg(long orgId, long nodeId, boolean withExt) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public int getCountOfUsersWithinOrgNode(long orgId, long nodeId, boolean containDescendant) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<? extends OrgInfo> searchOrgInfosWithinInst(String name, boolean withExt) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<? extends OrgNodeInfo> searchOrgNodeInfosWithinOrg(long orgId, long nodeId, String name, boolean withExt, boolean containsDescendant) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<? extends UserInfo> searchUserInfosWithinOrg(long orgId, long nodeId, String keyword, boolean withExt, boolean containsDescendant) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<? extends InstTag> getTags(int offset, int limit) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<OrgNodeInfo> getOrgNodesByTags(List<Long> orgTags, List<Long> userTags, int offset, int limit) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<UserInfo> getUserListByTags(List<Long> userTags, long nodeId, int offset, int limit) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public int getOrgUserAmountByTags(List<Long> userTags, long orgId) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public Map<Long, Integer> getCountsOfUserWithinOrg(List<Long> orgIds, boolean needDescendant) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public Map<Long, Integer> getCountsOfUserWithinOrgNode(long orgId, List<Long> nodeIds, boolean needDescendant) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }

    @Override
    public List<InstTagDimension> getTagDimensions(int offset, int limit) throws OrgException {
        throw new OrgException(new UnsupportedOperationException("不支持该操作."));
    }
}
