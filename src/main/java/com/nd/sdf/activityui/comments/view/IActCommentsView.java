package com.nd.sdf.activityui.comments.view;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.ent.presenter.MVPView;
import com.nd.sdf.activityui.comments.entity.ActCommentListWrapper;

/**
 * View side of the comments MVP; the presenter reports results for load, create, delete and report
 * through these methods.
 */
public interface IActCommentsView extends MVPView {

    /**
     * 加载评论
     *
     * @param wrapper
     * @param isLoadMore
     */
    void handleComments(ActCommentListWrapper wrapper, boolean isLoadMore);

    /**
     * 加载评论失败
     *
     * @param error
     */
    void handleCommentsError(String error, boolean isLoadMore);

    /**
     * 创建评论成功
     */
    void handleCreateComment(CmtIrtComment comment);

    /**
     * 创建评论失败
     *
     * @param error
     */
    void handleCreateCommentError(String error);

    /**
     * 删除评论成功
     *
     * @param comment
     */
    void handleDeleteComment(CmtIrtComment comment);

    /**
     * 删除评论失败
     *
     * @param error
     */
    void handleDeleteCommentError(String error);

    /**
     * 举报评论
     *
     * @param reportComment
     */
    void handleReportComment(CmtIrtReportComment reportComment);

    /**
     * 举报评论失败
     *
     * @param msg
     */
    void handleReportCommentError(String msg);

}
