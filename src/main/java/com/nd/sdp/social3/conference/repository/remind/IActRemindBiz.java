package com.nd.sdp.social3.conference.repository.remind;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.social3.conference.entity.ActMessageNotify;
import com.nd.sdp.social3.conference.entity.ActMessageRemind;
import com.nd.sdp.social3.conference.entity.ActMsgCount;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * ==========================================
 * [Description]:活动提醒接口
 * ==========================================
 */
public interface IActRemindBiz {


    /**
     *  查询活动提醒列表
     * @param bizContextId 业务上下文id
     * @param offset 从哪条开始查取数据
     * @param limit 本次查取多少条数据
     * @param needCount 是否需要返回总条数
     * @return 活动提醒列表
     * @throws DaoException
     */
    List<ActMessageRemind> queryActRemindList(String bizContextId, final int offset, final int limit, final boolean needCount) throws DaoException;


    /**
     *  查询消息中心活动变更通知列表
     * @param bizContextId 业务上下文id
     * @param offset 从哪条开始查取数据
     * @param limit 本次查取多少条数据
     * @param needCount 是否需要返回总条数
     * @return 活动变更通知列表
     * @throws DaoException
     */
    List<ActMessageNotify> queryMessageNotifyList(String bizContextId, final int offset, final int limit, final boolean needCount) throws DaoException;

    /**
     * 通知活动变更
     * @param bizContextId 业务上下文id
     * @param activityId 活动id
     * @throws DaoException
     */
    void notifyActivityChange(String bizContextId, String activityId) throws DaoException;


    /**
     * 查询评论提醒列表
     * @param bizContextId 业务上下文id
     * @param maxCmtId 游标
     * @param limit 本次查取多少条数据
     * @param needCount 是否需要返回总条数
     * @return 评论提醒列表
     * @throws DaoException
     */
    List<CmtIrtComment> queryCommentMsgList(String bizContextId, final long maxCmtId, final int limit, final boolean needCount) throws DaoException;

    /**
     * 消息中心角标数获取
     * @param bizContextId 业务上下文id
     * @return 消息角标数集合
     * @throws DaoException
     */
    ActMsgCount getMsgCount(String bizContextId) throws DaoException;

}
