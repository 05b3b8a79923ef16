/*
 * Acts as the single process-wide entry point to contact caches, holding one memory cache per
 * ContactCacheType and routing each lookup to the cache registered for that type. The map is
 * filled in the constructor: the user cache first, then the caches from creators found by the
 * annotation service loader, and later registrations never replace an existing type. Name lookups
 * return Rx Observables built from each cache's getDisplayName stream of NameValue, and the
 * multi-key variants merge or combine one stream per key. The synchronous getters read only caches
 * that also implement IContactMemoryCacheDirect and assume the data was already fetched.
 */
package com.nd.im.contactscache;

import android.support.v4.util.Pair;
import android.util.Log;

import com.nd.im.contactscache.impl.UserCacheImpl;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.FuncN;

/**
 * 联系人缓存入口
 */
public class ContactCacheManager implements IContactCache {
    /**
     * Keyed by cache type; written by init and registerContactCache and read by every lookup.
     */
    protected final Map<ContactCacheType, IContactMemoryCache> mContactMemorys;

    /**
     * volatile pairs with the double-checked locking in getInstance, so another thread never sees
     * a partly built instance.
     */
    protected static volatile ContactCacheManager _instance = null;

    public static ContactCacheManager getInstance() {
        if (_instance == null) {
            synchronized (ContactCacheManager.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (_instance == null) {
                    _instance = new ContactCacheManager();
                }
            }
        }
        return _instance;
    }

    protected ContactCacheManager() {
        mContactMemorys = new HashMap<>();

        // init runs here, so the map is filled before getInstance hands the instance out.
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void init() {
        // USER goes in first, so a discovered creator for the same type is skipped by the
        // containsKey check below.
        mContactMemorys.put(ContactCacheType.USER, new UserCacheImpl());

        Iterator iterator = AnnotationServiceLoader.load(IContactCacheCreator.class).iterator();
        if (iterator != null) {
            while (iterator.hasNext()) {
                IContactCacheCreator creator = (IContactCacheCreator) iterator.next();
                if (creator != null) {
                    Log.d("ContactCacheManager", "getFromServiceLoader: " + creator);
                    ContactCacheType contactCacheType = creator.getType();
                    // The first creator for a type wins, and getContactMemoryCache is called only
                    // when the type is new.
                    if (!mContactMemorys.containsKey(contactCacheType)) {
                        mContactMemorys.put(contactCacheType, creator.getContactMemoryCache());
                    }
                }
            }
        }
    }

    /**
     * 注册联系人缓存
     *
     * @param type          注册类型，如果已经注册，不会覆盖。
     * @param memoryConcats 缓存接口
     */
    @SuppressWarnings("all")
    public void registerContactCache(ContactCacheType type, IContactMemoryCache memoryConcats) {
        // An existing entry is kept, e.g. registering USER again leaves the built-in user cache in
        // place.
        if (!mContactMemorys.containsKey(type)) {
            mContactMemorys.put(type, memoryConcats);
        }
    }

    @SuppressWarnings("all")
    public void clear() {
        // Empties each non-null cache but keeps every registration, so later lookups still find
        // their caches.
        for (Map.Entry<ContactCacheType, IContactMemoryCache> entry : mContactMemorys.entrySet()) {
            IContactMemoryCache cache = entry.getValue();
            if (cache != null) {
                cache.clear();
            }
        }
    }

    @Override
    public <T> IContactMemoryCache<T> getCache(ContactCacheType type) {
        // Unchecked cast; yields null for a type with no registration, and the
        // getDisplayName-based methods below then throw NullPointerException when they call into
        // it.
        return (IContactMemoryCache<T>) mContactMemorys.get(type);
    }

    @Override
    public Observable<CharSequence> getDisplayNameExceptKey(ContactCacheType type, String key) {
        // takeFirst waits for the first NameValue flagged true, a real name, and drops values that
        // are only the key; if the stream completes without one, nothing is emitted.
        return getCache(type).getDisplayName(key).takeFirst(new Func1<NameValue, Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call(NameValue svalue) {
                return svalue.first;
            }
        }).map(NameValue.toCharSequence());
    }

    @Override
    public Observable<NameValue> getDisplayNameValue(ContactCacheType type, String key) {
        return getCache(type).getDisplayName(key);
    }

    @Override
    public Observable<CharSequence> getDisplayName(ContactCacheType type, String key) {
        return getCache(type).getDisplayName(key).map(NameValue.toCharSequence());
    }

    @Override
    public Observable<CharSequence> getDisplayNameKeepAction(ContactCacheType type, String key) {
        Observable nameValueObservable = getCache(type).getDisplayName(key);
        // concatWith subscribes to the keep-action stream only after the display-name stream
        // completes, so its names come after the cached ones; when it is null, only the
        // display-name stream is used.
        final Observable aidcall = getCache(type).getKeepActionDisplayName(type, key);
        if (aidcall != null) {
            return nameValueObservable.concatWith(aidcall).map(NameValue.toCharSequence());
        }
        return nameValueObservable.map(NameValue.toCharSequence());
    }

    /**
     * 只保留取到真实名称的Key
     */
    @Override
    public Observable<List<Pair<String, CharSequence>>> getDisplayNamesExceptKey(ContactCacheType type, String[] keys) {
        // One stream per key; a key whose name never resolves emits nothing and is absent from the
        // result.
        List<Observable<Pair<String, CharSequence>>> observables = new ArrayList<>();
        for (final String key : keys) {
            Observable<Pair<String, CharSequence>> observable = getDisplayNameExceptKey(type, key)
                    .map(new Func1<CharSequence, Pair<String, CharSequence>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Pair<String, CharSequence> call(CharSequence charSequence) {
                            return new Pair<>(key, charSequence);
                        }
                    });
            observables.add(observable);
        }
        // mergeDelayError lets the other keys finish before any error is passed on, and toList
        // emits once after all streams complete; e.g. keys a, b, c with only a and c resolved give
        // a two-element list.
        return Observable.mergeDelayError(observables).toList();
    }

    /**
     * 合并每个Key的最新名称
     */
    @Override
    public Observable<List<Pair<String, NameValue>>> getDisplayNames(ContactCacheType type, String[] keys) {
        // Each element pairs the key with its latest NameValue, whether flagged true or false.
        List<Observable<Pair<String, NameValue>>> observables = new ArrayList<>();
        for (final String key : keys) {
            Observable<Pair<String, NameValue>> observable = getDisplayNameValue(type, key)
                    .map(new Func1<NameValue, Pair<String, NameValue>>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Pair<String, NameValue> call(NameValue value) {
                            return new Pair<>(key, value);
                        }
                    });
            observables.add(observable);
        }
        // combineLatest emits only after every key's stream has emitted at least once, then
        // re-emits the whole list, in key order, whenever any key updates.
        return Observable.combineLatest(observables, new FuncN<List<Pair<String, NameValue>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<Pair<String, NameValue>> call(Object... args) {
                List<Pair<String, NameValue>> values = new ArrayList<>();
                for (Object arg : args) {
                    values.add((Pair<String, NameValue>) arg);
                }
                return values;
            }
        });
    }

    @Override
    public <T> Observable<List<CacheValue<T>>> getContacts(ContactCacheType type, String[] keys) {
        // Emits a single null when no cache is registered for the type or that cache cannot fetch
        // several keys at once.
        IContactMemoryCache cache = mContactMemorys.get(type);
        if (cache == null) {
            return Observable.just(null);
        } else if (cache instanceof IContactsMemoryCache) {
            return ((IContactsMemoryCache<T>) cache).get(keys);
        } else {
            return Observable.just(null);
        }
    }

    /**
     * 用于不需要监听拉取的情况下同步得到缓存值。
     * 需要确保缓存已经拉取
     *
     * @param type 缓存类型
     * @return NameValue
     */
    @Override
    public NameValue getName(ContactCacheType type, String key) {
        // A missing or non-direct cache makes instanceof false, so the key itself comes back
        // flagged false as the name.
        IContactMemoryCache cache = mContactMemorys.get(type);
        if (cache instanceof IContactMemoryCacheDirect) {
            return ((IContactMemoryCacheDirect) cache).getName(key);
        } else {
            return NameValue.fromKey(key);
        }
    }

    /**
     * 用于不需要监听拉取的情况下同步得到缓存值。
     * 需要确保缓存已经拉取
     *
     * @param type        缓存类型
     * @return T
     */
    @Override
    public <T> T getContact(ContactCacheType type, String key) {
        // Returns null both for an unregistered type and for a cache without direct access.
        IContactMemoryCache cache = mContactMemorys.get(type);
        if (cache instanceof IContactMemoryCacheDirect) {
            return (T) ((IContactMemoryCacheDirect) cache).getContact(key);
        } else {
            return null;
        }
    }

    /**
     * 用于不需要监听拉取的情况下同步得到缓存值。
     * 需要确保缓存已经拉取
     *
     * @param type 缓存类型
     * @return List<CacheValue<T>>
     */
    @Override
    public <T> List<CacheValue<T>> getContactsDirect(ContactCacheType type, String[] keys) {
        // As in getContact, null stands for both an unregistered type and a cache without direct
        // access.
        IContactMemoryCache cache = mContactMemorys.get(type);
        if (cache instanceof IContactMemoryCacheDirect) {
            return ((IContactMemoryCacheDirect<T>) cache).getContacts(keys);
        } else {
            return null;
        }
    }

}
