/*
 * Wraps the friendship service for following, unfollowing and listing followings and fans, passing
 * the org and virtual org ids through. After a follow or unfollow call returns, it fires a
 * synchronous app event ("follow" or "unFollow") that carries the target uid.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 关注、粉丝相关操作
 */
public class MicroblogFollowHelper {
    /**
     * The guarded branch never executes, because Boolean.FALSE unboxes to false.
     */
    public MicroblogFollowHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 关注某人
     *
     * @param followedUid 被关注者id
     * @throws DaoException
     */
    public MicroblogIdol followUser2(long followedUid, long org, long virorg) throws DaoException {
        // The event fires only if followUser returns; a DaoException from it skips the event and
        // reaches the caller.
        MicroblogIdol ret = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUser(followedUid, org, virorg);
        return triggerFollowEvent(followedUid, ret);
    }

    /**
     * Fires the "follow" event with the uid, then returns ret unchanged, so follow results are the
     * same whether or not the event succeeds.
     */
    private MicroblogIdol triggerFollowEvent(long followedUid, MicroblogIdol ret) {
        try {
            MapScriptable mapParam = new MapScriptable();
            mapParam.put("uid", followedUid);
            AppFactory.instance().triggerEventSync(SdkManager.sharedManager().getApp().getApplicationContext(), "follow", mapParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 取消关注某人
     *
     * @param followedUid 被关注者id
     * @throws DaoException
     */
    public MicroblogIdol unfollowUser(long followedUid, long org, long virorg) throws DaoException {
        // As with following, a DaoException here propagates and no event is fired.
        MicroblogIdol ret = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().unFollowUser(followedUid, org, virorg);
        try {
            MapScriptable mapParam = new MapScriptable();
            mapParam.put("uid", followedUid);
            // The event is synchronous, so this method returns only after it has been dispatched
            // or has failed; failures are printed and ignored.
            AppFactory.instance().triggerEventSync(SdkManager.sharedManager().getApp().getApplicationContext(), "unFollow", mapParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 查询用户关注列表
     *
     * @param uid      用户id
     * @param offset   偏移位置
     * @param pageSize 每页记录数
     * @return
     * @throws DaoException
     */
    public MicroblogFriendshipUserList getFollowingList2(long uid, long offset, int pageSize, long org, long virorg) throws DaoException {
        // Both list queries pass false for the same flag argument, and page by offset and
        // pageSize.
        return MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getFollowingList(uid, offset, pageSize, false, org, virorg);
    }


    /**
     * 查询粉丝列表
     *
     * @param uid      用户id
     * @param offset   偏移位置
     * @param pageSize 每页记录数
     * @return 粉丝记录列表
     * @throws DaoException
     */
    public MicroblogFriendshipUserList getFansList2(long uid, long offset, int pageSize, long org, long virorg) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getFansList(uid, offset, pageSize, false, org, virorg);
    }


}
