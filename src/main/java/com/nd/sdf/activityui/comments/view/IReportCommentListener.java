/*
 * Callback through which a tapped comment row passes its bound comment on for reporting.
 */
package com.nd.sdf.activityui.comments.view;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;

public interface IReportCommentListener {
    void onReportComment(CmtIrtComment reportComment);
}
