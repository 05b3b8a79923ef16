/*
 * Serves friend data to the web layer as JSON strings keyed by user id, and pushes change
 * notifications. At construction each provider subscribes to the friend-operation stream. Every
 * event with a non-null friend triggers two notifications: an action record under the provider's
 * own name, then a per-uid update carrying the friend's new JSON, or null on delete. Reads go
 * through getString, which looks the friend up in FriendCacheManager. The update methods do
 * nothing and the numeric getters return null.
 */
package com.nd.module_im.appFactoryComponent.provider;

import android.support.v4.util.Pair;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.FriendCacheManager;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.sdk.FriendOpManager;
import com.nd.im.friend.sdk.baseSupplier.enumConst.FriendOp;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * Desc :用于和网络层交互，提供好友的信息
 * <p/>
 */
public class FriendInfoProvider extends KvDataProviderBase {

    /**
     * These codes are the "action" values sent by notifyFriendOp; -1 stands for any other
     * operation.
     */
    private final int ACTION_ADD = 0;
    private final int ACTION_DELETE = 1;
    private final int ACTION_MODIFY = 2;
    private final String providerName = "com.nd.social.im.GetFriendInfo";

    public FriendInfoProvider() {
        // Each instance subscribes once here, so only providers that already exist receive
        // operation events.
        FriendOpManager.getInstance().getFriendOpKeepAction()
                .subscribe(new Subscriber<Pair<FriendOp, Friend>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed. Under the Rx contract the subscriber receives
                        // no further events after onError.
                        e.printStackTrace();
                    }
                    @Override
                    public void onNext(Pair<FriendOp, Friend> pair) {
                        handleFriendOp(pair);
                    }
                    private void handleFriendOp(Pair<FriendOp, Friend> pair) {
                        Friend friend = pair.second;
                        // Events without a friend are dropped entirely, so neither notification is
                        // sent.
                        if (friend != null) {
                            /**
                             * 通知好友操作的变化
                             */
                            notifyFriendOp(pair.first, friend);
                            /**
                             * 通知好友更新
                             */
                            switch (pair.first) {
                                // Add and modify both push the friend's current JSON under its
                                // uid. Delete pushes null so listeners know the value is gone. Any
                                // other operation produces only the action notification.
                                case add:
                                case modify:
                                    notifyChange(friend.getUserId(), friendToJson(friend));
                                    break;
                                case delete:
                                    notifyChange(friend.getUserId(), null);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * 将{@link nd.sdp.android.im.sdk.friend.enumConst.FriendOp}转换为int 数值，作为 action 的值
     * 0 - 添加
     * 1 - 删除
     * 2 - 更新
     *
     * @param op {@link nd.sdp.android.im.sdk.friend.enumConst.FriendOp}
     * @return action 数值，未知操作为 -1
     */
    private int toActionCode(FriendOp op) {
        if (op == FriendOp.add) {
            return ACTION_ADD;
        } else if (op == FriendOp.delete) {
            return ACTION_DELETE;
        } else if (op == FriendOp.modify) {
            return ACTION_MODIFY;
        } else {
            return -1;
        }
    }

    /**
     * 通知好友操作的变化
     *
     * @param op     变化类型
     * @param friend 执行变化的好友
     */
    private void notifyFriendOp(FriendOp op, Friend friend) {
        // The content is built as {"action":code,"uid":...}. If a put fails, the partly filled
        // object is still sent.
        JSONObject content = new JSONObject();
        try {
            content.put("action", toActionCode(op));
            content.put("uid", friend.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The provider name doubles as the key, so listeners on it get operation events while
        // per-uid keys carry the friend data.
        notifyChange(providerName, content.toString());
    }

    @Override
    public void upDate(Map<String, String> map) {

    }

    @Override
    public void upDate(String s, String s1) {

    }

    @Override
    public List<String> getProviderFilter() {
        List<String> list = new ArrayList<String>();
        list.add(providerName);
        return list;
    }

    @Override
    public String getProviderName() {
        return providerName;
    }

    @Override
    public Float getFloat(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String uid) {
        // A uid with no cached friend yields null through friendToJson.
        Friend friend = FriendCacheManager.getInstance().getFriend(uid);
        return friendToJson(friend);
    }

    private String friendToJson(Friend friend) {
        // Returns null for a null friend or a JSON failure. Otherwise it returns something like
        // {"uid":"...","remarkname":"..."}; a null remark name leaves that key out, because
        // org.json removes a key put with null.
        String result = null;
        if (friend != null) {
            try {
                JSONObject content = new JSONObject();
                content.put("uid", friend.getUserId());
                content.put("remarkname", friend.getRemarkName());
                result = content.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public Integer getInt(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String s) throws NumberFormatException {
        return null;
    }
}
