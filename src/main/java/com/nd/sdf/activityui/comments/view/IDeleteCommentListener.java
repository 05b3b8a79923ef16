/*
 * Callback through which a comment row hands the comment whose delete button was tapped to its
 * owner.
 */
package com.nd.sdf.activityui.comments.view;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;

/**
 * 删除评论的监听接口
 */
public interface IDeleteCommentListener {
    void onDeleteComment(CmtIrtComment c);
}
