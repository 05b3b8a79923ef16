/*
 * Wraps the comment service from CmtIrtServiceFactory to create, list, delete and report comments,
 * and to list comments that mention the current user. Results are converted into the UI's
 * CommentInfo and CommentInfoList types. All conversion passes through extendComment, which copies
 * a service comment, stamps a millisecond timestamp and attaches a new empty object counter.
 * extendCommentList and extendAtMeCommentList apply it to each item and carry the service count
 * across. Org ids come from the caller, and service failures propagate as DaoException.
 */
package com.nd.sdp.android.commentui.business.server;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.bean.CommentInfoList;
import com.nd.sdp.android.commentui.business.ObjectExtOption;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentServiceExt {

    public CommentServiceExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fills a post bean from the arguments and tags it with the client type from
     * PostTweetService.getSourceFrom. The created comment is converted with the default option,
     * and a null service result comes back as null.
     */
    public CommentInfo createComment(String bizType, String objectType, long objectUid
            , String objectId, String content, String addition, long parentObjectUid, String parentObjectId,
                                     String parentObjectType, long orgId, long vOrgId, String scopeType, String scopeId) throws DaoException {

        CmtIrtPostComment postComment = new CmtIrtPostComment();

        postComment.setContent(content);
        postComment.setObjectId(objectId);
        postComment.setObjectUid(objectUid);
        postComment.setBizType(bizType);
        postComment.setObjectType(objectType);
        postComment.setClientType(PostTweetService.getSourceFrom());
        postComment.setAddition(addition);
        postComment.setParentObjectType(parentObjectType);
        postComment.setParentObjectUid(parentObjectUid);
        postComment.setParentObjectId(parentObjectId);
        postComment.setScopeId(scopeId);
        postComment.setScopeType(scopeType);
        CmtIrtComment comment = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().
                createComment(postComment, orgId, vOrgId);
        return extendComment(comment, ObjectExtOption.buildDefaultOption()
        );

    }

    /**
     * Requests the page in DESC order and converts it with the default option. A null service list
     * gives a null result.
     */
    public CommentInfoList  getObjectCommentList(final String bizType, final String objectId, long maxId, int size, long orgId, long vOrgId) throws DaoException {
        ObjectExtOption extOption = ObjectExtOption.buildDefaultOption();
        CmtIrtCommentList cmtIrtCommentList = CmtIrtServiceFactory.INSTANCE.
                getCmtIrtCommentService().
                getCommentList(bizType, objectId, maxId, size,true,"DESC", orgId, vOrgId);


        return extendCommentList(cmtIrtCommentList, extOption);
    }

    public CommentInfo deleteComment(String bizType, String rid, long orgId, long vOrgId) throws DaoException {
        CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().deleteComment(bizType,rid, orgId, vOrgId);
        // The service result is discarded and a new empty CommentInfo is always returned, so
        // success shows only as the absence of a DaoException.
        return new CommentInfo();
    }

    /**
     * 获取comment评论的at列表信息列表
     */
    public CommentInfoList getAtMeCommentList(long maxId, int size, long orgId, long vOrgId, ObjectExtOption option) throws DaoException {

        // The at-me query is fixed to the MICROBLOG biz type and COMMENT objects.
        List<String> objectTypes = new ArrayList<>();
        objectTypes.add("COMMENT");
        CmtIrtInterActionList interActionList = CmtIrtServiceFactory.INSTANCE.
                getCmtIrtInterActionService().
                getAtMeObjectList("MICROBLOG", objectTypes, maxId, size, true, orgId, vOrgId);

        return extendAtMeCommentList(interActionList, option);
    }


    private CommentInfoList extendAtMeCommentList(CmtIrtInterActionList cmtIrtInterActionList, ObjectExtOption option) {
        // A null response gives null. Otherwise a list is returned, even when it has no items.
        if (cmtIrtInterActionList == null) {
            return null;
        }

        List<CmtIrtInterAction> cmtIrtInterActions = cmtIrtInterActionList.getItems();
        int size = cmtIrtInterActions.size();
        ArrayList<CommentInfo> commentExts = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {

            CommentInfo commentExtTemp = null;
            CmtIrtComment cmtIrtComment = cmtIrtInterActions.get(i).getComment();
            // An interaction without a comment still yields an entry: an empty CommentInfo
            // carrying only the interaction id, uid and time. The output therefore keeps one entry
            // per interaction.
            if (cmtIrtComment == null) {
                commentExtTemp = new CommentInfo();
            } else {
                commentExtTemp = extendComment(cmtIrtComment, option
                );
            }

            if (commentExtTemp != null) {
                commentExtTemp.setIrtId(cmtIrtInterActions.get(i).getIrtId());
                commentExtTemp.setIrtUid(cmtIrtInterActions.get(i).getUid());
                Date opTime = cmtIrtInterActions.get(i).getOpTime();
                if (opTime == null) {
                    opTime = new Date();
                }
                // A missing op time falls back to the current time in milliseconds.
                commentExtTemp.setIrtTimesAmp(opTime.getTime());
                commentExts.add(commentExtTemp);
            }
        }

        CommentInfoList infoList = new CommentInfoList();
        // The count comes from the service response, not from the number of converted items.
        infoList.setCount(cmtIrtInterActionList.getCount());
        infoList.setItems(commentExts);
        return infoList;
    }

    /**
     * The option is checked before the null test, so it is validated even when the comment is
     * null, which then returns null.
     */
    public static CommentInfo extendComment(CmtIrtComment cmtIrtComment, ObjectExtOption extOption) {

        ObjectExtOption.checkOptionIsValid(extOption);
        CommentInfo commentExt = null;
        if (cmtIrtComment != null) {
            commentExt = new CommentInfo();
            commentExt.copyFromSuper(cmtIrtComment);

            // The timestamp is taken from the copied op time. A comment without one gets the
            // current time at conversion.
            Date opTime = commentExt.getOpTime();
            if (opTime == null) {
                opTime = new Date();
            }
            commentExt.setLTimestamp(opTime.getTime());
            // Each converted comment gets its own new, empty CmtIrtObjectCounter rather than a
            // counter taken from the service bean.
            CmtIrtObjectCounter objectCounter = new CmtIrtObjectCounter();
            commentExt.setObjectCount(objectCounter);
        }
        return commentExt;
    }


    /**
     * A null service list gives null. Null items are skipped, while the count keeps the service's
     * value.
     */
    public CommentInfoList extendCommentList(CmtIrtCommentList cmtIrtCommentList, ObjectExtOption extOption) throws DaoException {

        ObjectExtOption.checkOptionIsValid(extOption);
        CommentInfoList commentInfoList = null;
        if (cmtIrtCommentList != null) {

            List<CmtIrtComment> cmtIrtComments = cmtIrtCommentList.getItems();
            ArrayList<CommentInfo> commentExtLists = new ArrayList<>();
            for (int i = 0, commentSize = cmtIrtComments.size(); i < commentSize; i++) {
                CmtIrtComment cmtIrtComment = cmtIrtComments.get(i);
                CommentInfo commentExtTemp = extendComment(cmtIrtComment, extOption);
                if (commentExtTemp != null) {
                    commentExtLists.add(commentExtTemp);
                }
            }
            commentInfoList = new CommentInfoList();
            commentInfoList.setCount(cmtIrtCommentList.getCount());
            commentInfoList.setItems(commentExtLists);
        }


        return commentInfoList;
    }

    /**
     * Passes the report straight to the service and returns its result without conversion.
     */
    public CmtIrtReportComment reportComment(CmtIrtPostReportComment reportInfo, long orgId, long vOrgId) throws DaoException {
        CmtIrtReportComment reportComment = CmtIrtServiceFactory.INSTANCE.
                getCmtIrtCommentService().reportComment(reportInfo, orgId, vOrgId);

        return reportComment;
    }
}
