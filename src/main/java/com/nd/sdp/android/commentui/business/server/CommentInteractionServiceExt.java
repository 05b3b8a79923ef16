/*
 * Wraps the interaction service from CmtIrtServiceFactory for the comment UI. It covers the
 * current user's interacted objects, praise info, comments that praised the user, and praising or
 * unpraising a comment. Several calls fill in defaults such as the COMMENT object type and the
 * PRAISE or MICROBLOG types. Most calls take their org ids from GlobalSetting rather than from
 * parameters. Returned beans are converted into the UI's extended types, and
 * extendCommentInterAction delegates each embedded comment to CommentServiceExt.extendComment.
 * Service failures reach the caller as DaoException.
 */
package com.nd.sdp.android.commentui.business.server;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterCurUserObject;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterCurUserObjectList;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.sdp.android.commentui.GlobalSetting;
import com.nd.sdp.android.commentui.bean.CmtIrtInterCurUserObjectExt;
import com.nd.sdp.android.commentui.bean.CommentInfo;
import com.nd.sdp.android.commentui.bean.CommentInterActionExt;
import com.nd.sdp.android.commentui.business.ObjectExtOption;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CommentInteractionServiceExt {

    public CommentInteractionServiceExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取当前用户的互动对象列表
     * <p/>
     * 对象类型为空时默认取评论，互动类型为空时默认取赞
     */
    public List<CmtIrtInterCurUserObjectExt> getCmtIrtInterCurUserObjectList(String bizType, String irtType, List<String> objecttypes
            , long updateTimeAmp, int count) throws DaoException {

        // A null or empty type list is replaced with a new list holding COMMENT. A non-empty
        // caller list is passed on as given and is not modified.
        if (objecttypes == null || objecttypes.size() == 0) {
            objecttypes = new ArrayList<>();
            objecttypes.add("COMMENT");
        }

        if (TextUtils.isEmpty(irtType)) {
            irtType = "PRAISE";
        }

        // Both ids come from GlobalSetting's virtual getters, so the query follows whichever
        // virtual org is currently set.
        long orgId = GlobalSetting.getVirtualOrgId();
        long virtualId = GlobalSetting.getVirtualVOrgId();
        CmtIrtInterCurUserObjectList interCurUserObjectList = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().
                getCmtIrtInterCurUserObjectList(bizType, irtType, objecttypes, updateTimeAmp, count, orgId, virtualId);

        return extendCmtIrtInterCurUserObjectList(interCurUserObjectList);
    }

    /**
     * Returns null, not an empty list, when the response, its items, or an empty item list is
     * given, so callers must null-check. Otherwise each item is copied into a new ext bean with
     * copyContent, keeping the original order.
     */
    public List<CmtIrtInterCurUserObjectExt> extendCmtIrtInterCurUserObjectList(CmtIrtInterCurUserObjectList interCurUserObjectList) {
        List<CmtIrtInterCurUserObjectExt> interActionExtList = null;
        if (interCurUserObjectList != null
                && interCurUserObjectList.getItems() != null
                && !interCurUserObjectList.getItems().isEmpty()) {

            interActionExtList = new ArrayList<>();
            List<CmtIrtInterCurUserObject> interActionList = interCurUserObjectList.getItems();
            for (CmtIrtInterCurUserObject cmtIrtInterAction : interActionList) {
                CmtIrtInterCurUserObjectExt cmtIrtInterCurUserObjectExt = new CmtIrtInterCurUserObjectExt();
                cmtIrtInterCurUserObjectExt.copyContent(cmtIrtInterAction);
                interActionExtList.add(cmtIrtInterCurUserObjectExt);
            }
        }
        return interActionExtList;
    }

    /**
     * bizType defaults to MICROBLOG and irtType to PRAISE when empty. objectIds gets no default.
     * The service map is returned unchanged.
     */
    public Map<String, Object> getCmtIrtPraiseInfoList(String bizType, String irtType, List<String> objectIds,
            boolean isNeedPraiseCount, String sequence, boolean isNeedCount, int limit, int page) throws DaoException {
        if (TextUtils.isEmpty(bizType)) {
            bizType = "MICROBLOG";
        }

        if (TextUtils.isEmpty(irtType)) {
            irtType = "PRAISE";
        }

        long orgId = GlobalSetting.getVirtualOrgId();
        long vOrgId = GlobalSetting.getVirtualVOrgId();

        Map<String, Object> currentUserObjectList = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getCmtIrtPraiseInfoList(bizType, irtType, objectIds, isNeedPraiseCount,
                sequence, isNeedCount, limit, page, orgId, vOrgId);

        return currentUserObjectList;
    }

    /**
     * 获取赞我的评论列表
     */
    public CmtIrtInterActionList getPraiseMeCommentList(String bizType, List<String> objectTypes, long maxId, int size, long orgId, long virtualOrgId, ObjectExtOption option) throws DaoException {

        // Here the org ids come from the caller, not GlobalSetting. The raw service list is
        // returned unconverted; extendCommentInterAction is the matching converter.
        CmtIrtInterActionList interActionList = CmtIrtServiceFactory.INSTANCE.
                getCmtIrtInterActionService().
                getPraiseMeObjectList(bizType, objectTypes, maxId, size, true, orgId, virtualOrgId);
        return interActionList;
    }

    /**
     * Returns null only when the list or its items are null. An empty item list gives an empty
     * result, unlike extendCmtIrtInterCurUserObjectList. Every ext item receives the same
     * list-level object counter.
     */
    public static List<CommentInterActionExt>  extendCommentInterAction(CmtIrtInterActionList interActionList, ObjectExtOption option){
        List<CommentInterActionExt> interActionExtList = null;

        if (interActionList != null && interActionList.getItems() != null) {

            interActionExtList = new ArrayList<>();
            List<CmtIrtInterAction> interAction = interActionList.getItems();

            for (CmtIrtInterAction cmtIrtInterAction : interAction) {
                CommentInterActionExt commentInterActionExt = new CommentInterActionExt();
                commentInterActionExt.setObjectCounter(interActionList.getObjectCounter());
                // extendComment returns null for a missing comment, so an interaction without a
                // comment yields an ext item with a null CommentInfo rather than being dropped.
                CommentInfo commentTemp = CommentServiceExt.extendComment(cmtIrtInterAction.getComment(), option
                );
                commentInterActionExt.setCommentInfo(commentTemp);
                commentInterActionExt.copyFromSuper(cmtIrtInterAction);
                Date opTime = cmtIrtInterAction.getOpTime();
                // An item with no op time is stamped with the current time in milliseconds, so
                // every item gets a timestamp.
                if (opTime == null) {
                    opTime = new Date();
                }
                commentInterActionExt.setLTimestamp(opTime.getTime());
                interActionExtList.add(commentInterActionExt);
            }
        }
        return interActionExtList;
    }


    /**
     * Builds a praise with count 1 on a COMMENT-type object. The biz type and parent object fields
     * are read from commentInfo, so commentInfo must not be null.
     */
    public CmtIrtInterAction praiseComment(long objectUid, String objectId, CommentInfo commentInfo) throws DaoException {
        CmtIrtPostInterAction postInterAction = new CmtIrtPostInterAction();
        postInterAction.setObjectId(objectId);
        postInterAction.setObjectUid(objectUid);
        postInterAction.setIrtType("PRAISE");
        postInterAction.setBizType(commentInfo.getBizType());
        postInterAction.setObjectType("COMMENT");
        postInterAction.setIrtNum(1);
        postInterAction.setParentObjectId(commentInfo.getParentObjectId());
        postInterAction.setParentObjectType(commentInfo.getParentObjectType());
        postInterAction.setParentObjectUid(commentInfo.getParentObjectUid());
        long orgId = GlobalSetting.getVirtualOrgId();
        long virtualOrgId = GlobalSetting.getVirtualVOrgId();
        CmtIrtInterAction interAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().praiseObject(postInterAction, orgId, virtualOrgId);

        return interAction;
    }

    public CmtIrtInterAction cancelPraiseComment(String commentId) throws DaoException {
        long orgId = GlobalSetting.getVirtualOrgId();
        long virtualOrgId = GlobalSetting.getVirtualVOrgId();
        // Biz type and object type are fixed to MICROBLOG and COMMENT here, whereas praiseComment
        // takes the biz type from the comment itself.
        CmtIrtInterAction interAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().cancelPraiseObject("MICROBLOG", "COMMENT", commentId, orgId, virtualOrgId);

        return interAction;
    }
}
