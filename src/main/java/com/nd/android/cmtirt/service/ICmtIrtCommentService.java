package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtPraiseCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtQuickCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.bean.comment.CommentSwitch;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

public interface ICmtIrtCommentService {
    // 评论相关

    /**
     * 对象评论列表
     * 
     * @param objectType
     * @param objectId
     *            对象ID
     * @param pageIndex
     *            页码，从1开始，为0取全部
     * @param pageSize
     *            每页大小
     * @param withReply
     *            是否包含楼中楼回复
     * @param order
     *            排序依据 asc 升序 , desc 降序
     * @return
     * @throws DaoException
     */
    CmtIrtCommentList getCommentList(String objectType, String objectId, int pageIndex,
            int pageSize, boolean withReply, String order) throws DaoException;

    /**
     * 对象评论列表（指定时间段）
     * @param objectType
     * @param objectId
     * @param pageIndex
     * @param pageSize
     * @param withReply
     * @param order
     * @param startTime
     * @param endTime
     * @return
     * @throws DaoException
     */
    CmtIrtCommentList getCommentList(String objectType, String objectId, int pageIndex,
            int pageSize, boolean withReply, String order, long startTime, long endTime) throws DaoException;

    /**
     * 对象评论列表（从某个时间点开始分页）
     * @param objectType
     * @param objectId
     * @param startTime
     * @param pageIndex
     * @param pageSize
     * @param withReply
     * @param order
     * @return
     * @throws DaoException
     */
    CmtIrtCommentList getCommentList(String objectType, String objectId, long startTime, int pageIndex,
            int pageSize, boolean withReply, String order) throws DaoException;

    /**
     * 对象评论列表（从某个时间点开始获取）
     * @param objectType
     * @param objectId
     * @param startTime
     * @param pageSize
     * @param withReply
     * @return
     * @throws DaoException
     */
    CmtIrtCommentList getCommentList(String objectType, String objectId, long startTime,
            int pageSize, boolean withReply) throws DaoException;

    /**
     * 对象评论列表（从某个时间点开始获取，个人维度）
     * @param objectType
     * @param objectId
     * @param startTime
     * @param pageSize
     * @param withReply
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    CmtIrtCommentList getCommentList(String objectType, String objectId, long startTime,
            int pageSize, boolean withReply, long ownerId, long ownerType) throws DaoException;

    /**
     * 对象评论列表（从某个时间点开始获取，带排序）
     * @param objectType
     * @param objectId
     * @param startTime
     * @param pageSize
     * @param withReply
     * @param order
     * @return
     * @throws DaoException
     */
    CmtIrtCommentList getCommentList(String objectType, String objectId, long startTime,
            int pageSize, boolean withReply, String order) throws DaoException;

    /**
     * 对象评论列表（从某个时间点开始获取，带排序，个人维度）
     * @param objectType
     * @param objectId
     * @param startTime
     * @param pageSize
     * @param withReply
     * @param order
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    CmtIrtCommentList getCommentList(String objectType, String objectId, long startTime,
            int pageSize, boolean withReply, String order, long ownerId, long ownerType) throws DaoException;

    /**
     * 对象评论列表（从某个时间点开始获取，带排序，个人维度，带缓存信息）
     * @param objectType
     * @param objectId
     * @param startTime
     * @param pageSize
     * @param withReply
     * @param order
     * @param ownerId
     * @param ownerType
     * @param cacheInfo 缓存信息
     * @return
     * @throws DaoException
     */
    CmtIrtCommentList getCommentList(String objectType, String objectId, long startTime,
            int pageSize, boolean withReply, String order, long ownerId, long ownerType, String cacheInfo)
            throws DaoException;

    /**
     * 获取评论列表
     * @param objectType
     * @param objectId
     * @param ownerId
     * @param ownerType
     * @param pageIndex
     * @param withReply
     * @param order
     * @param startTime
     * @param endTime
     * @return
     * @throws DaoException
     */
    CmtIrtCommentList getObjectCommentList(String objectType, String objectId, long ownerId,
            long ownerType, int pageIndex, boolean withReply, String order, long startTime, long endTime)
            throws DaoException;

    /**
     * 获取评论列表，带缓存信息
     * @param objectType
     * @param objectId
     * @param ownerId
     * @param ownerType
     * @param pageIndex
     * @param withReply
     * @param order
     * @param startTime
     * @param endTime
     * @param cacheInfo 缓存信息
     * @return
     * @throws DaoException
     */
    CmtIrtCommentList getObjectCommentList(String objectType, String objectId, long ownerId,
            long ownerType, int pageIndex, boolean withReply, String order, long startTime, long endTime, String cacheInfo)
            throws DaoException;

    /**
     * 提交一个评论
     * 
     * @param postComment
     * @return
     * @throws DaoException
     */
    CmtIrtComment createComment(CmtIrtPostComment postComment) throws DaoException;

    /** Creates a comment in a business context (its bizContextId). */
    CmtIrtComment createComment(CmtIrtPostComment postComment, String bizContextId) throws DaoException;

    /** A page of an object's comments (newest first, below maxId) in a business context, with the total when asked. */
    CmtIrtCommentList getCommentList2(String bizType, String objectId, long maxId, int size, boolean isNeedTotal,
                                      String bizContextId) throws DaoException;

    /**
     * @param postComment
     * @param ownerId 对象拥有者ID
     * @param ownerType  对象类型 1 人， 2 组,3 群
     * @return
     * @throws DaoException
     */
    CmtIrtComment createComment(CmtIrtPostComment postComment,long ownerId,long ownerType) throws DaoException;
    /**
     * @param postComment
     * @param ownerId
     * @param ownerType
     * @param extra
     * @return
     * @throws DaoException
     */
    CmtIrtComment createComment(CmtIrtPostComment postComment,long ownerId,long ownerType,String extra) throws DaoException;

    /**
     * 删除一个评论
     * 
     * @param commentId
     * @param objectId
     * @return
     * @throws DaoException
     */
    CmtIrtComment deleteComment(String commentId, String objectId) throws DaoException;

    /**
     * 删除一个评论
     * 
     * @param commentId
     * @return
     * @throws DaoException
     */
    CmtIrtComment deleteComment(String commentId) throws DaoException;

    /**
     * 删除一个评论
     * 
     * @param commentId
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    CmtIrtComment deleteComment(String commentId,long ownerId,long ownerType) throws DaoException;
    /**
     * @param commentId
     * @param objectType
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    CmtIrtComment deleteComment(String commentId, String objectType,
            long ownerId, long ownerType) throws DaoException;

    /**
     * 客户端删除一条评论（带缓存）
     * @param commentId
     * @param objectType
     * @param ownerId
     * @param ownerType
     * @param cacheInfo 缓存信息
     * @return
     * @throws DaoException
     */
    CmtIrtComment deleteComment(String commentId, String objectType,
                                long ownerId, long ownerType,String cacheInfo) throws DaoException;


    /**
     * 举报一个评论
     *
     * @param postClientReportComment
     * @return
     * @throws DaoException
     */
    CmtIrtReportComment reportComment(CmtIrtPostReportComment postClientReportComment) throws DaoException;

    /** Reports a comment in a business context (its bizContextId). */
    CmtIrtReportComment reportComment(CmtIrtPostReportComment postReportComment, String bizContextId) throws DaoException;

    /**
     * 举报一个评论
     *
     * @param postClientReportComment
     * @param ownerId     owner id
     * @param ownerType   owner type  1 - 人，2 - 组，3 - 群
     * @return
     * @throws DaoException
     */
    CmtIrtReportComment reportComment(CmtIrtPostReportComment postClientReportComment,long ownerId,long ownerType) throws DaoException;
    /**
     * @param postReportComment
     * @param ownerId
     * @param ownerType
     * @param extra
     * @return
     * @throws DaoException
     */
    CmtIrtReportComment reportComment(CmtIrtPostReportComment postReportComment, long ownerId,long ownerType, String extra) throws DaoException;

    /**
     * 获取回复某个用户的评论
     * @param userId
     * @param startTime
     * @param  pageIndex
     * @param unreadOnly
     * @return
     */
    CmtIrtCommentList getReplyMeCommentList(String userId,long startTime,int pageIndex,boolean unreadOnly)throws DaoException;

    /**
     *
     * @param userId
     * @param startTime
     * @param pageIndex
     * @param unreadOnly
     * @param ownerId
     * @param ownerType
     * @return
     * @throws DaoException
     */
    CmtIrtCommentList getReplyMeCommentList(String userId,long startTime,int pageIndex,boolean unreadOnly,long ownerId,long ownerType)throws DaoException;


    /**
     * 根据评论id列表获评论（未读和已读）
     *
     * @param objectType 业务类型
     * @param commentIdList 评论id列表
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return
     * @throws DaoException
     */
    public CmtIrtCommentList getCommentListByIds(String objectType,List<String> commentIdList, long startTime, long endTime) throws DaoException;

    /**
     * 根据评论id列表获评论（未读和已读,个人维度）
     *
     * @param objectType 业务类型
     * @param commentIdList 评论id列表
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param ownerIdAndType 超级短号:1234_1(ownerId:ownerType)
     * @return
     * @throws DaoException
     */
    public CmtIrtCommentList getCommentListByIds(String objectType,List<String> commentIdList, long startTime, long endTime, String ownerIdAndType) throws DaoException;

    /**
     * 混合批量请求
     * 批量获取多个对象多页 评论消息列表
     *
     * @param objectType
     * @param objectIdList 多个对象id
     * @param pageIndex 页码（小于1则查全部）
     * @param withReply 是否获取回复列表
     * @return
     * @throws DaoException
     */
    Map<String, CmtIrtCommentList> getObjectCommentList(String objectType, List<String> objectIdList,
            int pageIndex, boolean withReply) throws DaoException;

    /**
     *
     * @param objectType
     * @param objectIdList
     * @param pageIndex 页码（小于1则查全部）
     * @param withReply 是否获取回复列表
     * @param startTime
     * @param endTime
     * @return
     * @throws DaoException
     */
    Map<String, CmtIrtCommentList> getObjectCommentList(String objectType, List<String> objectIdList,
            int pageIndex, boolean withReply,long startTime,long endTime) throws DaoException;

    /**
     *
     * @param objectType
     * @param objectIdList
     * @param pageIndex
     * @param withReply
     * @param order
     * @return
     * @throws DaoException
     */
    Map<String, CmtIrtCommentList> getObjectCommentList(String objectType,
            List<String> objectIdList, int pageIndex, boolean withReply,
            String order) throws DaoException;

    /**
     *
     * @param objectType
     * @param objectIdList
     * @param pageIndex 页码（小于1则查全部）
     * @param withReply 是否获取回复列表
     * @param order
     * @param startTime
     * @param endTime
     * @return
     * @throws DaoException
     */
    Map<String, CmtIrtCommentList> getObjectCommentList(String objectType,
            List<String> objectIdList, int pageIndex, boolean withReply,
            String order, long startTime, long endTime)
            throws DaoException;

    /**
     * 实时获取混合请求的评论列表
     *
     * @param objectType
     * @param objectIdList
     * @param pageIndex
     * @param withReply
     * @param order
     * @param cacheInfo
     * @return
     * @throws DaoException
     */
    Map<String, CmtIrtCommentList> getObjectCommentList(String objectType,
                                                        List<String> objectIdList, int pageIndex, boolean withReply,
                                                        String order, String cacheInfo)
            throws DaoException;

    //评论点赞相关

    /**
     *
     * @param objectType 评论归属的业务类型，如果不能确定传all
     * @param objectId 对象id
     * @param commentIds 评论id列表
     * @param startTime 时间段开始时间
     * @param endTime 时间段结束时间
     * @return
     * @throws DaoException
     */
    CmtIrtPraiseCommentList getObjectCommentListByPraise(
            String objectType,String objectId,String commentIds, long startTime, long endTime) throws DaoException;


    /**
     *
     * @param objectType 评论归属的业务类型，如果不能确定传all
     * @param objectId 对象id
     * @param commentIds 评论id列表
     * @param startTime 时间段开始时间
     * @param endTime 时间段结束时间
     * @param order 排序
     * @return
     * @throws DaoException
     */
    CmtIrtPraiseCommentList getObjectCommentListByPraise(
            String objectType,String objectId,String commentIds,long startTime,long endTime,String order)throws DaoException;

    // 取得某个APPID下的快捷评论的列表
    /**
     * 取得某个APPID下的快捷评论的列表
     * 
     * @param appId
     * @param pageIndex
     * @param pageSize
     * @return
     * @throws DaoException
     */
    public CmtIrtQuickCommentList getQuickCommentList(String appId, int pageIndex, int pageSize)
            throws DaoException;

    /**
     * @param appId
     * @param pageIndex
     * @param pageSize
     * @param startTime
     * @param endTime
     * @return
     * @throws DaoException
     */
    public CmtIrtQuickCommentList getQuickCommentList(String appId, int pageIndex,
                                                      int pageSize, long startTime,
                                                      long endTime)
            throws DaoException;

    /**
     * 设置开关项
     * @param objectType
     * @param objectId
     * @param appId
     * @param isComment
     * @return
     * @throws DaoException
     */
    public CommentSwitch commentSwitch(String objectType,String objectId,String appId,boolean isComment) throws DaoException;
    /**
     * 设置开关项
     * 
     * @param objectType
     * @param objectId
     * @param appId
     * @param isComment
     * @param etag
     * @return
     * @throws DaoException
     */
    public CommentSwitch commentSwitch(String objectType,String objectId,String appId,boolean isComment,String etag) throws DaoException;
}
