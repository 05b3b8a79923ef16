/*
 * Sends in-process broadcasts about changes to a microblog and, through applyBroadcastToMicroblog,
 * applies those broadcasts back onto a MicroblogInfoExt. Most senders build an Intent with the
 * action "com.nd.android.weibo.refresh_microblog", an int "broadcast_action_type" code and the
 * microblog id under "tweet_id", then send it through LocalBroadcastManager.
 * applyBroadcastToMicroblog is the receiving half: it switches on the same codes and reads the
 * same extra keys, so a sender and the matching branch must be changed together. Local-post events
 * use a separate "refresh_local_microblog" action, and the final four methods only set an action
 * on an Intent the caller supplies. broadcastPartitionUpdate also starts a background sync of the
 * microblog.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.MicroblogInfoDao;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PraiseCountUtils;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboConfig;

import java.io.Serializable;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微博广播器。
 * 			本类目前分为2大功能：
 * 			功能1：广播与微博相关的各种状态的改变
 * 			功能2：根据广播改变，改变传入的相关微博的状态。
 */
public class MicroblogBroadcaster {

    /**
     * send refresh_microblog broadcast
     */
    public static void broadcastMicroblogRefresh(Context ctx, String weiboId) {
        // Action type 3 has no branch in applyBroadcastToMicroblog, so applying this Intent leaves
        // the microblog unchanged and still returns true.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 3);
        intent.putExtra("tweet_id", weiboId);
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
    }

    /**
     * 广播分区更新变化
     */
    public static void broadcastPartitionUpdate(Context ctx, final MicroblogInfoExt micro) {
        // A null microblog, or one that does not use partitions, produces no broadcast and no
        // sync.
        if (micro == null) {
            return;
        }
        if (!micro.isUsePartition()) {
            return;
        }
        // Action type 10, like type 3, has no branch in applyBroadcastToMicroblog, which returns
        // true for it without changing anything.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 10);
        intent.putExtra("tweet_id", micro.getId());
        LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);

        // 在IO线程同步该微博，结果忽略
        Single.create(new Single.OnSubscribe<Object>() {
            @Override
            public void call(SingleSubscriber<? super Object> singleSubscriber) {
                try {
                    MicroblogManager.INSTANCE.getMicroBlogService().syncMicroblog(micro.getId());
                    singleSubscriber.onSuccess(null);
                } catch (DaoException e) {
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Object>() {
                    // Both callbacks are empty, so neither success nor a DaoException from the
                    // sync reaches any caller.
                    @Override
                    public void onSuccess(Object value) {

                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }

    /**
     * 微博点赞了、取消了、赞个数改变了
     */
    public static void broadcastLikeChanged(Context context, String microblogId, boolean isLike, int likeNum, boolean forceRefresh) {
        // Read by action branch 0 of applyBroadcastToMicroblog, which writes like_num as the
        // absolute count. This sender puts no "praise_already" extra, so that branch derives the
        // praised-already value itself. With force_refresh true, the counter is overwritten even
        // when the count and state already match.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 0);
        intent.putExtra("tweet_id", microblogId);
        intent.putExtra("like_num", likeNum);
        intent.putExtra("is_like", isLike);
        intent.putExtra("force_refresh", forceRefresh);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 微博踩了, 取消踩了
     */
    public static void broadcastTreadChanged(Context context, String mircoblogId, boolean isTread, int treadNum) {
        // Branch 14 of applyBroadcastToMicroblog changes the counter only when tread_num or
        // tread_state differs from what is stored.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 14);
        intent.putExtra("tweet_id", mircoblogId);
        intent.putExtra("tread_num", treadNum);
        intent.putExtra("tread_state", isTread);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 更新微博评论开关
     */
    public static void broadcastCommentSwitchChanged(Context context, String microblogId, boolean open) {
        // Branch 16 reads "is_comment" with a default of true, so a missing extra would mean
        // "switch open".
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 16);
        intent.putExtra("tweet_id", microblogId);
        intent.putExtra("is_comment", open);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 更新微博打赏列表
     */
    public static void broadcastRewardListUpdate(Context context, String microblogId) {
        // No counts are sent; branch 15 adds the current user to the microblog's reward list each
        // time it is applied.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 15);
        intent.putExtra("tweet_id", microblogId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 微博分享数量改变
     */
    public static void broadcastShareChanged(Context context, String microblogId, int shareNum, boolean forceRefresh) {
        // Branch 13 writes share_num unless it is -1. That branch does not read force_refresh.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 13);
        intent.putExtra("tweet_id", microblogId);
        intent.putExtra("share_num", shareNum);
        intent.putExtra("force_refresh", forceRefresh);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 微博信息有变化
     */
    public static void broadcastMicroblogInfoChanged(Context context, String microblogId, MicroblogInfoExt newMircroblogExt) {
        // The MicroblogInfoExt goes in as a Serializable extra. Branch 11 reads it back with
        // getSerializableExtra and copies only praise-related counter fields from it.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 11);
        intent.putExtra("tweet_id", microblogId);
        intent.putExtra("MicroBlogInfoExt", newMircroblogExt);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 微博收藏了，取消了
     */
    public static void broadcastFavoriteStateChanged(Context context, String microblogId, boolean isFavorite) {
        // Passing -1 leaves out "favorite_num", so branch 9 changes the stored count by ±1 on a
        // state change instead of setting it.
        broadcastFavoriteChanged(context, microblogId, isFavorite, -1);
    }

    /**
     * 微博收藏了，取消了，收藏个数改变了
     *
     * @param favoriteTotal 收藏个数, 小于0时不传递
     */
    public static void broadcastFavoriteChanged(Context context, String microblogId, boolean isFavorite, int favoriteTotal) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 9);
        intent.putExtra("tweet_id", microblogId);
        // A total of 0 is sent as 0; only negative values are left out, and the receiver reads the
        // missing extra as -1.
        if (favoriteTotal >= 0) {
            intent.putExtra("favorite_num", favoriteTotal);
        }
        intent.putExtra("is_favorite", isFavorite);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发出评论数量已变的通知。
     */
    public static void broadcastCommentNumChanged(Context context, String microblogId, int commentNum) {
        // Branch 1 treats comment_num -1 as "add one". For example, a stored 4 becomes 5, while
        // any other value replaces the stored count.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 1);
        intent.putExtra("tweet_id", microblogId);
        intent.putExtra("comment_num", commentNum);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 已经评论了并且转发了
     */
    public static void broadcastCommentAndForwardChanged(Context context, String microblogId) {
        // No counts are carried; branch 4 adds one to both the comment count and the retweet
        // count.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 4);
        intent.putExtra("tweet_id", microblogId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 微博被转发数量改变时，发广播
     */
    public static void broadcastForwardNumChanged(Context context, String microblogId, int forwardNum) {
        // Branch 2 treats forward_num -1 as "add one to the retweet count"; any other value
        // replaces it.
        Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", 2);
        intent.putExtra("tweet_id", microblogId);
        intent.putExtra("forward_num", forwardNum);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 根据传入的intent, 改变microblogInfo相关状态
     *
     * @return 本微博是否有改变
     */
    public static boolean applyBroadcastToMicroblog(MicroblogInfoExt microblogInfo, Intent intent) {
        // A null microblog reports no change; the intent is used without a null check.
        if (microblogInfo == null) {
            return false;
        }

        // Only the like, tread, info-changed (11) and comment-switch branches can reset this to
        // false. Branches 1, 2, 4, 9, 13 and 15, and any unmatched code, report a change.
        boolean result = true;
        // A missing action type defaults to 0 and is handled as a like change.
        int action = intent.getIntExtra("broadcast_action_type", 0);
        if (action == 1) {
            // -1 is the "absent" value: the extra was not put, so the count is incremented rather
            // than replaced.
            int comment = intent.getIntExtra("comment_num", -1);
            if (comment == -1) {
                microblogInfo.getObjectCount().setComment(microblogInfo.getObjectCount().getComment() + 1);
            } else {
                microblogInfo.getObjectCount().setComment(comment);
            }
        } else if (action == 2) {
            int forward = intent.getIntExtra("forward_num", -1);
            if (forward == -1) {
                microblogInfo.setRetweetNum(microblogInfo.getRetweetNum() + 1);
            } else {
                microblogInfo.setRetweetNum(forward);
            }
        } else if (action == 4) {
            microblogInfo.getObjectCount().setComment(microblogInfo.getObjectCount().getComment() + 1);
            microblogInfo.setRetweetNum(microblogInfo.getRetweetNum() + 1);
        } else if (action == 0) {
            boolean isLike = intent.getBooleanExtra("is_like", false);
            int likeNum = intent.getIntExtra("like_num", -1);
            // When "praise_already" is absent (-1), the praised-already value is derived from the
            // like state below.
            int already = intent.getIntExtra("praise_already", -1);
            boolean isForceRefresh = intent.getBooleanExtra("force_refresh", false);


            CmtIrtObjectCounter objCount = microblogInfo.getObjectCount();
            // Example: the stored praise is 5 and praised is true, and the intent has like_num 5
            // and is_like true without force; nothing changes and false is returned.
            if (!isForceRefresh && objCount.getPraise() == likeNum && objCount.isPraised() == isLike) {
                result = false;
            } else {
                // like_num is written unconditionally here, so a missing like_num would store -1.
                objCount.setPraise(likeNum);
                if (already > -1) {
                    objCount.setPraisedAlready(already);
                } else {
                    // Each like adds one to praisedAlready (2 becomes 3), and an unlike resets it
                    // to 0.
                    objCount.setPraisedAlready(isLike ? (objCount.getPraisedAlready() + 1) : 0);
                }
                microblogInfo.getObjectCount().setPraised(isLike);
            }

        } else if (action == 14) {
            boolean isTread = intent.getBooleanExtra("tread_state", false);
            // A missing tread_num defaults to 0, not -1, so it is always taken as an absolute
            // count.
            int treadNum = intent.getIntExtra("tread_num", 0);
            CmtIrtObjectCounter objCnt = microblogInfo.getObjectCount();
            if (objCnt.getTread() == treadNum && objCnt.isTread() == isTread) {
                result = false;
            } else {
                objCnt.setTread(treadNum);
                objCnt.setIsTread(isTread);
            }
        } else if (action == 9) {
            boolean isFavorite = intent.getBooleanExtra("is_favorite", false);
            int favoriteNum = intent.getIntExtra("favorite_num", -1);
            FavoriteInfo favoriteInfo = microblogInfo.getFavoriteInfo();
            // An explicit favorite_num always wins. Otherwise the count moves only on a real state
            // flip: a count of 7 with isFavorite false, given is_favorite true, becomes 8. A
            // repeated identical broadcast leaves it at 8.
            if (favoriteNum != -1) {
                favoriteInfo.setCount(favoriteNum);
            } else if (favoriteInfo.isFavorite() != isFavorite) {
                if (isFavorite) {
                    favoriteInfo.setCount(favoriteInfo.getCount() + 1);
                } else {
                    favoriteInfo.setCount(favoriteInfo.getCount() - 1);
                }
            }

            // The favorite flag is always overwritten, even when the count logic above did
            // nothing.
            favoriteInfo.setIsFavorite(isFavorite);
        } else if (action == 11) {
            // The current praise fields are captured first so they can be compared with those of
            // the broadcast copy; null function ids become "" so equals() can be used.
            CmtIrtObjectCounter objCount = microblogInfo.getObjectCount();
            int already = objCount.getPraisedAlready();
            int praise = PraiseCountUtils.getRemainCount(objCount);
            boolean isLike = objCount.isPraised();
            int count = objCount.getPraise();
            String functionID = (objCount.getFunctionId() == null) ? "" : objCount.getFunctionId();
            String userFunctionID = (objCount.getUserFunctionId() == null) ? "" : objCount.getUserFunctionId();

            // The broadcast copy carries the new praise state. Fields other than its counter are
            // not read.
            MicroblogInfoExt newMicroblog = (MicroblogInfoExt) intent.getSerializableExtra("MicroBlogInfoExt");
            CmtIrtObjectCounter newObjCount = newMicroblog.getObjectCount();
            int newAlready = newObjCount.getPraisedAlready();
            int newPraise = PraiseCountUtils.getRemainCount(newObjCount);
            boolean isNewLike = newObjCount.isPraised();
            int newCount = newObjCount.getPraise();
            String newFunctionID = (newObjCount.getFunctionId() == null) ? "" : newObjCount.getFunctionId();
            String newUserFunctionID = (newObjCount.getUserFunctionId() == null) ? "" : newObjCount.getUserFunctionId();
            // Example: if only the user function id differs ("" versus "x"), the counter takes all
            // five new values and true is returned. The remain count is compared here but is not
            // copied directly.
            if (already == newAlready && praise == newPraise && isLike == isNewLike && count == newCount && functionID.equals(newFunctionID) && userFunctionID.equals(newUserFunctionID)) {
                result = false;
            } else {
                objCount.setPraise(newCount);
                objCount.setPraisedAlready(newAlready);
                objCount.setPraised(isNewLike);
                objCount.setFunctionId(newObjCount.getFunctionId());
                objCount.setUserFunctionId(newObjCount.getUserFunctionId());
            }
        } else if (action == 13) {
            int shareNum = intent.getIntExtra("share_num", -1);
            // -1 means the extra was absent; the stored share count is then kept and true is still
            // returned.
            if (shareNum != -1) {
                microblogInfo.getObjectCount().setShared(shareNum);
            }

        } else if (action == 15) {
            // No extras are read; the update comes entirely from RewardManager for this microblog.
            RewardManager.INSTANCE.addCurUserToRewardList(microblogInfo);

        } else if (action == 16) {
            boolean open = intent.getBooleanExtra("is_comment", true);
            CmtIrtObjectCounter objCnt = microblogInfo.getObjectCount();
            // The counter is unchanged and false is returned when the switch already matches.
            if (objCnt.isCommentSwitch() == open) {
                result = false;
            } else {
                objCnt.setCommentSwitch(open);
            }
        }
        return result;
    }

    /**
     * 发出本地创建了一条微博的通知
     */
    public static void broadcastLocalMicroblogCreated(Context context, PostParam postParams) {
        // A null PostParam sends nothing.
        if (postParams == null) {
            return;
        }

        // Local-post events use their own action, so receivers of refresh_microblog do not get
        // action types 5 to 8.
        Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
        intent.putExtra("broadcast_action_type", 7);
        intent.putExtra("localCreateAt", postParams.getLocalCreateAt());
        intent.putExtra("microblogScope", postParams.getScope());
        intent.putExtra("bizContextId", postParams.getBizContextId());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发本地微博的scopeList变化了的广播
     */
    public static void broadcastLocalMicroblogWithScopes(Context context, MicroblogInfoExt microInfo, List<MicroblogScope> scopeList, String bizContextId) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
        intent.putExtra("broadcast_action_type", 6);
        intent.putExtra("topicinfo", microInfo);
        // The cast requires that the list's runtime class implements Serializable; otherwise a
        // ClassCastException is thrown here.
        intent.putExtra("scopeList", (Serializable) scopeList);
        intent.putExtra("bizContextId", bizContextId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发本地微博的Scope变化了的广播
     */
    public static void broadcastLocalMicroblogScope(Context context, MicroblogInfoExt microInfo, long localCreateAt, MicroblogScope scope, String bizContextId) {
        Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
        intent.putExtra("broadcast_action_type", 8);
        // topicinfo is optional here; the creation time, scope and bizContextId are always sent.
        if (microInfo != null) {
            intent.putExtra("topicinfo", microInfo);
        }
        intent.putExtra("localCreateAt", localCreateAt);
        intent.putExtra("microblogScope", scope);
        intent.putExtra("bizContextId", bizContextId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Deletes a microblog written here that was not sent (from the lists' cache and the local store) and tells
     * the lists (action type 5, with its local creation time).
     */
    public static void deleteLocalPost(Context context, PostParam postParam) {
        // The cache removal and the database delete both run on the calling thread, and both use
        // the local creation time as the key, before the broadcast is sent.
        long localCreateAt = postParam.getLocalCreateAt();
        new LocalMicroblogManager().removeMicroblog(postParam.getScope(), localCreateAt, postParam.getBizContextId());
        new MicroblogInfoDao().deleteByLocalCreateAt(localCreateAt);
        Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
        intent.putExtra("broadcast_action_type", 5);
        intent.putExtra("localCreateAt", localCreateAt);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发出本地微博评论创建的广播
     */
    public static void broadcastLocalCommentCreated(Context context, MicroblogCommentExt microblogComment,
                                                    long localCreateAt) {
        // No "broadcast_action_type" is put; the action string alone identifies the event, and the
        // comment extra is left out when null.
        Intent intent = new Intent("com.nd.android.weibo.refresh-local-comment");
        if (microblogComment != null) {
            intent.putExtra("comment", microblogComment);
        }
        intent.putExtra("localCreateAt", localCreateAt);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发出已经创建转发的广播
     */
    public static void broadcastForwardTweet(Context context, MicroblogInfoExt microblog) {
        // The forwarded microblog goes under "retweet" on an action of its own.
        Intent intent = new Intent("com.nd.android.weibo.refresh-forward-tweet");
        intent.putExtra("retweet", microblog);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 通知获取权限配置
     */
    public static void broadcastPrivilegeConfigGet() {
        // Takes no Context and uses the static WeiboConfig.appContext, which must be set before
        // this is called.
        Intent intent = new Intent("com.nd.android.weibo.broadcast_privilege_config_get");
        LocalBroadcastManager.getInstance(WeiboConfig.appContext).sendBroadcast(intent);
    }

    /**
     * 关注状态改变
     */
    public static void broadcastFollowChanged(Context context) {
        // An empty Intent is used; only the action string carries the event.
        Intent intent = new Intent();
        intent.setAction("microblog_eventbus_key_follow_changed");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 打赏关联操作变化
     */
    public static void broadcastRewardChangedEvent(Context context, Intent intent) {
        // The caller's Intent is changed in place: any action it had is replaced, while its extras
        // are sent unchanged.
        intent.setAction("microblog_eventbus_key_reward_changed");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * 通知更新个性签名
     */
    public static void broadcastBestSignEdit(Context context, Intent intent) {
        // As above, the given Intent's action is overwritten before sending.
        intent.setAction("com.nd.android.weibo.best_sign_edit");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }



    /**
     * 通知产品配置变化更新
     */
    public static void broadcastConfigUpdate(Context context, Intent intent) {
        // The caller's Intent is reused, so its extras are delivered along with the config-update
        // action.
        intent.setAction("com.nd.android.weibo.config_update");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
