/*
 * Operations on activity comments: one page of the list, create, delete and report. Each may throw
 * DaoException when the service call fails.
 */
package com.nd.sdf.activityui.comments;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.sdf.activityui.comments.entity.ActCommentListWrapper;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 活动评论：列表、发表、删除、举报（经评论互动服务）
 */
public interface ICommentsOperator {

    /**
     * 活动的评论：时间线上 maxId 之前的 size 条（首页传 Long.MAX_VALUE）
     */
    ActCommentListWrapper getActivityComments(String activityId, long maxId, int size) throws DaoException;

    /**
     * Returns the comment as created by the service.
     */
    CmtIrtComment createComment(String activityId, long uid, String content) throws DaoException;

    CmtIrtComment deleteComment(CmtIrtComment comment) throws DaoException;

    CmtIrtReportComment reportComment(String commentId) throws DaoException;
}
