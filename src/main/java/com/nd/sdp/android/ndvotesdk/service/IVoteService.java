package com.nd.sdp.android.ndvotesdk.service;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteResult;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 投票服务相关接口
 */
public interface IVoteService {

    /**
     * 发布一个投票信息
     * @param bizContextId
     * @param info
     * @return
     * @throws DaoException
     */
    VoteInfo publishVote(String bizContextId, VoteInfo info) throws DaoException;

    /**
     * 发布一个投票信息
     * @param bizContextId
     * @param info
     * @param orgId 当前所选的组织ID
     * @param virtualOrgId 当前所选的虚拟组织ID
     * @return
     * @throws DaoException
     */
    VoteInfo publishVote(String bizContextId, VoteInfo info,long orgId, long virtualOrgId) throws DaoException;

    /**
     * 投票
     * @param bizContextId
     * @param voteId
     * @param itemIds
     * @return
     * @throws DaoException
     */
    VoteResult doVote(String bizContextId, String voteId, List<Long> itemIds) throws DaoException;

    /**
     * 投票
     * @param bizContextId
     * @param voteId
     * @param itemIds
     * @param orgId 当前所选的组织ID
     * @param virtualOrgId 当前所选的虚拟组织ID
     * @return
     * @throws DaoException
     */
    VoteResult doVote(String bizContextId, String voteId, List<Long> itemIds,long orgId, long virtualOrgId) throws DaoException;

    /**
     * 删除指定投票
     * @param bizContextId
     * @param voteId
     * @throws DaoException
     */
    void deleteVote(String bizContextId, String voteId) throws DaoException;

    /**
     * 删除指定投票
     *
     * @param bizContextId
     * @param voteId
     * @param orgId 当前所选的组织ID
     * @param virtualOrgId 当前所选的虚拟组织ID
     * @throws DaoException
     */
    void deleteVote(String bizContextId, String voteId,long orgId, long virtualOrgId) throws DaoException;
    /**
     * 获取投票信息，无投票记录
     * @param bizContextId
     * @param voteId
     * @return 找到的投票记录，如果投票ID不存在，则返回空
     * @throws DaoException
     */
    VoteInfo getVoteInfo(String bizContextId, String voteId) throws DaoException;

    /**
     * 获取投票信息，无投票记录
     * @param bizContextId
     * @param voteId
     * @param orgId 当前所选的组织ID
     * @param virtualOrgId 当前所选的虚拟组织ID
     * @return 找到的投票记录，如果投票ID不存在，则返回空
     * @throws DaoException
     */
    VoteInfo getVoteInfo(String bizContextId, String voteId,long orgId, long virtualOrgId) throws DaoException;

    /**
     * 获取指定投票信息。
     * @param bizContextId
     * @param ids 需要获取的投票详细信息的ID
     * @return 找到的投票信息描述列表
     * @throws DaoException
     */
    List<VoteInfo> getVoteInfoList(String bizContextId, List<String> ids) throws DaoException;

}
