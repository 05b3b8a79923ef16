package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * The comment service of the UI (MicroblogManager.getMicroblogCommentService()):
 * MicroblogCommentFacade's operations under the names the pages and PostTweetService call.
 */
public class MicroblogCommentService extends MicroblogCommentFacade {

    /** comments a microblog; isForwarding also forwards it with the comment's text */
    public MicroblogCommentExt createComment(MicroblogScope scope, long microblogUid, String microblogId, String text,
            boolean isForwarding, String bizContextId) throws DaoException {
        return postComment(scope, microblogUid, microblogId, text, isForwarding, bizContextId);
    }

    public MicroblogCommentExt deleteComment(String commentId, String bizContextId) throws DaoException {
        return deleteComment2(commentId, bizContextId);
    }

    /** the comments of a microblog from fromId on, in the order sequence names */
    public MicroblogCommentExtList getCommentList(String microblogId, long fromId, int size, String sequence,
            MicroblogListOption option, String bizContextId) throws DaoException {
        return getCommentList2(microblogId, fromId, size, sequence, option, bizContextId);
    }

    /** the comments of a microblog between two comment ids */
    public MicroblogCommentExtList getCommentListInRange(String microblogId, long from, long end, int size, String sequence,
            MicroblogListOption option, String bizContextId) throws DaoException {
        return getObjectCommentList2(microblogId, from, end, size, sequence, option, bizContextId);
    }

    public MicroblogCommentExtList getCommentListByIds(List<String> ids, MicroblogListOption option, String bizContextId) throws DaoException {
        return getCommentListByIds2(ids, option, bizContextId);
    }

    public MicroblogCommentExtList getCommentsByIds(List<String> ids, MicroblogListOption option, String bizContextId) throws DaoException {
        return getCommentListByIds2(ids, option, bizContextId);
    }

    /** the first comments of each microblog of the ids */
    public Map<String, MicroblogCommentExtList> getCommentListsByIds(List<String> microblogIds, int size, boolean isNeedCount,
            String sequence, MicroblogListOption option, String bizContextId) throws DaoException {
        return getObjectCommentMap(microblogIds, size, isNeedCount, sequence, option, bizContextId);
    }

    public CmtIrtReportComment reportComment(CmtIrtPostReportComment report, String bizContextId) throws DaoException {
        return reportComment2(report, bizContextId);
    }
}
