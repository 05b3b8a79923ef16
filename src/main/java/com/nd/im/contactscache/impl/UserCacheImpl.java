/*
 * Keeps users in an expiring in-memory LRU cache and answers lookups from it. On a miss it falls
 * back to a single-user provider or a batch provider and stores what they return. Synchronous
 * methods such as getContact, getName and getContacts block the calling thread and are meant for
 * worker threads. The Observable methods run the same lookups on the shared network executor and
 * deliver results on the Android main thread. Lookups share mContactCache, so remove and clear
 * affect every later lookup. The providers are protected, non-final fields that subclasses may
 * replace.
 */
package com.nd.im.contactscache.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactDisplayName;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.IContactMemoryCacheDirect;
import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.IContactsMemoryCache;
import com.nd.im.contactscache.IContactsProvider;
import com.nd.im.contactscache.NameValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.im.contactscache.utils.ExpiringLruCache;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserCacheImpl implements IContactMemoryCache<IUser>, IContactMemoryCacheDirect, IContactsMemoryCache<IUser>{


    // 基础数据结缓存
    protected final ExpiringLruCache<String, IUser> mContactCache = new ExpiringLruCache<>(3000 , 60*24L * 60L * 1000L);

    // 用户显示名称
    protected final IContactDisplayName<IUser> mContactDisplayName = new UserDisplayNameImpl();

    // 联系人基础数据默认实现类， 默认为同步接口；异步接口则更具同步接口实现。
    protected IContactProvider<IUser> mContactProvider = new UserProviderImpl();

    /**
     * 联系人列表基础数据默认实现类，默认为同步接口；异步接口则更具同步接口实现。
     * */
    protected IContactsProvider<IUser> mContactsProvider = new UsersProviderImpl();


    public UserCacheImpl() {
    }

    /**
     * 获取静默置空用户显示名称（暂未实现）
     * @param contactCacheType  自定义静默规则，不需要者可传null
     * @param key               用户ID
     * @return                  始终返回null
     */
    @Override
    public Observable<NameValue> getKeepActionDisplayName(ContactCacheType contactCacheType, final String key){
        return null;
    }


    /**
     * 获取（默认）用户显示名称
     * @param key 用户ID
     * @return 可观测用户显示名称
     */
    @NonNull
    @Override
    public Observable<NameValue> getDisplayName(@NonNull final String key) {
        if(TextUtils.isEmpty(key)){
            return Observable.empty();
        }
        // A cache hit answers at once with a single value and no thread switch.
        IUser cache = mContactCache.get(key);
        if (cache!=null){
            return Observable.just(NameValue.fromValue(mContactDisplayName.getDisplayName(cache)));
        }

        // On a miss the subscriber first receives the raw key as a placeholder name, then the real
        // display name once the provider answers. If the lookup fails, the error is replaced by
        // the key again, so the stream completes instead of ending in an error.
        return Observable.merge(Observable.just(NameValue.fromKey(key)),
            observeContact(key).map(new Func1<CacheValue<IUser>, NameValue>() {
                @Override
                public NameValue call(CacheValue<IUser> iUserCacheValue) {
                    return NameValue.fromValue(mContactDisplayName.getDisplayName(iUserCacheValue.second));
                }
            })).onErrorResumeNext(new Func1<Throwable, Observable<? extends NameValue>>() {
            @Override
            public Observable<? extends NameValue> call(Throwable throwable) {
                return Observable.just(NameValue.fromValue(key));
            }
        });
    }


    private Observable<CacheValue<IUser>> observeContact(final String key) {
        // Work starts only on subscription, runs on netExecutor and is delivered on the main
        // thread. doGetContact checks the cache again, so an entry stored since the caller's own
        // check is still used, though it is tagged as coming from IO.
        return Observable.create(new Observable.OnSubscribe<CacheValue<IUser>>() {
            @Override
            public void call(Subscriber<? super CacheValue<IUser>> subscriber) {
                // Lowers the priority of the shared network thread running this lookup; the old
                // priority is given back once the lookup is done.
                final int oldPriority = Thread.currentThread().getPriority();
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                try {
                    CacheValue<IUser> iUserCacheValue = CacheValue.fromIO(doGetContact(key));
                    subscriber.onNext(iUserCacheValue);
                    subscriber.onCompleted();
                } catch (ContactProviderException e) {
                    // Only ContactProviderException is routed to onError; getDisplayName turns
                    // that error into the key used as the name.
                    subscriber.onError(e);
                } finally {
                    Thread.currentThread().setPriority(oldPriority);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.from(netExecutor));
    }


    /**
     * Static, so every instance queues its lookups on the same network thread pool taken from
     * ImComExecutor.
     */
    private static final ExecutorService netExecutor = ImComExecutor.getInstance().getNetThreadExector();
    @NonNull
    @Override
    public Observable<CacheValue<IUser>> get(@NonNull final String key) {
        if(TextUtils.isEmpty(key)){
            return Observable.empty();
        }

        // Same hit/miss split as getDisplayName but with no placeholder: a hit emits one fromCache
        // value, and a miss emits one fromIO value after the provider call.
        IUser user = mContactCache.get(key);
        if(user != null){
            return Observable.just(CacheValue.fromCache(user));
        }

        return observeContact(key);
    }

    @WorkerThread
    @Override
    public IUser getContact(String key) {
        if (TextUtils.isEmpty(key)){
            return null;
        }
        IUser result = null;
        // Provider failures are printed and swallowed, so callers get null both for a failed
        // lookup and for a provider that returned null.
        try {
            result = doGetContact(key);
        } catch (ContactProviderException e) {
            e.printStackTrace();
        }
        return result;
    }

    @WorkerThread
    @Override
    public NameValue getName(String key) {
        if (TextUtils.isEmpty(key)){
            return null;
        }
        IUser iUser = getContact(key);
        // When the lookup yields nothing, the key itself stands in as the name through
        // NameValue.fromKey.
        return iUser == null ? NameValue.fromKey(key) : NameValue.fromValue(mContactDisplayName.getDisplayName(iUser));
    }

    @WorkerThread
    @Override
    public List<CacheValue<IUser>> getContacts(@NonNull String[] keys) {
        // Results come as cache hits first, then provider results, not in key order. For keys {a,
        // b, c} with only b cached, the list is b followed by whatever the provider returns for a
        // and c.
        List<CacheValue<IUser>> users = new ArrayList<>();
        ArrayList<String> needRequestIds = new ArrayList<>();
        for (String key : keys) {
           IUser user = mContactCache.get(key);
            if(user != null){
                users.add(CacheValue.fromCache(user));
            }else{
                needRequestIds.add(key);
            }
        }

        if(needRequestIds.size() > 0){
            try {
                // All misses go to the provider in one batch call; users it does not return are
                // simply absent from the list.
                List<IUser> usersFromIO = mContactsProvider.getContacts(needRequestIds.toArray(new String[needRequestIds.size()]));
                if(usersFromIO != null && !usersFromIO.isEmpty()){
                    for (IUser iUser : usersFromIO) {
                        // Entries are cached under the user's uid as a string, so a later lookup
                        // by that key hits the cache.
                        mContactCache.put(String.valueOf(iUser.getUid()), iUser);
                        users.add(CacheValue.fromIO(iUser));
                    }
                }
            } catch (Exception e) {
                // A batch failure is swallowed, and the cache hits gathered so far are still
                // returned.
                e.printStackTrace();
            }
        }
        return users;
    }


    @Nullable
    @Override
    public IUser getFromCache(@NonNull String key) {
        return mContactCache.get(key);
    }

    @Override
    public void remove(String key) {
        mContactCache.remove(key);
    }

    @Override
    public void clear() {
        mContactCache.evictAll();
    }

    /**
     * Shared by the synchronous and Observable paths: returns the cached user, otherwise asks
     * mContactProvider and stores its answer under the requested key before returning it.
     */
    protected IUser doGetContact(String key) throws ContactProviderException {
        IUser iUser = mContactCache.get(key);
        if(iUser != null){
            return iUser;
        }
        IUser iUserProvider = mContactProvider.getContact(key);
        mContactCache.put(key, iUserProvider);
        return iUserProvider;
    }

    @NonNull
    @Override
    public Observable<List<CacheValue<IUser>>> get(@NonNull final String[] keys) {
        // A null or empty array emits a single null list instead of completing empty. Otherwise
        // getContacts runs on netExecutor and its list is delivered on the main thread.
        return keys == null || keys.length == 0?
                Observable.just(null):
                Observable.create(new Observable.OnSubscribe<List<CacheValue<IUser>>>() {
                    @Override
                    public void call(Subscriber<? super List<CacheValue<IUser>>> subscriber) {
                        try {
                            List<CacheValue<IUser>> users = getContacts(keys);
                            subscriber.onNext(users);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                }).subscribeOn(Schedulers.from(netExecutor)).observeOn(AndroidSchedulers.mainThread());
    }

}
