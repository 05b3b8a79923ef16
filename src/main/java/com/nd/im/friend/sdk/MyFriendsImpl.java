/*
 * Provides one shared entry point for friends, the blacklist, concerns (follows), friend groups
 * and friend requests, passing each call to a lazily created FriendModule, BlackListModule or
 * ConcernModule, or to static FriendDaoManager and FriendConfig calls. After a change succeeds it
 * tells the matching observer list, held in Vectors. Some notify methods loop over observers at
 * once on the caller's thread. Others go through dispatch helpers that walk the list on the
 * background scheduler and call each observer on the Android main thread. initFriends hands the
 * modules to FriendSyner and registers this object as its listener. The onInit* listener methods
 * pass those events on to the observers.
 */
package com.nd.im.friend.sdk;

import com.nd.im.friend.sdk.baseSupplier.FriendConfig;
import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.IFriendAction;
import com.nd.im.friend.sdk.baseSupplier.Logger;
import com.nd.im.friend.sdk.blackList.BlackListModule;
import com.nd.im.friend.sdk.concern.ConcernModule;
import com.nd.im.friend.sdk.concern.model.Concern;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.im.friend.sdk.friend.FriendDaoManager;
import com.nd.im.friend.sdk.friend.FriendDbOperator;
import com.nd.im.friend.sdk.friend.FriendModule;
import com.nd.im.friend.sdk.friend.model.FriendAppPolicy;
import com.nd.im.friend.sdk.friend.model.FriendRequest;
import com.nd.im.friend.sdk.friend.model.ReadInfo;
import com.nd.im.friend.sdk.friend.model.RequestPolicy;
import com.nd.im.friend.sdk.friend.model.RequestPolicyType;
import com.nd.im.friend.sdk.friend.model.ResultGetFriends;
import com.nd.im.friend.sdk.friendGroup.model.FriendGroup;
import com.nd.im.friend.sdk.observer.IBlackListChangedObserver;
import com.nd.im.friend.sdk.observer.IConcernObserver;
import com.nd.im.friend.sdk.observer.IFriendChangedObserver;
import com.nd.im.friend.sdk.observer.IFriendGroupChangedObserver;
import com.nd.im.friend.sdk.observer.IFriendRequestChangedObserver;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 类: MyFriendsImpl
 *
 * 描述: 好友管理内核服务
 *
 */
public class MyFriendsImpl implements FriendSyner.OnSynListener, MyFriends, IFriendAction {
    /**
     * Volatile, so that once another thread reads a non-null reference it sees a fully built
     * instance, as double-checked locking in getInstance needs.
     */
    private static volatile MyFriendsImpl instance = null;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building an instance, and each
     * constructor call registers its own internal blacklist observer.
     */
    public static MyFriendsImpl getInstance() {
        if (instance == null) {
            synchronized (MyFriendsImpl.class) {
                if (instance == null) {
                    instance = new MyFriendsImpl();
                }
            }
        }

        return instance;
    }

    /**
     * Always read these through getFriendModule, getBlackListModule and getConcernModule, since
     * the fields stay null until the first getter call creates them.
     */
    private FriendModule friendModule;
    private BlackListModule blackListModule;
    private ConcernModule concernModule;
    // 好友改变回调
    private Vector<IFriendChangedObserver> friendObservers = new Vector<>();
    /**
     * Vector synchronizes add and remove, so observers can register from any thread. Its iterator
     * is fail-fast, so adding or removing an observer from inside a synchronous notify loop on the
     * same list throws ConcurrentModificationException.
     */
    private Vector<IBlackListChangedObserver> blackListObservers = new Vector<>();
    private Vector<IFriendGroupChangedObserver> friendGroupObservers = new Vector<>();
    private Vector<IFriendRequestChangedObserver> friendRequestObservers = new Vector<>();
    private Vector<IConcernObserver> concernObservers = new Vector<>();

    /**
     * No duplicate check: registering the same observer twice makes it get every event twice.
     */
    @Override
    public void addFriendChangedObserver(IFriendChangedObserver observer) {
        friendObservers.add(observer);
    }

    /**
     * Vector.remove drops only the first equal entry, so a twice-added observer needs two
     * removals.
     */
    @Override
    public void removeFriendChangedObserver(IFriendChangedObserver observer) {
        friendObservers.remove(observer);
    }

    @Override
    public void addBlackListChangedObserver(IBlackListChangedObserver observer) {
        blackListObservers.add(observer);
    }

    @Override
    public void removeBlackListChangedObserver(IBlackListChangedObserver observer) {
        blackListObservers.remove(observer);
    }

    @Override
    public void addFriendGroupChangedObserver(IFriendGroupChangedObserver observer) {
        friendGroupObservers.add(observer);
    }

    @Override
    public void removeFriendGroupChangedObserver(IFriendGroupChangedObserver observer) {
        friendGroupObservers.remove(observer);
    }

    @Override
    public void addFriendRequestChangedObserver(IFriendRequestChangedObserver observer) {
        friendRequestObservers.add(observer);
    }

    @Override
    public void removeFriendRequestChangedObserver(IFriendRequestChangedObserver observer) {
        friendRequestObservers.remove(observer);
    }

    @Override
    public void addConcernObserver(IConcernObserver observer) {
        concernObservers.add(observer);
    }

    @Override
    public void removeConcernObserver(IConcernObserver observer) {
        concernObservers.remove(observer);
    }

    /**
     * Goes straight to the DAO. Neither a module nor any observer sees the deletion.
     */
    @Override
    public boolean deleteFriendRequest(String uri) throws ProxyException {
        return FriendDaoManager.deleteFriendRequest(uri);
    }

    @Override
    public boolean addFriend(FriendRequest friendRequest) throws ProxyException {
        return getFriendModule().addFriend(friendRequest);
    }

    /**
     * Observers and the friend cache are updated only when the module reports success; a false
     * result or a ProxyException leaves them untouched.
     */
    @Override
    public boolean removeFriend(String uri) throws ProxyException {
        boolean isSuccess = getFriendModule().removeFriend(uri);
        if (isSuccess) {
            notifyRemoveFriend(uri);
            return true;
        }
        return false;
    }

    /**
     * The approval is sent before the module records the new friend. If approveFriendRequest
     * throws, onAddFriend never runs and the exception reaches the caller. Otherwise the method
     * returns true whatever the module did.
     */
    @Override
    public boolean acceptFriend(String uri, long groupId) throws ProxyException {
        approveFriendRequest(uri, groupId, true); // 做同意
        getFriendModule().onAddFriend(uri); // 同意后添加好友
        return true;
    }

    @Override
    public boolean rejectFriend(String uri) throws ProxyException {
        // Passes 0 as groupId and checked=false, which approveFriendRequest turns into status 1.
        approveFriendRequest(uri, 0, false); // 拒绝好友
        return true;
    }

    /**
     * Maps the flag to the DAO status code: checked=true sends 0 and checked=false sends 1.
     */
    @Override
    public void approveFriendRequest(String uri, long groupId, boolean checked) throws ProxyException {
        // 0表示同意，1表示拒绝
        FriendDaoManager.approvalAddFriendRequest(uri, groupId, checked ? 0 : 1);
    }

    /**
     * On success, blacklist observers are called later on the main thread. These include the
     * internal observer from the constructor, which then issues a friend removal for the same uri
     * if it is a local friend.
     */
    @Override
    public boolean addBlackList(String uri) throws ProxyException {
        boolean isSuccess = getBlackListModule().addBlackList(uri);
        if (isSuccess) {
            dispatchAddBlackList(uri);
        }
        return isSuccess;
    }

    @Override
    public boolean removeBlackList(String uri) throws ProxyException {
        boolean isSuccess = getBlackListModule().removeBlackList(uri);
        if (isSuccess) {
            dispatchRemoveBlackList(uri);
        }
        return isSuccess;
    }

    /**
     * A null group means nothing was created, so observers are told only about a non-null group.
     */
    @Override
    public FriendGroup createFriendGroup(String groupName) throws ProxyException {
        FriendGroup group = getFriendModule().createFriendGroup(groupName);
        if (null != group) {
            notifyAddFriendGroup(group);
        }
        return group;
    }

    /**
     * Observers are notified as soon as the module call returns without throwing. A ProxyException
     * skips the notification.
     */
    @Override
    public void deleteFriendGroup(long groupId) throws ProxyException {
        getFriendModule().deleteFriendGroup(groupId);
        notifyRemoveFriendGroup(groupId);
    }

    @Override
    public List<FriendGroup> getFriendGroupList() throws Exception {
        return getFriendModule().getFriendGroupList();
    }

    /**
     * pageSize -1 loads every friend of the list through get(id); any other size asks for one
     * page. A negative pageIndex throws IllegalArgumentException before any lookup. Blacklisted
     * friends are then dropped, so a page of 20 with 2 blacklisted users returns 18 entries, and a
     * page can hold fewer than pageSize even when more friends exist.
     */
    @Override
    public ResultGetFriends getFriendListByPage(long id, int pageIndex, int pageSize) {
        if (pageIndex < 0) {
            throw new IllegalArgumentException(" start offset must >0");
        }
        // A DB operator is obtained from the factory on each call, using the context from
        // InnerContextProvider.
        FriendDbOperator friendDbOperator = FriendFactory.getFriendDbOperator(InnerContextProvider.getContext());
        ResultGetFriends frinends;
        if (pageSize == -1) {
            frinends = friendDbOperator.get(id);
        } else {
            frinends = friendDbOperator.get(id, pageIndex, pageSize);
        }

        // A null result from the operator is returned as is, with no filtering.
        if (frinends != null) {
            // 在黑名单中的好友则过滤掉
            List<Friend> allFriendList = frinends.getList();
            // The survivors go into a new list instead of being removed in place, so the list
            // being iterated is never modified.
            List<Friend> resultList = new ArrayList<>();
            BlackListModule blackModule = getBlackListModule();
            for (Friend oneFriend : allFriendList) {
                if (!blackModule.isInBlackList(oneFriend.getUserId())) {
                    resultList.add(oneFriend);
                }
            }

            // The filtered list replaces the original inside the result object that goes back to
            // the caller.
            frinends.setList(resultList);
        }
        return frinends;
    }

    @Override
    public List<String> getBlackListByPage(int startOffset, int pageSize) {
        return getBlackListModule().getBlackListByPage(startOffset, pageSize);
    }

    /**
     * Uses only the module's friend lookup and returns null when the uri is not a known friend.
     */
    @Override
    public String getConversationId(String uri) {
        Friend friend = getFriendModule().getFriendById(uri);
        return null != friend ? friend.getConvId() : null;
    }

    @Override
    public String getUri(String convId) {
        Friend friend = getFriendModule().getFriendByConvId(convId);
        return null != friend ? friend.getUserId() : null;
    }

    @Override
    public List<FriendRequest> getFriendRequestListByPage(String uri, int limit, int offset) {
        return getFriendModule().getFriendRequestListByPage(uri, limit, offset);
    }

    /**
     * The module's two-argument overload takes offset before limit, so the arguments go in the
     * opposite order from this method's parameters.
     */
    @Override
    public List<FriendRequest> getFriendRequestsByPage(int limit, int offset) {
        return getFriendModule().getFriendRequestListByPage(offset, limit);
    }


    /**
     * Private, so instances come only from getInstance, and the internal blacklist observer is
     * registered once for the singleton.
     */
    private MyFriendsImpl() {
        registerBlackListObserver(); // 注册黑名单监听
    }

    /**
     * The internal observer keeps friend observers in step with the blacklist: a user who enters
     * the blacklist is reported to them as a removed friend, and a user who leaves it is reported
     * as an added friend.
     */
    private void registerBlackListObserver() {
        // 监听黑名单，如果新进黑名单，就从好友中删除
        this.addBlackListChangedObserver(new IBlackListChangedObserver() {

            @Override
            public void onInited() {

            }

            @Override
            public void onAddBlackList(String uri) {
                // Acts only when the module still knows the uri as a friend. Blacklisting a
                // non-friend produces no friend event.
                Friend friend = getFriendModule().getFriendById(uri);
                if (null != friend) {
                    notifyRemoveFriend(friend.getUserId()); // 在好友列表中删除
                }
            }

            @Override
            public void onRemoveBlackList(String uri) {
                Friend friend = getFriendModule().getFriendById(uri);
                if (null != friend) {
                    // notifyAddFriend updates the friend cache and calls friend observers
                    // synchronously on the thread running this callback.
                    notifyAddFriend(friend); // 在好友列表中添加
                }
            }
        });
    }

    /**
     * 启动好友同步
     */
    public void initFriends() {
        // Goes through getInstance, which returns this same singleton, so the sync is wired to the
        // shared instance.
        getInstance().initFriendSync();
    }

    /**
     * 初始化好友策略
     *
     * @param provider 提供orgid的接口实现
     */
    public void initFriendPolicy(final IFriendPolicyOrgIdProvider provider) {

        // Runs the module's policy initialization on the background scheduler and returns at once.
        // The stream only completes or errors, so the empty onNext action never runs, and any
        // exception is only logged by errorHandler.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    getFriendModule().initFriendPolicy(provider);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                    }
                }, errorHandler);
    }


    /**
     * The modules are handed over and the listener set before update starts, so events raised by
     * the update can reach this object.
     */
    private void initFriendSync() {
        FriendSyner.getInstance().init(getFriendModule(), getConcernModule());
        FriendSyner.getInstance().setListener(this); // 监听同步事件
        FriendSyner.getInstance().update(); // 同步事件
    }

    // ===========================================================================

    // Model获取
    public FriendModule getFriendModule() {
        // Lazily created under a lock on this instance. The inner check keeps a single module when
        // two threads race past the outer check.
        if (friendModule == null)
            synchronized (this) {
                if (friendModule == null) {
                    friendModule = new FriendModule();
                }
            }
        return friendModule;
    }

    // Model---好友通知----------------------------------------------------------------------------------------------------
    public void notifyFriendRequestReceive(FriendRequest friendRequest) {
        // Runs synchronously on the caller's thread. An exception from one observer stops the loop
        // and propagates to the caller.
        for (IFriendRequestChangedObserver observer : friendRequestObservers) {
            observer.onReceiveFriendRequest(friendRequest);
        }
    }

    public void notifyUnreadFriendRequestChange(int unreadCount) {
        for (IFriendRequestChangedObserver observer : friendRequestObservers) {
            observer.onUnreadFriendRequestChange(unreadCount);
        }
    }

    public void notifyFriendRequestRemove(String uri) {
        for (IFriendRequestChangedObserver observer : friendRequestObservers) {
            observer.onRemoveFriendRequest(uri);
        }
    }

    // 初始化好友列表
    private void notifyFriendDataInit() {
        // The cache is refreshed before observers run, so observers that read FriendCacheManager
        // see the new state.
        FriendCacheManager.getInstance().onFriendDataInit();
        for (IFriendChangedObserver observer : friendObservers) {
            observer.onFriendDataInit();
        }
    }

    // 添加好友
    public void notifyAddFriend(Friend friend) {
        // 更新好友缓存
        FriendCacheManager.getInstance().onAddFriend(friend);

        // Unlike notifyRemoveFriend, observers here are called directly on the caller's thread.
        for (IFriendChangedObserver observer : friendObservers) {
            observer.onAddFriend(friend);
        }
    }


    /**
     * Each observer call is wrapped so that a Throwable from one observer is printed and the
     * remaining observers are still called.
     */
    public void notifyBeFollowed(String uri) {
        for (IFriendChangedObserver observer : friendObservers) {
            try {
                observer.onBeFollowed(uri);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Same per-observer isolation as notifyBeFollowed, calling onBeUnFollowd.
     */
    public void notifyBeUnFollowed(String uri) {
        for (IFriendChangedObserver observer : friendObservers) {
            try {
                observer.onBeUnFollowd(uri);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    // 删除好友
    public void notifyRemoveFriend(final String uri) {
        // 更新好友缓存
        FriendCacheManager.getInstance().onRemoveFriend(uri);

        // 保证回调都是在在主线程执行
        this.dispatchFriendObserver(new Action1<IFriendChangedObserver>() {

            // The cache is updated synchronously, but observer calls are only scheduled, so this
            // method returns before any onRemoveFriend runs.
            @Override
            public void call(IFriendChangedObserver friendObserver) {
                friendObserver.onRemoveFriend(uri);
            }
        });
    }

    // 编辑好友
    public void notifyEditFriend(Friend friend) {
        // 更新好友缓存
        FriendCacheManager.getInstance().onFriendInfoChanged(friend);

        for (IFriendChangedObserver observer : friendObservers) {
            observer.onFriendInfoChanged(friend);
        }
    }

    /**
     * Observable.from walks the Vector on the background scheduler, skips null entries (Vector
     * accepts nulls), and runs the action for each observer on the main thread. If an action
     * throws, RxJava routes the error to errorHandler and the subscription ends, so later
     * observers miss that event.
     */
    private void dispatchFriendObserver(Action1<IFriendChangedObserver> action1) {
        // 确保action都是在主线程执行，确保回调的都是安全的
        Observable.from(friendObservers)
                .filter(new Func1<IFriendChangedObserver, Boolean>() {
                    @Override
                    public Boolean call(IFriendChangedObserver observer) {
                        return observer != null;
                    }
                }).subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, errorHandler);
    }

    // FriendSyner----------------------------------------------------------------------------------------------------
    @Override
    public void onAddFriend(String userId) {
    }


    /**
     * Empty: this FriendSyner listener callback does nothing here.
     */
    @Override
    public void onReceiveFriendRequest(FriendRequest friendRequest) {

    }

    @Override
    public void onFriendRequestStateChanged(FriendRequest friendRequest) {

    }

    @Override
    public void onFriendRequestRemove(String uri) {
    }

    @Override
    public void onAddFriend(Friend friend) {

    }

    @Override
    public void onRemoveFriend(String userId) {

    }

    @Override
    public void onEditFriend(Friend friend) {
    }

    // blackList----------------------------------------------------------------------------------------------------
    public BlackListModule getBlackListModule() {
        // Same lazy, locked creation as getFriendModule.
        if (blackListModule == null)
            synchronized (this) {
                if (blackListModule == null) {
                    blackListModule = new BlackListModule();
                }
            }
        return blackListModule;
    }

    public ConcernModule getConcernModule(){
        if (concernModule == null)
            synchronized (this) {
                if (concernModule == null) {
                    concernModule = new ConcernModule();
                }
            }
        return concernModule;
    }

    /**
     * Synchronous loop, called by onInitBlackList on whatever thread delivers that callback.
     */
    private void notifyBlackListInit() {
        for (IBlackListChangedObserver observer : blackListObservers) {
            observer.onInited();
        }
    }

    /**
     * Calls observers synchronously, while addBlackList instead uses dispatchAddBlackList, which
     * delivers on the main thread.
     */
    public void notifyAddBlackList(String uri) {
        for (IBlackListChangedObserver observer : blackListObservers) {
            observer.onAddBlackList(uri);
        }
    }

    public void notifyRemoveBlackList(String uri) {
        for (IBlackListChangedObserver observer : blackListObservers) {
            observer.onRemoveBlackList(uri);
        }
    }

    /**
     * Captures uri and hands the callback to dispatchBlackListObserver, so it runs on the main
     * thread.
     */
    private void dispatchAddBlackList(final String uri) {
        this.dispatchBlackListObserver(new Action1<IBlackListChangedObserver>() {

            @Override
            public void call(IBlackListChangedObserver blackListObserver) {
                blackListObserver.onAddBlackList(uri);
            }
        });
    }

    private void dispatchRemoveBlackList(final String uri) {
        this.dispatchBlackListObserver(new Action1<IBlackListChangedObserver>() {

            @Override
            public void call(IBlackListChangedObserver blackListObserver) {
                blackListObserver.onRemoveBlackList(uri);
            }

        });
    }

    /**
     * Same pipeline as dispatchFriendObserver: iterate on the background scheduler, skip nulls,
     * call on the main thread, stop at the first error.
     */
    private void dispatchBlackListObserver(Action1<IBlackListChangedObserver> action1) {
        // 确保action都是在主线程执行，确保回调的都是安全的
        Observable.from(blackListObservers)
                .filter(new Func1<IBlackListChangedObserver, Boolean>() {
                    @Override
                    public Boolean call(IBlackListChangedObserver observer) {
                        return observer != null;
                    }
                }).subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, errorHandler);
    }

    /**
     * Empty: this listener callback does nothing here.
     */
    @Override
    public void onAddBlacklist(String uri) {

    }

    @Override
    public void onRemoveBlacklist(String uri) {
    }

    /**
     * 是否在黑名单
     *
     * @param uri uri
     * @return 如果在返回true；如果没有则返回false
     */
    @Override
    public boolean isInBlackList(String uri) {
        return getBlackListModule().isInBlackList(uri);
    }

    @Override
    public boolean isMyFriend(String uri) {
        return getFriendModule().isMyFriend(uri);
    }

    @Override
    public Friend getFriendLocal(String userId) {
        return getFriendModule().getFriendById(userId);
    }

    /**
     * A ProxyException is printed and swallowed, so a null return can mean either no such friend
     * or a failed lookup.
     */
    @Override
    public Friend getFriend(String column) {
        Friend retFriend =null;
        try {
            retFriend = FriendDaoManager.getFriend(column);
        } catch (ProxyException e) {
            e.printStackTrace();
        }
        return retFriend;
    }

    /**
     * 获取单个好友信息（包含被关注）
     */
    @Override
    public Friend getFriendIncludeBeFollowed(String uri){
        // Same swallowing as getFriend, so a null return does not tell not-found from failure.
        Friend retFriend =null;
        try {
            retFriend = FriendDaoManager.getFriendIncludeBeFollowed(uri);
        } catch (ProxyException e) {
            e.printStackTrace();
        }
        return retFriend;
    }

    /**
     * 获取好友系统策略
     */
    @Override
    public int getAddFriendPolicy() {
        // Passes straight to FriendModule; this class gives the returned int no meaning.
        return getFriendModule().getAddFriendPolicy();
    }


    /**
     * 获得当前组织id
     *
     * @return 组织id
     * @deprecated 请使用 {@link IFriendPolicyOrgIdProvider 设置orgid提供者}
     */
    @Override
    @Deprecated
    public long getOrgId() {
        // Kept for callers that still read the org id from the module.
        return getFriendModule().getOrgId();
    }

    // ===========================================================================
    // 关注相关Listener
    public void notifyAddConcern(Concern concern){
        // Synchronous loop on the caller's thread. An observer exception stops the loop and
        // propagates.
        for (IConcernObserver observer : concernObservers) {
            observer.onAddConcern(concern);
        }
    }

    public void notifyDeleteConcern(String uri){
        for (IConcernObserver observer : concernObservers) {
            observer.onDeleteConcern(uri);
        }
    }

    /**
     * Same background-then-main-thread pipeline as the other dispatch helpers, applied to concern
     * observers.
     */
    private void dispatchConcernObserver(Action1<IConcernObserver> action1) {
        // 确保action都是在主线程执行，确保回调的都是安全的
        Observable.from(concernObservers)
                .filter(new Func1<IConcernObserver, Boolean>() {
                    @Override
                    public Boolean call(IConcernObserver observer) {
                        return observer != null;
                    }
                }).subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, errorHandler);
    }
    @Override
    public void onAddConcern(Concern concern) {
    }

    @Override
    public void onDeleteConcern(String uri) {
    }

    /**
     * The concern is written locally only when the module returns one. saveConcernDbOnNotExist
     * leaves an existing local record in place.
     */
    @Override
    public Concern addConcern(String uri) throws ProxyException {
        Concern concern = getConcernModule().addConcern(uri);
        if (concern != null) {
            getConcernModule().saveConcernDbOnNotExist(concern);
        }
        return concern;
    }

    /**
     * The local record is removed only after the module reports a successful delete. Otherwise the
     * method returns false and local data is unchanged.
     */
    @Override
    public boolean removeConcern(String uri) throws ProxyException {
        boolean isSuccess = false;
        if (getConcernModule().deleteConcern(uri)){
            getConcernModule().removeConcernDb(uri);
            isSuccess = true;
        }
        return isSuccess;
    }

    @Override
    public List<Concern> getAllConcernLocal() {
        return getConcernModule().getAllConcernDb();
    }

    @Override
    public Concern getConcernLocal(String uri) {
        return getConcernModule().getConcernDb(uri);
    }

    /**
     * Changes only the local record: when no local concern exists for uri, nothing is written and
     * null is returned.
     */
    @Override
    public Concern setConcernShake(String uri, int shake) {
        Concern concernDb = getConcernModule().getConcernDb(uri);
        if (concernDb != null) {
            concernDb.shake = shake;
            getConcernModule().replaceConcernDb(concernDb);
        }
        return concernDb;
    }

    @Override
    public Concern setConcernRingPath(String uri, String ringPath) {
        // Same local-only pattern as setConcernShake, for the ring path.
        Concern concernDb = getConcernModule().getConcernDb(uri);
        if (concernDb != null) {
            concernDb.ringPath = ringPath;
            getConcernModule().replaceConcernDb(concernDb);
        }
        return concernDb;
    }

    @Override
    public Concern getConcern (String uri) throws ProxyException{
        // Results fetched through the module are cached locally when not already present, so
        // getConcernLocal can find them later.
        Concern concern = getConcernModule().getConcern(uri);
        if (concern != null){
            getConcernModule().saveConcernDbOnNotExist(concern);
        }
        return concern;
    }

    @Override
    public FriendAppPolicy getFriendAppPolicy() throws ProxyException {
        // Cache-first: when FriendConfig already holds a policy, no DAO call is made. Otherwise
        // the DAO result is fetched and saved, so later calls, and getFriendAppPolicyLocal, return
        // the stored copy.
        FriendAppPolicy friendAppPolicy = FriendConfig.getFriendAppPolicy();
        if (friendAppPolicy == null){
            friendAppPolicy = FriendDaoManager.getFriendAppPolicy();
            FriendConfig.saveFriendAppPolicy(friendAppPolicy);
        }
        return friendAppPolicy;
    }
    @Override
    public ReadInfo getFriendRequestReadInfo() throws ProxyException {
        // Read directly from the DAO each time, with no local caching.
        return FriendDaoManager.getReadInfo();
    }

    @Override
    public void markAllFriendRequestRead() throws ProxyException {
        // Passing null marks every request. If it throws, the unread-count notification below is
        // skipped.
        FriendDaoManager.markRead(null);
        // Observers receive an unread count of 0 on the main thread, after markRead has returned.
        RxJavaUtils.startActionOnMainThread(new Action0() {
            @Override
            public void call  () {
                notifyUnreadFriendRequestChange(0); // 未读数为0
            }
        });
    }

    @Override
    public void setSelfFriendRequestPolicy(RequestPolicyType policyType) throws ProxyException {
        FriendDaoManager.postRequestPolicy(policyType);
    }

    @Override
    public RequestPolicy getFriendRequestPolicy(String uri) throws ProxyException {
        // Asks the DAO for the given user's request policy each call.
        return FriendDaoManager.getRequestPolicy(uri);
    }

    @Override
    public FriendAppPolicy getFriendAppPolicyLocal() throws ProxyException {
        // Reads only the stored copy, which is null until getFriendAppPolicy has fetched and saved
        // one.
        return FriendConfig.getFriendAppPolicy();
    }

    // ===========================================================================

    Action1<Throwable> errorHandler = new Action1<Throwable>() {
        // Shared error sink for initFriendPolicy and every dispatch helper. It prints the stack
        // trace and logs the cause and message, and nothing is rethrown to callers.
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
            Logger.e(MyFriendsImpl.class, "cause:" + throwable.getCause() + "\n message:" + throwable.getMessage());
        }
    };


    // Friend Group ============================================================================

    private void dispatchFriendGroupObserver(Action1<IFriendGroupChangedObserver> action1) {
        // 确保action都是在主线程执行，确保回调的都是安全的
        Observable.from(friendGroupObservers)
                .filter(new Func1<IFriendGroupChangedObserver, Boolean>() {
                    @Override
                    public Boolean call(IFriendGroupChangedObserver observer) {
                        // Skips null entries, which a Vector accepts through the add methods.
                        return observer != null;
                    }
                }).subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, errorHandler);
    }
    @Override
    public void onEditFriendGroup(FriendGroup friendGroup) {

    }

    @Override
    public void onAddFriendGroup(FriendGroup friendGroup) {

    }

    @Override
    public void onRemoveFriendGroup(long groupId) {

    }

    /**
     * Goes through dispatchFriendGroupObserver, so group observers are called on the main thread
     * after this method returns.
     */
    public void notifyRenameFriendGroup(final FriendGroup friendGroup) {
        this.dispatchFriendGroupObserver(new Action1<IFriendGroupChangedObserver>() {
            @Override
            public void call(IFriendGroupChangedObserver friendGroupObserver) {
                friendGroupObserver.onRenameFriendGroup(friendGroup);
            }
        });
    }

    /**
     * Used by createFriendGroup after a non-null group comes back, with the same main-thread
     * delivery.
     */
    public void notifyAddFriendGroup(final FriendGroup friendGroup){
        this.dispatchFriendGroupObserver(new Action1<IFriendGroupChangedObserver>() {
            @Override
            public void call(IFriendGroupChangedObserver friendGroupObserver) {
                friendGroupObserver.onAddFriendGroup(friendGroup);
            }
        });
    }

    /**
     * Used by deleteFriendGroup, with the same main-thread delivery as the other group
     * notifications.
     */
    public void notifyRemoveFriendGroup(final long groupId){
        this.dispatchFriendGroupObserver(new Action1<IFriendGroupChangedObserver>() {
            @Override
            public void call(IFriendGroupChangedObserver friendGroupObserver) {
                friendGroupObserver.onRemoveFriendGroup(groupId);
            }
        });
    }

    /**
     * Synchronous loop, unlike the rename, add and remove group notifications, which go through
     * the main-thread dispatcher.
     */
    private void notifyFriendGroupInit() {
        for (IFriendGroupChangedObserver observer : friendGroupObservers) {
            observer.onInitFriendGroup();
        }
    }

    /**
     * Passes the listener callback to group observers on whatever thread delivers it.
     */
    @Override
    public void onInitFriendGroup() {
        notifyFriendGroupInit();

    }

    /**
     * Refreshes the friend cache, then tells friend observers synchronously.
     */
    @Override
    public void onInitFriend() {
        notifyFriendDataInit();

    }

    @Override
    public void onInitBlackList() {
        notifyBlackListInit();
    }

    /**
     * Unlike the other init callbacks, concern initialization is delivered through the dispatcher,
     * so observers run on the main thread after this method returns.
     */
    @Override
    public void onInitConcern() {
        this.dispatchConcernObserver(new Action1<IConcernObserver>() {
            @Override
            public void call(IConcernObserver concernObserver) {
                concernObserver.onInitConcern();
            }
        });
    }
}
