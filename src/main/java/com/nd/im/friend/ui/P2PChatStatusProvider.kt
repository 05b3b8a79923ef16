/*
 * Answers whether the current user may open a one-to-one chat with another user, as the string
 * code "1" (can talk), "0" (cannot) or "2" (error), through a key-value provider whose getString
 * is the only real query. queryChatState derives the answer from the app friend policy plus local
 * friend data. On construction the provider registers an observer with MyFriendsImpl; add-friend,
 * remove-friend and unfollow events recompute the state on the network scheduler through
 * SubscribeStateAction and deliver it on the main thread via notifyChange, while a follow event
 * pushes CAN_TALK directly. The numeric getters return zero and the update methods ignore their
 * input.
 */
package com.nd.im.friend.ui

import android.support.annotation.Keep
import android.text.TextUtils
import com.nd.im.friend.sdk.MyFriendsImpl
import com.nd.im.friend.sdk.friend.Friend
import com.nd.im.friend.sdk.friend.model.FriendChatPolicy
import com.nd.im.friend.sdk.friend.model.RequestConfigType
import com.nd.im.friend.sdk.observer.FriendChangedObserverAdapter
import com.nd.im.friend.ui.helper.UserIdConverter
import com.nd.sdp.im.common.executor.ImComExecutor
import com.nd.sdp.im.common.utils.rx.RxJavaUtils
import com.nd.smartcan.accountclient.UCManager
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action0

/**
 * Content 提供者，供第三方查询服务使用
 */
@Keep
class P2PChatStatusProvider : KvDataProviderBase() {
    private val friendChangeObserver: FriendChangeObserver

    init {
        friendChangeObserver = FriendChangeObserver()
        // Registration happens in the constructor, so change notifications start as soon as the
        // provider exists; each new instance adds its own observer.
        MyFriendsImpl.getInstance().addFriendChangedObserver(friendChangeObserver)
    }

    override fun getProviderName(): String {
        return PROVIDER_NAME
    }

    override fun getProviderFilter(): List<String> {
        // Returns a single-entry list holding the same string as the provider name.
        return mutableListOf(PROVIDER_FILTER)
    }

    override fun getFloat(key: String?): Float {
        return 0f
    }

    override fun getInt(key: String?): Int {
        return 0
    }

    override fun getLong(key: String?): Long {
        return 0
    }

    /**
     * 查询 uri 对应 value
     *
     * @param key     key
     * @return value
     */
    override fun getString(key: String?): String {
        // The key is the peer user's uri; a null or empty key returns ERROR.
        return queryChatState(key)
    }

    /**
     * Writes are ignored because the state is only derived, never stored.
     */
    override fun upDate(key: String?, value: String?) {

    }

    override fun upDate(data: Map<String, String>?) {

    }


    private inner class FriendChangeObserver : FriendChangedObserverAdapter() {

        /**
         * 本地添加好友，或者同步增加好友
         */
        override fun onAddFriend(f: Friend?) {
            if (f != null) {
                // Adding a friend can turn CANNT_TALK into CAN_TALK under the friend-based
                // policies, so the state is recomputed.
                notifyState(f.userId)
            }
        }

        /**
         * 本地删除或者同步删除好友
         */
        override fun onRemoveFriend(uri: String?) {
            if (!TextUtils.isEmpty(uri)) {
                // isEmpty is false for null, so the non-null assertion cannot fail here.
                notifyState(uri!!)
            }
        }

        override fun onBeFollowed(uri: String?) {
            if (!TextUtils.isEmpty(uri)) {
                // Unlike the other events, being followed posts CAN_TALK on the main thread
                // without consulting the policy.
                RxJavaUtils.startActionOnMainThread(Action0 { notifyChange(uri, CAN_TALK) })
            }
        }

        override fun onBeUnFollowd(uri: String?) {
            if (!TextUtils.isEmpty(uri)) {
                // Losing a follower can clear the intimacy check, so the state is recomputed.
                notifyState(uri!!)
            }
        }
    }

    /**
     * 发送状态改变通知
     */
    private fun notifyState(uri: String) {

        // The query reads the friend store, so it runs on the network scheduler; observeOn brings
        // the result back to the main thread before notifyChange.
        val observable = Observable.create(SubscribeStateAction(uri))
        observable.subscribeOn(ImComExecutor.getInstance().netScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<String>() {

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        // queryChatState already turns its own exceptions into ERROR, so this path
                        // only logs errors thrown outside it, and no state is pushed for that uri.
                        if (e != null) {
                            e.printStackTrace()
                        }
                    }

                    override fun onNext(o: String?) {
                        notifyChangeState(o)
                    }

                    fun notifyChangeState(s: String?) {
                        // Publishes under the uri captured by notifyState, paired with one of the
                        // three state codes.
                        notifyChange(uri, s)
                    }
                })
    }

    companion object {

        /**
         * 内置的 provider name，用于单聊页面查询，好友，聊天状态用
         */
        const val PROVIDER_NAME = "com.elnerel.im.queryP2PChatState"

        const val PROVIDER_FILTER = "com.elnerel.im.queryP2PChatState"

        /**
         * 可以发起聊天
         */
        const val CAN_TALK = "1"

        /**
         * 不可发起聊天
         */
        const val CANNT_TALK = "0"

        /**
         * 程序错误
         */
        const val ERROR = "2"

        /**
         * 查询是否可以聊天
         *
         * @param uri
         * @return [CANNT_TALK]不可以聊天，[CAN_TALK]可以聊天
         */
        fun queryChatState(uri: String?): String {
            if (TextUtils.isEmpty(uri)) {
                return ERROR
            }
            try {
                val appPolicy = MyFriendsImpl.getInstance().friendAppPolicy
                // With no policy loaded the state cannot be decided, so ERROR is returned rather
                // than a guess.
                if (appPolicy == null) {
                    return ERROR
                }
                val reqeust = appPolicy.getReqeuestConfig()
                // Closed friend requests allow chat regardless of chat_config; for example,
                // request 0 with chat 1 returns "1".
                if (reqeust == RequestConfigType.CLOSE_FRIEND_REQUEST) {
                    return CAN_TALK
                }
                // An unknown chat code gives null, which matches no branch below and falls through
                // to CANNT_TALK.
                val chatConfig = appPolicy.getChatConfig()
                //可任意聊天
                if (chatConfig == FriendChatPolicy.ALL_CHAT) {
                    return CAN_TALK
                } else if (chatConfig == FriendChatPolicy.FRIEND_CHAT) {
                    //仅好友聊天
                    val f1 = MyFriendsImpl.getInstance().getFriendLocal(uri)
                    // A local friend record alone is enough to allow chat.
                    if (f1 != null) {
                        return CAN_TALK
                    }
                    // Otherwise the user may only be a follower; such a record still allows chat
                    // when intimacy is nonzero, and intimacy 0 gives CANNT_TALK.
                    val f2 = MyFriendsImpl.getInstance().getFriendIncludeBeFollowed(uri)
                    return if (f2 != null && f2.intimacy != 0) CAN_TALK else CANNT_TALK
                } else if (chatConfig == FriendChatPolicy.FRIEND_OR_IN_SAME_ORG_CHAT) {
                    //好友或同组织聊天
                    val f1 = MyFriendsImpl.getInstance().getFriendLocal(uri)
                    if (f1 != null) {
                        return CAN_TALK
                    }
                    val f2 = MyFriendsImpl.getInstance().getFriendIncludeBeFollowed(uri)
                    if (f2 != null && f2.intimacy != 0) {
                        return CAN_TALK
                    }
                    //比较当前用户与对方转换后的 id
                    val userConvertor = UserIdConverter
                    // With neither a friend record nor nonzero intimacy, both ids pass through
                    // UserIdConverter and chat is allowed only when the converted values are
                    // equal.
                    val manager = UCManager.getInstance()
                    val currentId = userConvertor.convert(manager.currentUserId.toString())
                    val targetId = UserIdConverter.convert(uri!!)
                    return if (currentId == targetId) {
                        CAN_TALK
                    } else CANNT_TALK
                }
                // Reached only when chatConfig is null.
                return CANNT_TALK
            } catch (e: Exception) {
                // Any exception from the friend store, the account manager or the id conversion is
                // logged and reported as ERROR.
                e.printStackTrace()
                return ERROR
            }

        }
    }
}
