package com.nd.sdp.android.ndvotesdk.service;

import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfoList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 投票列表服务
 */
public interface IVoteListService {

    /**
     * 获取投票列表，创建者信息已填充。
     *
     * @param bizContextId 上下文环境ID
     * @param offset       投票记录的偏移位置（首条数据）。
     * @param limit        投票记录偏移量
     * @return 投票信息列表
     * @throws DaoException
     */
    VoteInfoList getVoteList(String bizContextId, int offset, int limit)
            throws DaoException;


    /**
     * <pre>
     * 获取所有范围的投票列表
     * Offset&Limit支持分页
     * 按照类型
     * 按照关联类型
     * 状态{未开始，进行中，已结束}
     * 。
     * 创建者信息已填充。
     *
     * </pre>
     *
     * @param bizContextId
     * @param scopeType
     * @param bizType
     * @param status
     * @param offset
     * @param limit
     * @return
     * @throws DaoException
     */
    VoteInfoList getVoteList(String bizContextId, int scopeType, String scopeId, String bizType, int status, int offset,
                             int limit) throws DaoException;

    /**
     * 获取本人发起的不同状态的投票列表，创建者信息已填充。
     *
     * @param bizContextId 上下文环境ID
     * @param offset       投票记录的偏移位置（首条数据）。
     * @param limit        投票记录偏移量
     * @return 投票信息列表
     */
    VoteInfoList getVoteList(String bizContextId, int status, int offset, int limit) throws DaoException;

    /**
     * 获取我可见的所有范围指定状态的投票列表，创建者信息已填充。
     *
     * @param bizContextId 上下文环境ID
     * @param offset       投票记录的偏移位置（首条数据）。
     * @param limit        投票记录偏移量
     * @param category     投票分类
     * @return 投票信息列表
     * @throws DaoException
     */
    VoteInfoList getVoteList(String bizContextId, int offset, int limit, String category, int status)
            throws DaoException;

    /**
     * 获取所有范围的投票列表，创建者信息已填充。并且增加机构相关虚拟组织+组织
     *
     * @param bizContextId
     * @param scopeType
     * @param scopeId
     * @param bizType
     * @param status
     * @param offset
     * @param limit
     * @param orgId 当前所选的组织ID
     * @param virtualOrgId 当前所选的虚拟组织ID
     * @return
     * @throws DaoException
     */
    VoteInfoList getVoteList(String bizContextId, int scopeType, String scopeId, String bizType, int status, int offset,
                             int limit, long orgId, long virtualOrgId)
            throws DaoException;

    /**
     * 获取登录用户参与过的投票列表。
     *
     * @param bizContextId 上下文环境ID
     * @param offset       投票记录的偏移位置（首条数据）。
     * @param limit        投票记录偏移量
     * @return 投票信息列表
     * @throws DaoException
     */
    VoteInfoList getUserJoinVoteList(String bizContextId, int offset, int limit) throws DaoException;

    /**
     * 获取指定机构下登录用户参与过的投票列表。
     *
     * @param bizContextId 上下文环境ID
     * @param offset       投票记录的偏移位置（首条数据）。
     * @param limit        投票记录偏移量
     * @param orgId 当前所选的组织ID
     * @param virtualOrgId 当前所选的虚拟组织ID
     * @return 投票信息列表
     * @throws DaoException
     */
    VoteInfoList getUserJoinVoteList(String bizContextId, int offset, int limit,long orgId, long virtualOrgId) throws DaoException;

    /**
     * 通过Id获取投票列表。
     *
     * @param ids
     * @param bizContextId 上下文环境ID
     * @return 投票信息列表
     * @throws DaoException
     */
    VoteInfoList getVoteListByIds(String bizContextId, List<String> ids) throws DaoException;

    /**
     * 获取指定机构下指定ID的投票列表。
     *
     * @param bizContextId 上下文环境ID
     * @param voteIds       投票ID
     * @param orgId 当前所选的组织ID
     * @param virtualOrgId 当前所选的虚拟组织ID
     * @return 指定ID的投票信息列表
     * @throws DaoException
     */
    VoteInfoList getVoteListByIds(String bizContextId, List<String> voteIds, long orgId, long virtualOrgId) throws DaoException;
}
