/*
 * Declares the organization API: node and user lookups, paged child and search queries, counts,
 * profile and account updates, and org and org-node queries, most of them marked to run on a
 * worker thread. Its constants set a default expiry of 86400, a per-query maximum of 50 for
 * multi-item lookups, and 0L as the value to pass for an optional node. Two default methods build
 * on the abstract ones. The six-argument searchChildUserInfo drops forceNet and delegates to the
 * five-argument form. convertUserListToUserInfoList maps sign-in SDK users to user infos through
 * getUserInfo, one user at a time.
 */
package com.nd.social3.org;

import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * 功能描述：组织架构模块接口
 */
public interface IOrgManager {
    /**
     * 默认过期时间
     */
    int DEFAULT_EXPIRE = 86400;
    /**
     * 多个数据查询时的最大查询量
     */
    int MAX_MULTI_USER_INFO_LIST = 50;

    /**
     * 可选节点，传 0L
     */
    long OPTIONAL_NODE_ID = 0L;

    /**
     * OrgNGo 独享接口
     */
    @Deprecated
    List<List<NodeInfo>> getUserParentNodes(long uid) throws OrgException, DaoException;


    // ----------- OrgNGo commons interface -----------

    /**
     * 获取组织（目前主要是获取instId）
     */
    InstitutionInfo getInstitutionInfo() throws OrgException, DaoException;

    /**
     * 获取组织
     */
    @WorkerThread
    NodeInfo getSelectedOrgTypeNode() throws OrgException, DaoException;

    /**
     * 获取节点信息
     */
    @WorkerThread
    NodeInfo getNode(long nodeId) throws OrgException, DaoException;

    /**
     * 批量获取节点信息
     *
     * @param nodeIds 节点Ids
     */
    @WorkerThread
    List<NodeInfo> getNodes(List<Long> nodeIds) throws OrgException, DaoException;

    /**
     * 获取节点下的数量（部门数+用户数）
     */
    @WorkerThread
    long getNodeAmount(long nodeId) throws OrgException, DaoException;

    /**
     * 获取节点的扩展信息
     *
     * @deprecated
     */
    @Deprecated
    @WorkerThread
    Map<String, Object> getNodeExtraInfo(long nodeId) throws OrgException, DaoException;

    /**
     * 搜索当前部门下所有子部门节点
     */
    @WorkerThread
    List<NodeInfo> searchChildNodeTrees(long nodeId, String keyword, boolean isRecursive, int offset, int nodeNum) throws OrgException, DaoException;

    /**
     * 获取节点父节点路径
     */
    @WorkerThread
    List<NodePath> getParentNodePaths(long currentNodeId) throws OrgException, DaoException;

    /**
     * 获取父节点
     */
    @WorkerThread
    List<Long> getParentNodes(long currentNodeId) throws OrgException, DaoException;

    /**
     * 组织的交集
     *
     * @param nodeId             当前节点
     * @param intersectionNodeId 交集节点
     * @param type               类型：NODE-仅节点/USER-仅用户/ALL-两者都有
     * @deprecated
     */
    @WorkerThread
    @Deprecated
    List<List<NodeInfo>> getIntersections(long nodeId, long intersectionNodeId, @Nullable String type) throws OrgException, DaoException;

    /**
     * 获取子节点
     *
     * @param currentNodeId 当前节点
     * @param startNodeIndex
     * @param nodeNum
     */
    @WorkerThread
    List<NodeInfo> getChildNodes(long currentNodeId, int startNodeIndex, int nodeNum) throws OrgException, DaoException;

    @WorkerThread
    long getChildNodeCount(long nodeId) throws OrgException, DaoException;

    /**
     * 获取用户信息
     *
     * @param id 节点或者用户的ID号
     */
    @WorkerThread
    UserInfo getUserInfo(long id) throws OrgException, DaoException;

    /**
     * 获取用户信息
     *
     * @param id     节点或者用户的ID号
     * @param caller 调用方
     */
    @WorkerThread
    @Deprecated
    UserInfo getUserInfo(long id, long caller) throws OrgException, DaoException;


    /**** area: 增删改等更新类 ****/

    /**
     * 更新当前用户扩展信息
     */
    @WorkerThread
    UserInfo updateCurrentUserExtInfo(Map<String, Object> extInfo) throws OrgException, DaoException;

    /**
     * 更新签名
     */
    @WorkerThread
    UserInfo updateCurrentSignature(String signature) throws OrgException, DaoException;

    /**
     * 更新昵称
     */

    @WorkerThread
    UserInfo updateCurrentNickName(String nickName) throws OrgException, DaoException;

    /**
     * 组织同步状态
     */
    @Deprecated
    @WorkerThread
    ValidInfo validUser() throws OrgException, DaoException;

    /**
     * 获取用户基础信息：个人信息/用户基础信息（名片）
     */
    @WorkerThread
    UserInfo getUserInfoFromNet(long userId) throws OrgException, DaoException;

    /**
     * 获取用户基础信息：个人信息/用户基础信息（名片）
     * <p/>
     * 缓存
     */
    UserInfo getUserInfoFromMemory(long userId, boolean isDetail) throws OrgException, DaoException;


    UserInfo getUserInfoFromMemory(long userId) throws OrgException, DaoException;


    /**
     * Batch lookup by user ids. MAX_MULTI_USER_INFO_LIST (50) is this interface's stated maximum
     * for multi-item queries, so a list of 120 ids exceeds it and would need batches of 50, 50 and
     * 20 to fit.
     */
    @WorkerThread
    List<UserInfo> getUserInfos(List<Long> userIds) throws OrgException, DaoException;


    /**
     * 修改绑定邮箱
     */
    @WorkerThread
    void updateEmail(int type, String email, String code) throws OrgException, ResourceException;

    /**
     * 发送验证码
     */
    @WorkerThread
    void sendSmsCode(String mobile) throws OrgException, ResourceException;

    /**
     * 校验原手机号
     */
    @WorkerThread
    void validOldMobile(String code) throws OrgException, ResourceException;

    /**
     * 修改密码
     */
    @WorkerThread
    LoginResult updatePassword(String oldPassword, String newPassword) throws OrgException, ResourceException;

    /**
     * 修改手机号
     */
    @WorkerThread
    void updateMobile(String mobile, String password, String code) throws OrgException, ResourceException;

    /**
     * 解除绑定邮箱
     */
    @WorkerThread
    void unbindEmail() throws OrgException, ResourceException;

    /**
     * 从当前用户获取Accountid
     */
    @WorkerThread
    long getAccountIdByUid() throws OrgException, ResourceException;

    /**
     * 获取第三方账号
     */
    @WorkerThread
    ThirdAccounts getThirdAccounts() throws OrgException, ResourceException;

    /**
     * 获取用户数量
     *
     * @param instId 机构id
     * @return 用户数量
     */
    @WorkerThread
    long getUserAmount(long instId) throws OrgException,DaoException;

    /**
     * 拉取用户信息
     *
     * @param instId 从哪个机构拉取
     * @param offset 开始位置
     * @param count  拉取数量
     * @return 用户信息
     */
    @WorkerThread
    List<UserInfo> getUserInfos(long instId, int offset, int count) throws OrgException, DaoException;

    /**
     * 获取用户信息数量
     *
     * @param instId 机构Id
     * @return 用户信息数量
     */
    @WorkerThread
    long getUserInfoCount(long instId) throws OrgException, DaoException;

    /**
     * 根据Bizid获取Uid
     */
    long getBizUid(String bizId) throws OrgException;

    /**
     * 设置Bizid到Uid的映射
     */
    @WorkerThread
    void setBizUid(String bizId, long uid) throws OrgException;

    /**
     * 设置选中的角色
     */
    @WorkerThread
    void setBizSelected(String bizType, long bizId, long uid) throws OrgException;

    /**
     * 获取account用户的接口
     */
    @WorkerThread
    List<Long> getAccountUser(long accountId) throws OrgException, DaoException;

    /**
     * 获取子节点的人员数信息
     *
     * @deprecated
     */
    @WorkerThread
    @Deprecated
    Map<Long, Integer> getChildNodesUserAmount(long iid, int offset, int limit) throws OrgException, DaoException;

    /**
     * 搜索当前节点下的用户
     */
    @WorkerThread
    List<UserInfo> searchChildUserInfo(long nodeId, String keyword, boolean isRecursive, int offset, int limit) throws OrgException, DaoException;

    /**
     * 搜索当前节点下的用户（forceNet：这份组织SDK的搜索总是按同一来源查询）
     */
    @WorkerThread
    default List<UserInfo> searchChildUserInfo(long nodeId, String keyword, boolean isRecursive, int offset, int limit,
                                               boolean forceNet) throws OrgException, DaoException {
        // forceNet is ignored and the other five arguments are forwarded, so the result is exactly
        // that of the five-argument search whatever forceNet is. An implementing class may
        // override this default.
        return searchChildUserInfo(nodeId, keyword, isRecursive, offset, limit);
    }

    /**
     * 获取组织信息
     */
    OrgInfo getOrgInfo(long orgId, boolean isDetail) throws OrgException;

    /**
     * 根据组织编码批量获取组织信息
     */
    List<? extends OrgInfo> getOrgInfosByOrgCodes(List<String> orgCodes, boolean isDetail) throws OrgException;

    /**
     * 根据组织id批量获取组织信息
     */
    List<? extends OrgInfo> getOrgInfosByOrgIds(List<Long> orgIds, boolean isDetail) throws OrgException;

    /**
     * 获取子组织信息
     */
    List<? extends OrgInfo> getChildOrgInfos(long orgId, int offset, int limit, boolean isRecursive, boolean isDetail) throws OrgException;

    /**
     * 获取祖先组织id
     */
    List<Long> getAncestorOrgIds(long orgId) throws OrgException;

    /**
     * 获取祖先组织信息
     */
    List<List<OrgInfo>> getAncestorOrgInfos(long orgId, boolean isDetail) throws OrgException;

    /**
     * 在机构内搜索组织
     */
    List<? extends OrgInfo> searchOrgInfosWithinInst(String keyword, boolean isDetail) throws OrgException;

    /**
     * 获取机构内的组织数
     */
    int getCountOfOrgsWithinInst(long instId, boolean isRecursive) throws OrgException;

    /**
     * 获取组织内的用户数
     */
    int getCountOfUsersWithinOrg(long orgId, boolean isRecursive) throws OrgException;

    /**
     * 批量获取组织内的用户数
     */
    Map<Long, Integer> getCountsOfUserWithinOrg(List<Long> orgIds, boolean isRecursive) throws OrgException;

    /**
     * 获取组织内的节点信息
     */
    OrgNodeInfo getOrgNodeInfo(long orgId, long nodeId) throws OrgException;

    /**
     * 批量获取组织内的节点信息
     */
    List<? extends OrgNodeInfo> getOrgNodeInfosByIds(long orgId, List<Long> nodeIds, boolean isDetail) throws OrgException;

    /**
     * 获取组织内的子节点信息
     */
    List<? extends OrgNodeInfo> getChildOrgNodeInfosWithinOrg(long orgId, long nodeId, int offset, int limit, boolean isRecursive, boolean isDetail) throws OrgException;

    /**
     * 获取组织内的祖先节点id
     */
    List<Long> getAncestorNodeIdsWithinOrg(long orgId, long nodeId) throws OrgException;

    /**
     * 获取组织内的祖先节点信息
     */
    List<? extends OrgNodeInfo> getAncestorOrgNodeInfosWithinOrg(long orgId, long nodeId, boolean isDetail) throws OrgException;

    /**
     * 在组织内搜索节点
     */
    List<? extends OrgNodeInfo> searchOrgNodeInfosWithinOrg(long orgId, long nodeId, String keyword, boolean isRecursive, boolean isDetail) throws OrgException;

    /**
     * 获取组织内的子节点数
     */
    int getCountOfChildOrgNodesWithinOrg(long orgId, long nodeId) throws OrgException;

    /**
     * 获取组织内的节点数
     */
    int getCountOfOrgNodesWithinOrg(long orgId, long nodeId, boolean isRecursive) throws OrgException;

    /**
     * 获取组织节点内的用户数
     */
    int getCountOfUsersWithinOrgNode(long orgId, long nodeId, boolean isRecursive) throws OrgException;

    /**
     * 批量获取组织节点内的用户数
     */
    Map<Long, Integer> getCountsOfUserWithinOrgNode(long orgId, List<Long> nodeIds, boolean isRecursive) throws OrgException;

    /**
     * 获取组织节点内的用户信息
     */
    List<? extends UserInfo> getUserInfosWithinOrgNode(long orgId, long nodeId, int offset, int limit, boolean isRecursive, boolean isDetail) throws OrgException;

    /**
     * 在组织内搜索用户
     */
    List<? extends UserInfo> searchUserInfosWithinOrg(long orgId, long nodeId, String keyword, boolean isRecursive, boolean isDetail) throws OrgException;

    /**
     * The user infos of users found by the sign-in SDK (in their order; a user whose info can't be had is left out).
     */
    @WorkerThread
    default List<UserInfo> convertUserListToUserInfoList(List<com.nd.uc.account.bean.User> users) {
        // A new list is built on every call, so the result is never null: an empty users list, or
        // one where every lookup fails, yields an empty list. A null users list throws
        // NullPointerException at the loop.
        List<UserInfo> userInfos = new java.util.ArrayList<>();
        for (com.nd.uc.account.bean.User user : users) {
            try {
                // There is one getUserInfo call per user, made in sequence, so the cost grows with
                // the list: 30 users mean 30 lookups.
                UserInfo userInfo = getUserInfo(user.getUid());
                // A null result is skipped rather than added, so the output can be shorter than
                // the input.
                if (userInfo != null) {
                    userInfos.add(userInfo);
                }
            } catch (OrgException | DaoException e) {
                e.printStackTrace();
            }
        }
        // Input order is kept for the users that remain: for users A, B and C where B's lookup
        // throws, the result holds A's info and then C's.
        return userInfos;
    }
}
