/*
 * Each method forwards its arguments unchanged to one inherited helper method and returns that
 * method's result, so both the behaviour and the DaoException come from the helper. Microblog
 * actions take a scope and the owner's uid. Comment actions also take the comment itself. Removals
 * mostly need only the object id and the biz id.
 */
package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.CmtIrtInterCurUserObjectExt;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * The interaction service of the UI (MicroblogManager.getMicroblogInteractionService()):
 * praises ("praise") and up-steps ("like", the helper's tread) of microblogs and comments,
 * MicroblogInterActionHelper's operations under the names the tasks and pages call.
 */
public class MicroblogInteractionService extends MicroblogInterActionHelper {

    public MicroblogInterActionExt addPraise(MicroblogScope scope, long objectUid, String objectId, String bizId) throws DaoException {
        return praiseMicroblog(scope, objectUid, objectId, bizId);
    }

    public MicroblogInterActionExt removePraise(String objectId, String bizId) throws DaoException {
        return cancelPraiseMicroblog(objectId, bizId);
    }

    /**
     * This one returns the helper's plain CmtIrtInterAction, unlike addPraise and
     * removeCommentPraise, which return MicroblogInterActionExt.
     */
    public CmtIrtInterAction addCommentPraise(long objectUid, String objectId, MicroblogCommentExt comment, String bizId) throws DaoException {
        return praiseComment(objectUid, objectId, comment, bizId);
    }

    public MicroblogInterActionExt removeCommentPraise(String objectId, String bizId) throws DaoException {
        return cancelPraiseComment(objectId, bizId);
    }

    /**
     * Here "like" maps to the helper's tread methods, not to the praise methods. The two families
     * stay separate, and swapping them would act on the other kind of interaction.
     */
    public MicroblogInterActionExt likeMicroblog(MicroblogScope scope, long objectUid, String objectId, String bizId) throws DaoException {
        return treadMicroblog(scope, objectUid, objectId, bizId);
    }

    public MicroblogInterActionExt unlikeMicroblog(String objectId, String bizId) throws DaoException {
        return cancelTreadMicroblog(objectId, bizId);
    }

    /**
     * This returns CmtIrtInterAction, like addCommentPraise, and takes the comment along with its
     * id.
     */
    public CmtIrtInterAction likeComment(long objectUid, String objectId, MicroblogCommentExt comment, String bizId) throws DaoException {
        return treadComment(objectUid, objectId, comment, bizId);
    }

    /**
     * Unlike the other removals, this passes the object type and biz type explicitly to
     * cancelTreadObject2.
     */
    public MicroblogInterActionExt removeLike(String objectId, String objectType, String bizType, String bizId) throws DaoException {
        return cancelTreadObject2(objectId, objectType, bizType, bizId);
    }

    /** the praises of a microblog, a page at a time */
    public CmtIrtInterActionList getInteractionList(String microblogId, int page, int size, String bizId, String orderBy) throws DaoException {
        // The page, size and orderBy arguments pass straight through to getPraiseList, in the same
        // order.
        return getPraiseList(microblogId, page, size, bizId, orderBy);
    }

    /** what the current user praised, newest first from updateTime */
    public List<CmtIrtInterCurUserObjectExt> getCurUserPraisedObjects(String bizType, String irtType, List<String> types,
            long updateTime, int offset) throws DaoException {
        // The updateTime and offset arguments pass through unchanged, so paging rules are the
        // helper's.
        return getCurUserObjects(bizType, irtType, types, updateTime, offset);
    }

    public Map<String, Object> getPraiseInfoMap(String bizType, String irtType, List<String> objectIds, boolean isNeedPraiseCount,
            String sequence, boolean isNeedCount, int limit, int page) throws DaoException {
        // The arguments keep getPraiseInfoList's order exactly, and the map's values are whatever
        // that helper puts in.
        return getPraiseInfoList(bizType, irtType, objectIds, isNeedPraiseCount, sequence, isNeedCount, limit, page);
    }
}
