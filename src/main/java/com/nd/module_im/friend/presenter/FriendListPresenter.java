/*
 * Builds the full friend list for the callback on top of the group loading in the base class.
 * During a load, each group's friends are fetched and stored by group id. When the load succeeds,
 * a network-thread job flattens them in group order, fills each friend's pinyin sort key from the
 * contact cache, and delivers the list on the main thread between pending(true) and
 * pending(false). Friend add, remove, change and init events trigger a reload, and follow events
 * are ignored.
 */
package com.nd.module_im.friend.presenter;

import android.content.res.Resources;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.friend.contract.FriendListContract;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nd.im.friend.sdk.friendGroup.model.FriendGroup;
import nd.sdp.android.im.sdk._IMManager;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.sdk.observer.IFriendChangedObserver;
import com.nd.im.friend.sdk.MyFriends;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 好友列表的Presenter
 * 当调用这类的方法的时候，会调用回调函数的相应方法
 */
public class FriendListPresenter extends BaseFriendGroupPresenter implements FriendListContract, IFriendChangedObserver {

    /**
     * The flatten-and-pinyin job; a new load or an error cancels it, so a stale list is not
     * delivered.
     */
    private Subscription friendListSubscription;

    /**
     * 回调函数
     */
    private FriendListCallback view;
    //保存分组的数据
    private LongSparseArray<List<Friend>> groupFriends;

    /**
     * 定义presenter对象（可以观察好友的变化）
     * @param friendsView 回调函数
     */
    public FriendListPresenter(FriendListCallback friendsView, Resources resources, boolean initFriend) {
        super(resources, initFriend);
        // The friend observer is added only when initFriend is true, but release removes it in
        // every case.
        if (initFriend) {
            _IMManager.instance.getMyFriends().addFriendChangedObserver(this);
        }
        this.view = friendsView;

        groupFriends = new LongSparseArray<List<Friend>>();
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        super.release();
        _IMManager.instance.getMyFriends().removeFriendChangedObserver(this);

        // Unsubscribes only a job that is still running.
        if ((friendListSubscription != null && (!friendListSubscription.isUnsubscribed()))) {
            friendListSubscription.unsubscribe();
        }
    }

    /**
     * 分组加载结束后调用（成功时参数为null），随后整理好友列表并回调
     */
    @Override
    protected void onLoadError(Throwable throwable) {

        // Without a callback, a finished load is dropped and no job starts.
        if (view != null) {
            // A failed group load cancels any running friend job, reports the error and ends with
            // pending(false), without pending(true) having been sent for this load.
            if (throwable != null) {
                if (friendListSubscription != null) {
                    friendListSubscription.unsubscribe();
                }
                ThrowableExtension.printStackTrace(throwable);
                view.error(throwable);
                view.pending(false);
                return;
            }
            view.pending(true);

            // If the group list is null, the else branch sends pending(false) and an empty list
            // instead of starting a job.
            if (friendGroups != null && groupFriends != null) {
                if (friendListSubscription != null) {
                    friendListSubscription.unsubscribe();
                }
                friendListSubscription = Observable.create(new Observable.OnSubscribe<List<Friend>>() {
                    @Override
                    public void call(Subscriber<? super List<Friend>> subscriber) {
                        Map<String, Friend> _map = new HashMap<String, Friend>(); // 缓存引用
                        List<Friend> friends = new ArrayList<Friend>();// 所有好友
                        List<String> uriList = new ArrayList<String>(); // 所有好友Uri
                        List<Friend> groupsFriends; // 一个组的好友

                        // Friends are added in group order, and groups with no entry in
                        // groupFriends return null and are skipped.
                        for (FriendGroup groupInfo : friendGroups) {
                            groupsFriends = groupFriends.get(groupInfo.getFriendGroupId());
                            if (groupsFriends != null && groupsFriends.size() > 0) {
                                for (Friend friend : groupsFriends) {
                                    uriList.add(friend.getUserId());
                                    // Keyed by user id so that contacts from the cache, which
                                    // arrive in a different order, can be matched back to their
                                    // Friend objects.
                                    _map.put(friend.getUserId(), friend);
                                    friends.add(friend);
                                }
                            }
                        }

                        // 获取/重新获取拼音
                        if (uriList.size() > 0) {
                            // Contacts for all friends are fetched in one call, taken straight
                            // from the contact cache.
                            List<CacheValue<IUser>> userList = ContactCacheManagerProxy.getInstance().
                                    getContactsDirect(ContactCacheType.USER, uriList.toArray(new String[uriList.size()]));
                            // 将拼音赋给好友列表中的好友对象
                            if (userList != null ) {
                                for (CacheValue<IUser> value: userList) {
                                    IUser userInfo = value.second;
                                    // Three fallbacks, each used only if the one before gave an
                                    // empty result: the cached full nickname pinyin, then the org
                                    // adapter's full nickname, then the display name converted by
                                    // toPinyin.
                                    String pingyin = userInfo.getNickNameFull(); // 昵称拼音
                                    if (TextUtils.isEmpty(pingyin)) {
                                        pingyin = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getNickNameFull(userInfo);
                                    }

                                    if (TextUtils.isEmpty(pingyin)) {
                                        String nickname = OrgTreeAdapterManager.getInstances().getUcOrgAdapter().getDisplayName(userInfo);
                                        pingyin = toPinyin(nickname);
                                    }
                                    // The uid is turned into a string so it matches the user id
                                    // keys in _map; cache entries with no matching friend are
                                    // skipped.
                                    Friend friend = _map.get("" + userInfo.getUid());
                                    if (friend != null) {
                                        friend.setNameSimpleSequencer(pingyin);
                                    }
                                }
                            }
                        }
                        subscriber.onNext(friends);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A failure in the pinyin job takes the same path as a failed
                                // group load: error first, then pending(false).
                                ThrowableExtension.printStackTrace(throwable);
                                view.error(throwable);

                                view.pending(false);
                            }

                            @Override
                            public void onNext(Object o) {
                                deliver((List<Friend>)o);
                            }

                            // The list is delivered before pending(false), so the view has the
                            // data when the loading state ends.
                            public void deliver(List<Friend> friends) {
                                view.getFriendListSuccess(friends);

                                view.pending(false);
                            }
                        });
            }
            else {
                view.pending(false);
                view.getFriendListSuccess(new ArrayList<Friend>());
            }
        }
    }

    /**
     * 首字为中文时转换为拼音，否则原样返回
     */
    private String toPinyin(String orginal) {
        // Only the first character is checked: "Tom" comes back unchanged, while a name that
        // starts with a Chinese character is converted as a whole; null or empty input comes back
        // as is.
        if ((TextUtils.isEmpty(orginal) || (!ChineseHelper.isChinese(orginal.charAt(0))))) {
            return orginal;
        }
        // Syllables are joined with no separator and no tone marks, so a two-character name
        // becomes one lowercase run of letters.
        return PinyinHelper.convertToPinyinString(orginal, "", PinyinFormat.WITHOUT_TONE);
    }

    /**
     * 加载分组中的好友
     */
    @Override
    public void reload() {
        reloadFriendGroups();
    }


    @Override
    public void onFriendDataInit() {
        // Every friend change reloads all groups; the base class coalesces calls made during a
        // load into a single follow-up load.
        reload();
    }

    @Override
    public void onAddFriend(Friend friend) {
        reload();
    }

    @Override
    public void onRemoveFriend(String friendUserId) {
        reload();
    }

    @Override
    public void onFriendInfoChanged(Friend friend) {
        reload();
    }

    @Override
    public void onBeFollowed(String userId) {
    }

    @Override
    public void onBeUnFollowd(String userId) {
    }

    /**
     * 加载该分组中的好友
     */
    @Override
    protected void onGroupLoaded(FriendGroup groupInfo) {
        // Called from the base class on the network thread, once for each group of a load.
        MyFriends myFriends = _IMManager.instance.getMyFriends();
        long groupInfoId = groupInfo.getFriendGroupId();

        // Requests the group's friends from offset 0, with -1 as the count argument.
        List<Friend> friendList = myFriends.getFriendListByPage(groupInfoId, 0, -1).getList();

        // An empty or null list adds no entry, which the flatten step then reads as a group
        // without friends.
        if (friendList != null && friendList.size() > 0) {
            groupFriends.put(groupInfoId, friendList);
        }
    }


    @Override
    protected void onGroupsReset() {
        // Clearing before each load keeps friends of removed or now empty groups out of the next
        // result.
        groupFriends.clear();
    }
}
