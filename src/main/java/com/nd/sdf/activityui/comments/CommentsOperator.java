/*
 * Singleton implementing ICommentsOperator on top of the comment-interaction service obtained from
 * CmtIrtServiceFactory. Requests are tagged with OBJECT_TYPE and use the activity id as the object
 * id. Results are wrapped or returned as the service gives them, and any DaoException from the
 * service propagates to the caller unchanged.
 */
package com.nd.sdf.activityui.comments;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.cmtirt.service.ICmtIrtCommentService;
import com.nd.sdf.activityui.comments.entity.ActCommentListWrapper;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 活动评论经评论互动服务（对象类型 {@link #OBJECT_TYPE}，对象 id 为活动 id）
 */
public final class CommentsOperator implements ICommentsOperator {

    public static final String OBJECT_TYPE = "ACTIVITY";

    private static final CommentsOperator INSTANCE = new CommentsOperator();

    private CommentsOperator() {
    }

    public static CommentsOperator instance() {
        return INSTANCE;
    }

    /**
     * The service is fetched from the factory on each call rather than stored in a field.
     */
    private ICmtIrtCommentService service() {
        return CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService();
    }

    @Override
    public ActCommentListWrapper getActivityComments(String activityId, long maxId, int size) throws DaoException {
        // The service's list is wrapped in ActCommentListWrapper; maxId and size pass through
        // unchanged, along with a fixed false.
        return new ActCommentListWrapper(service().getCommentList(OBJECT_TYPE, activityId, maxId, size, false));
    }

    @Override
    public CmtIrtComment createComment(String activityId, long uid, String content) throws DaoException {
        // The post carries only the object type, the activity id and the content.
        CmtIrtPostComment postComment = new CmtIrtPostComment();
        postComment.setObjectType(OBJECT_TYPE);
        postComment.setObjectId(activityId);
        postComment.setContent(content);
        return service().createComment(postComment);
    }

    @Override
    public CmtIrtComment deleteComment(CmtIrtComment comment) throws DaoException {
        // Deletion needs both the comment id and its object id, so the comment passed in must
        // carry both.
        return service().deleteComment(comment.getId(), comment.getObjectId());
    }

    @Override
    public CmtIrtReportComment reportComment(String commentId) throws DaoException {
        CmtIrtPostReportComment reportComment = new CmtIrtPostReportComment();
        reportComment.setCommentId(commentId);
        // The report request carries only the comment id.
        return service().reportComment(reportComment);
    }
}
