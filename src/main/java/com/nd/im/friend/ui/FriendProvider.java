/*
 * Key-value data provider named com.nd.social.im.GetFriendInfo that republishes friend changes.
 * Its constructor subscribes to the FriendOpManager operation stream. For each event that carries
 * a friend, it first publishes an action summary under the provider key, then publishes the
 * friend's JSON under the friend's uid, or null on delete. Reads go through getString, which looks
 * the uid up in FriendCacheManager.
 */
package com.nd.im.friend.ui;

import android.support.annotation.Keep;
import android.support.v4.util.Pair;

import com.nd.im.friend.sdk.FriendCacheManager;
import com.nd.im.friend.sdk.FriendOpManager;
import com.nd.im.friend.sdk.baseSupplier.enumConst.FriendOp;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscriber;

@Keep
public class FriendProvider extends KvDataProviderBase {

    /**
     * Action codes written into the summary JSON. getFriendOp uses -1 for a null or any other
     * operation.
     */
    private final int FRIEND_ADD = 0x00;
    private final int FRIEND_REMOVE = 0x01;
    private final int FRIEND_EDIT = 0x02;

    private final String NOTIFY_TARGET_KEY = "com.nd.social.im.GetFriendInfo";

    public FriendProvider() {
        // The subscription is never unsubscribed, and each new FriendProvider adds another one.
        FriendOpManager.getInstance()
                .getFriendOpKeepAction()
                .subscribe(new Subscriber<Pair<FriendOp, Friend>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // After onError the stream stops delivering to this subscriber, so later
                        // friend changes are no longer published.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Pair<FriendOp, Friend> friendOpFriendPair) {
                        handleFriendOp(friendOpFriendPair);
                    }
                });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void handleFriendOp(Pair<FriendOp, Friend> friendOpFriendPair) {
        Friend friend = friendOpFriendPair.second;

        if (friend == null) {
            return;
        }

        // Example: adding uid u1 publishes {"action":0,"uid":"u1"} under the provider key, then
        // the friend JSON under u1. Deleting publishes action 1 and then null under u1. An event
        // without a friend publishes nothing.
        notifyOtherModuleFriendChange(friendOpFriendPair.first, friend);

        switch (friendOpFriendPair.first) {
            case add:
            case modify:
                this.notifyChange(friend.getUserId(), friend2JsonString(friend));
                break;
            case delete:
                this.notifyChange(friend.getUserId(), null);
                break;
            default:
                break;
        }
    }
    /**
     * 通知其它模块
     *
     * @param friendOp
     * @param friend
     */
    private void notifyOtherModuleFriendChange(FriendOp friendOp, Friend friend) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A failed put is only printed, so the summary can go out without that field.
            jsonObject.put("action", getFriendOp(friendOp));
            jsonObject.put("uid", friend.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyChange(NOTIFY_TARGET_KEY, jsonObject.toString());
    }

    private int getFriendOp(FriendOp friendOp) {
        if (friendOp == null) {
            return -1;
        }
        int resultOp = -1;
        switch (friendOp) {
            case add:
                resultOp = FRIEND_ADD;
                break;
            case delete:
                resultOp = FRIEND_REMOVE;
                break;
            case modify:
                resultOp = FRIEND_EDIT;
                break;
            default:
                resultOp = -1;
                break;
        }

        return resultOp;
    }

    @Override
    public void upDate(Map<String, String> arg0) {
    }

    @Override
    public void upDate(String projectId, String jsonValue) {
    }

    @Override
    public List<String> getProviderFilter() {
        List<String> list = new ArrayList<String>();
        list.add(NOTIFY_TARGET_KEY);
        return list;
    }

    @Override
    public String getProviderName() {
        return NOTIFY_TARGET_KEY;
    }

    @Override
    public String getString(String arg0) {
        // Returns null when the uid is not in the cache.
        return friend2JsonString(FriendCacheManager.getInstance().getFriend(arg0));
    }

    @Override
    public Float getFloat(String arg0) throws NumberFormatException {
        return null;
    }

    @Override
    public Integer getInt(String arg0) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String arg0) throws NumberFormatException {
        return null;
    }

    /**
     * Only uid and remarkname are written. org.json drops a key whose value is null, so a friend
     * with no remark name gives JSON containing only uid. A null friend or a failed put returns
     * null.
     */
    private String friend2JsonString(Friend friend) {
        String result = null;
        if (friend != null) {
            JSONObject item = new JSONObject();
            try {
                item.put("uid", friend.getUserId());
                item.put("remarkname", friend.getRemarkName());

                result = item.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
