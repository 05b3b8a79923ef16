package com.nd.social3.org;

import android.support.annotation.WorkerThread;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public interface IOrgTagManager {

    /**
     * Reports the tag manager's status; the meaning of its values is set by the implementation.
     */
    int getStatus() throws OrgException;

    // Register and unregister sync listeners.
    void addObserver(SyncListener observer) throws OrgException;

    /**
     * Pairs with addObserver; remove each listener that was added so it stops receiving sync
     * events.
     */
    void removeObserver(SyncListener observer) throws OrgException;

    // Get the tag info.
    List<? extends InstTag> getTags(int instType, int bizType) throws OrgException;

    /**
     * 获取组织标签维度信息接口
     *
     * @param instId 机构id
     * @param limit  拉取数量
     */
    List<InstTagDimension> getTagDimensions(int instId, int limit) throws OrgException;

    /**
     * 通过标签ID，查询关联人员信息接口
     *
     * @param tagIds 标签数组
     * @param instId 机构id
     * @param offset 开始位置
     * @param limit  拉取数量
     */
    List<UserInfo> getUserListByTags(List<Long> tagIds, long instId, int offset, int limit) throws OrgException;


    /**
     * 获取标签关联部门信息
     *
     * @param tagIds  标签ID信息
     * @param nodeIds 部门id
     */
    @WorkerThread
    List<OrgNodeInfo> getOrgNodesByTags(List<Long> tagIds, List<Long> nodeIds, int offset, int limit) throws OrgException;

    /**
     * 通过标签ID，查询部门下存在的人员数信息接口
     *
     * @param tagIds 标签IDs
     * @param instId 机构id
     * @return 人员数
     */
    @WorkerThread
    int getOrgUserAmountByTags(List<Long> tagIds, long instId) throws OrgException;

    /**
     * 根据后端同步数据到客户端的token和key查询对应的数据
     *
     * @param limit   每次请求数据时的最大limit
     * @param keyName 信息key值
     * @return 标签token
     */
    Map<String, Object> getTagsToken(String limit, String keyName) throws OrgException, DaoException;

    /**
     * Forces a full resync, so it does blocking work and belongs on a worker thread.
     */
    @WorkerThread
    void reSyncAllData() throws OrgException, DaoException;

    /**
     * Paged by offset and limit within the given institution.
     */
    @WorkerThread
    List<UserInfo> getUserList(List<Long> tagIds, long instId, int offset, int limit) throws OrgException, DaoException;

    /**
     * Tag ids and node ids act together as the filter; results are paged by offset and limit.
     */
    @WorkerThread
    List<NodeInfo> getOrgNodeList(List<Long> tagIds, List<Long> nodeIds, int offset, int limit) throws OrgException, DaoException;

    /**
     * Counts users matching the tags in the institution.
     */
    @WorkerThread
    int getOrgUserAmount(List<Long> tagIds, long instId) throws OrgException, DaoException;


    /**
     * The users of the org that carry the user tags (the org and node tags don't narrow users in this org SDK).
     */
    @WorkerThread
    default List<UserInfo> getUsersByTags(long orgId, List<Long> orgTags, List<Long> nodeTags, List<Long> userTags,
                                          int offset, int limit) throws OrgException {
        return getUserListByTags(userTags, orgId, offset, limit);
    }

    /**
     * How many users of the org carry the user tags.
     */
    @WorkerThread
    default int getOrgAmountByTags(long orgId, List<Long> orgTags, List<Long> nodeTags, List<Long> userTags)
            throws OrgException {
        return getOrgUserAmountByTags(userTags, orgId);
    }

    /**
     * The orgs that carry the tags: this org SDK's tag service lists no orgs by tag.
     */
    @WorkerThread
    default List<OrgInfo> getOrgsByTags(List<Long> orgTags, List<Long> nodeTags, List<Long> userTags, int offset,
                                        int limit) throws OrgException {
        throw new OrgException("listing orgs by tag is not supported by this org manager");
    }
}
