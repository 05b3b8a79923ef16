/*
 * Each method builds its full request URL by hand and hands it to one shared RestDao. Every URL
 * first goes through VirtualOrgHelper.addVirtualOrg with the caller's org id and virtual org id.
 * Follow and unfollow differ only in the HTTP verb sent to the same URL. Both list calls go
 * through one private builder.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.service.IMicroblogFriendshipService;
import com.nd.android.weibo.util.VirtualOrgHelper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Follow relations on the microblog server: ${MicroBlogUrl}friendships/{uid} (POST follows, DELETE
 * unfollows) and ${MicroBlogUrl}users/{uid}/followings or /fans, a page from an offset.
 */
public class MicroblogFriendshipService implements IMicroblogFriendshipService {

    /**
     * One DAO typed to MicroblogIdol serves all calls. The list calls pass
     * MicroblogFriendshipUserList.class to get, so the parsed type comes from the class argument.
     */
    private final RestDao<MicroblogIdol> mDao = new RestDao<MicroblogIdol>() {
        @Override
        protected String getResourceUri() {
            return "${MicroBlogUrl}friendships";
        }
    };

    @Override
    public MicroblogIdol followUser(long uid, long orgId, long virtualOrgId) throws DaoException {
        String url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}friendships/" + uid, orgId, virtualOrgId);
        // The POST is sent with a null body and null second argument, and the answer is parsed as
        // a MicroblogIdol.
        return mDao.post(url, null, null, MicroblogIdol.class);
    }

    @Override
    public MicroblogIdol unFollowUser(long uid, long orgId, long virtualOrgId) throws DaoException {
        String url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}friendships/" + uid, orgId, virtualOrgId);
        // This is the same URL as followUser; only the DELETE verb differs.
        return mDao.delete(url, null, MicroblogIdol.class);
    }

    @Override
    public MicroblogFriendshipUserList getFollowingList(long uid, long offset, int size, boolean fromDb, long orgId, long virtualOrgId) throws DaoException {
        return list(uid, "followings", offset, size, orgId, virtualOrgId);
    }

    @Override
    public MicroblogFriendshipUserList getFansList(long uid, long offset, int size, boolean fromDb, long orgId, long virtualOrgId) throws DaoException {
        return list(uid, "fans", offset, size, orgId, virtualOrgId);
    }

    /**
     * The kind argument picks the path segment. For example, uid 42, kind "fans", offset 0 and
     * size 20 give ${MicroBlogUrl}users/42/fans?$offset=0&$limit=20 before the org parameters are
     * appended.
     */
    private MicroblogFriendshipUserList list(long uid, String kind, long offset, int size, long orgId, long virtualOrgId) throws DaoException {
        String url = VirtualOrgHelper.addVirtualOrg("${MicroBlogUrl}users/" + uid + "/" + kind + "?$offset=" + offset + "&$limit=" + size,
                orgId, virtualOrgId);
        return mDao.get(url, null, MicroblogFriendshipUserList.class);
    }
}
