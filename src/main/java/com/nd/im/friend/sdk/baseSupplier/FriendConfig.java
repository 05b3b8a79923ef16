/*
 * Persists the friend module's per-user settings in a SharedPreferences file named after the
 * current user, so each signed-in account keeps its own values. It covers the add-friend policy, a
 * legacy organisation id, the last synced revision for each kind of synced data (tags, friends,
 * requests, blacklist, concerns) and a cached friend app policy that expires after a day. Every
 * read and write reopens the file through getSp, so a context and a current user must be available
 * at each call. Writes go through apply, which updates memory at once and writes to disk in the
 * background.
 */
package com.nd.im.friend.sdk.baseSupplier;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.nd.im.friend.sdk.InnerContextProvider;
import com.nd.im.friend.sdk.friend.model.FriendAppPolicy;
import com.nd.im.friend.sdk.friend.model.FriendChatPolicy;
import com.nd.im.friend.sdk.friend.model.RequestConfigType;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.imapp.fix.Hack;

public class FriendConfig {
    public FriendConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The file name is "FRIEND_CONFIG_" plus the current user's URI, so after an account switch
     * the same keys read the new user's values; this needs a non-null context and a current user.
     */
    public static SharedPreferences getSp() {
        Context context = InnerContextProvider.getContext();
        return context.getSharedPreferences("FRIEND_CONFIG_" + UCProxy.getCurrentUser().getUri(), Context.MODE_PRIVATE);
    }

    private static final String KEY_ADD_FRIEND_POLICY = "KEY_ADD_FRIEND_POLICY";
    private static final String KEY_TIME_ADD_FRIEND_POLICY = "KEY_TIME_ADD_FRIEND_POLICY";

    /**
     * 保存同意是否允许添加好友
     */
    public static void saveAddFriendPolicy(int policy) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putInt(KEY_ADD_FRIEND_POLICY, policy);
        editor.putLong(KEY_TIME_ADD_FRIEND_POLICY, System.currentTimeMillis());
        // apply makes the value visible to the next getAddFriendPolicy at once, even before the
        // disk write ends.
        editor.apply();
    }

    /**
     * 获取同意是否允许添加好友
     */
    public static int getAddFriendPolicy() {
        SharedPreferences sp = getSp();
        // Returns 1 when no policy has been saved for this user.
        return sp.getInt(KEY_ADD_FRIEND_POLICY,1);
    }

    private static final String KEY_ORG_ID = "KEY_ORG_ID";
    /**
     * 保存当前组织Id
     */
    @Deprecated
    public static void saveOrgId(long orgId) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putLong(KEY_ORG_ID, orgId);
        editor.apply();
    }

    /**
     * 获取当前组织Id
     */
    @Deprecated
    public static long getOrgId() {
        SharedPreferences sp = getSp();
        // Returns 0 when no organisation id has been saved.
        return sp.getLong(KEY_ORG_ID,0L);
    }

    /**
     * Shared writer for the revision keys below; each call is a separate apply of one key.
     */
    private static void saveLong(String key, long value) {
        SharedPreferences.Editor editor = getSp().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private static long getLong2(String key) {
        SharedPreferences sp = getSp();
        // Returns -1 when the key was never written, so a missing revision reads as -1 rather than
        // 0.
        return sp.getLong(key,-1L);
    }

    private static final String KEY_SYN_TAG_REV = "KEY_SYN_TAG_REV";

    /**
     * 保存最新的同步Tag的Revision
     */
    public static void saveSynTagRev(long rev) {
        saveLong(KEY_SYN_TAG_REV,rev);
    }

    /**
     * 获取最新的同步Tag的Revision
     */
    public static long getSynTagRev() {
        return getLong2(KEY_SYN_TAG_REV);
    }

    /**
     * The string is the on-disk key; changing it leaves earlier saved friend revisions unread, and
     * the getter then returns -1.
     */
    private static final String KEY_SYN_FRIEND_REV0 = "KEY_SYN_FRIEND_REV0";

    /**
     * 保存最新的同步Friend的Revision
     *
     * @param rev 最新的Friend的Revision
     */
    public static void saveSynFriendRev(long rev) {
        saveLong(KEY_SYN_FRIEND_REV0, rev);
    }

    /**
     * 获取最新的同步Friend的Revision
     */
    public static long getSynFriendRev() {
        return getLong2(KEY_SYN_FRIEND_REV0);
    }

    private static final String KEY_SYN_FRIENDREQUEST_REV = "KEY_SYN_FRIENDREQUEST_REV";

    /**
     * 保存最新的同步好友请求的Revision
     *
     * @param rev 最新的好友请求的Revision
     */
    public static void saveSynFriendRequestRev(long rev) {
        saveLong(KEY_SYN_FRIENDREQUEST_REV, rev);
    }

    /**
     * 获取最新的同步好友请求的Revision
     */
    public static long getSynFriendRequestRev() {
        return getLong2(KEY_SYN_FRIENDREQUEST_REV);
    }

    private static final String KEY_SYN_BLACKLIST_REV = "KEY_SYN_BLACKLIST_REV";

    /**
     * 保存最新的同步黑名单的Revision
     *
     * @param rev 最新的黑名单的Revision
     */
    public static void saveSynBlackListRev(long rev) {
        saveLong(KEY_SYN_BLACKLIST_REV, rev);
    }

    /**
     * 获取最新的同步黑名单的Revision
     */
    public static long getSynBlackListRev() {
        return getLong2(KEY_SYN_BLACKLIST_REV);
    }

    private static final String KEY_SYN_CONCERN = "KEY_SYN_CONCERN";
    /**
     * 保存同步自己的关注数据的Vision
     *
     * @param rev 最新的关注数据的Vision
     */
    public static void saveSynConcernRev(long rev) {
        saveLong(KEY_SYN_CONCERN, rev);
    }

    /**
     * 获取同步自己的关注数据的Vision
     */
    public static long getSynConcernRev() {
        return getLong2(KEY_SYN_CONCERN);
    }


    private static final String keyChatConfig = "keyChatConfig";
    private static final String keyRequestConfig = "keyRequestConfig";
    private static final String keyChatRequestConfigSaveTime = "keyChatRequestConfigSaveTime";

    /**
     * 缓存好友的用户配置
     *
     * @param value value
     */
    public static void saveFriendAppPolicy(FriendAppPolicy value) {
        // With a null policy or either part null nothing is written, so the earlier cached policy
        // and its save time stay in place.
        if (value == null){
            return;
        }
        final FriendChatPolicy chatType = value.getChatConfig();
        final RequestConfigType reqeuestConfig = value.getReqeuestConfig();
        if (chatType == null || reqeuestConfig == null) {
            return;
        }
        SharedPreferences.Editor editor = getSp().edit();
        // Both settings are stored as their int values; getFriendAppPolicy rebuilds them through
        // the int setters.
        editor.putInt(keyChatConfig, chatType.getValue());
        editor.putInt(keyRequestConfig, reqeuestConfig.getValue());
        // Wall clock; the age check in getFriendAppPolicy reads the same clock.
        editor.putLong(keyChatRequestConfigSaveTime, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * 获取缓存好友的用户配置
     *
     * @return 用户配置对象
     */
    public static FriendAppPolicy getFriendAppPolicy() {
        final SharedPreferences sharedPreferences = getSp();
        // A missing save time defaults to 0, which makes the age huge and the cache count as
        // expired.
        final long saveTime = sharedPreferences.getLong(keyChatRequestConfigSaveTime, 0);
        // 1000*60*60*24 is 86,400,000 ms, one day; saved at time T and read at T plus 25 hours
        // gives null, read at T plus 2 hours passes. If the clock moved back, the difference is
        // negative and the cache counts as fresh.
        if (System.currentTimeMillis() - saveTime > 1000 * 60 * 60 * 24) {
            return null;
        }
        final int chat = sharedPreferences.getInt(keyChatConfig, -1);
        // -1 is the missing-key marker for both settings; either one missing yields null instead
        // of a half-filled policy.
        if (chat == -1) {
            return null;
        }
        final int request = sharedPreferences.getInt(keyRequestConfig, -1);
        if (request == -1) {
            return null;
        }
        // A new object is built on each call, so changes to it do not touch the stored values.
        FriendAppPolicy value = new FriendAppPolicy();
        value.setChatConfig(chat);
        value.setRequestConfig(request);
        return value;
    }
}
