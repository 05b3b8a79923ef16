/*
 * Gives the pages and the posting service one set of entry points into MicroblogHelper. Each
 * method is a single call to an inherited helper method, and its arguments pass through unchanged,
 * except in syncMicroblog, which fills in an empty option and the configured org ids itself. No
 * state is kept here, so calls can come in any order. A DaoException from the helper goes straight
 * to the caller. Several names lead to the same helper call, so a page may use either name and get
 * the same result.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.microblog.MicroblogSearchList;
import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.dao.microblog.bean.MicroblogPublishInfo;
import com.nd.android.weibo.dao.microblog.bean.MicroblogRepostInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * The microblog service of the UI (MicroblogManager.getMicroBlogService()): MicroblogHelper's
 * operations under the names the pages and PostTweetService call, each answer turned into
 * the UI's beans.
 */
public class MicroblogService extends MicroblogHelper {

    /**
     * Returns whatever createMicroblog2 gives back for the publish info in the given org, virtual
     * org and business context.
     */
    public MicroblogInfoExt createMicroblog(MicroblogPublishInfo publishInfo, long orgId, long virtualOrgId, String bizId) throws DaoException {
        return createMicroblog2(publishInfo, orgId, virtualOrgId, bizId);
    }

    /**
     * Reposts from a prepared MicroblogRepostInfo, while forwardMicroblog below builds the repost
     * from a bare id, text and scope through a different helper method.
     */
    public MicroblogInfoExt repostMicroblog(long ownerUid, MicroblogRepostInfo repostInfo, boolean commentToAuthor, long orgId, long virtualOrgId, String bizId) throws DaoException {
        return repostMicroblogByInfo(ownerUid, repostInfo, commentToAuthor, orgId, virtualOrgId, bizId);
    }

    public MicroblogInfoExt forwardMicroblog(long ownerUid, String microblogId, String content, MicroblogScope scope,
            boolean commentToAuthor, long orgId, long virtualOrgId, String bizId) throws DaoException {
        return repostMicroblog2(ownerUid, microblogId, content, scope, commentToAuthor, orgId, virtualOrgId, bizId);
    }

    /**
     * deleteMicroblog2 hands back a MicroblogInfoExt, so the caller gets a bean rather than
     * nothing.
     */
    public MicroblogInfoExt deleteMicroblog(String id, long orgId, long virtualOrgId, String bizId) throws DaoException {
        return deleteMicroblog2(id, orgId, virtualOrgId, bizId);
    }

    /** the picture that stands for the covered pictures of a post with a hidden part */
    public String getCoverImageId(long orgId, long virtualOrgId) {
        return uploadDefaultImage(orgId, virtualOrgId);
    }

    /**
     * This detail read is scoped by bizId, while getMicroblogInfoExt and getMicroblogInfo below
     * read without a business context.
     */
    public MicroblogInfoExt getMicroblogDetail(String id, MicroblogListOption option, long orgId, long virtualOrgId, String bizId) throws DaoException {
        return getMicroblogDetailByBiz(id, option, orgId, virtualOrgId, bizId);
    }

    public MicroblogInfoExt getMicroblogInfoExt(String id, MicroblogListOption option, long orgId, long virtualOrgId) throws DaoException {
        return getMicroblogDetail2(id, option, orgId, virtualOrgId);
    }

    /**
     * Makes the same call as getMicroblogInfoExt, so the two names give identical results.
     */
    public MicroblogInfoExt getMicroblogInfo(String id, MicroblogListOption option, long orgId, long virtualOrgId) throws DaoException {
        return getMicroblogDetail2(id, option, orgId, virtualOrgId);
    }

    /** the forwards of a microblog, older than maxId */
    public MicroblogInfoExtList getMicroblogList(String microblogId, long maxId, int count, long orgId, long virtualOrgId, String bizId) throws DaoException {
        return getRepostList(microblogId, maxId, count, orgId, virtualOrgId, bizId);
    }

    /** the microblogs of the ids */
    public MicroblogInfoExtList getMicroblogList(List<String> ids, MicroblogListOption option, long orgId, long virtualOrgId) throws DaoException {
        return getMicroblogDetailList2(ids, option, orgId, virtualOrgId);
    }

    /**
     * Makes the same call as the ids overload of getMicroblogList above.
     */
    public MicroblogInfoExtList getMicroblogsByIds(List<String> ids, MicroblogListOption option, long orgId, long virtualOrgId) throws DaoException {
        return getMicroblogDetailList2(ids, option, orgId, virtualOrgId);
    }

    public MicroblogTopicList getTopicList(int pageNumber, int pageSize, boolean isNeedTotal, long orgId, long virtualOrgId) throws DaoException {
        return getHotTopicList2(pageNumber, pageSize, isNeedTotal, orgId, virtualOrgId);
    }

    public MicroblogTopicList getTopicList(int pageNumber, int pageSize, boolean isNeedTotal, String toBeScopeUids, String toBeExcludedScopeUids, String keyword) throws DaoException {
        // Filters the square topics by the scope uids to include and to exclude and by keyword;
        // searchTopicList makes this very same call.
        return getSquareTopicList2(pageNumber, pageSize, isNeedTotal, toBeScopeUids, toBeExcludedScopeUids, keyword);
    }

    public MicroblogTopicList getTopicListByScope(MicroblogScope scope, int pageNumber, int pageSize, boolean isNeedTotal, long orgId, long virtualOrgId) throws DaoException {
        return getScopedHotTopicList(scope, pageNumber, pageSize, isNeedTotal, orgId, virtualOrgId);
    }

    public MicroblogTopicList searchTopicList(int pageNumber, int pageSize, boolean isNeedTotal, String toBeScopeUids, String toBeExcludedScopeUids, String keyword) throws DaoException {
        return getSquareTopicList2(pageNumber, pageSize, isNeedTotal, toBeScopeUids, toBeExcludedScopeUids, keyword);
    }

    public MicroblogSearchList searchMicroblogList(String keyword, boolean isNext, int count, int searchAt, boolean self) throws DaoException {
        return searchMicroblog(keyword, isNext, count, searchAt, self);
    }

    /** reads a microblog again from the server (its partition state changed) */
    public MicroblogInfoExt syncMicroblog(String id) throws DaoException {
        // The option comes from createEmptyOption and the org ids are read from WeiboConfig at
        // call time, so a caller needs only the id.
        return getMicroblogDetail2(id, MicroblogListOption.createEmptyOption(),
                com.nd.weibo.WeiboConfig.getOrgId(), com.nd.weibo.WeiboConfig.getVOrgId());
    }
}
