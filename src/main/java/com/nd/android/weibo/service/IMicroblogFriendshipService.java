/*
 * Every call identifies the target user by uid together with an org id and a virtual org id, and
 * may throw DaoException. The two list calls page by a long offset and an int size, and also take
 * a fromDb flag.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Follow relations between users of the microblogs: follow, unfollow, a user's followings and fans.
 */
public interface IMicroblogFriendshipService {

    MicroblogIdol followUser(long uid, long orgId, long virtualOrgId) throws DaoException;

    MicroblogIdol unFollowUser(long uid, long orgId, long virtualOrgId) throws DaoException;

    MicroblogFriendshipUserList getFollowingList(long uid, long offset, int size, boolean fromDb, long orgId, long virtualOrgId) throws DaoException;

    MicroblogFriendshipUserList getFansList(long uid, long offset, int size, boolean fromDb, long orgId, long virtualOrgId) throws DaoException;
}
