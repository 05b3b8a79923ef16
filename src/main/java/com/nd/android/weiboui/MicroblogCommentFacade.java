/*
 * Adapts the comment and interaction services to microblog comments: most public methods read the
 * org and virtual org ids from WeiboConfig, call a service from CmtIrtServiceFactory.INSTANCE with
 * the business type "MICROBLOG", and turn the result into MicroblogCommentExt objects. Conversion
 * goes through toCommentExtList or toInterActionCommentList. Each of these calls toCommentExt for
 * every comment, then, in praise mode, attaches microblog info in one batch, then fills users from
 * a cache. The MicroblogListOption passed in is shared, mutable state: toCommentExt adds ids to
 * its topic id collections, and the list converters read and restore its userIds. Batch lookups
 * split their id lists into groups of 20.
 */
package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtPraiseCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.utils.weibo.WeiboUiUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.WeiboConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 微博评论相关接口
 */
public class MicroblogCommentFacade {
    /**
     * The guarded branch never executes because Boolean.FALSE unboxes to false; it only keeps a
     * reference to Hack.class in the constructor.
     */
    public MicroblogCommentFacade() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 发布评论
     *
     * @param uid          所属微博用户的uid
     * @param microblogId  所属微博的id
     * @param commentText  评论内容
     * @param isForwarding 是否转发
     * @return 返回刚创建的评论实例
     * @throws DaoException
     */
    public MicroblogCommentExt postComment(MicroblogScope type, long uid, String microblogId, String commentText, boolean isForwarding, String bizContextId) throws DaoException {
        // Builds the request from the comment text, the target microblog id and its owner uid, the
        // scope, and fixed business and object type tags.
        CmtIrtPostComment cmtIrtPostComment = new CmtIrtPostComment();
        cmtIrtPostComment.setContent(commentText);
        cmtIrtPostComment.setObjectId(microblogId);
        cmtIrtPostComment.setObjectUid(uid);
        // type must not be null, since its scopeType and scopeId fields are read directly.
        cmtIrtPostComment.setScopeType(type.scopeType);
        cmtIrtPostComment.setScopeId(type.scopeId);
        cmtIrtPostComment.setBizType("MICROBLOG");
        cmtIrtPostComment.setObjectType("OBJECT");
        cmtIrtPostComment.setClientType(PostTweetService.getClientType());
        long orgId = WeiboConfig.getOrgId();
        long virtualOrgId = WeiboConfig.getVOrgId();
        CmtIrtComment cmtIrtComment = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(cmtIrtPostComment, orgId, virtualOrgId, bizContextId);
        // Forwarding is attempted only after the service returned a created comment, and it reuses
        // the same text, org ids and context id; if creation returned null, nothing is forwarded.
        if (cmtIrtComment != null && isForwarding) {
            MicroblogManager.INSTANCE.getMicroBlogService().forwardMicroblog(uid, microblogId,
                    commentText, null, false,
                    orgId, virtualOrgId, bizContextId);
        }
        // A fresh default option is used so no caller option is changed; the result is null when
        // the service returned null.
        return toCommentExt(cmtIrtComment, MicroblogListOption.createDefault());
    }

    /**
     * 删除微博评论
     *
     * @param commentId 要删除的评论ID
     * @throws DaoException
     */
    public MicroblogCommentExt deleteComment2(String commentId, String bizContextId) throws DaoException {
        long orgId = WeiboConfig.getOrgId();
        long virtualOrgId = WeiboConfig.getVOrgId();
        CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().deleteComment("MICROBLOG", commentId, orgId, virtualOrgId, bizContextId);
        // The deleted comment's data is not returned; callers always get a new, empty
        // MicroblogCommentExt.
        return new MicroblogCommentExt();
    }

    /**
     * 获取微博评论列表
     *
     * @param microblogId 微博Id
     * @param from_id     分页，start值
     * @param size        >= 1
     * @return 微博评论列表
     * @throws DaoException
     */
    public MicroblogCommentExtList getCommentList2(String microblogId, long from_id, int size, String expand, MicroblogListOption option, String bizContextId) throws DaoException {
        long orgId = WeiboConfig.getOrgId();
        long virtualOrgId = WeiboConfig.getVOrgId();
        // Fetches size comments starting at from_id; if the service returns null, toCommentExtList
        // passes that on as a null result.
        CmtIrtCommentList cmtIrtCommentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                .getCommentList("MICROBLOG", microblogId, from_id, size, true, expand, orgId, virtualOrgId, bizContextId);
        return toCommentExtList(cmtIrtCommentList, option);
    }


    public MicroblogCommentExtList getObjectCommentList2(String microblogId, long from, long end, int size, String expand, MicroblogListOption option, String bizContextId) throws DaoException {
        long orgId = WeiboConfig.getOrgId();
        long virtualOrgId = WeiboConfig.getVOrgId();
        // Same conversion path as getCommentList2, but the page is bounded by from and end instead
        // of a single start id.
        CmtIrtCommentList cmtIrtCommentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getObjectCommentList("MICROBLOG", microblogId, from, end, size, true, expand, orgId, virtualOrgId, bizContextId);
        return toCommentExtList(cmtIrtCommentList, option);
    }


    /**
     * 查询点赞评论列表
     *
     * @return 点赞评论列表
     * @throws DaoException
     */
    public CmtIrtPraiseCommentList getPraiseCommentList(String objectId, String irtType, String bizContextId) throws DaoException {

        long orgId = WeiboConfig.getOrgId();
        long virtualOrgId = WeiboConfig.getVOrgId();
        // The praise list is returned as the service gives it, without conversion to extended
        // comments or user filling.
        CmtIrtPraiseCommentList cmtIrtPraiseCommentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getObjectCommentListByPraise("MICROBLOG", objectId, irtType, orgId, virtualOrgId, bizContextId);
        return cmtIrtPraiseCommentList;
    }

    /**
     * 根据ID批量获取评论列表
     *
     * @param ids    评论键id集合
     * @param option 微博扩展选项
     * @return MicroblogCommentList
     * @throws DaoException
     */
    public MicroblogCommentExtList getCommentListByIds2(List<String> ids, MicroblogListOption option, String bizContextId) throws DaoException {
        long orgId = WeiboConfig.getOrgId();
        long virtualOrgId = WeiboConfig.getVOrgId();
        // Accumulates the comments of every batch into one list that is converted once at the end.
        CmtIrtCommentList cmtIrtCommentList = new CmtIrtCommentList();
        List<CmtIrtComment> list = new ArrayList<CmtIrtComment>();
        cmtIrtCommentList.setItems(list);
        int weiboIdSize = ids.size();
        // The loop below splits ids into batches of 20; for 45 ids the batch with i = 2 gets start
        // 40 and end 60, which is clamped to 45.
        int postTimes = WeiboUiUtils.countPages(weiboIdSize, 20);
        for (int i = 0; i < postTimes; i++) {
            int start = i * 20;
            int end = start + 20;
            if (end > weiboIdSize) {
                end = weiboIdSize;
            }
            // subList is a view backed by ids, so ids must not be changed while the loop runs.
            List<String> subIdList = ids.subList(start, end);
            CmtIrtCommentList tempCmtIrtCommentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                    .getCommentListByIds("MICROBLOG", subIdList, orgId, virtualOrgId, bizContextId);
            // A batch whose result is null or has no items adds nothing and does not change the
            // count.
            if (tempCmtIrtCommentList == null || tempCmtIrtCommentList.getItems().isEmpty()) {
                continue;
            }
            cmtIrtCommentList.getItems().addAll(tempCmtIrtCommentList.getItems());
            // The count grows by the number of items actually received in each batch, not by any
            // total the server might report.
            cmtIrtCommentList.setCount(cmtIrtCommentList.getCount() + tempCmtIrtCommentList.getItems().size());
        }
        MicroblogCommentExtList list2 = toCommentExtList(cmtIrtCommentList, option);
        return list2;
    }

    /**
     * 批量获取多个微博信息的评论对象列表
     *
     * @param objectIdList  评论键(ObectId)对象集合
     * @param size          每个评论列表的条数
     * @param isNeedCount   是否返回总条数
     * @param expand        扩展字段，用于设置需要返回的额外字段
     * @param option        微博扩展选项
     * @param bizContextId
     * @return
     * @throws DaoException
     */
    public Map<String, MicroblogCommentExtList> getObjectCommentMap(List<String> objectIdList, int size, boolean isNeedCount, String expand, MicroblogListOption option, String bizContextId) throws DaoException {
        // Collects each object's comment list from all batches; if two batches return the same
        // object id, the later one replaces the earlier.
        Map<String, CmtIrtCommentList> tempMap = new HashMap<String, CmtIrtCommentList>();
        int weiboIdSize = objectIdList.size();
        int postTimes = WeiboUiUtils.countPages(weiboIdSize, 20);
        for (int i = 0; i < postTimes; i++) {
            int start = i * 20;
            int end = start + 20;
            if (end > weiboIdSize) {
                end = weiboIdSize;
            }
            List<String> subIdList = objectIdList.subList(start, end);
            // Unlike the other queries here, this overload is passed no org or virtual org id.
            Map<String, CmtIrtCommentList> subMap = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getObjectCommentList("MICROBLOG", subIdList, size, isNeedCount, expand, bizContextId);
            if (subMap == null || subMap.isEmpty()) {
                continue;
            }
            tempMap.putAll(subMap);
        }
        Map<String, MicroblogCommentExtList> extendComentLists = new HashMap<String, MicroblogCommentExtList>();
        Set<Entry<String, CmtIrtCommentList>> items = tempMap.entrySet();
        for (Entry<String, CmtIrtCommentList> item : items) {
            // Each object's list is converted separately with the same option; option must not be
            // null.
            extendComentLists.put(item.getKey(), toCommentExtList(item.getValue(), option));
            // Clearing the user ids after each list makes the next object's conversion start with
            // none.
            option.getUserIds().clear();
        }
        return extendComentLists;
    }

    /**
     * 获取回复我的评论列表
     *
     * @param from_id                         分页，start值
     * @param size                            >= 1
     * @param microblogExtOption              微博扩展选项
     * @return 微博评论列表
     * @throws DaoException
     */
    public MicroblogCommentExtList getReplyMeCommentList2(long from_id, int size, MicroblogListOption microblogExtOption) throws DaoException {
        long orgId = WeiboConfig.getOrgId();
        long virtualOrgId = WeiboConfig.getVOrgId();
        // The business type and paging are passed, but no context id is, unlike most other queries
        // here.
        CmtIrtCommentList cmtIrtCommentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                .getReplyMeCommentList("MICROBLOG", from_id, size, false, orgId, virtualOrgId);
        return toCommentExtList(cmtIrtCommentList, microblogExtOption);
    }

    /**
     * 获取@我的评论列表
     *
     * @param from_id                         分页，start值
     * @param size                            >= 1
     * @param microblogExtOption              微博扩展选项
     * @return 微博评论列表
     * @throws DaoException
     */
    public MicroblogCommentExtList getAtMeCommentList(long from_id, int size, MicroblogListOption microblogExtOption) throws DaoException {
        // Restricts the at-me lookup to interactions whose object type is COMMENT.
        List<String> objectTypes = new ArrayList<String>();
        objectTypes.add("COMMENT");
        long orgId = WeiboConfig.getOrgId();
        long virtualOrgId = WeiboConfig.getVOrgId();
        CmtIrtInterActionList cmtIrtInterActionList = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getAtMeObjectList("MICROBLOG", objectTypes, from_id, size, false, orgId, virtualOrgId);
        return toInterActionCommentList(cmtIrtInterActionList, microblogExtOption);
    }


    /**
     * 举报评论
     *
     * @param reportObjectInfo 被举报对象信息
     * @throws DaoException
     */
    public CmtIrtReportComment reportComment2(CmtIrtPostReportComment reportObjectInfo, String bizContextId) throws DaoException {
        long orgId = WeiboConfig.getOrgId();
        long virtualOrgId = WeiboConfig.getVOrgId();
        CmtIrtReportComment cmtIrtReportComment = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().reportComment(reportObjectInfo, orgId, virtualOrgId, bizContextId);
        return cmtIrtReportComment;
    }


    /**
     * 交互对象列表转评论列表
     *
     * @param cmtIrtInterActionList 交互对象列表
     * @param option                微博扩展选项
     * @return 评论列表
     */
    private MicroblogCommentExtList toInterActionCommentList(CmtIrtInterActionList cmtIrtInterActionList, MicroblogListOption option) {
        // Returns null when the interaction list is null, and also when attaching microblog info
        // fails.
        MicroblogCommentExtList result = null;
        List<CmtIrtInterAction> cmtIrtInterActionItems = null;
        List<MicroblogCommentExt> itemList = null;
        MicroblogListUtils.validateOption(option);
        if (cmtIrtInterActionList != null) {
            cmtIrtInterActionItems = cmtIrtInterActionList.getItems();
            int size = cmtIrtInterActionItems.size();
            itemList = new ArrayList<MicroblogCommentExt>(size);
            MicroblogCommentExt commentExt;
            CmtIrtInterAction cmtIrtInterAction;
            CmtIrtComment cmtIrtComment;
            for (int i = 0; i < size; i++) {
                cmtIrtInterAction = cmtIrtInterActionItems.get(i);
                // Interactions without a comment are skipped, so the item list can be shorter than
                // the interaction list.
                cmtIrtComment = cmtIrtInterAction.getComment();
                if (cmtIrtComment != null) {
                    commentExt = toCommentExt(cmtIrtComment, option);
                    if (commentExt != null) {
                        // Copies the interaction id onto the converted comment so it keeps a link
                        // to the interaction.
                        commentExt.setIrtId(cmtIrtInterActionItems.get(i).getIrtId());
                        itemList.add(commentExt);
                    }
                }
            }
            // Copies the user ids gathered so far, then adds them back after attachMicroblogInfo,
            // which passes option on to getMicroblogList.
            List<Long> userIds = new ArrayList<Long>(option.userIds);
            // A non-empty excludeTopicIds in praise mode means toCommentExt queued microblog ids
            // to be fetched in one batch.
            if (option.praiseMode && option.excludeTopicIds.size() != 0) {
                try {
                    attachMicroblogInfo(itemList, option);
                } catch (DaoException e) {
                    e.printStackTrace();
                    // On failure the converted comments are discarded and null is returned instead
                    // of a partial list.
                    return result;
                }
            }
            option.userIds.addAll(userIds);
            fillUserInfo(itemList, option);

            result = new MicroblogCommentExtList();
            // The count comes from the interaction list, not from itemList, so it can exceed the
            // number of items returned.
            result.setCount(cmtIrtInterActionList.getCount());
            result.setItems(itemList);
        }
        return result;

    }


    /**
     * Replaces each comment's user with the cached UserInfo for its uid; comments whose uid is not
     * cached keep the user set in toCommentExt, and a null or empty cache leaves every comment
     * unchanged.
     */
    private void fillUserInfo(List<MicroblogCommentExt> commentList, MicroblogListOption option) {
        HashMap<Long, UserInfo> cacheUserMap = MicroblogUserHelper.getCachedUserMap(option);
        if (cacheUserMap == null || cacheUserMap.isEmpty()) {
            return;
        }
        for (MicroblogCommentExt item : commentList) {
            UserInfo user = cacheUserMap.get(item.getUid());
            if (user != null) {
                item.setUser(MicroblogUserHelper.convertUser(user));
            }
        }
    }

    /**
     * 微博评论列表转微博扩展评论列表（兼容）
     *
     * @param cmtIrtCommentList 微博评论列表
     * @return 评论列表
     * @throws DaoException
     */
    public MicroblogCommentExtList toCommentExtList(CmtIrtCommentList cmtIrtCommentList, MicroblogListOption option) throws DaoException {
        // option must not be null, since its fields are read directly below and in toCommentExt.
        MicroblogListUtils.validateOption(option);
        MicroblogCommentExtList result = null;
        List<MicroblogCommentExt> itemList = null;
        if (cmtIrtCommentList != null) {
            List<CmtIrtComment> cmtIrtCommentItems = cmtIrtCommentList.getItems();
            // Comments that convert to null are dropped, so itemList can be shorter than the
            // source list.
            itemList = new ArrayList<MicroblogCommentExt>();
            CmtIrtComment cmtIrtComment;
            MicroblogCommentExt commentExtTemp;
            int commentSize = cmtIrtCommentItems.size();
            for (int i = 0; i < commentSize; i++) {
                cmtIrtComment = cmtIrtCommentItems.get(i);
                commentExtTemp = toCommentExt(cmtIrtComment, option);
                if (commentExtTemp != null) {
                    itemList.add(commentExtTemp);
                }
            }
            List<Long> userIds = new ArrayList<Long>(option.userIds);
            // Unlike toInterActionCommentList, a DaoException from attaching microblog info
            // propagates to the caller here.
            if (option.praiseMode && option.excludeTopicIds.size() != 0) {
                attachMicroblogInfo(itemList, option);
            }
            option.userIds.addAll(userIds);
            fillUserInfo(itemList, option);

            result = new MicroblogCommentExtList();
            // The count is the source list's count, not the size of itemList.
            result.setCount(cmtIrtCommentList.getCount());
            result.setItems(itemList);
        }
        return result;
    }

    /**
     * Fetches, in one call, every microblog whose id toCommentExt queued in
     * option.excludeTopicIds, then links each OBJECT-type comment to the microblog with the same
     * id.
     */
    private void attachMicroblogInfo(List<MicroblogCommentExt> itemList, MicroblogListOption option) throws DaoException {
        if (itemList == null || itemList.size() == 0) {
            //评论为空，无需获取
            return;
        }
        long orgId = WeiboConfig.getOrgId();
        long virtualOrgId = WeiboConfig.getVOrgId();
        MicroblogInfoExtList microblogInfoExtList = MicroblogManager.INSTANCE.getMicroBlogService()
                .getMicroblogList(option.excludeTopicIds, option, orgId, virtualOrgId);
        if (microblogInfoExtList == null) {
            // A null list or a null item list from the service is reported as a 404 DaoException
            // rather than as an empty result.
            throw new DaoException(404, "getMicroblogListForCommentList  getMicroblogList == null");
        }
        List<MicroblogInfoExt> microblogInfoExts = microblogInfoExtList.getItems();
        if (microblogInfoExts == null) {
            throw new DaoException(404, "getMicroblogListForCommentList  microblogInfoExtList.getItems() == null");
        }
        MicroblogInfoExt microblogInfoExtTemp;
        int microblogSize = microblogInfoExts.size();
        int commentSize = itemList.size();
        MicroblogCommentExt commentExtTemp;
        String objectType;
        String objectId;
        // The nested scan costs comments times microblogs comparisons; a comment with no matching
        // microblog is left without microblog info.
        for (int i = 0; i < commentSize; i++) {
            commentExtTemp = itemList.get(i);
            objectType = commentExtTemp.getObjectType();
            // objectType must not be null; only comments made directly on a microblog are matched.
            if (objectType.equals("OBJECT")) {
                objectId = commentExtTemp.getObjectId();
                for (int j = 0; j < microblogSize; j++) {
                    microblogInfoExtTemp = microblogInfoExts.get(j);
                    if (objectId.equals(microblogInfoExtTemp.getId())) {
                        commentExtTemp.setMicroblogInfoExt(microblogInfoExtTemp);
                        // The first microblog with a matching id wins.
                        break;
                    }
                }
            }
        }

    }

    /**
     * 微博评论转微博扩展评论（兼容）
     *
     * @param cmtIrtComment
     * @return 评论列表
     */
    private MicroblogCommentExt toCommentExt(CmtIrtComment cmtIrtComment, MicroblogListOption option) {
        // Returns null for a null comment; option must not be null.
        MicroblogListUtils.validateOption(option);
        MicroblogCommentExt result = null;
        if (cmtIrtComment != null) {
            result = new MicroblogCommentExt();
            result.copyFromSuper(cmtIrtComment);
            // When the comment has no operation time, the current time is used as its timestamp.
            Date date = result.getOpTime();
            if (date == null) {
                date = new Date();
            }
            result.setLTimestamp(date.getTime());
            // filterByUserIds selects the getUser overload that also receives the option.
            if (option.filterByUserIds) {
                result.setUser(MicroblogUserHelper.getUser(result.getUid(), result.getDisplayName(), option));
            } else {
                result.setUser(MicroblogUserHelper.getUser(result.getUid(), result.getDisplayName()));
            }
            // Every converted comment gets a new, empty counter object.
            CmtIrtObjectCounter cmtIrtObjectCounter = new CmtIrtObjectCounter();
            result.setObjectCount(cmtIrtObjectCounter);
            if (option.praiseMode) {
                String objectType = result.getObjectType();
                String objectId = result.getObjectId();
                // With localOnly set, each OBJECT-type comment's microblog is fetched right away,
                // one call per comment; a failure is only printed and leaves the microblog info
                // unset.
                if (option.localOnly) {
                    if (objectType.equals("OBJECT")) {
                        MicroblogInfoExt microblogInfoExt = null;
                        try {
                            microblogInfoExt = MicroblogManager.INSTANCE.getMicroBlogService().
                                    getMicroblogInfo(objectId, option, WeiboConfig.getOrgId(), WeiboConfig.getVOrgId());
                            result.setMicroblogInfoExt(microblogInfoExt);
                        } catch (DaoException e) {
                            e.printStackTrace();
                        }

                    } else if (objectType.equals("COMMENT")) {
                        // 暂不处理
                    }
                } else {
                    // Otherwise the microblog id is queued in excludeTopicIds and the comment id
                    // in includeTopicIds, so that attachMicroblogInfo can later fetch all the
                    // microblogs in one call.
                    if (objectType.equals("OBJECT")) {
                        option.excludeTopicIds.add(objectId);
                        option.includeTopicIds.add(result.getId());
                    } else if (objectType.equals("COMMENT")) {
                        // 暂不处理
                    }

                }
            }
        }
        return result;

    }

}
