/*
 * Holds one instance of each service the microblog UI uses and hands them out through getters.
 * TimeLineService picks a timeline request by scope and converts the MicroblogDetailList into a
 * MicroblogInfoExtList with MicroblogListUtils and the option. FriendshipService forwards to
 * MicroblogFollowHelper. UserService fetches a scope list from a URL with RestDao, and HotService
 * asks the factory's hot service. Each method declares DaoException and passes it on.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.service.IMicroblogTimeLineService;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.MicroblogCommentService;
import com.nd.android.weiboui.MicroblogFollowHelper;
import com.nd.android.weiboui.MicroblogInteractionService;
import com.nd.android.weiboui.MicroblogListOption;
import com.nd.android.weiboui.MicroblogListUtils;
import com.nd.android.weiboui.MicroblogService;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.fragment.microblogList.MicroblogTaskParam;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboConfig;

/**
 * Hands out the UI's services: microblogs, comments, interactions, timelines, the user's scopes
 * and the hot list. Each answer comes as the UI's beans (MicroblogInfoExt...).
 */
public enum MicroblogManager {
    INSTANCE;

    /**
     * These are final fields of the single enum constant, so every caller shares the same service
     * objects.
     */
    private final MicroblogService mMicroblogService = new MicroblogService();
    private final MicroblogCommentService mCommentService = new MicroblogCommentService();
    private final MicroblogInteractionService mInteractionService = new MicroblogInteractionService();
    private final TimeLineService mTimeLineService = new TimeLineService();
    private final UserService mUserService = new UserService();
    private final HotService mHotService = new HotService();
    private final FriendshipService mFriendshipService = new FriendshipService();

    public MicroblogService getMicroBlogService() {
        return mMicroblogService;
    }

    public MicroblogCommentService getMicroblogCommentService() {
        return mCommentService;
    }

    public MicroblogInteractionService getMicroblogInteractionService() {
        return mInteractionService;
    }

    public TimeLineService getMBTimeLineService() {
        return mTimeLineService;
    }

    public UserService getMicroBlogUserService() {
        return mUserService;
    }

    public HotService getMicroblogHotServiceExt() {
        return mHotService;
    }

    public FriendshipService getMicroblogFriendshipService() {
        return mFriendshipService;
    }

    /** a user's followings and fans, a page from an offset */
    public static class FriendshipService {
        private final MicroblogFollowHelper mHelper = new MicroblogFollowHelper();

        /**
         * Paging and org values go to the helper unchanged.
         */
        public MicroblogFriendshipUserList getFollowings(long uid, long offset, int size, long orgId, long virtualOrgId) throws DaoException {
            return mHelper.getFollowingList2(uid, offset, size, orgId, virtualOrgId);
        }

        public MicroblogFriendshipUserList getFans(long uid, long offset, int size, long orgId, long virtualOrgId) throws DaoException {
            return mHelper.getFansList2(uid, offset, size, orgId, virtualOrgId);
        }
    }

    /**
     * The timelines: the list a scope's branch names (1 square, 2 followed users, 3 a user's
     * own, 4 a topic, 14 a group, 0 a circle, else the square of the scope's type), older than
     * the task's upper mid.
     */
    public static class TimeLineService {

        public MicroblogInfoExtList getTimeline(MicroblogScope scope, MicroblogTaskParam param, long startTime,
                MicroblogListOption option, long orgId, long virtualOrgId) throws DaoException {
            IMicroblogTimeLineService service = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService();
            // An upper bound of Long.MAX_VALUE is sent as 0; any other value goes as is. param and
            // option must not be null here, since both are read without checks.
            long before = param.upperTime == Long.MAX_VALUE ? 0 : param.upperTime;
            int size = param.pageSize;
            String bizId = option.getBizContextId();
            MicroblogDetailList list;
            // A null scope is read as branch 1. Example: branch 14 asks for the group list of
            // param.getGroupId(). An unlisted branch, say 7, falls to default and asks for the
            // square list of scope.scopeType. Only branch 1 passes true as its flag, and only
            // branch 3 also sends param.lowerTime as a lower bound.
            switch (scope == null ? 1 : scope.branch) {
                case 1:
                    list = service.getSquareMicroblogListBySquare(before, size, true, orgId, virtualOrgId);
                    break;
                case 2:
                    list = service.getFollowUserMicroblogList(WeiboConfig.getCurrentUid(), before, size, false, false, orgId, virtualOrgId);
                    break;
                case 3:
                    list = service.getUserMicroblogList(param.getUid(), param.lowerTime, before, size, false, orgId, virtualOrgId);
                    break;
                case 4:
                    list = service.getTopicMicroblogListWithPost(scope, param.getTopic(), before, size, false, orgId, virtualOrgId, bizId);
                    break;
                case 14:
                    list = service.getGroupMicroblogList(param.getGroupId(), before, size, false, orgId, virtualOrgId);
                    break;
                case 0:
                    list = service.getCircleMicroblogList(scope.scopeId, before, size, false, orgId, virtualOrgId);
                    break;
                default:
                    list = service.getSquareMicroblogListByScope(scope.scopeType, before, size, false, orgId, virtualOrgId, bizId);
                    break;
            }
            return MicroblogListUtils.convertDetailList(list, option);
        }

        /** a user's microblogs (uid -1: the current user's) between two mids, up to count */
        public MicroblogInfoExtList getTimeLine(MicroblogTaskParam param, long lowerMid, long upperMid, long uid, int count,
                MicroblogListOption option, long orgId, long virtualOrgId) throws DaoException {
            // A uid of 0 or less means the current user. A negative org or virtual org id means
            // the one from WeiboConfig, so 0 counts as a real org id here but not as a real uid.
            long user = uid > 0 ? uid : WeiboConfig.getCurrentUid();
            long org = orgId >= 0 ? orgId : WeiboConfig.getOrgId();
            long vorg = virtualOrgId >= 0 ? virtualOrgId : WeiboConfig.getVOrgId();
            long before = upperMid == Long.MAX_VALUE ? 0 : upperMid;
            // The lower bound is the larger of lowerMid and param.lastTime. For example, lowerMid
            // 100 and lastTime 250 ask from 250.
            MicroblogDetailList list = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService()
                    .getUserMicroblogList(user, Math.max(lowerMid, param.lastTime), before, count, false, org, vorg);
            // A null option is replaced by the default, so the conversion always has one.
            return MicroblogListUtils.convertDetailList(list,
                    option != null ? option : MicroblogListOption.createDefaultOption());
        }

        /** the microblogs the square shows on top (partition) */
        public MicroblogInfoExtList getPartitionTimeline(MicroblogListOption option) throws DaoException {
            // No scope or paging values are sent; only the conversion uses the option.
            MicroblogDetailList list = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getSquareTopicTopMicroblogList();
            return MicroblogListUtils.convertDetailList(list, option);
        }
    }

    /** the scopes (circles) the current user may read, from the address the component names */
    public static class UserService {

        public MicroblogScopeList getMicroblogScopeList(final String url) throws DaoException {
            // The resource URI of this anonymous RestDao is the given url. The GET is made on url
            // with null as its second argument, and the body is read into a MicroblogScopeList.
            return new RestDao<MicroblogScopeList>() {
                @Override
                protected String getResourceUri() {
                    return url;
                }
            }.get(url, null, MicroblogScopeList.class);
        }
    }

    /** the hot list's top microblogs of a scope */
    public static class HotService {

        public HotWbTopInfos getHotWbTopInfos(String scopeType, String scopeId, long orgId, long virtualOrgId, String bizContextId) throws DaoException {
            // Returns the hot service's top info for the given org and virtual org without
            // converting it.
            return MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getTopInfo(orgId, virtualOrgId);
        }
    }
}
