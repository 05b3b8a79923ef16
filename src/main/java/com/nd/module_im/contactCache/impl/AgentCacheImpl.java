/*
 * Serves agent contacts and their display names from two in-memory caches keyed by user id,
 * filling them from AgentUserManager's init notification and, on a miss, from a provider. get and
 * getDisplayName return observables: cache hits are emitted at once, while misses run a blocking
 * fetch on the IM net scheduler at minimum thread priority and deliver on the Android main thread.
 * getContact and getName are blocking worker-thread variants that share doGetContact, the
 * read-through step that consults the contact cache before the provider and stores what it
 * fetched. A fixed set of agent ids bypasses both caches and maps straight to string resources.
 */
package com.nd.module_im.contactCache.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.nd.android.coresdk.agent.AgentUser;
import com.nd.android.coresdk.agent.AgentUserManager;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.IContactDisplayName;
import com.nd.im.contactscache.IContactMemoryCache;
import com.nd.im.contactscache.IContactMemoryCacheDirect;
import com.nd.im.contactscache.IContactProvider;
import com.nd.im.contactscache.NameValue;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.im.contactscache.exception.GetContactException;
import com.nd.module_im.IMGlobalVariable;
import com.nd.im.contactscache.utils.ExpiringLruCache;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class AgentCacheImpl implements IContactMemoryCache<AgentUser>, IContactMemoryCacheDirect<AgentUser> {

    /**
     * Display names already formatted by mContactDisplayName, keyed by user id; built with 100 and
     * 86400000L, that is 24 hours in milliseconds, as ExpiringLruCache arguments.
     */
    protected final ExpiringLruCache<String, CharSequence> mNameCache = new ExpiringLruCache<>(100, 86400000L);
    /**
     * AgentUser objects by user id with the same size and lifetime arguments; remove, clear and
     * the init callback always update this cache and the name cache together.
     */
    protected final ExpiringLruCache<String, AgentUser> mContactCache = new ExpiringLruCache<>(100, 86400000L);
    /**
     * Turns an AgentUser into the CharSequence shown to users; every name written to mNameCache
     * comes from here.
     */
    protected final IContactDisplayName<AgentUser> mContactDisplayName = new AgentDisplayNameImpl();
    /**
     * Source used by doGetContact on a contact-cache miss; its getContact may block and may throw
     * ContactProviderException.
     */
    protected IContactProvider<AgentUser> mContactProvider = new AgentProviderImpl();

    @Override
    public Observable<NameValue> getKeepActionDisplayName(ContactCacheType user, String key) {
        return null;
    }

    public AgentCacheImpl() {
        // The agent manager's init notification replaces both caches with the full map it emits;
        // errors and completion are ignored, so the caches then only grow through lookups.
        AgentUserManager.getInitFinishNotifyObservable().subscribe(new Subscriber<ConcurrentHashMap<String, AgentUser>>() {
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

            }

            @Override
            public void onNext(ConcurrentHashMap<String, AgentUser> agentUserConcurrentHashMap) {
                // Both caches are emptied first so an id missing from the new map can't keep
                // serving a stale contact or name.
                mNameCache.evictAll();
                mContactCache.evictAll();
                for (Map.Entry<String, AgentUser> item : agentUserConcurrentHashMap.entrySet()) {
                    mContactCache.put(item.getKey(), item.getValue());
                    // Names are computed eagerly here, so after initialisation getDisplayName
                    // answers from mNameCache without a fetch.
                    mNameCache.put(item.getKey(), mContactDisplayName.getDisplayName(item.getValue()));
                }
            }
        });
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Cold observable for getDisplayName's slow path: nothing runs until subscription, and the
     * thread it runs on comes from the subscribeOn set by the caller.
     */
    private Observable<NameValue> loadDisplayNameAsync(final String userId) {
        //如果从服务器获取信息，再加载
        return Observable.create(new Observable.OnSubscribe<NameValue>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super NameValue> subscriber) {
                final int oldPriority = Thread.currentThread().getPriority();
                // The fetch may block on the provider, so the current scheduler thread is dropped
                // to MIN_PRIORITY; the finally block puts the old priority back so later work on
                // the same thread isn't slowed.
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

                try {
                    AgentUser agentUser = doGetContact(userId);

                    if (agentUser != null) {
                        CharSequence displayName = mContactDisplayName.getDisplayName(agentUser);

                        // Only non-empty names are cached, so an empty result is looked up again
                        // next time instead of being served from the cache.
                        if (!TextUtils.isEmpty(displayName)) {
                            mNameCache.put(userId, displayName);
                        }

                        // The name is emitted even when empty; when the contact is null nothing is
                        // emitted and the stream just completes.
                        subscriber.onNext(NameValue.fromValue(displayName));
                    }
                } catch (ContactProviderException e) {
                    // Provider failures are wrapped with the AGENT type and the user id so the
                    // error names the contact that failed.
                    subscriber.onError(new GetContactException(ContactCacheType.AGENT, userId, e));
                } finally {
                    Thread.currentThread().setPriority(oldPriority);
                    subscriber.onCompleted();
                }
            }
        });
    }

    @NonNull
    @Override
    public Observable<CacheValue<AgentUser>> get(@NonNull final String userId) {
        Observable<CacheValue<AgentUser>> observable;

        if (TextUtils.isEmpty(userId)) {
            observable = Observable.empty();
        } else {
            AgentUser agentUser = mContactCache.get(userId);
            if (agentUser != null) {
                observable = Observable.just(CacheValue.fromCache(agentUser));
            } else {
                observable = Observable.<CacheValue<AgentUser>>create(new Observable.OnSubscribe<CacheValue<AgentUser>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super CacheValue<AgentUser>> subscriber) {
                        final int oldPriority = Thread.currentThread().getPriority();
                        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                        try {
                            // doGetContact checks the cache again, so a contact cached by the init
                            // callback between get() and subscription is reused without a provider
                            // call.
                            AgentUser agentUser = doGetContact(userId);

                            CacheValue<AgentUser> cacheValue = CacheValue.fromIO(agentUser);
                            subscriber.onNext(cacheValue);

                        } catch (ContactProviderException e) {
                            subscriber.onError(e);
                        } finally {
                            Thread.currentThread().setPriority(oldPriority);
                            subscriber.onCompleted();
                        }
                    }
                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(ImComExecutor.getInstance().getNetScheduler());
            }
        }

        return observable;
    }

    @Nullable
    @Override
    public AgentUser getFromCache(@NonNull String userId) {
        // Never loads: returns null on a miss, unlike get and getContact.
        return mContactCache.get(userId);
    }

    @Override
    public void remove(String userId) {
        mNameCache.remove(userId);
        mContactCache.remove(userId);
    }

    @Override
    public void clear() {
        mNameCache.evictAll();
        mContactCache.evictAll();
    }

    /**
     * Read-through lookup shared by the async and blocking paths: a cache hit returns at once, a
     * miss calls the provider and stores its result. When the provider throws, nothing is stored
     * and the exception reaches the caller.
     */
    protected AgentUser doGetContact(String userId) throws ContactProviderException {
        AgentUser agentUser = mContactCache.get(userId);
        if (agentUser == null) {
            agentUser = mContactProvider.getContact(userId);
            mContactCache.put(userId, agentUser);
        }

        return agentUser;
    }

    @WorkerThread
    @Override
    public AgentUser getContact(String userId) {
        AgentUser agentUser = null;
        if (!TextUtils.isEmpty(userId)) {
            try {
                agentUser = doGetContact(userId);
            } catch (ContactProviderException e) {
                e.printStackTrace();
            }
        }

        return agentUser;
    }

    @WorkerThread
    @Override
    public NameValue getName(String userId) {
        NameValue nameValue = null;
        if (!TextUtils.isEmpty(userId)) {
            Context context = IMGlobalVariable.getContext();
            String specialName = getSpecialDisplayName(context, userId);
            if (!TextUtils.isEmpty(specialName)) {
                nameValue = NameValue.fromValue(specialName);
            } else {
                AgentUser agentUser = getContact(userId);
                if (agentUser == null) {
                    nameValue = NameValue.fromKey(userId);
                } else {
                    nameValue = NameValue.fromValue(mContactDisplayName.getDisplayName(agentUser));
                }
            }
        }

        return nameValue;
    }

    @WorkerThread
    @Override
    public <T> List<CacheValue<T>> getContacts(@NonNull String[] userId) {
        return null;
    }

    /**
     * Fixed display names of the built-in agent accounts; null for any other id.
     */
    private String getSpecialDisplayName(Context context, String userId) {
        String result = null;
        // A switch on a String throws NullPointerException for a null id; both callers reach here
        // only after TextUtils.isEmpty has returned false.
        switch (userId) {
            case "281474976720003":
                result = context.getString(com.nd.app.factory.zjyx.R.string.im_chat_file_assistant);
                break;
            case "281474976720001":
                result = context.getString(com.nd.app.factory.zjyx.R.string.im_chat_agent_group);
                break;
            case "281474976720002":
                result = context.getString(com.nd.app.factory.zjyx.R.string.im_chat_agent_friend);
                break;
            case "281474976720009":
                result = context.getString(com.nd.app.factory.zjyx.R.string.im_chat_agent_psp);
                break;
            default:
                break;
        }
        return result;
    }


    @NonNull
    @Override
    public Observable<NameValue> getDisplayName(@NonNull final String userId) {
        Observable<NameValue> observable;

        if (TextUtils.isEmpty(userId)) {
            observable = Observable.empty();
        } else {
            Context context = IMGlobalVariable.getContext();
            String specialName = getSpecialDisplayName(context, userId);
            if (!TextUtils.isEmpty(specialName)) {
                observable = Observable.just(NameValue.fromValue(specialName));
            } else {
                CharSequence displayName = mNameCache.get(userId);
                if (!TextUtils.isEmpty(displayName)) {
                    observable = Observable.just(NameValue.fromValue(displayName));
                } else {
                    AgentUser agentUser = mContactCache.get(userId);
                    if (agentUser != null) {
                        displayName = mContactDisplayName.getDisplayName(agentUser);
                        mNameCache.put(userId, displayName);

                        observable = Observable.just(NameValue.fromValue(displayName));
                    } else {
                        Observable<NameValue> keyObservable = Observable.just(NameValue.fromKey(userId));

                        // merge subscribes to both sources: the key placeholder is emitted
                        // synchronously, and the async load arrives later from the net scheduler.
                        observable = Observable.merge(keyObservable, loadDisplayNameAsync(userId).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(ImComExecutor.getInstance().getNetScheduler()))
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends NameValue>>() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public Observable<? extends NameValue> call(Throwable throwable) {
                                        //此时如果出现网络问题 还是需要显示userId
                                        return Observable.just(NameValue.fromValue(userId));
                                    }
                                });

                    }
                }
            }
        }
        return observable;
    }
}
